/*
 * Plays levels to their end through the Player helper and checks what follows. A won level saves
 * its stars, best score and the next unlock, and logs an interstitial and a score submit. Running
 * out of moves opens the lost panel, whose buttons retry or go to the menu. Level 3 shows the
 * rating prompt only when won with three stars. Moves and score are forced through the static
 * CandyUtils move count and PlayScreen.score, so the end comes at a known point.
 */
package org.alrelor.crushjam.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.alrelor.crushjam.Boot;
import org.alrelor.crushjam.data.GameSave;
import org.alrelor.crushjam.stage.FailedStage;
import org.alrelor.crushjam.stage.GameSuccessStage;
import org.alrelor.crushjam.stage.RateStage;
import org.alrelor.crushjam.util.CandyUtils;
import org.alrelor.crushjam.util.LevelUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The end of a level: bonus, won panel, rating prompt and lost panel. */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {

	@Test
	public void wonLevelSavesStarsBestScoreAndUnlock() {
		Player player = Player.level(1);
		PlayScreen screen = player.screen();
		// Hints are played until the score reaches 2000, the level leaves play, or 15 moves pass.
		for (int i = 0; i < 15 && screen.STATUS == screen.STATUS_PLAY && PlayScreen.score < 2000; i++) {
			player.playHint();
		}
		player.waitFor(screen.STATUS_SUCCESS);
		assertTrue(screen.successStage instanceof GameSuccessStage);
		assertTrue(GameSave.getStarNum(1) >= 1);
		assertEquals(GameSave.getStarNum(1), screen.starNum);
		assertTrue(GameSave.getBestScore(1) >= 2000);
		// Winning level 1 unlocks level 2, so the saved lock reads 2.
		assertEquals(2, GameSave.getLevelLock());
		// The platform calls are seen only in the log under this tag, so they are checked by their
		// mode names.
		String log = ShadowLog.getLogsForTag("ImaginecnApi").toString();
		assertTrue(log, log.contains("MODE_ADMOB_INTERSTITIAL"));
		assertTrue(log, log.contains("MODE_GAME_CENTER_LEADERBIADRD_SUBMIT"));
		// retry plays the level again
		player.phone.tap(400, 548);
		assertTrue(player.phone.screen() != screen);
		assertEquals(1, player.screen().levelNum);
	}

	/** Plays level 5's last move, a line of three on a board with no special: 300 of 4000. */
	private void playLastMove(Player player) {
		// The move count is set one short of the level's limit, so the swap below is the last
		// move.
		CandyUtils.setMoveNum(LevelUtil.getNextLevel(5).getMove() - 1);
		player.plainBoard();
		// On the plain board [3][0] is already 3, since (3 + 0) % 5 = 3; with [1][0] and [2][1]
		// set to 3, swapping [2][1] down into [2][0] gives 3s in columns 1 to 3 of row 0.
		PlayScreen.candys[1][0].setmType(3);
		PlayScreen.candys[2][1].setmType(3);
		player.swap(PlayScreen.candys[2][1], PlayScreen.candys[2][0]);
		player.waitFor(player.screen().STATUS_OVER);
	}

	@Test
	public void movesRunningOutShortOfTheGoalShowTheLostPanel() {
		Player player = Player.level(5);
		PlayScreen screen = player.screen();
		playLastMove(player);
		assertTrue(screen.failedStage instanceof FailedStage);
		// This tap retries: the level is still 5, but on a new screen.
		player.phone.tap(560, 553);
		assertEquals(5, player.screen().levelNum);
		assertTrue(player.phone.screen() != screen);
		// The new screen must settle before its board is changed again.
		player.settle();
		playLastMove(player);
		// On the second loss this tap leads back to the menu.
		player.phone.tap(225, 548);
		assertTrue(player.phone.screen() instanceof MenuScreen);
	}

	/** Level 3 won with the moves given used: the rating prompt or the won panel. */
	private PlayScreen winLevelThree(int movesUsed) {
		Player player = Player.level(3);
		PlayScreen screen = player.screen();
		player.playHint();
		// The move count is overwritten and the score set to 3000, so the stars follow from
		// movesUsed: 1 gives three stars, 12 gives fewer.
		CandyUtils.setMoveNum(movesUsed);
		PlayScreen.score = 3000;
		Boot.waitFor(player.phone, "the level's end",
				() -> screen.STATUS != screen.STATUS_PLAY && screen.STATUS != screen.STATUS_MAGIC, 60);
		return screen;
	}

	@Test
	public void ratingPromptComesOnLevelThreeWithThreeStarsOnly() {
		PlayScreen screen = winLevelThree(1);
		assertEquals(3, screen.starNum);
		assertEquals(screen.STATUS_RATE, screen.STATUS);
		assertTrue(screen.rateStage instanceof RateStage);
		screen = winLevelThree(12);
		assertEquals(screen.STATUS_SUCCESS, screen.STATUS);
		assertTrue(screen.starNum < 3);
	}
}
