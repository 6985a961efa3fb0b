/*
 * One configured set of stop weights, a row per reel.
 */
package com.h5g.math.util.beans;

public class Reels {

	private int[][] stopWeights;

	public int[][] getStopWeights() {
		return stopWeights;
	}
}
