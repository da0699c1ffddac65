package org.alrelor.crushjam.stage;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameData;

/**
 * Dim backdrop drawn under the alert panels. It covers the 800x1280 layout and takes no touch.
 */
public class GameAlertBgStage extends Stage {

	public GameAlertBgStage() {
		super(new StretchViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		Image alertBg = new Image(DataAssets.getAssets().alertBg);
		alertBg.setSize(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT);
		alertBg.setTouchable(Touchable.disabled);
		addActor(alertBg);
	}
}
