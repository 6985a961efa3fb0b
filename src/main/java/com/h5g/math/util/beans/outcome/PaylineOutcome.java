package com.h5g.math.util.beans.outcome;

public class PaylineOutcome extends Outcome {

	/**
	 * An index into paylines; a win may sit on an unplayed line with zero credits, as the villain
	 * test expects.
	 */
	private int paylineIndex;
	private int winningType;
	private int ofAKindCount;

	public PaylineOutcome(int paylineIndex, int winningType, int ofAKindCount) {
		this.paylineIndex = paylineIndex;
		this.winningType = winningType;
		this.ofAKindCount = ofAKindCount;
	}

	public int getPaylineIndex() {
		return paylineIndex;
	}
	public int getWinningType() {
		return winningType;
	}
	public int getOfAKindCount() {
		return ofAKindCount;
	}
}
