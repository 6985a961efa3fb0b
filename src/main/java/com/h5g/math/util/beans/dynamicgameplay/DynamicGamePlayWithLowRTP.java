/*
 * Lets a game retune its math per request: switchToTargetVersion calls the one update method that
 * versionConfig selects.
 */
package com.h5g.math.util.beans.dynamicgameplay;

public interface DynamicGamePlayWithLowRTP {

	void updateToTwoHundredRTP();

	void updateToGuaranteedBonusTrigger();

	void updateToLowerRTP();

	void updateToLowVolatility();

	void revert();

	static void switchToTargetVersion(DynamicGamePlayWithLowRTP game, String versionConfig) {
		// Switching on a null string throws NullPointerException, so callers pass a non-null
		// value; anything other than 1, 2 or 4 means low volatility.
		switch (versionConfig) {
		case "1":
			game.updateToTwoHundredRTP();
			break;
		case "2":
			game.updateToGuaranteedBonusTrigger();
			break;
		case "4":
			game.updateToLowerRTP();
			break;
		default:
			game.updateToLowVolatility();
		}
	}
}
