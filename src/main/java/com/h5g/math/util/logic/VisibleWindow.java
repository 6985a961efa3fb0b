package com.h5g.math.util.logic;

import java.util.Arrays;

public class VisibleWindow {

	// window[reel][row]; row 0 is the stop itself, wrapping round the end of the strip
	public static byte[][] generateVisibleWindow(int[] stops, byte[][] strips, int reels, int rows) {
		byte[][] window = new byte[reels][rows];
		for (int r = 0 ; r < reels ; r++)
			for (int row = 0 ; row < rows ; row++)
				window[r][row] = strips[r][(stops[r] + row) % strips[r].length];
		return window;
	}

	// every reel that shows the wild becomes all wild
	public static void expandToFillReel(byte[][] window, int wild) {
		for (byte[] reel : window)
			for (byte symbol : reel)
				if (symbol == wild) {
					Arrays.fill(reel, (byte) wild);
					break;
				}
	}
}
