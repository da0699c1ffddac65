/*
 * Builds 7x7 boards of Candy objects and checks CandyUtils' board rules on them: finding lines and
 * the special each line shape makes, searching for moves and hints, the sweep of each special
 * alone and in pairs, the falls that fill holes, and star counts. board() lays a background with
 * no line, then put() and special() overwrite chosen cells. All helpers write into the shared
 * candys field, and that field is what the CandyUtils calls receive. Tests that count moves set
 * the static move number to 0 before the call that should raise it to 1.
 */
package org.alrelor.crushjam.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.alrelor.crushjam.Boot;
import org.alrelor.crushjam.actor.Candy;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The board rules on boards of the game's own candies. */
@RunWith(RobolectricTestRunner.class)
public class CandyUtilsTest {
	/**
	 * The board under test. A new board() call replaces it, so cells put on an earlier board are
	 * gone.
	 */
	Candy[][] candys;

	@Before
	public void boot() {
		Boot.toMenu();
		// Each test starts from the menu, with no play screen handed to CandyUtils.
		CandyUtils.setmPlayScreen(null);
	}

	/** A board with no line and no move: colour (i + j) % 3, then the given cells. */
	private Candy[][] board(int type, int... cells) {
		candys = new Candy[7][7];
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7; j++) {
				// Colour (i + j) % 3 gives any three neighbouring cells along either axis three
				// different colours; for example (0,0), (0,1), (0,2) get 0, 1, 2.
				candys[i][j] = new Candy((i + j) % 3, i, j, candys, null, 0);
			}
		}
		// The cells are read as i, j pairs, so an odd count would index past the array.
		for (int k = 0; k < cells.length; k += 2) {
			put(type, cells[k], cells[k + 1]);
		}
		return candys;
	}

	private Candy put(int type, int i, int j) {
		candys[i][j] = new Candy(type, i, j, candys, null, 0);
		return candys[i][j];
	}

	private Candy special(int type, int eff, int i, int j) {
		// Replaces the cell as put() does, then gives it the special's eff and sets its destroyed
		// flag before a sweep method sees it.
		Candy candy = put(type, i, j);
		candy.setEff(eff);
		candy.setIsdestroyed(true);
		return candy;
	}

	/** The special that the one line of the board makes of its key. */
	private int effOf(Candy[][] board, int size) {
		Map<Candy, List<Candy>> map = CandyUtils.checkAllCandy(board);
		assertEquals(1, map.size());
		Candy key = map.keySet().iterator().next();
		assertEquals(size, map.get(key).size());
		CandyUtils.setToyEff(key);
		return key.getEff();
	}

	@Test
	public void eachShapeMakesItsSpecial() {
		// Types 3 and 4 lie outside the background's 0-2, so only the placed cells can form a
		// line. Three along i give eff 0. Four along i give 1, while four along j give 2. Five in
		// a straight line give 5 either way. The L shape (0,0)-(2,0) plus (0,1), (0,2) gives 3
		// from 5 cells. Four along i plus (1,1), (1,2) gives 4 from 6 cells.
		assertEquals(0, effOf(board(3, 0, 0, 1, 0, 2, 0), 3));
		assertEquals(1, effOf(board(3, 0, 0, 1, 0, 2, 0, 3, 0), 4));
		assertEquals(2, effOf(board(3, 4, 1, 4, 2, 4, 3, 4, 4), 4));
		assertEquals(5, effOf(board(4, 1, 6, 2, 6, 3, 6, 4, 6, 5, 6), 5));
		assertEquals(5, effOf(board(4, 6, 0, 6, 1, 6, 2, 6, 3, 6, 4), 5));
		assertEquals(3, effOf(board(3, 0, 0, 1, 0, 2, 0, 0, 1, 0, 2), 5));
		assertEquals(4, effOf(board(3, 0, 0, 1, 0, 2, 0, 3, 0, 1, 1, 1, 2), 6));
	}

	@Test
	public void noLineNoMatchAndNoMove() {
		board(0);
		assertTrue(CandyUtils.startCheckCandy(candys).isEmpty());
		assertTrue(CandyUtils.checkAllCandy(candys).isEmpty());
		assertTrue(CandyUtils.isNoMoves(candys));
		assertNull(CandyUtils.getTipsCandy(candys));
		// toys and barriers never line up
		board(22, 0, 0, 1, 0, 2, 0);
		// Type 22 fills (0,0)-(2,0) and barriers fill (0,1)-(2,1); neither group of three is a
		// match.
		put(-2, 0, 1);
		put(-2, 1, 1);
		put(-2, 2, 1);
		assertTrue(CandyUtils.startCheckCandy(candys).isEmpty());
	}

	@Test
	public void hintNamesTheOnlyMove() {
		// (0,0) and (1,0) hold type 3, and (2,1) does too, so swapping (2,1) with (2,0) completes
		// three along i; those two cells are the hint.
		board(3, 0, 0, 1, 0, 2, 1);
		assertFalse(CandyUtils.isNoMoves(candys));
		assertEquals(Arrays.asList(candys[2][0], candys[2][1]), CandyUtils.getTipsCandy(candys));
		// a colour candy can always be swapped
		board(0);
		// A single type-21, eff-5 candy is enough to turn the moveless background into a board
		// with a move.
		special(21, 5, 3, 3);
		assertFalse(CandyUtils.isNoMoves(candys));
	}

	@Test
	public void swapCountsAMoveAndKeysTheSwappedCandy() {
		// The type-3 cells are (0,0), (1,0), (3,0) and (2,1); moving (2,1) to (2,0) makes four
		// along i, which the shape test maps to eff 1.
		board(3, 0, 0, 1, 0, 3, 0, 2, 1);
		CandyUtils.setMoveNum(0);
		// the candy at (2, 1) is swapped down into the row: the player's swap, done in the array
		Candy moved = candys[2][1];
		candys[2][1] = candys[2][0];
		candys[2][0] = moved;
		// Each candy's signY is set to match its new array slot, as a real swap would leave it.
		moved.setSignY(0);
		candys[2][1].setSignY(1);
		Map<Candy, List<Candy>> map = CandyUtils.checkChange(candys, 2, 0, 2, 1);
		assertEquals(1, CandyUtils.getMoveNum());
		assertEquals(Arrays.asList(moved), new ArrayList<Candy>(map.keySet()));
		assertEquals(1, moved.getEff());
	}

	@Test
	public void eachSpecialTakesItsCells() {
		board(0);
		// The barrier at (5,3) shares the special's j = 3 line, which is why the row count
		// expected below is 6 and not 7. The hybrid count is 12 = 6 + 7 - 1, since the shared
		// centre is counted once. The bomb's 3x3 misses the barrier, giving 9. A bomb in the
		// corner keeps only 2x2 = 4 cells.
		put(-2, 5, 3);
		Candy row = special(0, 1, 3, 3);
		assertEquals(6, CandyUtils.rowRemove(candys, row).size());
		assertEquals(7, CandyUtils.verticalRemove(candys, row).size());
		assertEquals(12, CandyUtils.hybridremove(candys, row).size());
		assertEquals(9, CandyUtils.bombRemove(candys, row).size());
		assertEquals(4, CandyUtils.bombRemove(candys, special(20, 3, 0, 0)).size());
		// the colour candy swapped with a colour-1 candy takes every colour-1 candy
		Candy colour = special(21, 5, 6, 6);
		// (0,1) has colour 1. Cells whose i + j is 1, 4, 7 or 10 number 2 + 5 + 6 + 3 = 16, and
		// none of them was overwritten; adding the colour candy itself gives 17.
		List<Candy> same = CandyUtils.sameRemove(candys, colour, candys[0][1], true);
		assertEquals(17, same.size());
		for (Candy candy : same) {
			assertTrue(candy == colour || candy.getmType() == 1);
		}
		// a row special caught in a column special's sweep goes off too
		Candy column = special(2, 2, 3, 0);
		List<Candy> chain = CandyUtils.getClearCandys(candys, Arrays.asList(column));
		assertTrue(chain.containsAll(CandyUtils.rowRemove(candys, row)));
		assertEquals(6 + 5, chain.size());
	}

	@Test
	public void twoSpecialsGoOffTogether() {
		board(0);
		Candy row = special(0, 1, 3, 3);
		Candy column = special(1, 2, 3, 4);
		CandyUtils.setMoveNum(0);
		// With no barrier on this board, the j = 3 line (7 cells) and the i = 3 line (7 cells)
		// share (3,3), so the union is 13.
		List<Candy> both = CandyUtils.getListFromMap(CandyUtils.getdoubleEff(candys, row, column));
		assertEquals(1, CandyUtils.getMoveNum());
		assertTrue(both.containsAll(CandyUtils.rowRemove(candys, row)));
		assertTrue(both.containsAll(CandyUtils.verticalRemove(candys, column)));
		assertEquals(13, both.size());
		// the colour candy swapped with another colour candy takes the whole board
		Candy colour = special(21, 5, 0, 0);
		// Two colour candies together are expected to take all 7 x 7 = 49 cells.
		assertEquals(49, CandyUtils.getListFromMap(
				CandyUtils.getdoubleEff(candys, colour, special(21, 5, 1, 0))).size());
	}

	@Test
	public void itemSweepsTheTappedRow() {
		board(0);
		put(-2, 2, 4);
		// Row 4 holds 7 cells, less the barrier at (2,4), which leaves 6.
		List<Candy> swept = CandyUtils.itemRemove(candys, 4);
		assertEquals(6, swept.size());
		for (Candy candy : swept) {
			assertEquals(4, candy.getSignY());
		}
	}

	@Test
	public void fallsFillHolesAndStopAtBarriers() {
		board(0);
		put(-2, 0, 4);
		List<Candy> removed = Arrays.asList(candys[0][1], candys[0][5], candys[1][0]);
		// Candies fall toward lower j. In column 0, (0,2) and (0,3) each drop one cell, the
		// barrier at (0,4) stays put, and (0,6) drops into the hole at (0,5). Column 1 shifts down
		// one cell from (1,1) upward.
		String moves = CandyUtils.getClearedAllCandy(candys, removed, candys[0][1]);
		assertEquals("0,2-0,1;0,3-0,2;0,6-0,5;1,1-1,0;1,2-1,1;1,3-1,2;1,4-1,3;1,5-1,4;1,6-1,5;", moves);
		assertNull(candys[0][1]);
		assertTrue(CandyUtils.isBarrier("0:4,3:2,", 3, 2));
		// Entries are matched whole: "13:2" does not count as (3,2).
		assertFalse(CandyUtils.isBarrier("0:4,13:2,", 3, 2));
	}

	@Test
	public void starsFollowTheMovesUsed() {
		// With 20 as the first argument, second arguments of 10, 7 and 6 give 3, 2 and 1 stars.
		assertEquals(3, CandyUtils.getStarNum(20, 10));
		assertEquals(2, CandyUtils.getStarNum(20, 7));
		assertEquals(1, CandyUtils.getStarNum(20, 6));
	}
}
