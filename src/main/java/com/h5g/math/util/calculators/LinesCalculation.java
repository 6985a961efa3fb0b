package com.h5g.math.util.calculators;

public class LinesCalculation {

	// Steps the stops like an odometer, last reel fastest; false once they wrap back to all zero.
	public static boolean iterateStops(int[] stops, byte[][] strips) {
		for (int r = stops.length - 1 ; r >= 0 ; r--) {
			if (++stops[r] < strips[r].length)
				return true;
			stops[r] = 0;
		}
		return false;
	}
}
