package org.alrelor.crushjam.screen;

import java.util.List;

import org.alrelor.crushjam.Boot;
import org.alrelor.crushjam.actor.Candy;
import org.alrelor.crushjam.util.CandyUtils;

import phone.Phone;

/** Test helper: opens a level and plays swaps on it by dragging on the phone. */
public class Player {
	final Phone phone;

	Player(Phone phone) {
		this.phone = phone;
	}

	/** Boots, opens the level as the map does, and waits until the board takes touches. */
	static Player level(int levelNum) {
		Player player = new Player(Boot.toMenu());
		ScreenManager.toPlayScreen(player.phone.game(), levelNum);
		player.settle();
		return player;
	}

	PlayScreen screen() {
		return (PlayScreen) phone.screen();
	}

	/** Drags candy a onto candy b, then lets the board settle. */
	void swap(Candy a, Candy b) {
		phone.drag(a.getX() + 41, a.getY() + 41, b.getX() + 41, b.getY() + 41);
		settle();
	}

	/**
	 * Waits until the board takes touches (full, landed, still, with no line, swap or batch
	 * pending) or the level has left play.
	 */
	void settle() {
		Boot.waitFor(phone, "a settled board", () -> {
			PlayScreen screen = screen();
			Candy[][] candys = PlayScreen.candys;
			for (Candy candy : CandyUtils.getNotNullCandy(candys)) {
				if (candy.isChangeAction()) {
					return false;
				}
			}
			return screen.STATUS != screen.STATUS_IDEN && (screen.STATUS != screen.STATUS_PLAY
					|| screen.startTime >= 4 && PlayScreen.touchEnabled && !screen.swapPending
					&& (screen.map == null || screen.map.isEmpty()) && CandyUtils.isBoardFull(candys)
					&& CandyUtils.checkMoveSuccess(candys) && CandyUtils.isnewDonwFinish(candys)
					&& CandyUtils.startCheckCandy(candys).isEmpty());
		}, 40);
	}

	/** Waits until the level's screen shows that status, and draws it once. */
	void waitFor(int status) {
		Boot.waitFor(phone, "status " + status, () -> screen().STATUS == status, 60);
		phone.frame();
	}

	/** Lays a board with no line and no special: type (i + 2j) % 5 in column i, row j. */
	void plainBoard() {
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7; j++) {
				Candy candy = PlayScreen.candys[i][j];
				candy.setmType((i + 2 * j) % 5);
				candy.setEff(0);
				candy.setIsdestroyed(false);
			}
		}
	}

	/** Plays the move the hint shows; false when the board has none. */
	boolean playHint() {
		List<Candy> tips = CandyUtils.getTipsCandy(PlayScreen.candys);
		if (tips == null) {
			settle();
			return false;
		}
		swap(tips.get(0), tips.get(1));
		return true;
	}
}
