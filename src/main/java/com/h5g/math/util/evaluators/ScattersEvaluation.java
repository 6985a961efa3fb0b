/*
 * Counts bonus symbols anywhere in the window, whatever the paylines, and turns that count into a
 * free-spin award.
 */
package com.h5g.math.util.evaluators;

import com.h5g.math.util.beans.outcome.BonusOutcome;
import com.h5g.math.util.beans.outcome.Outcome;

import java.util.ArrayList;
import java.util.List;

public class ScattersEvaluation {

	// bonusSpinAwards[n] free spins for n bonus symbols anywhere in view
	public static List<Outcome> evaluateBonus(byte[][] window, int[] symbols, int bonusSymbolType,
			int[] bonusSpinAwards) {
		int count = 0;
		for (byte[] reel : window)
			for (byte symbol : reel)
				if (symbols[symbol] == bonusSymbolType)
					count++;

		List<Outcome> outcomes = new ArrayList<Outcome>();
		// bonusSpinAwards needs an entry for every count up to the window size, or this throws; a
		// zero entry yields an empty list, so two symbols award nothing.
		if (bonusSpinAwards[count] > 0)
			outcomes.add(new BonusOutcome(bonusSpinAwards[count]));
		return outcomes;
	}
}
