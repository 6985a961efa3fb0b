/*
 * The result of a pick bonus: the values offered, the picks made, and its credits held in Outcome.
 */
package com.h5g.math.util.beans.outcome;

import java.util.List;

public class PickBonusOutcome extends Outcome {

	// indexes into options of the options picked
	private List<Integer> picked;
	/**
	 * The values offered; the entries of picked are positions in this list.
	 */
	private List<Integer> options;

	public PickBonusOutcome(List<Integer> picked, List<Integer> options) {
		this.picked = picked;
		this.options = options;
	}

	public List<Integer> getPicked() {
		return picked;
	}
	public List<Integer> getOptions() {
		return options;
	}
}
