/*
 * A paytable cell: the paying symbol and its run length, which indexes pays as count minus one.
 */
package com.h5g.math.util.beans;

public class EvalStruct {

	private int winningType;
	private int ofAKindCount;

	public EvalStruct(int winningType, int ofAKindCount) {
		this.winningType = winningType;
		this.ofAKindCount = ofAKindCount;
	}

	public int getWinningType() {
		return winningType;
	}
	public int getOfAKindCount() {
		return ofAKindCount;
	}
}
