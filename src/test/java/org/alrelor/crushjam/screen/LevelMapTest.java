/*
 * Checks the tiled maps and how their cells behave in play. Each map's object layers are read as
 * sets of grid cells. For rank 1 and 3 levels, layer 0 holds the barriers. For the others, layer 3
 * holds the barriers and layers 0 to 2 hold ice that melts in one, two or three matches, and the
 * total must equal the level's three counts. Level tests then check that a match over ice melts
 * it, that barrier cells stay put through swaps and hints, and that a toy reaching the bottom row
 * is counted once and removed.
 */
package org.alrelor.crushjam.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alrelor.crushjam.Boot;
import org.alrelor.crushjam.actor.BackTileGroup;
import org.alrelor.crushjam.actor.Candy;
import org.alrelor.crushjam.util.CandyUtils;
import org.alrelor.crushjam.util.Level;
import org.alrelor.crushjam.util.LevelUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ice, barrier and collect levels: their maps and their cells in play. */
@RunWith(RobolectricTestRunner.class)
public class LevelMapTest {

	/** The cells "i:j" of a map layer, from the 110-px grid at (220, 440). */
	private Set<String> cells(MapLayers layers, int index) {
		Set<String> cells = new HashSet<String>();
		for (MapObject object : layers.get(index).getObjects()) {
			// Object positions are in map pixels; subtracting the grid origin and dividing by 110
			// gives the cell, so x 440, y 550 is cell 2:1.
			float x = (Float) object.getProperties().get("x") - 220;
			float y = (Float) object.getProperties().get("y") - 440;
			// Each object must sit exactly on a grid corner from 0 to 660, which gives cells 0 to
			// 6 on each axis.
			assertTrue(x % 110 == 0 && y % 110 == 0 && x >= 0 && x <= 660 && y >= 0 && y <= 660);
			// add returns false for a repeat, so two objects on one cell fail.
			assertTrue(cells.add((int) x / 110 + ":" + (int) y / 110));
		}
		return cells;
	}

	@Test
	public void eachMapHoldsItsLevelsBarriersAndIceGoal() {
		Boot.toMenu();
		for (int n = 1; n <= 80; n++) {
			// Levels without a map are skipped.
			if (!LevelUtil.hasLevleMap(n)) {
				continue;
			}
			MapLayers layers = new TmxMapLoader().load("data/map/map" + n + ".tmx").getLayers();
			Level level = LevelUtil.getNextLevel(n);
			int rank = LevelUtil.getRank(n);
			if (rank == 1 || rank == 3) {
				assertEquals("map" + n, level.getBarrier(), cells(layers, 0).size());
				continue;
			}
			Set<String> barriers = cells(layers, 3);
			assertEquals("map" + n, level.getBarrier(), barriers.size());
			// a layer-k tile melts in k matches; the goal adds the level's three counts, 49
			// standing for every cell but the barriers
			int melts = 0;
			for (int k = 0; k < 3; k++) {
				Set<String> ice = cells(layers, k);
				// Ice may never share a cell with a barrier.
				ice.retainAll(barriers);
				assertTrue(ice.isEmpty());
				// cells is read again because retainAll emptied the first set.
				melts += (k + 1) * cells(layers, k).size();
			}
			int goal = 0;
			for (int count : new int[] { level.getPrimary_barrier(), level.getMiddle_barrier(),
					level.getAdvanced_barrier() }) {
				// A count of 49 means every non-barrier cell, so with 4 barriers and counts 49, 0,
				// 0 the goal is 45, which must equal 45 layer-0 cells.
				goal += count == 49 ? 49 - level.getBarrier() : count;
			}
			assertEquals("map" + n, goal, melts);
		}
	}

	@Test
	public void matchOverIceMeltsIt() {
		Player player = Player.level(6);
		PlayScreen screen = player.screen();
		// Level 6 has nine ice tiles, and its ice goal is nine too.
		assertEquals(9, screen.tiles.size());
		assertEquals(9, screen.targetIce);
		Candy[][] candys = PlayScreen.candys;
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7; j++) {
				// Only the right and upper neighbours are tried, which covers each adjacent pair
				// once.
				for (int[] to : new int[][] { { i + 1, j }, { i, j + 1 } }) {
					if (to[0] < 7 && to[1] < 7 && linesUpOverIce(screen, candys, i, j, to[0], to[1])) {
						player.swap(candys[i][j], candys[to[0]][to[1]]);
						assertTrue(screen.removeIceNum > 0);
						return;
					}
				}
			}
		}
		throw new AssertionError("no swap lines up over ice");
	}

	/** The swap of (i, j) and (i2, j2) makes a line with a candy on an ice cell. */
	private boolean linesUpOverIce(PlayScreen screen, Candy[][] candys, int i, int j, int i2, int j2) {
		// The swap is made on the array only, the line is found, and the array is swapped back
		// before returning, so the screen's board is left unchanged.
		Candy a = candys[i][j];
		candys[i][j] = candys[i2][j2];
		candys[i2][j2] = a;
		List<Candy> line = CandyUtils.startCheckCandy(candys);
		boolean overIce = false;
		for (int x = 0; x < 7; x++) {
			for (int y = 0; y < 7; y++) {
				for (BackTileGroup tile : screen.tiles) {
					// A cell's screen position is taken as (88x + 95, 88y + 355); a tile within 20
					// px on both axes counts as under that candy.
					overIce |= line.contains(candys[x][y]) && Math.abs(x * 88 + 95 - tile.getX()) < 20
							&& Math.abs(y * 88 + 355 - tile.getY()) < 20;
				}
			}
		}
		candys[i2][j2] = candys[i][j];
		candys[i][j] = a;
		return overIce;
	}

	@Test
	public void barrierCellsAreNeverSwappedOrFilled() {
		Player player = Player.level(46);
		Candy[][] candys = PlayScreen.candys;
		Candy[][] barriers = new Candy[7][7];
		int count = 0;
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7; j++) {
				// Each type -2 cell is counted and its candy remembered.
				if (candys[i][j].getmType() == -2) {
					barriers[i][j] = candys[i][j];
					if (count++ == 0) {
						// Only the first barrier is dragged both ways against a neighbour, the one
						// to its left or, in column 0, the one to its right.
						Candy side = candys[i == 0 ? 1 : i - 1][j];
						player.swap(candys[i][j], side);
						player.swap(side, candys[i][j]);
					}
				}
			}
		}
		assertEquals(LevelUtil.getNextLevel(46).getBarrier(), count);
		// Neither drag counted as a move.
		assertEquals(0, CandyUtils.getMoveNum());
		for (int move = 0; move < 3; move++) {
			player.playHint();
		}
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7; j++) {
				if (barriers[i][j] != null) {
					// The same Candy object must still fill each barrier cell after three hint
					// moves, so none moved or was replaced.
					assertSame(barriers[i][j], candys[i][j]);
				}
			}
		}
	}

	@Test
	public void toyOnTheBottomRowIsCountedOnceAndLeaves() {
		// level 12 asks for two toys of the first kind
		Player player = Player.level(12);
		PlayScreen screen = player.screen();
		player.playHint();
		// Column 3, row 0 is on the bottom row; its candy is made type 22 and reloaded.
		Candy toy = PlayScreen.candys[3][0];
		toy.setmType(22);
		toy.loadCandy(22);
		// Waits up to 20 s of frames until the toy is no longer on the board.
		Boot.waitFor(player.phone, "the toy gone",
				() -> !CandyUtils.getNotNullCandy(PlayScreen.candys).contains(toy), 20);
		player.settle();
		assertEquals(1, screen.firstToyDown);
		assertTrue(CandyUtils.isBoardFull(PlayScreen.candys));
		// Another second of frames must not count the toy again.
		player.phone.run(1);
		assertEquals(1, screen.firstToyDown);
	}
}
