package org.alrelor.crushjam.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.alrelor.crushjam.Boot;
import org.alrelor.crushjam.data.GameSave;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** The level map: open levels, locked levels, the level-2 hint and back. */
@RunWith(RobolectricTestRunner.class)
public class SelectScreenTest {

	@Test
	public void levelOneOpensAndALockedLevelStaysOnTheMap() {
		Phone phone = Boot.toMenu();
		phone.tap(400, 545);
		phone.tap(595, 725);
		assertTrue(phone.screen() instanceof SelectScreen);
		// the map's empty ground, under the closed hint's play button, opens nothing
		phone.tap(400, 173);
		assertTrue(phone.screen() instanceof SelectScreen);
		phone.tap(315, 565);
		assertTrue(phone.screen() instanceof PlayScreen);
		assertEquals(1, ((PlayScreen) phone.screen()).levelNum);
	}

	@Test
	public void levelTwoShowsTheHintAndBackClosesItThenLeavesTheMap() {
		Phone phone = Boot.toMenu();
		GameSave.setLevelLock(2);
		phone.tap(400, 545);
		SelectScreen map = (SelectScreen) phone.screen();
		phone.tap(465, 645);
		assertEquals(map.TARGET, map.STATUS);
		// level 1 under the open hint takes no touch
		phone.tap(315, 565);
		assertTrue(phone.screen() instanceof SelectScreen);
		phone.back();
		assertEquals(map.SELECT, map.STATUS);
		phone.back();
		assertTrue(phone.screen() instanceof MenuScreen);
		phone.tap(400, 545);
		phone.tap(465, 645);
		phone.tap(400, 173);
		assertEquals(2, ((PlayScreen) phone.screen()).levelNum);
	}
}
