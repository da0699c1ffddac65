/*
 * Checks a cold start on the phone: the screens shown go from the loading screen straight to the
 * menu with background music playing, every candy region has its texture, and a second boot in the
 * same process stops and frees what the first one held.
 */
package org.alrelor.crushjam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.alrelor.crushjam.data.DataAssets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsThroughLoadingToMenuWithMusic() {
		Phone phone = Phone.boot();
		List<String> screens = new ArrayList<String>();
		// Up to 150 frames of 0.1 s, about 15 s; the loop ends as soon as the menu has been
		// recorded, so the list ends with it.
		for (int i = 0; i < 150 && !screens.contains("MenuScreen"); i++) {
			String name = phone.screen().getClass().getSimpleName();
			// Only a change of screen is appended, so a screen drawn for many frames counts once;
			// Loading, Loading, Menu gives [LoadingScreen, MenuScreen].
			if (screens.isEmpty() || !screens.get(screens.size() - 1).equals(name)) screens.add(name);
			phone.run(0.1f);
		}
		assertEquals("[LoadingScreen, MenuScreen]", screens.toString());
		assertTrue(DataAssets.getAssets().bgMusic.isPlaying());
		// loading found every region DataAssets reads; Candy reads these as it draws
		for (int type = 1; type <= 26; type++) {
			assertNotNull(DataAssets.getAssets().getCandyRegion(type).getTexture());
		}
		for (int type = 1; type <= 5; type++) {
			assertNotNull(DataAssets.getAssets().getCandySelectedRegion(type).getTexture());
		}
		// a new start in the same process frees the first one's music and textures
		DataAssets first = DataAssets.getAssets();
		Phone.boot();
		assertFalse(first.bgMusic.isPlaying());
		// A handle of 0 shows the menu background's texture was disposed.
		assertEquals(0, first.bg_menu.getTexture().getTextureObjectHandle());
	}
}
