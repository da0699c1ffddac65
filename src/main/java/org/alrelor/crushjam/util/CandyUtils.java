package org.alrelor.crushjam.util;


import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.alrelor.crushjam.actions.GameActions;
import org.alrelor.crushjam.actor.Candy;
import org.alrelor.crushjam.data.GameData;
import org.alrelor.crushjam.screen.PlayScreen;

/**
 * 棋盘规则: matching, special candies, falls, hints and the end-of-level bonus on the 7x7 board.
 * candys[i][j] is column i, row j (row 0 at the bottom). Types 0-4 are the plain colours and the
 * only ones that line up; 20 is the bomb, 21 the colour candy, 22-25 the toys and -2 a barrier.
 */
public class CandyUtils {
	private static PlayScreen mPlayScreen;
	private static int levelNum;
	/** Moves used in the current level. */
	private static int moveNum;
	/** Points scored by removals in the current level. */
	private static long removeScore;
	private static int baseI, baseJ, targetI, targetJ;
	private static String barrierString = "";

	public static void setmPlayScreen(PlayScreen playScreen) {
		mPlayScreen = playScreen;
	}

	public static void setLevelNum(int num) {
		levelNum = num;
	}

	public static int getMoveNum() {
		return moveNum;
	}

	public static void setMoveNum(int num) {
		moveNum = num;
	}

	public static void setRemoveScore(long score) {
		removeScore = score;
	}

	public static void setBaseI(int i) {
		baseI = i;
	}

	public static void setBaseJ(int j) {
		baseJ = j;
	}

	public static void setTargetI(int i) {
		targetI = i;
	}

	public static void setTargetJ(int j) {
		targetJ = j;
	}

	public static void setBarrierString(String barrier) {
		barrierString = barrier;
	}

	/** The "i:j," cell list of PlayScreen.getbarrierIndex holds cell (i, j). */
	public static boolean isBarrier(String barrier, int i, int j) {
		return ("," + barrier).contains("," + i + ":" + j + ",");
	}

	/** True when no cell of the board is empty. */
	public static boolean isBoardFull(Candy[][] candys) {
		for (Candy[] column : candys) {
			for (Candy candy : column) {
				if (candy == null) {
					return false;
				}
			}
		}
		return true;
	}

	/** True when every candy has landed from its opening drop. */
	public static boolean checkAllStart(Candy[][] candys) {
		for (Candy candy : getNotNullCandy(candys)) {
			if (!candy.isStartFinish()) {
				return false;
			}
		}
		return true;
	}

	/** Drops each candy onto the cell its signs name, once: a landed or moving candy is left. */
	public static void startMove(Candy[][] candys) {
		startMove(getNotNullCandy(candys));
	}

	public static void startMove(List<Candy> list) {
		for (Candy candy : list) {
			if (candy.isStartFinish() || candy.isMoveAction()) {
				continue;
			}
			candy.addAction(GameActions.candyDrop(candy, candy.getSignX() * 88 + 95f,
					candy.getSignY() * 88 + 350 + 5));
		}
	}

	/** True when no candy of the board is falling or being removed. */
	public static boolean checkMoveSuccess(Candy[][] candys) {
		return checkMoveSuccess(getNotNullCandy(candys));
	}

	public static boolean checkMoveSuccess(List<Candy> list) {
		for (Candy candy : list) {
			if (candy.isMoveAction()) {
				return false;
			}
		}
		return true;
	}

	/** True when no new candy is still dropping in. */
	public static boolean isnewDonwFinish(Candy[][] candys) {
		for (Candy candy : getNotNullCandy(candys)) {
			if (candy.isIsnewdownfinish()) {
				return false;
			}
		}
		return true;
	}

	/** True when both swapped candies have reached their new cells. */
	public static boolean changeSuccess(Candy base, Candy target) {
		return !base.isChangeAction() && !target.isChangeAction();
	}

	/** Every candy that stands in a line of three or more. */
	public static List<Candy> startCheckCandy(Candy[][] candys) {
		return getListFromMap(findMatches(candys, null, null));
	}

	/**
	 * The swap of the player is done: one move is used. Each line made gets the swapped candy as
	 * its key when it holds it; a bomb or colour candy in the swap goes off even without a line.
	 */
	public static Map<Candy, List<Candy>> checkChange(Candy[][] candys, int baseI, int baseJ,
			int targetI, int targetJ) {
		moveNum++;
		Candy base = candys[baseI][baseJ];
		Candy target = candys[targetI][targetJ];
		Map<Candy, List<Candy>> map = findMatches(candys, base, target);
		for (Map.Entry<Candy, List<Candy>> entry : map.entrySet()) {
			setToyEff(entry.getKey());
			entry.getValue().addAll(getClearCandys(candys, entry.getValue()));
			entry.setValue(getDiffCandy(entry.getValue()));
		}
		if (isSpecialType(base) || isSpecialType(target)) {
			Candy special = isSpecialType(base) ? base : target;
			List<Candy> list = swapEff(candys, base, target);
			list.addAll(getClearCandys(candys, list));
			map.put(special, getDiffCandy(list));
		}
		return map;
	}

	/** Two specials swapped together go off together: one move. */
	public static Map<Candy, List<Candy>> getdoubleEff(Candy[][] candys, Candy base, Candy target) {
		moveNum++;
		List<Candy> list;
		if (isSpecialType(base) || isSpecialType(target)) {
			list = swapEff(candys, base, target);
		} else {
			list = effCandys(candys, base);
			list.addAll(effCandys(candys, target));
		}
		list.add(base);
		list.add(target);
		list.addAll(getClearCandys(candys, list));
		Map<Candy, List<Candy>> map = new LinkedHashMap<Candy, List<Candy>>();
		map.put(target, getDiffCandy(list));
		return map;
	}

	/** What a bomb (20) or colour candy (21) takes when swapped with the other candy. */
	private static List<Candy> swapEff(Candy[][] candys, Candy base, Candy target) {
		Candy special = isSpecialType(base) ? base : target;
		Candy other = special == base ? target : base;
		if (special.getmType() == 21 && other.getmType() == 21) {
			List<Candy> all = new ArrayList<Candy>();
			for (Candy candy : getNotNullCandy(candys)) {
				if (isRemovable(candy)) {
					all.add(candy);
				}
			}
			return all;
		}
		if (special.getmType() == 21) {
			List<Candy> list = sameRemove(candys, special, other, true);
			list.addAll(effCandys(candys, other));
			return list;
		}
		List<Candy> list = bombRemove(candys, special);
		list.addAll(effCandys(candys, other));
		return list;
	}

	/** The board's lines after the cascade: keyed by the candy that may become a special. */
	public static Map<Candy, List<Candy>> checkAllCandy(Candy[][] candys) {
		Map<Candy, List<Candy>> map = findMatches(candys, null, null);
		// A toy counted on the bottom row leaves the board with this batch.
		if (mPlayScreen != null && mPlayScreen.getDeleteCandies() != null) {
			for (Candy toy : mPlayScreen.getDeleteCandies()) {
				if (candys[toy.getSignX()][toy.getSignY()] == toy) {
					List<Candy> list = new ArrayList<Candy>();
					list.add(toy);
					map.put(toy, list);
				}
			}
		}
		return map;
	}

	/**
	 * Finds the lines of three or more plain candies of one type. Lines that share a candy form
	 * one group (an L or a T). Each candy gets the length of its row run (xNum) and column run
	 * (yNum); the group's key gets the longest of each, so setToyEff can read the shape.
	 */
	private static Map<Candy, List<Candy>> findMatches(Candy[][] candys, Candy prefer1, Candy prefer2) {
		List<List<Candy>> runs = new ArrayList<List<Candy>>();
		for (Candy candy : getNotNullCandy(candys)) {
			candy.setxNum(0);
			candy.setyNum(0);
		}
		for (int n = 0; n < 7; n++) {
			for (int horizontal = 0; horizontal < 2; horizontal++) {
				int start = 0;
				while (start < 7) {
					Candy first = horizontal == 1 ? candys[start][n] : candys[n][start];
					int end = start + 1;
					while (end < 7 && isPlain(first)) {
						Candy next = horizontal == 1 ? candys[end][n] : candys[n][end];
						if (!isPlain(next) || next.getmType() != first.getmType()) {
							break;
						}
						end++;
					}
					if (end - start >= 3) {
						List<Candy> run = new ArrayList<Candy>();
						for (int k = start; k < end; k++) {
							Candy candy = horizontal == 1 ? candys[k][n] : candys[n][k];
							if (horizontal == 1) {
								candy.setxNum(end - start);
							} else {
								candy.setyNum(end - start);
							}
							run.add(candy);
						}
						runs.add(run);
					}
					start = end;
				}
			}
		}
		List<List<Candy>> groups = new ArrayList<List<Candy>>();
		for (List<Candy> run : runs) {
			List<Candy> group = new ArrayList<Candy>(run);
			for (int g = groups.size() - 1; g >= 0; g--) {
				if (shares(groups.get(g), run)) {
					group.addAll(groups.remove(g));
				}
			}
			groups.add(getDiffCandy(group));
		}
		Map<Candy, List<Candy>> map = new LinkedHashMap<Candy, List<Candy>>();
		for (List<Candy> group : groups) {
			Candy key = null;
			int xNum = 0;
			int yNum = 0;
			for (Candy candy : group) {
				xNum = Math.max(xNum, candy.getxNum());
				yNum = Math.max(yNum, candy.getyNum());
				if (candy.getEff() == 0 && (key == null
						|| candy.getxNum() + candy.getyNum() > key.getxNum() + key.getyNum())) {
					key = candy;
				}
			}
			if (group.contains(prefer2) && prefer2.getEff() == 0) {
				key = prefer2;
			}
			if (group.contains(prefer1) && prefer1.getEff() == 0) {
				key = prefer1;
			}
			if (key == null) {
				key = group.get(0);
			}
			key.setxNum(xNum);
			key.setyNum(yNum);
			map.put(key, group);
		}
		return map;
	}

	private static boolean shares(List<Candy> group, List<Candy> run) {
		for (Candy candy : run) {
			if (group.contains(candy)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The special a match makes of its key, from the shape: five in a line gives the colour candy
	 * (5), an L or T the bomb (3), or the row-and-column candy (4) when one arm is four long; four
	 * in a row clears a row (1), four in a column a column (2).
	 */
	public static void setToyEff(Candy key) {
		if (key.getEff() != 0 || key.isIsdestroyed()) {
			return;
		}
		int xNum = key.getxNum();
		int yNum = key.getyNum();
		if (xNum >= 5 || yNum >= 5) {
			key.setEff(5);
		} else if (xNum >= 3 && yNum >= 3) {
			key.setEff(xNum == 4 || yNum == 4 ? 4 : 3);
		} else if (xNum == 4) {
			key.setEff(1);
		} else if (yNum == 4) {
			key.setEff(2);
		}
	}

	/** The candies that the armed specials of the list take with them, in a chain. */
	public static List<Candy> getClearCandys(Candy[][] candys, List<Candy> list) {
		List<Candy> all = new ArrayList<Candy>(list);
		List<Candy> clear = new ArrayList<Candy>();
		for (int k = 0; k < all.size(); k++) {
			Candy candy = all.get(k);
			if (isArmed(candy)) {
				for (Candy taken : effCandys(candys, candy)) {
					if (!all.contains(taken)) {
						all.add(taken);
						clear.add(taken);
					}
				}
			}
		}
		return clear;
	}

	/** What one special takes when it goes off, by its eff. */
	private static List<Candy> effCandys(Candy[][] candys, Candy candy) {
		switch (candy.getEff()) {
		case 1:
			return rowRemove(candys, candy);
		case 2:
			return verticalRemove(candys, candy);
		case 3:
			return bombRemove(candys, candy);
		case 4:
			return hybridremove(candys, candy);
		case 5:
			return sameRemove(candys, candy, candy, false);
		default:
			return new ArrayList<Candy>();
		}
	}

	/** The candy's row. */
	public static List<Candy> rowRemove(Candy[][] candys, Candy candy) {
		return area(candys, 0, 6, candy.getSignY(), candy.getSignY());
	}

	/** The candy's column. */
	public static List<Candy> verticalRemove(Candy[][] candys, Candy candy) {
		return area(candys, candy.getSignX(), candy.getSignX(), 0, 6);
	}

	/** The 3x3 square around the bomb. */
	public static List<Candy> bombRemove(Candy[][] candys, Candy candy) {
		return area(candys, candy.getSignX() - 1, candy.getSignX() + 1, candy.getSignY() - 1,
				candy.getSignY() + 1);
	}

	/** The candy's row and column. */
	public static List<Candy> hybridremove(Candy[][] candys, Candy candy) {
		List<Candy> list = rowRemove(candys, candy);
		list.addAll(verticalRemove(candys, candy));
		return getDiffCandy(list);
	}

	/**
	 * The colour candy with every candy of one colour: the swapped candy's colour when isChange
	 * and it has one, else the colour most found on the board.
	 */
	public static List<Candy> sameRemove(Candy[][] candys, Candy candy, Candy target, boolean isChange) {
		int type = target.getmType();
		if (!isChange || !isPlain(target)) {
			int[] counts = new int[5];
			type = 0;
			for (Candy other : getNotNullCandy(candys)) {
				if (isPlain(other) && ++counts[other.getmType()] > counts[type]) {
					type = other.getmType();
				}
			}
		}
		List<Candy> list = new ArrayList<Candy>();
		list.add(candy);
		for (Candy other : getNotNullCandy(candys)) {
			if (isPlain(other) && other.getmType() == type) {
				list.add(other);
			}
		}
		return list;
	}

	/** The magic item sweeps the row. */
	public static List<Candy> itemRemove(Candy[][] candys, int row) {
		List<Candy> list = area(candys, 0, 6, row, row);
		list.addAll(getClearCandys(candys, list));
		return list;
	}

	private static List<Candy> area(Candy[][] candys, int fromI, int toI, int fromJ, int toJ) {
		List<Candy> list = new ArrayList<Candy>();
		for (int i = Math.max(fromI, 0); i <= Math.min(toI, 6); i++) {
			for (int j = Math.max(fromJ, 0); j <= Math.min(toJ, 6); j++) {
				if (isRemovable(candys[i][j])) {
					list.add(candys[i][j]);
				}
			}
		}
		return list;
	}

	/** A plain colour, the only kind that lines up. */
	private static boolean isPlain(Candy candy) {
		return candy != null && candy.getmType() >= 0 && candy.getmType() <= 4;
	}

	/** Effects take candies and specials, never barriers or toys. */
	private static boolean isRemovable(Candy candy) {
		return candy != null && candy.getmType() != -2 && candy.getmType() < 22;
	}

	/** A special that has not gone off yet. */
	private static boolean isArmed(Candy candy) {
		return candy.isIsdestroyed() && candy.getEff() != 0;
	}

	/** The bomb and the colour candy, which go off when swapped. */
	private static boolean isSpecialType(Candy candy) {
		return candy.getmType() == 20 || candy.getmType() == 21;
	}

	public static List<Candy> getListFromMap(Map<Candy, List<Candy>> map) {
		List<Candy> list = new ArrayList<Candy>();
		for (List<Candy> value : map.values()) {
			list.addAll(value);
		}
		return list;
	}

	/** The list without repeats, in its order. */
	public static List<Candy> getDiffCandy(List<Candy> list) {
		List<Candy> diff = new ArrayList<Candy>();
		for (Candy candy : list) {
			if (!diff.contains(candy)) {
				diff.add(candy);
			}
		}
		return diff;
	}

	/** True while a candy of the batch is still shown, i.e. its removal has not started. */
	public static boolean isVisible(List<Candy> list) {
		for (Candy candy : list) {
			if (candy.isVisible()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Starts the removal of the batch, one candy after another. A special that goes off is spent:
	 * it is no longer armed and keeps no effect.
	 */
	public static void removeCandy(List<Candy> list) {
		int index = 0;
		for (Candy candy : getDiffCandy(list)) {
			candy.removeCandy(candy, index++, GameData.TILE_DELETE_SPEED);
			if (candy.isIsdestroyed()) {
				candy.setEff(0);
				candy.setIsdestroyed(false);
			}
		}
	}

	/** Points of the batch: each candy scores, a toy more. */
	public static long getRemoveScore(List<Candy> list) {
		long score = 0;
		for (Candy candy : getDiffCandy(list)) {
			score += candy.getmType() >= 22 ? GameData.SCORE_TILE_GOODS : GameData.SCORE_TILE_BACK;
		}
		removeScore += score;
		return score;
	}

	/**
	 * Takes the removed candies off the board and returns the falls, "a,b-c,d;" for a candy leaving
	 * cell (a, b) for (c, d). In each column candies fall to the lowest free cell above the nearest
	 * barrier below them; a barrier never moves.
	 */
	public static String getClearedAllCandy(Candy[][] candys, List<Candy> list, Candy keyCandy) {
		for (Candy candy : list) {
			if (candys[candy.getSignX()][candy.getSignY()] == candy) {
				candys[candy.getSignX()][candy.getSignY()] = null;
			}
			candy.remove();
		}
		StringBuilder moves = new StringBuilder();
		for (int i = 0; i < GameData.MAP_SIZE_WIDTH; i++) {
			int free = 0;
			for (int j = 0; j < GameData.MAP_SIZE_HEIGHT; j++) {
				Candy candy = candys[i][j];
				if (candy == null) {
					continue;
				}
				if (candy.getmType() == -2) {
					free = j + 1;
					continue;
				}
				if (j != free) {
					moves.append(i).append(",").append(j).append("-").append(i).append(",").append(free).append(";");
				}
				free++;
			}
		}
		return moves.toString();
	}

	/** A swap that makes a line, or sets off a bomb, colour candy or two specials: the hint. */
	public static List<Candy> getTipsCandy(Candy[][] candys) {
		for (int i = 0; i < GameData.MAP_SIZE_WIDTH; i++) {
			for (int j = 0; j < GameData.MAP_SIZE_HEIGHT; j++) {
				for (int[] to : new int[][] { { i + 1, j }, { i, j + 1 } }) {
					if (canSwap(candys, i, j, to[0], to[1])) {
						List<Candy> tips = new ArrayList<Candy>();
						tips.add(candys[i][j]);
						tips.add(candys[to[0]][to[1]]);
						return tips;
					}
				}
			}
		}
		return null;
	}

	public static boolean isNoMoves(Candy[][] candys) {
		return getTipsCandy(candys) == null;
	}

	private static boolean canSwap(Candy[][] candys, int i, int j, int i2, int j2) {
		if (i2 > 6 || j2 > 6) {
			return false;
		}
		Candy a = candys[i][j];
		Candy b = candys[i2][j2];
		if (a == null || b == null || a.getmType() == -2 || b.getmType() == -2) {
			return false;
		}
		if (isSpecialType(a) || isSpecialType(b) || (a.getEff() != 0 && b.getEff() != 0)) {
			return true;
		}
		candys[i][j] = b;
		candys[i2][j2] = a;
		boolean line = inLine(candys, i, j) || inLine(candys, i2, j2);
		candys[i][j] = a;
		candys[i2][j2] = b;
		return line;
	}

	/** The candy at (i, j) stands in a line of three or more of its type. */
	private static boolean inLine(Candy[][] candys, int i, int j) {
		int[][] steps = { { 1, 0 }, { 0, 1 } };
		for (int[] step : steps) {
			int count = 1;
			for (int dir = -1; dir <= 1; dir += 2) {
				int x = i + step[0] * dir;
				int y = j + step[1] * dir;
				while (x >= 0 && x < 7 && y >= 0 && y < 7 && isPlain(candys[x][y]) && isPlain(candys[i][j])
						&& candys[x][y].getmType() == candys[i][j].getmType()) {
					count++;
					x += step[0] * dir;
					y += step[1] * dir;
				}
			}
			if (count >= 3) {
				return true;
			}
		}
		return false;
	}

	public static List<Candy> getNotNullCandy(Candy[][] candys) {
		List<Candy> list = new ArrayList<Candy>();
		for (Candy[] column : candys) {
			for (Candy candy : column) {
				if (candy != null) {
					list.add(candy);
				}
			}
		}
		return list;
	}

	public static int getRemainCandyNum(Candy[][] candys) {
		return getNotNullCandy(candys).size();
	}

	/** The cells of the list as "x-y;x-y", ordered by column, then row. */
	public static String sortList(List<Candy> list) {
		List<Candy> sorted = getDiffCandy(list);
		java.util.Collections.sort(sorted, new java.util.Comparator<Candy>() {
			@Override
			public int compare(Candy a, Candy b) {
				return a.getSignX() != b.getSignX() ? a.getSignX() - b.getSignX() : a.getSignY() - b.getSignY();
			}
		});
		StringBuilder cells = new StringBuilder();
		for (Candy candy : sorted) {
			cells.append(candy.getSignX()).append("-").append(candy.getSignY()).append(";");
		}
		return cells.toString();
	}

	/**
	 * Stars from the share of the moves used: up to SCORE_RATINT_RATIO_1 percent gives 3, up to
	 * SCORE_RATINT_RATIO_2 gives 2, more gives 1.
	 */
	public static int getStarNum(int totalMoveNum, int leftMoveNum) {
		int used = (totalMoveNum - leftMoveNum) * 100 / totalMoveNum;
		if (used <= GameData.SCORE_RATINT_RATIO_1) {
			return 3;
		}
		return used <= GameData.SCORE_RATINT_RATIO_2 ? 2 : 1;
	}

	/** An armed special is left on the board. */
	public static boolean hasEffToy(Candy[][] candys) {
		for (Candy candy : getNotNullCandy(candys)) {
			if (isArmed(candy)) {
				return true;
			}
		}
		return false;
	}

	/** The end of the level sets off every special left, with what they take. */
	public static Map<Candy, List<Candy>> finishGame(Candy[][] candys) {
		List<Candy> list = new ArrayList<Candy>();
		for (Candy candy : getNotNullCandy(candys)) {
			if (isArmed(candy)) {
				list.add(candy);
			}
		}
		Map<Candy, List<Candy>> map = new LinkedHashMap<Candy, List<Candy>>();
		if (!list.isEmpty()) {
			list.addAll(getClearCandys(candys, list));
			map.put(list.get(0), list);
		}
		return map;
	}

	public static boolean hasTargetToy(Candy[][] candys) {
		return !getTargetToy(candys).isEmpty();
	}

	/** The toys (22-25) on the board. */
	public static List<Candy> getTargetToy(Candy[][] candys) {
		List<Candy> list = new ArrayList<Candy>();
		for (Candy candy : getNotNullCandy(candys)) {
			if (candy.getmType() >= 22 && candy.getmType() <= 25) {
				list.add(candy);
			}
		}
		return list;
	}
}
