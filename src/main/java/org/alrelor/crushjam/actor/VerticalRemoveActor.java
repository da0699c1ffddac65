/*
 * Builds the column-clear effect for one candy from a rainbow strip and two stars. They are
 * passed, together with the hidden candy, to GameActions.verticalRemoveAction, which supplies
 * their motion.
 */
package org.alrelor.crushjam.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.alrelor.crushjam.actions.GameActions;
import org.alrelor.crushjam.data.DataAssets;

/***
 * 整列消除效果类
 */
public class VerticalRemoveActor extends Group {

	Image rainbow = new Image(DataAssets.getAssets().rainbow);
	Image star1 = new Image(DataAssets.getAssets().star);
	Image star2 = new Image(DataAssets.getAssets().star);

	public VerticalRemoveActor(Candy candy) {

		// The rainbow starts 590 pixels left of the group and the stars 3 pixels left. Their
		// centred origins make the actions pivot each image on its middle.
		rainbow.setPosition(-590, 0);
		star1.setPosition(-3, 0);
		star2.setPosition(-3, 0);

		rainbow.setOrigin(rainbow.getWidth() / 2, rainbow.getHeight() / 2);
		star1.setOrigin(star1.getWidth() / 2, star1.getHeight() / 2);
		star2.setOrigin(star2.getWidth() / 2, star2.getHeight() / 2);

		addActor(rainbow);
		addActor(star1);
		addActor(star2);
		candy.setVisible(false);
		GameActions.verticalRemoveAction(rainbow, star1, star2, candy);
	}

}
