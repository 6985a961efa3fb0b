/*
 * Abstract base for a slot engine: it holds the symbol table, reel strips, bonus strips, paylines
 * and one SecureRandom shared by every spin. It has no setters, so its fields are filled from
 * outside, as Gson does when the tests and GameServer read the configuration. Those callers run
 * initializeEngine next, before any doSpin or calculate.
 */
package com.h5g.math;

import java.security.SecureRandom;
import java.util.Random;

public abstract class SlotEngine {

	// symbol id -> type, as LinesEvaluation and ScattersEvaluation read it
	private int[] symbols;
	private int numberOfReels;
	private int numberOfStops;
	private int numberOfSymbols;
	private int maxOfAKind;
	/**
	 * The getters below return these arrays themselves, so a caller that writes into one changes
	 * the engine.
	 */
	private byte[][] reelStrips;
	private byte[][] bonusReelStrips;
	// paylines[line][reel] is the row the line crosses on that reel
	private int[][] paylines;

	/**
	 * Marked transient, so Gson neither reads nor writes the generator with the rest of the
	 * configuration.
	 */
	private transient Random rng = new SecureRandom();

	public abstract void initializeEngine();

	public abstract EngineResponse doSpin(EngineRequest request);

	public abstract String calculate();

	public int[] getSymbols() {
		return symbols;
	}
	public int getNumberOfReels() {
		return numberOfReels;
	}
	public int getNumberOfStops() {
		return numberOfStops;
	}
	public int getNumberOfSymbols() {
		return numberOfSymbols;
	}
	public int getMaxOfAKind() {
		return maxOfAKind;
	}
	public byte[][] getReelStrips() {
		return reelStrips;
	}
	public byte[][] getBonusReelStrips() {
		return bonusReelStrips;
	}
	public int[][] getPaylines() {
		return paylines;
	}
	public Random getRng() {
		return rng;
	}
}
