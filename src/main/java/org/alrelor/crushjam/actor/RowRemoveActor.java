/*
 * Groups a rainbow strip and two stars into the row-clear effect for one candy. It hides that
 * candy and passes all of them to GameActions.rowRemoveAction, which supplies the motion.
 */
package org.alrelor.crushjam.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.alrelor.crushjam.actions.GameActions;
import org.alrelor.crushjam.data.DataAssets;

/***
 * 整行消除效果类
 */
public class RowRemoveActor extends Group {
	Image rainbow = new Image(DataAssets.getAssets().rainbow);
	Image star1 = new Image(DataAssets.getAssets().star);
	Image star2 = new Image(DataAssets.getAssets().star);

	public RowRemoveActor(Candy candy) {
		rainbow.setPosition(0, -3);
		star1.setPosition(600, 4);
		star2.setPosition(600, 4);

		// Centred origins make any scaling or rotation from the actions pivot around the middle of
		// each image.
		rainbow.setOrigin(rainbow.getWidth() / 2, rainbow.getHeight() / 2);
		star1.setOrigin(star1.getWidth() / 2, star1.getHeight() / 2);
		star2.setOrigin(star2.getWidth() / 2, star2.getHeight() / 2);

		addActor(rainbow);
		addActor(star1);
		addActor(star2);
		candy.setVisible(false);
		GameActions.rowRemoveAction(rainbow, star1, star2, candy);
	}

}
