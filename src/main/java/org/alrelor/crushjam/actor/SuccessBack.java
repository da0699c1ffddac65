/*
 * An Image whose draw is empty, so it renders nothing, not even its own drawable, while staying in
 * the scene graph.
 */
package org.alrelor.crushjam.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SuccessBack extends Image {
	TextureRegion region;
	float timer=0;
	public SuccessBack() {

	}

	@Override
	public void draw(Batch batch, float alpha) {

	}
}
