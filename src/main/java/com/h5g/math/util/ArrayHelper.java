/*
 * Helpers for reel weights and reports: equal weights for every stop, and a tab-separated hits
 * table.
 */
package com.h5g.math.util;

import java.util.Arrays;

public class ArrayHelper {

	/**
	 * Weight 1 for every stop, so a weighted draw over these picks each stop of a reel with equal
	 * chance.
	 */
	public static int[][] generateEqualReelsWeights(byte[][] strips) {
		int[][] weights = new int[strips.length][];
		for (int r = 0 ; r < strips.length ; r++) {
			weights[r] = new int[strips[r].length];
			Arrays.fill(weights[r], 1);
		}
		return weights;
	}

	// a row per symbol, a column per of-a-kind count
	public static String prettyPrintHitsTable(double[][] table) {
		// The header numbers the columns from 1, so column j holds j of a kind; table[0] must
		// exist, so an empty table throws.
		StringBuilder str = new StringBuilder("symbol");
		for (int j = 1 ; j <= table[0].length ; j++)
			str.append("\t").append(j);
		for (int i = 0 ; i < table.length ; i++) {
			str.append("\n").append(i);
			for (double value : table[i])
				str.append("\t").append(value);
		}
		return str.append("\n").toString();
	}
}
