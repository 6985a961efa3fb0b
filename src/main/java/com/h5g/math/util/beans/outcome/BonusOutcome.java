package com.h5g.math.util.beans.outcome;

// the scatter count's outcome: the free spins its bonus symbols award
public class BonusOutcome extends Outcome {

	private int spinsWon;

	public BonusOutcome(int spinsWon) {
		this.spinsWon = spinsWon;
	}

	public int getSpinsWon() {
		return spinsWon;
	}
}
