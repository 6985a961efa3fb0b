/*
 * The base of every win: the credits it pays, zero until setCreditsValue is called.
 */
package com.h5g.math.util.beans.outcome;

public abstract class Outcome {

	private long creditsValue;

	public long getCreditsValue() {
		return creditsValue;
	}
	public void setCreditsValue(long creditsValue) {
		this.creditsValue = creditsValue;
	}
}
