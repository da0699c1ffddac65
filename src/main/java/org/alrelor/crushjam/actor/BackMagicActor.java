package org.alrelor.crushjam.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.alrelor.crushjam.data.DataAssets;

/**
 * Background of the magic screen, drawn from bg_magic behind the magic image.
 */
public class BackMagicActor extends Image {

	public BackMagicActor() {
		super(DataAssets.getAssets().bg_magic);
	}
}
