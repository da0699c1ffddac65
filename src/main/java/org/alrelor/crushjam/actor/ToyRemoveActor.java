/*
 * Builds the burst effect for one candy from a glow image and a ring image, starts
 * GameActions.fruitBurstAction on them and hides the candy.
 */
package org.alrelor.crushjam.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.alrelor.crushjam.actions.GameActions;
import org.alrelor.crushjam.data.DataAssets;

/***
 * 水果消除效果类
 */
public class ToyRemoveActor extends Group {
	Image bguang = new Image(DataAssets.getAssets().bguang);
	Image bquan = new Image(DataAssets.getAssets().bquan);

	public ToyRemoveActor(Candy candy) {
		bguang.setOrigin(bguang.getWidth() / 2, bguang.getHeight() / 2);
		bquan.setOrigin(bquan.getWidth() / 2, bquan.getHeight() / 2);
		// The glow is shifted 10 pixels and the ring 30 pixels down and to the left of the group
		// origin.
		bguang.setPosition(-10, -10);
		bquan.setPosition(-30, -30);

		addActor(bguang);
		addActor(bquan);
		GameActions.fruitBurstAction(bquan, bguang, candy);
		candy.setVisible(false);
	}
}
