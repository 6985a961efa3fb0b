/*
 * Runs one round of a slot game and computes its hit-probability tables. doSpin draws a base spin
 * on weighted reels, expands one wild symbol and scores line and scatter wins. A bonus trigger
 * then plays free spins on separate strips with a bonus paytable, recording which villain symbols
 * won on any payline. If every villain won at some point, it adds a tiered pick bonus. Per-request
 * versions swap the base reel weights and are reverted at the start of every spin.
 * initializeEngine must run before doSpin or calculate, because it builds both paytables and the
 * weights.
 */
package com.h5g.math.games.captainpayback;

import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.SlotEngine;
import com.h5g.math.util.ArrayHelper;
import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.Gaffe;
import com.h5g.math.util.beans.Reels;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.dynamicgameplay.DynamicGamePlayWithLowRTP;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;
import com.h5g.math.util.beans.outcome.PickBonusOutcome;
import com.h5g.math.util.calculators.LinesCalculation;
import com.h5g.math.util.evaluators.LinesEvaluation;
import com.h5g.math.util.evaluators.ScattersEvaluation;
import com.h5g.math.util.logic.ReelStops;
import com.h5g.math.util.logic.VisibleWindow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CaptainPayback extends SlotEngine implements DynamicGamePlayWithLowRTP {

	// outcome - line - symbol wins

	private short[][] pays;
	/**
	 * Pay values for free spins, kept apart from the base pays so the bonus can pay differently.
	 */
	private short[][] bonusPays;

	// reel information
	private int[][] reelWeights;
	/**
	 * Weights that revert() restores; initializeEngine sets this to the same array as reelWeights,
	 * overwriting any value set earlier.
	 */
	private int[][] defaultReelWeights;
	/**
	 * Alternate stop weights applied by the update methods; when one is null, its update method
	 * leaves the current weights unchanged.
	 */
	private Reels version1WeightedReels;
	private Reels version2WeightedReels;
	private Reels version4WeightedReels;


	private int bonusSymbolType;
	/**
	 * Symbol that VisibleWindow.expandToFillReel expands in the base game and in calculate(); free
	 * spins do not expand it.
	 */
	private int expandingWild;
	private int jackpotAmount;
	private int[] bonusSpinAwards;
	/**
	 * One entry per villain, and doSpin keeps one capture flag for each.
	 */
	private int[] villainSymbols;

	// pickem configuration
	private int[] advanceSymbolCountByTier;
	/**
	 * Stop-symbol count per pick tier; this and tierPayout are read with the tier indexes of
	 * advanceSymbolCountByTier, so they need at least as many entries.
	 */
	private int[] stopSymbolCountByTier;
	private int[] tierPayout;


	// variables calculated from the above variables for performance purposes

	private EvalStruct[][][][][][] paytable;
	/**
	 * Lookup tables built once from the pays so each evaluation avoids rebuilding them.
	 */
	private EvalStruct[][][][][][] bonusPaytable;

	/**
	 * Builds both paytables and gives every stop an equal weight; later calls to the update
	 * methods replace reelWeights but not defaultReelWeights.
	 */
	public void initializeEngine() {
		paytable = LinesEvaluation.generatePaytable(getSymbols(), getPays(), getNumberOfReels(),
				getMaxOfAKind());
		bonusPaytable = LinesEvaluation.generatePaytable(getSymbols(), getBonusPays(),
				getNumberOfReels(), getMaxOfAKind());
		reelWeights = ArrayHelper.generateEqualReelsWeights(getReelStrips());
		// Shares the array rather than copying it, so revert() puts back the equal weights.
		defaultReelWeights = reelWeights;
	}

	/**
	 * Updates the engine and its configuration to output a calculated RTP
	 * close to 200 percent.
	 */
	public void updateToTwoHundredRTP() {
		// pretend that version 1 is a 200% version of the game
		if (version1WeightedReels != null) {
			setReelWeights(getVersion1WeightedReels().getStopWeights());
		}
	}

	/**
	 * Updates the engine and its configuration to guarantee a bonus trigger on the
	 * base game in the awarded spin.
	 */
	public void updateToGuaranteedBonusTrigger() {
		// pretend that version 2 is a bonus supervolatile version where the base game guarantees the bonus will trigger.
		if (version2WeightedReels != null) {
			setReelWeights(getVersion2WeightedReels().getStopWeights());
		}
	}

	/**
	 * Updates the engine and its configuration to output a calculated RTP
	 * closer to 0 percent.
	 */
	public void updateToLowerRTP() {
		// pretend that version 4 is a much lower version (close to 0% or the lowest possible) of the game
		if (version4WeightedReels != null) {
			setReelWeights(getVersion4WeightedReels().getStopWeights());
		}
	}

	/**
	 * Updates the engine and its configuration to use low volatility
	 */
	public void updateToLowVolatility() {
		//revert the game to the low volatility version (default).
		revert();
	}

	/**
	 * Restores the default weights after any version switch.
	 */
	public void revert() {
		setReelWeights(getDefaultReelWeights());
	}

	public EngineResponse doSpin(EngineRequest request) {
		EngineResponse response = new EngineResponse();

		// Reverting first stops a version chosen by an earlier request from carrying into this
		// one.
		revert();
		if (request.getVersionConfig() != null) {
			DynamicGamePlayWithLowRTP.switchToTargetVersion(this, request.getVersionConfig());// change to the target version before
		}														 // anything else

		int[] stops;
		boolean[] villainState; // track a villain's state
		byte[][] window;

		// BASE GAME

		stops = request.getGaffe() != null ? ReelStops.gaffeBaseStops(request.getGaffe(),
				getReelStrips()) :
				ReelStops.randomWeightedStops(getRng(), getNumberOfReels(), getReelWeights());

		// Only the base game draws stops through reelWeights; free spins use unweighted random
		// stops.
		window = VisibleWindow.generateVisibleWindow(stops, getReelStrips(), getNumberOfReels(),
				getNumberOfStops());

		SpinRecord baseSpin = new SpinRecord(stops);
		// Expansion happens before evaluation and before the window is stored, so both the wins
		// and the recorded window show the expanded reel.
		VisibleWindow.expandToFillReel(window, getExpandingWild());
		baseSpin.setVisibleWindow(window);

		// line wins
		baseSpin.addOutcomes(LinesEvaluation.evaluate(window, request.getBet(),
				getPaylines(), paytable, getPays()));

		// bonus (scatter) wins
		baseSpin.addOutcomes(ScattersEvaluation.evaluateBonus(window, getSymbols(),
				getBonusSymbolType(), getBonusSpinAwards()));

		response.addSpin(baseSpin);

		// Without a scatter trigger, the response holds just the base spin.
		if (!baseSpin.bonusTriggered())
			return response;

		// BONUS GAME

		villainState = new boolean[getVillainSymbols().length];

		// One free spin per awarded spin; under a gaffe, i selects which forced stops each free
		// spin uses.
		for (int i = 0 ; i < baseSpin.getSpinsWon() ; i++) {
			stops = request.getGaffe() != null ? ReelStops.gaffeBonusStops(request.getGaffe(),
					getBonusReelStrips(), i, getRng(), getNumberOfReels()) :
					ReelStops.randomStops(getRng(), getNumberOfReels(), getBonusReelStrips());

			window = VisibleWindow.generateVisibleWindow(stops, getBonusReelStrips(),
					getNumberOfReels(), getNumberOfStops());

			SpinRecord bonusSpin = new SpinRecord(stops);
			bonusSpin.setIsBonus();
			bonusSpin.setVisibleWindow(window);

			// line wins
			bonusSpin.addOutcomes(LinesEvaluation.evaluate(window, request.getBet(),
					getPaylines(), bonusPaytable, getBonusPays()));

			// A second evaluation over every payline detects villain wins even on lines the player
			// did not bet.
			Bet dummyBet = new Bet();
			dummyBet.setLinesPlayed(getPaylines().length);
			List<Outcome> allSpinOutcomes =  LinesEvaluation.evaluate(window, dummyBet,
					getPaylines(), bonusPaytable, getBonusPays());

			// track villain wins

			for (Outcome w : allSpinOutcomes) {
				if (w instanceof PaylineOutcome) {
					PaylineOutcome lineWin = (PaylineOutcome) w;

					for (int s = 0; s < getVillainSymbols().length; s++) {

						// A villain win on a line the player bet already came from the first
						// evaluation. Only wins on unbet lines (index >= linesPlayed) are added
						// here, so none is counted twice. Non-villain wins on unbet lines are
						// never paid.
						if (lineWin.getWinningType() == getVillainSymbols()[s]) {
							// if above actual lines played (denomination), add these wins to the outcome

							if (lineWin.getPaylineIndex() >= request.getBet().getLinesPlayed())
								bonusSpin.addOutcome(new PaylineOutcome(lineWin.getPaylineIndex(),
										lineWin.getWinningType(), lineWin.getOfAKindCount()));

							villainState[s] = true;
							// A line win has one winning type, so it can match at most one
							// villain.
							break;
						}
					}
				}
			}

			response.addSpin(bonusSpin);
		}

		// PICK ME BONUS

		boolean doPickBonus = true;

		// Every flag must be true; a villain that never won in any free spin cancels the pick
		// bonus.
		for (boolean captured : villainState)
			doPickBonus &= captured;

		if (!doPickBonus)
			return response;

		// Gaffe options are comma-separated, and only 0 or -1 are kept. The nth kept value forces
		// the first pick of tier n; for example, "-1,0" forces an advance in tier 0 and a stop in
		// tier 1.
		List<Integer> gaffedValues = new ArrayList<Integer>();
		if (request.getGaffe() != null && request.getGaffe().getOption() != null) {
			for (String s : request.getGaffe().getOption().split(",")) {
				Integer val = Gaffe.isInteger(s) ? Integer.parseInt(s) : null;

				if (val != null && (val == 0 || val == -1))
					gaffedValues.add(val);
			}
		}

		// optionsList is every tier laid end to end; pickedList holds the flat index of each
		// revealed pick.
		ArrayList<Integer> optionsList = new ArrayList<Integer>();
		ArrayList<Integer> pickedList = new ArrayList<Integer>();

		int pickedOffset = 0;
		long pickCredits = 0;
		boolean stillPicking = true;

		// Every tier is built and appended even after picking ends, so the outcome shows the whole
		// board.
		for (int tier = 0 ; tier < getAdvanceSymbolCountByTier().length ; tier++) {
			ArrayList<Integer> thisTier = new ArrayList<Integer>();

			for (int i = 0 ; i < getAdvanceSymbolCountByTier()[tier] ; i++)
				thisTier.add(-1);

			for (int i = 0 ; i < getStopSymbolCountByTier()[tier] ; i++)
				thisTier.add(0);

			shuffle(thisTier);

			// gaffe modify tier
			if (tier < gaffedValues.size()) {
				for (int i = 0 ; i < thisTier.size() ; i++) {
					if (thisTier.get(i).equals(gaffedValues.get(tier))) {
						Collections.swap(thisTier, 0, i);
						break;
					}
				}
			}

			// The pick in each tier is always element 0, which sits at pickedOffset in
			// optionsList.
			if (stillPicking) {
				pickedList.add(pickedOffset);

				// An advance in the last tier pays the jackpot; an advance in an earlier tier pays
				// nothing yet and moves on. A stop pays that tier's payout times the total bet and
				// ends picking. For example, with total bet 10 and a tier payout of 5, it pays 50.
				if (tier == getAdvanceSymbolCountByTier().length - 1 && thisTier.get(0) == -1) {
					pickCredits = request.getBet().getTotalBet() * getJackpotAmount();
				} else if (thisTier.get(0) == 0) {
					pickCredits = request.getBet().getTotalBet() * getTierPayout()[tier];
					stillPicking = false;
				}
			}

			// Advances the offset so the next tier's pick indexes into the combined list.
			pickedOffset += thisTier.size();
			optionsList.addAll(thisTier);
		}

		SpinRecord pickBonus = new SpinRecord();
		pickBonus.setIsBonus();

		PickBonusOutcome thePick = new PickBonusOutcome(pickedList, optionsList);
		thePick.setCreditsValue(pickCredits);

		pickBonus.addOutcome(thePick);
		response.addSpin(pickBonus);

		return response;
	}

	/**
	 * Fisher–Yates shuffle from the back: each position i takes a uniformly chosen element from
	 * indexes 0..i.
	 */
	private void shuffle(List<Integer> list) {
		for (int i = list.size() - 1 ; i > 0 ; i--)
			Collections.swap(list, i, nextIndex(i + 1));
	}

	/**
	 * Takes 31 non-negative bits and reduces them modulo bound. A draw in the final partial block
	 * makes the sum overflow to a negative number, so it is drawn again to keep every index
	 * equally likely. For example, with bound 3, bits 2147483647 gives val 1 and 2147483646 + 2
	 * overflows, so it is rejected.
	 */
	private int nextIndex(int bound) {
		int bits;
		int val;
		do {
			bits = getRng().nextInt() >>> 1;
			val = bits % bound;
		} while (bits - val + (bound - 1) < 0);
		return val;
	}

	/**
	 * Walks every combination of reel stops once, so each count divided by the number of
	 * combinations is an exact probability.
	 */
	public String calculate() {
		int[] stops = new int[getNumberOfReels()];
		SpinRecord spin;
		byte[][] window;
		Bet bet = new Bet();

		bet.setLinesPlayed(1); // evaluate all symbols on line 1
		bet.setMultiplier(1);
		// Total bet is 1 line × multiplier 1, so the counts are not scaled.
		bet.setTotalBet(bet.getLinesPlayed() * bet.getMultiplierAsLong());

		// Indexed [symbol][ofAKind − 1]; the extra row allows symbol ids up to
		// getNumberOfSymbols().
		int[][] hits= new int[getNumberOfSymbols() + 1][getNumberOfReels()];
		double[][] hitProbs = new double[hits.length][hits[0].length];

		// The cycle is the product of the strip lengths; for example, strips of 30, 40 and 50 give
		// 60000 combinations.
		long cycle = getReelStrips()[0].length;
		for (int i = 1 ; i < getNumberOfReels() ; i++) {
			cycle *= getReelStrips()[i].length;
		}

		// A do-while scores the all-zero starting stops before LinesCalculation.iterateStops
		// advances them, and the walk ends when it returns false.
		do {
			spin = new SpinRecord(stops);
			window = VisibleWindow.generateVisibleWindow(stops, getReelStrips(),
					getNumberOfReels(), getNumberOfStops());
			VisibleWindow.expandToFillReel(window, getExpandingWild());
			spin.addOutcomes(LinesEvaluation.evaluate(window, bet, getPaylines(), paytable, getPays()));

			// tally all wins (regardless of line)
			for (Outcome w : spin.getWins())
				if (w instanceof PaylineOutcome)
					hits[((PaylineOutcome) w).getWinningType()][((PaylineOutcome) w).getOfAKindCount() - 1]++;

		} while (LinesCalculation.iterateStops(stops, getReelStrips()));

		// calculate hit probabilities
		for (int i = 0 ; i < hits.length ; i++)
			for (int j = 0 ; j < hits[i].length ; j++)
				hitProbs[i][j] = (double) hits[i][j] / cycle;

		StringBuilder str = new StringBuilder("BASE HIT PROBABILITIES:\n")
				.append(ArrayHelper.prettyPrintHitsTable(hitProbs));

		// bonus game
		cycle = getBonusReelStrips()[0].length;
		for (int i = 1 ; i < getNumberOfReels() ; i++) {
			cycle *= getBonusReelStrips()[i].length;
		}

		// One counter per subset of captured villains, encoded as a bitmask; two villains give 4
		// entries, and both captured is index 3.
		int[] captureHits = new int[(int)Math.pow(2, getVillainSymbols().length)];
		double[] captureProbs = new double[(int)Math.pow(2, getVillainSymbols().length)];
		// All paylines are played so a villain win on any line counts as a capture, matching the
		// dummy bet in doSpin.
		bet.setLinesPlayed(getPaylines().length);

		stops = new int[getNumberOfReels()]; // reset stops

		// The counts are reset for the bonus strips; hitProbs keeps its size and is fully
		// overwritten below.
		hits = new int[getNumberOfSymbols() + 1][getNumberOfReels()];
		boolean[] captures;

		do {
			spin = new SpinRecord(stops);
			window = VisibleWindow.generateVisibleWindow(stops, getBonusReelStrips(),
					getNumberOfReels(), getNumberOfStops());

			// Captures are per combination because this measures a single free spin, not a whole
			// bonus round.
			captures = new boolean[getVillainSymbols().length];

			spin.addOutcomes(LinesEvaluation.evaluate(window, bet, getPaylines(), bonusPaytable,
					getBonusPays()));

			for (Outcome w : spin.getWins()) {
				if (w instanceof PaylineOutcome) {
					// Symbol hits count only payline 0, which keeps this table comparable to the
					// base table's single line.
					if (((PaylineOutcome) w).getPaylineIndex() == 0) // payline 0
						hits[((PaylineOutcome) w).getWinningType()][((PaylineOutcome) w).getOfAKindCount() - 1]++;

					for (int v = 0 ; v < getVillainSymbols().length ; v++) {
						if (((PaylineOutcome) w).getWinningType() == getVillainSymbols()[v])
							captures[v] = true; // villain captured
					}
				}
			}

			// Bit i is set when villain i won; for example, only villain 1 captured gives index 2.
			int captureIndex = 0;
			for (int i = 0 ; i < captures.length ; i++) {
				if (captures[i])
					captureIndex += Math.pow(2, i);
			}

			captureHits[captureIndex]++;

		} while (LinesCalculation.iterateStops(stops, getBonusReelStrips()));

		// calculate hit probabilities
		for (int i = 0 ; i < hits.length ; i++)
			for (int j = 0 ; j < hits[i].length ; j++)
				hitProbs[i][j] = (double) hits[i][j] / cycle;

		for (int i = 0 ; i < captureHits.length ; i++)
			captureProbs[i] = (double) captureHits[i] / cycle;

		str.append("\n\nBONUS HIT PROBABILITIES:\n")
				.append(ArrayHelper.prettyPrintHitsTable(hitProbs))
				.append("\nVILLAIN CAPTURE PROBABILITIES:\n");

		// Each row prints the capture bits with villain 0 first, then the probability;
		// BigDecimal.toPlainString avoids exponent notation for tiny values.
		for (int i = 0 ; i < captureProbs.length ; i++) {
			for (int j = 0 ; j < getVillainSymbols().length ; j++)
				str.append((i/((int)Math.pow(2, j)))%2).append("\t");
			str.append(new BigDecimal(captureProbs[i]).toPlainString()).append("\n");
		}

		return str.toString();
	}

	public short[][] getPays() {
		return pays;
	}
	public short[][] getBonusPays() {
		return bonusPays;
	}
	public int getBonusSymbolType() {
		return bonusSymbolType;
	}
	public int getExpandingWild() {
		return expandingWild;
	}
	public int[] getBonusSpinAwards() {
		return bonusSpinAwards;
	}
	public int[] getVillainSymbols() {
		return villainSymbols;
	}
	public int getJackpotAmount() {
		return jackpotAmount;
	}
	public int[] getAdvanceSymbolCountByTier() {
		return advanceSymbolCountByTier;
	}
	public int[] getStopSymbolCountByTier() {
		return stopSymbolCountByTier;
	}
	public int[] getTierPayout() {
		return tierPayout;
	}
	public Reels getVersion1WeightedReels() {
		return version1WeightedReels;
	}
	public Reels getVersion2WeightedReels() {
		return version2WeightedReels;
	}
	public Reels getVersion4WeightedReels() {
		return version4WeightedReels;
	}
	public int[][] getDefaultReelWeights() {
		return defaultReelWeights;
	}
	public int[][] getReelWeights() {
		return reelWeights;
	}

	public void setPays(short[][] pays) {
		this.pays = pays;
	}
	public void setBonusPays(short[][] bonusPays) {
		this.bonusPays = bonusPays;
	}
	public void setBonusSymbolType(int bonusSymbolType) {
		this.bonusSymbolType = bonusSymbolType;
	}
	public void setExpandingWild(int expandingWild) {
		this.expandingWild = expandingWild;
	}
	public void setBonusSpinAwards(int[] bonusSpinAwards) {
		this.bonusSpinAwards = bonusSpinAwards;
	}
	public void setVillainSymbols(int[] villainSymbols) {
		this.villainSymbols = villainSymbols;
	}
	public void setJackpotAmount(int jackpotAmount) {
		this.jackpotAmount = jackpotAmount;
	}
	public void setAdvanceSymbolCountByTier(int[] advanceSymbolCountByTier) {
		this.advanceSymbolCountByTier = advanceSymbolCountByTier;
	}
	public void setStopSymbolCountByTier(int[] stopSymbolCountByTier) {
		this.stopSymbolCountByTier = stopSymbolCountByTier;
	}
	public void setVersion1WeightedReels(Reels version1WeightedReels) {
		this.version1WeightedReels = version1WeightedReels;
	}
	public void setVersion2WeightedReels(Reels version2WeightedReels) {
		this.version2WeightedReels = version2WeightedReels;
	}
	public void setVersion4WeightedReels(Reels version4WeightedReels) {
		this.version4WeightedReels = version4WeightedReels;
	}
	/**
	 * Called by the version-update methods; the base game's weighted stop draw reads these
	 * weights.
	 */
	public void setReelWeights(int[][] reelWeights) {
		this.reelWeights = reelWeights;
	}
	/**
	 * A value set here before initializeEngine is replaced there.
	 */
	public void setDefaultReelWeights(int[][] defaultReelWeights) {
		this.defaultReelWeights = defaultReelWeights;
	}
	public void setTierPayout(int[] tierPayout) {
		this.tierPayout = tierPayout;
	}
}
