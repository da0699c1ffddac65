package org.alrelor.crushjam.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.badlogic.gdx.graphics.Texture;

import org.alrelor.crushjam.Boot;
import org.alrelor.crushjam.actor.Candy;
import org.alrelor.crushjam.actor.Item;
import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.stage.HeadBtnStage;
import org.alrelor.crushjam.util.CandyUtils;
import org.alrelor.crushjam.util.Setting;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Levels played on the phone: swaps, falls, the item and the pause panel. */
@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {

	/** Two neighbours whose swap lines nothing up, as {i, j, i2, j2}. */
	private int[] idleSwap() {
		Candy[][] candys = PlayScreen.candys;
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 7; j++) {
				Candy a = candys[i][j];
				candys[i][j] = candys[i + 1][j];
				candys[i + 1][j] = a;
				boolean line = !CandyUtils.startCheckCandy(candys).isEmpty();
				candys[i + 1][j] = candys[i][j];
				candys[i][j] = a;
				if (!line) {
					return new int[] { i, j, i + 1, j };
				}
			}
		}
		throw new AssertionError("every swap lines up");
	}

	@Test
	public void matchingSwapScoresAndRefillsAndOtherSwapsGoBack() {
		Player player = Player.level(1);
		Candy[][] candys = PlayScreen.candys;
		int[] idle = idleSwap();
		Candy a = candys[idle[0]][idle[1]];
		Candy b = candys[idle[2]][idle[3]];
		player.swap(a, b);
		assertSame(a, candys[idle[0]][idle[1]]);
		assertSame(b, candys[idle[2]][idle[3]]);
		// a drag too short to reach the neighbour moves nothing
		player.phone.drag(a.getX() + 5, a.getY() + 41, a.getX() + 15, a.getY() + 41);
		player.settle();
		assertSame(a, candys[idle[0]][idle[1]]);
		assertEquals(0, CandyUtils.getMoveNum());
		assertEquals(0, PlayScreen.score);

		// five 3s in row 0 across an armed column candy: the five make a colour candy, and the
		// column candy, swapped up out of the line, stays armed
		player.plainBoard();
		for (int i : new int[] { 0, 1, 3, 4 }) {
			candys[i][0].setmType(3);
		}
		candys[2][1].setmType(3);
		Candy column = candys[2][0];
		column.setEff(2);
		column.setIsdestroyed(true);
		player.swap(candys[2][1], column);
		assertEquals(1, CandyUtils.getMoveNum());
		assertTrue(PlayScreen.score >= 500);
		assertEquals(21, candys[2][0].getmType());
		assertSame(column, candys[2][1]);
		assertEquals(2, column.getEff());
		assertTrue(CandyUtils.isBoardFull(candys));
		assertTrue(CandyUtils.startCheckCandy(candys).isEmpty());
		assertEquals(PlayScreen.score, ((HeadBtnStage) player.screen().headBtnStage)
				.getItem().getRemoveCount() * 100L);
	}

	@Test
	public void pauseHoldsTheBoardAndResumeKeepsScoreAndMoves() {
		// level 5's goal, 4000, is beyond a single move
		Player player = Player.level(5);
		player.playHint();
		long score = PlayScreen.score;
		PlayScreen screen = player.screen();
		player.phone.tap(750, 1230);
		assertEquals(screen.STATUS_PAUSE, screen.STATUS);
		// a matching swap in column 0, beside the panel's buttons, moves nothing
		player.plainBoard();
		PlayScreen.candys[1][2].setmType(1);
		PlayScreen.candys[2][2].setmType(1);
		Candy one = PlayScreen.candys[0][3];
		player.swap(one, PlayScreen.candys[0][2]);
		assertSame(one, PlayScreen.candys[0][3]);
		assertEquals(1, CandyUtils.getMoveNum());
		// music off in the pause panel stops the music
		player.phone.tap(270, 445);
		assertFalse(Setting.musicEnabled);
		assertFalse(DataAssets.getAssets().playingMusic.isPlaying());
		player.phone.tap(400, 865);
		assertEquals(screen.STATUS_PLAY, screen.STATUS);
		assertEquals(score, PlayScreen.score);
		assertEquals(1, CandyUtils.getMoveNum());
		assertTrue(player.playHint());
		assertEquals(2, CandyUtils.getMoveNum());
	}

	@Test
	public void restartStartsAnewAndQuitOpensTheMap() {
		Player player = Player.level(5);
		int textures = Texture.getNumManagedTextures();
		player.playHint();
		player.phone.tap(750, 1230);
		player.phone.tap(270, 445);
		player.phone.tap(400, 730);
		PlayScreen restarted = player.screen();
		assertEquals(0, PlayScreen.score);
		assertEquals(0, CandyUtils.getMoveNum());
		assertEquals(5, restarted.levelNum);
		// the music stays off after the restart
		assertFalse(DataAssets.getAssets().playingMusic.isPlaying());
		player.settle();
		// the old screen freed what it loaded
		assertEquals(textures, Texture.getNumManagedTextures());
		player.phone.tap(750, 1230);
		player.phone.tap(400, 605);
		assertTrue(player.phone.screen() instanceof SelectScreen);
	}

	@Test
	public void readyItemSweepsTheTappedRowAndStartsOver() {
		Player player = Player.level(5);
		PlayScreen screen = player.screen();
		player.playHint();
		screen.candyRemovecount = 80;
		Item item = ((HeadBtnStage) screen.headBtnStage).getItem();
		Boot.waitFor(player.phone, "the item ready", item::isUseful, 5);
		List<Candy> row = new ArrayList<Candy>();
		for (int i = 0; i < 7; i++) {
			row.add(PlayScreen.candys[i][2]);
		}
		// a tap beside the item leaves it
		player.phone.tap(item.getX() + 300, item.getY() + 60);
		assertFalse(item.isSelected());
		player.phone.tap(310, 1000);
		assertTrue(item.isSelected());
		player.phone.tap(row.get(3).getX() + 41, row.get(3).getY() + 41);
		Boot.waitFor(player.phone, "the row swept",
				() -> Collections.disjoint(row, CandyUtils.getNotNullCandy(PlayScreen.candys)), 20);
		assertFalse(item.isUseful());
		assertTrue(screen.candyRemovecount < 80);
	}
}
