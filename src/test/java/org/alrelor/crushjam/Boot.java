package org.alrelor.crushjam;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.alrelor.crushjam.util.Setting;

import phone.Phone;

/** Test helper: starts the game on the phone stand-in and waits for a screen. */
public class Boot {

	/** Boots the game and waits past the loading screen to the menu. */
	public static Phone toMenu() {
		// a new process starts with music and sound on
		Setting.musicEnabled = true;
		Setting.soundEnabled = true;
		Phone phone = Phone.boot();
		waitFor(phone, org.alrelor.crushjam.screen.MenuScreen.class, 20);
		return phone;
	}

	public static void waitFor(Phone phone, Class<?> screen, float seconds) {
		waitFor(phone, screen.getSimpleName(), () -> screen.isInstance(phone.screen()), seconds);
	}

	/** Draws frames until the state holds, giving up after about that many seconds of frames. */
	public static void waitFor(Phone phone, String state, BooleanSupplier holds, float seconds) {
		for (float t = 0; t < seconds && !holds.getAsBoolean(); t += 0.1f) {
			phone.run(0.1f);
		}
		assertTrue("expected " + state, holds.getAsBoolean());
	}
}
