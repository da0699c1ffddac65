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
		player.phone.run(4.5f);
		return player;
	}

	PlayScreen screen() {
		return (PlayScreen) phone.screen();
	}

	/** Drags candy a onto candy b, then lets the board settle: full, still and with no line. */
	void swap(Candy a, Candy b) {
		phone.drag(a.getX() + 41, a.getY() + 41, b.getX() + 41, b.getY() + 41);
		phone.run(0.5f);
		Candy[][] candys = PlayScreen.candys;
		for (int i = 0; i < 100 && !(CandyUtils.checkIsAllNull(candys) && CandyUtils.checkMoveSuccess(candys)
				&& CandyUtils.isnewDonwFinish(candys) && CandyUtils.startCheckCandy(candys).isEmpty()); i++) {
			phone.run(0.1f);
		}
		phone.run(0.3f);
	}

	/** Plays the move the hint shows; false when the board has none. */
	boolean playHint() {
		List<Candy> tips = CandyUtils.getTipsCandy(PlayScreen.candys);
		if (tips == null) {
			phone.run(1);
			return false;
		}
		swap(tips.get(0), tips.get(1));
		return true;
	}
}
