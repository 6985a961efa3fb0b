package com.h5g.math.util.evaluators;

import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;

import java.util.ArrayList;
import java.util.List;

public class LinesEvaluation {

	// symbol types in the symbol table; any other type, such as the bonus, pays nothing on a line
	private static final int ORDINARY = 0;
	private static final int WILD = 1;

	// One cell per combination of symbols along a line, one dimension per reel for up to six reels;
	// a cell is null where the line pays nothing.
	public static EvalStruct[][][][][][] generatePaytable(int[] symbols, short[][] pays,
			int numberOfReels, int maxOfAKind) {
		int n = symbols.length;
		int[] size = {1, 1, 1, 1, 1, 1};
		for (int r = 0 ; r < numberOfReels ; r++)
			size[r] = n;
		EvalStruct[][][][][][] paytable = new EvalStruct[size[0]][size[1]][size[2]][size[3]][size[4]][size[5]];

		for (int c = 0, cells = (int) Math.pow(n, numberOfReels) ; c < cells ; c++) {
			int[] line = new int[6];
			for (int r = 0, rest = c ; r < numberOfReels ; r++, rest /= n)
				line[r] = rest % n;
			paytable[line[0]][line[1]][line[2]][line[3]][line[4]][line[5]] = evaluateLine(line,
					symbols, pays, Math.min(numberOfReels, maxOfAKind));
		}
		return paytable;
	}

	// Reads the line from the left both as its leading wilds and as its first other symbol with
	// the wilds standing in for it, and keeps the better-paying reading.
	private static EvalStruct evaluateLine(int[] line, int[] symbols, short[][] pays, int length) {
		int wilds = 0;
		while (wilds < length && symbols[line[wilds]] == WILD)
			wilds++;

		int count = wilds;
		if (wilds < length && symbols[line[wilds]] == ORDINARY)
			while (count < length && (line[count] == line[wilds] || symbols[line[count]] == WILD))
				count++;

		int wildPay = wilds > 0 ? pays[line[0]][wilds - 1] : 0;
		int linePay = count > wilds ? pays[line[wilds]][count - 1] : 0;
		if (wildPay > linePay)
			return new EvalStruct(line[0], wilds);
		return linePay > 0 ? new EvalStruct(line[wilds], count) : null;
	}

	// a PaylineOutcome for each played line that pays, credited with the pay times the multiplier
	public static List<Outcome> evaluate(byte[][] window, Bet bet, int[][] paylines,
			EvalStruct[][][][][][] paytable, short[][] pays) {
		List<Outcome> wins = new ArrayList<Outcome>();
		for (int l = 0 ; l < bet.getLinesPlayed() ; l++) {
			int[] line = new int[6];
			for (int r = 0 ; r < window.length ; r++)
				line[r] = window[r][paylines[l][r]];

			EvalStruct cell = paytable[line[0]][line[1]][line[2]][line[3]][line[4]][line[5]];
			if (cell != null) {
				PaylineOutcome win = new PaylineOutcome(l, cell.getWinningType(), cell.getOfAKindCount());
				win.setCreditsValue(pays[cell.getWinningType()][cell.getOfAKindCount() - 1]
						* bet.getMultiplierAsLong());
				wins.add(win);
			}
		}
		return wins;
	}
}
