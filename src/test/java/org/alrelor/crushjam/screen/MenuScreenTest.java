/*
 * Drives the menu through taps and the back key. Play opens the level map and back finishes the
 * activity. The music and sound switches flip the static Setting flags, and the music choice is
 * saved, so a later boot reads it back.
 */
package org.alrelor.crushjam.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.alrelor.crushjam.Boot;
import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.util.Setting;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** The menu: play, the music and sound switches, back. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {

	@Test
	public void playOpensTheMap() {
		Phone phone = Boot.toMenu();
		phone.tap(400, 545);
		assertTrue(phone.screen() instanceof SelectScreen);
	}

	@Test
	public void backLeavesTheGame() {
		Phone phone = Boot.toMenu();
		phone.back();
		assertTrue(phone.activity().isFinishing());
	}

	@Test
	public void musicChoiceSurvivesARestartAndSoundToggles() {
		Phone phone = Boot.toMenu();
		phone.tap(270, 345);
		assertFalse(Setting.musicEnabled);
		assertFalse(DataAssets.getAssets().bgMusic.isPlaying());
		phone.tap(530, 345);
		assertFalse(Setting.soundEnabled);
		// A second tap on the sound switch turns it back on.
		phone.tap(530, 345);
		assertTrue(Setting.soundEnabled);
		// a new process starts with music on, until the saved choice is read
		Setting.musicEnabled = true;
		phone = Phone.boot();
		Boot.waitFor(phone, MenuScreen.class, 20);
		// Booting read the saved choice and turned the flag off again, so the music stays stopped.
		assertFalse(Setting.musicEnabled);
		assertFalse(DataAssets.getAssets().bgMusic.isPlaying());
		// The same switch turns the music back on.
		phone.tap(270, 345);
		assertTrue(DataAssets.getAssets().bgMusic.isPlaying());
	}
}
