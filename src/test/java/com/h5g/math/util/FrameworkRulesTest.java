/*
 * Checks the shared evaluators and reel logic against CaptainPayback's loaded configuration:
 * paytable generation, scatter awards, weighted stop draws and the stop odometer. JUnit makes a
 * new instance for each test method, so each test gets its own engine.
 */
package com.h5g.math.util;

import static org.junit.Assert.*;

import com.h5g.math.games.captainpayback.CaptainPayback;
import com.h5g.math.games.captainpayback.CaptainPaybackTest;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.outcome.BonusOutcome;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.calculators.LinesCalculation;
import com.h5g.math.util.evaluators.LinesEvaluation;
import com.h5g.math.util.evaluators.ScattersEvaluation;
import com.h5g.math.util.logic.ReelStops;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import org.junit.Test;

public class FrameworkRulesTest {

	// symbols: 0 wild, 1 bonus, 2 to 8 ordinary
	CaptainPayback game = CaptainPaybackTest.engine();

	@Test
	public void paytableSubstitutesWildAndBreaksLineOnBonus() {
		// Uses bonusPays with five reels and at most five of a kind; the sixth index is always 0.
		EvalStruct[][][][][][] paytable = LinesEvaluation.generatePaytable(game.getSymbols(),
				game.getBonusPays(), 5, 5);
		// The wild on reel 1 stands in for 2, and the 5 on reel 4 ends the run, giving four 2s.
		EvalStruct cell = paytable[2][0][2][2][5][0];
		assertEquals("2x4", cell.getWinningType() + "x" + cell.getOfAKindCount());
		// three wilds pay 50, more than four 5s with them (15)
		cell = paytable[0][0][0][5][6][0];
		assertEquals("0x3", cell.getWinningType() + "x" + cell.getOfAKindCount());
		// The bonus symbol on reel 2 neither pays on a line nor stands in, so the run stops at two
		// 2s.
		cell = paytable[2][2][1][2][2][0];
		assertEquals("2x2", cell.getWinningType() + "x" + cell.getOfAKindCount());
		// A line of bonus symbols pays nothing, so its cell is null.
		assertNull(paytable[1][1][1][1][1][0]);
	}

	@Test
	public void scatterCountAwardsFreeSpinsByCount() {
		int[][] cases = {{2, 0}, {3, 5}, {5, 10}}; // bonus symbols in view, free spins
		for (int[] c : cases) {
			byte[][] window = new byte[5][3];
			// Places a bonus on each of the first c[0] reels; the other cells stay 0, the wild,
			// which is not of the bonus type.
			for (int r = 0 ; r < c[0] ; r++)
				window[r][r % 3] = 1;
			List<Outcome> outcomes = ScattersEvaluation.evaluateBonus(window, game.getSymbols(),
					game.getBonusSymbolType(), game.getBonusSpinAwards());
			assertEquals(c[1], outcomes.isEmpty() ? 0 : ((BonusOutcome) outcomes.get(0)).getSpinsWon());
		}
	}

	@Test
	public void weightedStopsNeverLandOnZeroWeight() {
		int[][] weights = game.getVersion4WeightedReels().getStopWeights();
		Random rng = new Random();
		// Runs 2000 draws; the subtraction loop passes over zero weights, so no such stop can be
		// chosen.
		for (int i = 0 ; i < 2000 ; i++) {
			int[] stops = ReelStops.randomWeightedStops(rng, 5, weights);
			for (int r = 0 ; r < 5 ; r++)
				assertTrue(weights[r][stops[r]] > 0);
		}
	}

	@Test
	public void iterateStopsVisitsEveryCombinationOnce() {
		// Strip lengths 2, 3 and 4 give 24 combinations; the do-while records the all-zero start
		// before the first step.
		byte[][] strips = new byte[3][];
		strips[0] = new byte[2];
		strips[1] = new byte[3];
		strips[2] = new byte[4];
		int[] stops = new int[3];
		Set<String> seen = new HashSet<String>();
		do {
			assertTrue(seen.add(Arrays.toString(stops)));
		} while (LinesCalculation.iterateStops(stops, strips));
		assertEquals(24, seen.size());
		// After the last combination the stops wrap back to all zero and iterateStops returns
		// false.
		assertArrayEquals(new int[3], stops);
	}
}
