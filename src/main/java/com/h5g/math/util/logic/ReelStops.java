/*
 * Chooses one stop per reel: uniformly over the strip, in proportion to weights, or forced by a
 * gaffe. Free spins the gaffe leaves out fall back to uniform stops.
 */
package com.h5g.math.util.logic;

import com.h5g.math.util.beans.Gaffe;

import java.util.Random;

public class ReelStops {

	public static int[] randomStops(Random rng, int reels, byte[][] strips) {
		int[] stops = new int[reels];
		for (int r = 0 ; r < reels ; r++)
			stops[r] = rng.nextInt(strips[r].length);
		return stops;
	}

	// each stop drawn in proportion to its weight
	public static int[] randomWeightedStops(Random rng, int reels, int[][] weights) {
		int[] stops = new int[reels];
		for (int r = 0 ; r < reels ; r++) {
			int total = 0;
			for (int w : weights[r])
				total += w;
			// A total of zero makes nextInt throw.
			int pick = rng.nextInt(total);
			// Subtracts each stop's weight from a draw in [0, total) until the draw falls inside
			// one. For weights 2,0,3 and pick 2: taking 2 leaves 0; the zero weight is passed
			// over, since 0 >= 0; stop 2 is chosen.
			while (pick >= weights[r][stops[r]])
				pick -= weights[r][stops[r]++];
		}
		return stops;
	}

	public static int[] gaffeBaseStops(Gaffe gaffe, byte[][] strips) {
		return gaffe.getStops();
	}

	// the gaffe's stops for free spin spinIndex, random stops where it gives none
	public static int[] gaffeBonusStops(Gaffe gaffe, byte[][] bonusStrips, int spinIndex, Random rng,
			int reels) {
		int[][] forced = gaffe.getBonusStops();
		// Returns the gaffe's own array for that spin.
		if (forced != null && spinIndex < forced.length)
			return forced[spinIndex];
		return randomStops(rng, reels, bonusStrips);
	}
}
