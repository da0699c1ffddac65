package org.alrelor.crushjam.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.alrelor.crushjam.data.DataAssets;

/**
 * Click listener of every button and candy. A button (built with its actor, or with true) plays
 * the click sound when pressed; the plain form, used by the candies, plays none.
 */
public class MClickListener extends ClickListener {
	private boolean isClickSound = false;

	public MClickListener() {
		super();
	}

	public MClickListener(Actor actor) {
		this(true);
	}

	public MClickListener(boolean isClickSound) {
		super();
		this.isClickSound = isClickSound;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (isClickSound) {
			DataAssets.playSoundClick();
		}
		return super.touchDown(event, x, y, pointer, button);
	}
}
