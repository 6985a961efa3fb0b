/*
 * The result of one spin: its stops, the symbols in view and the outcomes it won. Free spins are
 * flagged with setIsBonus.
 */
package com.h5g.math.util.beans;

import com.h5g.math.util.beans.outcome.BonusOutcome;
import com.h5g.math.util.beans.outcome.Outcome;

import java.util.ArrayList;
import java.util.List;

public class SpinRecord {

	private int[] stops;
	private byte[][] visibleWindow;
	/**
	 * Created here, so addOutcome works after either constructor.
	 */
	private List<Outcome> wins = new ArrayList<Outcome>();
	private boolean isBonus;

	public SpinRecord() {
	}

	public SpinRecord(int[] stops) {
		this.stops = stops;
	}

	public void addOutcome(Outcome outcome) {
		wins.add(outcome);
	}
	public void addOutcomes(List<Outcome> outcomes) {
		wins.addAll(outcomes);
	}

	public boolean bonusTriggered() {
		return getSpinsWon() > 0;
	}

	/**
	 * Adds up spinsWon over every BonusOutcome in wins, so several of them all count; with none it
	 * is zero, and bonusTriggered is false.
	 */
	public int getSpinsWon() {
		int spinsWon = 0;
		for (Outcome w : wins)
			if (w instanceof BonusOutcome)
				spinsWon += ((BonusOutcome) w).getSpinsWon();
		return spinsWon;
	}

	public int[] getStops() {
		return stops;
	}
	public byte[][] getVisibleWindow() {
		return visibleWindow;
	}
	public List<Outcome> getWins() {
		return wins;
	}

	public void setVisibleWindow(byte[][] visibleWindow) {
		this.visibleWindow = visibleWindow;
	}
	public void setIsBonus() {
		isBonus = true;
	}
}
