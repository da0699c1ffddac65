/*
 * Panel shown when a level is lost. The constructor lays out the result background, one to three
 * goal rows chosen by the level's rank, and menu and retry buttons. addGoal draws each goal row as
 * an image with a "reached/goal" label, placed relative to the panel's y. Retry reloads the same
 * level number kept in the field; menu returns to the menu screen.
 */
package org.alrelor.crushjam.stage;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import org.alrelor.crushjam.actor.FontBitmapLable;
import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameData;
import org.alrelor.crushjam.game.MainGame;
import org.alrelor.crushjam.screen.ScreenManager;
import org.alrelor.crushjam.util.Level;
import org.alrelor.crushjam.util.LevelUtil;
import org.alrelor.crushjam.util.MClickListener;

/**
 * Result panel shown when a level is lost: what was reached against the level's goal, with retry
 * and menu buttons.
 */
public class FailedStage extends Stage {
	MainGame mGame;
	int levelNum;
	Image image_bg_result;

	public FailedStage(long targetScore, long score, MainGame game, int levelNum, int removeIceNum,
			int firstToyDown, int secondToyDown, int thirdToyDown, int keyToyDown, int targetIce) {
		super(new ExtendViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		this.mGame = game;
		this.levelNum = levelNum;
		image_bg_result = new Image(DataAssets.getAssets().bg_result);
		image_bg_result.setPosition((GameData.DEF_SIZE_WIDTH - image_bg_result.getWidth()) / 2, 448);
		addActor(image_bg_result);

		// Only ranks 3 and 4 read their toy goals from this Level object.
		Level level = LevelUtil.getNextLevel(levelNum);
		// The goal panel follows the level's rank, as in GameSuccessStage: reached/goal.
		switch (LevelUtil.getRank(levelNum)) {
		case 1:
			// For example, a score of 1200 against a targetScore of 3000 shows "1200/3000"; a rank
			// outside 1 to 4 adds no goal row.
			addGoal(DataAssets.getAssets().font_score, 0, score + "/" + targetScore);
			break;
		case 2:
			addGoal(DataAssets.getAssets().backTileList.get(2), 0, removeIceNum + "/" + targetIce);
			break;
		case 3:
			// The three toy goals sit at offsets -160, 0 and 160 from the centre.
			addGoal(DataAssets.getAssets().getCandyRegion(23), -160, firstToyDown + "/" + level.getPrimary_toy());
			addGoal(DataAssets.getAssets().getCandyRegion(24), 0, secondToyDown + "/" + level.getMiddle_toy());
			addGoal(DataAssets.getAssets().getCandyRegion(25), 160, thirdToyDown + "/" + level.getAdvanced_toy());
			break;
		case 4:
			addGoal(DataAssets.getAssets().backTileList.get(2), -110, removeIceNum + "/" + targetIce);
			addGoal(DataAssets.getAssets().getCandyRegion(26), 110, keyToyDown + "/" + level.getKeyToy());
			break;
		}

		Image btn_menu = new Image(DataAssets.getAssets().btn_menu);
		// The menu button's left edge at 150 and the retry button's right edge at 650 place the
		// pair 250 units either side of x = 400.
		btn_menu.setPosition(150, image_bg_result.getY() + 60);
		btn_menu.addListener(new MClickListener(btn_menu) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				ScreenManager.toMenuScreen(mGame);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(btn_menu);

		Image btn_retry = new Image(DataAssets.getAssets().btn_retry);
		btn_retry.setPosition(650 - btn_retry.getWidth(), image_bg_result.getY() + 60);
		btn_retry.addListener(new MClickListener(btn_retry) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				ScreenManager.toPlayScreen(mGame, FailedStage.this.levelNum);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(btn_retry);
	}

	/** One goal: its image, offset from the panel's centre, with "reached/goal" beneath. */
	private void addGoal(TextureRegion region, float offsetX, String text) {
		Image image = new Image(region);
		// x is the centred position shifted by offsetX; y is 380 above the panel's bottom, so 448
		// + 380 = 828.
		image.setPosition((GameData.DEF_SIZE_WIDTH - image.getWidth()) / 2 + offsetX, image_bg_result.getY() + 380);
		addActor(image);
		FontBitmapLable label = new FontBitmapLable("font/yellowfont.fnt", true);
		label.setScale(1.2f);
		label.setString(text);
		// The label is anchored at 400 + offsetX, 40 below the image's bottom edge.
		label.setPosition(400 + offsetX, image.getY() - 40);
		addActor(label);
	}
}
