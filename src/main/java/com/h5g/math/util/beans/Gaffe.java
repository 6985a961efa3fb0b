package com.h5g.math.util.beans;

public class Gaffe {

	private int[] stops;
	// bonusStops[i] forces the stops of free spin i
	private int[][] bonusStops;
	// the pick bonus: "-1" (advance) or "0" (stop) per tier, comma-separated
	private String option;

	public int[] getStops() {
		return stops;
	}
	public int[][] getBonusStops() {
		return bonusStops;
	}
	public String getOption() {
		return option;
	}

	public static boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
