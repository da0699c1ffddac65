/*
 * Android entry point: it starts MainGame, handing this activity to its constructor, with a
 * backend configuration that leaves the accelerometer and compass off.
 */
package com.alrelor.crushjam.activity;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import org.alrelor.crushjam.game.MainGame;

public class MainActivity extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		initialize(new MainGame(this), config);
	}
}
