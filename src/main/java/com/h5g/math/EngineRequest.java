package com.h5g.math;

import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.Gaffe;

public class EngineRequest {

	private Bet bet;
	private Gaffe gaffe;
	// "1", "2" or "4" picks that version's reel weights; anything else the defaults
	private String versionConfig;

	public Bet getBet() {
		return bet;
	}
	public Gaffe getGaffe() {
		return gaffe;
	}
	public String getVersionConfig() {
		return versionConfig;
	}
}
