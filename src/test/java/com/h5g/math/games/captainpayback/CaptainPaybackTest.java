/*
 * JUnit tests that drive CaptainPayback with JSON requests, as GameServer does. Each test loads an
 * engine from the bundled configuration, sends requests parsed by Gson and checks the spin
 * records. Many requests carry a gaffe that forces the stops. In TRIGGER the base stops award five
 * free spins, of which only the first two are forced; the others land at random, so only their
 * shape is checked.
 */
package com.h5g.math.games.captainpayback;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.util.beans.Reels;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;
import com.h5g.math.util.beans.outcome.PickBonusOutcome;

import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class CaptainPaybackTest {

	// as the game server does: the shipped configuration, then initializeEngine()
	public static CaptainPayback engine() {
		CaptainPayback engine = new Gson().fromJson(new InputStreamReader(
				CaptainPayback.class.getResourceAsStream("/captainpayback.json")), CaptainPayback.class);
		// Gson fills the fields directly, so initialization has to follow before any spin.
		engine.initializeEngine();
		return engine;
	}

	static EngineResponse spin(CaptainPayback engine, String request) {
		// Gson parses leniently here, so requests can leave keys unquoted and use single-quoted
		// strings.
		return engine.doSpin(new Gson().fromJson(request, EngineRequest.class));
	}

	// "line:symbol x count=credits" for each line win
	static String lineWins(List<Outcome> wins) {
		StringBuilder str = new StringBuilder();
		for (Outcome w : wins)
			if (w instanceof PaylineOutcome)
				str.append(((PaylineOutcome) w).getPaylineIndex()).append(":")
						.append(((PaylineOutcome) w).getWinningType()).append("x")
						.append(((PaylineOutcome) w).getOfAKindCount()).append("=")
						.append(w.getCreditsValue()).append(" ");
		return str.toString().trim();
	}

	// three bonus symbols: five free spins; the two forced ones capture villains 4, 3 and 2
	static final String TRIGGER = "stops:[0,0,0,2,2],bonusStops:[[0,0,0,0,0],[3,7,5,6,3]]";

	@Test
	public void spinPaysEachPlayedLineWithTheWildExpanded() {
		CaptainPayback engine = engine();
		// With no gaffe the stops are random, so only the three rows of reel 0 are checked.
		assertEquals(3, spin(engine, "{bet:{linesPlayed:10,multiplier:1,totalBet:10}}").getSpins()
				.get(0).getVisibleWindow()[0].length);

		List<SpinRecord> spins = spin(engine, "{bet:{linesPlayed:10,multiplier:2,totalBet:20},"
				+ "gaffe:{stops:[5,3,4,1,6]}}").getSpins();
		assertEquals(1, spins.size());
		// Reels 1 and 2 showed the wild, symbol 0, and were expanded to fill the reel.
		assertEquals("[[3, 8, 4], [0, 0, 0], [0, 0, 0], [8, 2, 5], [7, 4, 5]]",
				Arrays.deepToString(spins.get(0).getVisibleWindow()));
		// The wins come in line order because evaluation walks the lines from 0; each credit
		// already includes the multiplier of 2.
		assertEquals("0:8x3=4 1:3x3=30 2:4x3=20 3:3x3=30 4:4x3=20 5:3x3=30 6:4x3=20 7:8x4=10 8:8x3=4 9:8x4=10",
				lineWins(spins.get(0).getWins()));
	}

	@Test
	public void gaffeForcesBaseAndGivenFreeSpinStops() {
		List<SpinRecord> spins = spin(engine(), "{bet:{linesPlayed:10,multiplier:1,totalBet:10},"
				+ "gaffe:{" + TRIGGER + "}}").getSpins();
		// Record 0 is the base spin, then one record follows for each of the five free spins.
		assertEquals(5, spins.get(0).getSpinsWon());
		assertArrayEquals(new int[] {0, 0, 0, 0, 0}, spins.get(1).getStops());
		assertArrayEquals(new int[] {3, 7, 5, 6, 3}, spins.get(2).getStops());
		// Free spins 3 to 5 have no forced stops, so only their reel count is fixed.
		for (int i = 3 ; i <= 5 ; i++)
			assertEquals(5, spins.get(i).getStops().length);
	}

	@Test
	public void villainOnUnplayedLineIsCapturedWithoutCredits() {
		List<SpinRecord> spins = spin(engine(), "{bet:{linesPlayed:5,multiplier:1,totalBet:5},"
				+ "gaffe:{" + TRIGGER + "}}").getSpins();
		// line 4 is played and paid from bonusPays; lines 7 and 9 are not played, so not paid
		assertEquals("4:4x3=10 7:3x2=0 9:3x2=0", lineWins(spins.get(1).getWins()));
	}

	@Test
	public void pickBonusPaysByGaffedOption() {
		// Each case holds the option string, the expected picks and the expected credits; the test
		// expects the non-integer entry x to leave the picks unchanged.
		String[][] cases = {{"-1,0", "[0, 4]", "20"}, {"-1,x,0", "[0, 4]", "20"},
				{"-1,-1,-1", "[0, 4, 8]", "200"}};
		for (String[] c : cases) {
			List<SpinRecord> spins = spin(engine(), "{bet:{linesPlayed:2,multiplier:1,totalBet:2},"
					+ "gaffe:{" + TRIGGER + ",option:'" + c[0] + "'}}").getSpins();
			// Record 6 comes after the base spin and the five free spins.
			PickBonusOutcome pick = (PickBonusOutcome) spins.get(6).getWins().get(0);
			assertEquals(c[1], pick.getPicked().toString());
			assertEquals(12, pick.getOptions().size());
			assertEquals(Long.parseLong(c[2]), pick.getCreditsValue());
		}
	}

	@Test
	public void versionWeightsHoldForTheirRequestOnly() {
		// One engine serves every request here, so a version's weights must not carry over to the
		// next request.
		CaptainPayback engine = engine();
		String bet = "{bet:{linesPlayed:10,multiplier:1,totalBet:10}";
		// Version 2 is expected to trigger the bonus on every spin; this is checked over 20 random
		// spins.
		for (int i = 0 ; i < 20 ; i++)
			assertTrue(spin(engine, bet + ",versionConfig:'2'}").getSpins().get(0).bonusTriggered());

		Reels[] versions = {engine.getVersion1WeightedReels(), engine.getVersion2WeightedReels(),
				engine.getVersion4WeightedReels()};
		for (int v = 0 ; v < versions.length ; v++) {
			// "124".charAt(v) sends the versionConfig that matches versions[v].
			spin(engine, bet + ",versionConfig:'" + "124".charAt(v) + "'}");
			// assertSame checks identity: the engine must use that Reels array itself.
			assertSame(versions[v].getStopWeights(), engine.getReelWeights());
			spin(engine, bet + "}");
			assertSame(engine.getDefaultReelWeights(), engine.getReelWeights());
		}
	}

	@Test
	public void calculateGivesHitProbabilityOverTheFullCycle() {
		// Symbol 2 five of a kind on line 0 (the middle row): it shows there on 1 stop of reel 0
		// and of reel 4; reels 1 to 3 add the 3 stops that show the expanding wild, of which
		// reel 1's also holds its 2. So 1 * 3 * 4 * 4 * 1 of 10^5 combinations.
		String report = engine().calculate();
		// Takes the report line that starts with symbol 2; field 5 is five of a kind, since field
		// 0 holds the symbol.
		String row = report.substring(report.indexOf("\n2\t") + 1).split("\n")[0];
		// A delta of 0 requires exactly the double that the report computes.
		assertEquals(48 / 100000.0, Double.parseDouble(row.split("\t")[5]), 0);

		// villain ids in any order: the column for villain 4 moves with it
		CaptainPayback engine = engine();
		engine.setVillainSymbols(new int[] {4, 3, 2});
		String reversed = engine.calculate();
		// With villains set to 4, 3, 2 the villain 4 column moves first, so the rest of the row
		// keyed 0,0,1 must equal the rest of the row keyed 1,0,0.
		assertEquals(report.split("\n0\t0\t1\t")[1].split("\n")[0],
				reversed.split("\n1\t0\t0\t")[1].split("\n")[0]);
	}
}
