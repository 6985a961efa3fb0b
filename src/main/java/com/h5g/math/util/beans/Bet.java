/*
 * The request's stake as Gson reads it; LinesEvaluation uses linesPlayed and the multiplier.
 */
package com.h5g.math.util.beans;

public class Bet {

	private int linesPlayed;
	// the line bet: credits per played line
	private int multiplier;
	private long totalBet;

	public int getLinesPlayed() {
		return linesPlayed;
	}
	/**
	 * Widened to long so that the pay times multiplier product in LinesEvaluation is computed in
	 * long arithmetic.
	 */
	public long getMultiplierAsLong() {
		return multiplier;
	}
	public long getTotalBet() {
		return totalBet;
	}

	public void setLinesPlayed(int linesPlayed) {
		this.linesPlayed = linesPlayed;
	}
	public void setMultiplier(int multiplier) {
		this.multiplier = multiplier;
	}
	public void setTotalBet(long totalBet) {
		this.totalBet = totalBet;
	}
}
