/*
 * Builds the result screen for a cleared level. The constructor stores the player's results, then
 * initStage lays out a background, a goal block chosen by level rank, navigation and share
 * buttons, and one to three stars, and finally saves progress through GameSave. Target values come
 * from the Level that LevelUtil.getNextLevel(levelNum) returns, while the achieved counts come
 * from the constructor arguments. The owning screen must call show() to fire the one-time ad
 * request and leaderboard submission. Button listeners change screens through ScreenManager using
 * the shared mGame and levelNum fields.
 */
package org.alrelor.crushjam.stage;

import android.util.Log;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.imaginecn.manager.GameConfig;
import com.imaginecn.manager.ImaginecnApi;

import org.alrelor.crushjam.actor.FontBitmapLable;
import org.alrelor.crushjam.actor.StarActor;
import org.alrelor.crushjam.actor.StarEffActor;
import org.alrelor.crushjam.actor.SuccessBack;
import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameData;
import org.alrelor.crushjam.data.GameSave;
import org.alrelor.crushjam.game.MainGame;
import org.alrelor.crushjam.screen.PlayScreen;
import org.alrelor.crushjam.screen.ScreenManager;
import org.alrelor.crushjam.util.CandyUtils;
import org.alrelor.crushjam.util.Level;
import org.alrelor.crushjam.util.LevelUtil;
import org.alrelor.crushjam.util.MClickListener;

public class GameSuccessStage extends Stage {
	/**
	 * Passed to every ScreenManager call made by the button listeners.
	 */
	MainGame mGame;
	PlayScreen mPlayScreen;

	int combo = 2;
	long targetScore = 0;// 关卡的分数
	int starNum = 0;// 星星的个数
	int levelNum, barrier;// 等级数
	long score;
	private boolean isFirstShow = true;
	/**
	 * image and xieImage are reused for each icon and separator in a goal block, so after
	 * initStage they hold only the last ones created.
	 */
	Image image, backLight, xieImage;
	/**
	 * Reassigned once for each star shown, so it ends up holding the effect of the last star.
	 */
	Actor starEff;
	int firstToy, secondToy, thirdToy, keyToy;
	int ftoyDown, stoyDown, ttoyDown, ktoyDown, successIce, iceNum;
	int type, lockNum;

	/**
	 * All fields a listener or initStage reads must be set before initStage runs, which is why it
	 * is called last.
	 */
	public GameSuccessStage(MainGame game, PlayScreen screen, int starNum,
			int level, long score, int successIce, int ftoyDown, int stoyDown, int ttoyDown, int ktoyDown,
			int iceNum) {
		// ExtendViewport keeps at least the default world size and extends one axis to match the
		// screen's aspect ratio, so fixed coordinates such as 40 or 650 stay valid on any screen
		// shape.
		super(new ExtendViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		this.mGame = game;
		this.mPlayScreen = screen;
		this.levelNum = level;
		this.starNum = starNum;
		this.score = score;
		this.successIce = successIce;
		this.ftoyDown = ftoyDown;
		this.stoyDown = stoyDown;
		this.ttoyDown = ttoyDown;
		this.ktoyDown = ktoyDown;
		this.iceNum = iceNum;
		initStage();
	}

	/**
	 * Actors are added in draw order, and later ones render on top. That is why backLight, added
	 * first, sits behind the result panel, and the star effects cover their stars.
	 */
	public void initStage() {
		Level level = LevelUtil.getNextLevel(levelNum);
		barrier = level.getBarrier();
		firstToy = level.getPrimary_toy();
		secondToy = level.getMiddle_toy();
		thirdToy = level.getAdvanced_toy();
		type = LevelUtil.getRank(levelNum);
		keyToy = level.getKeyToy();
		targetScore = level.getScore();
		backLight = new SuccessBack();
		backLight.setPosition(40, GameData.DEF_SIZE_HEIGHT - 192);
		addActor(backLight);
		Image image_bg_result = new Image(DataAssets.getAssets().bg_result);
		image_bg_result.setPosition(
				(GameData.DEF_SIZE_WIDTH - image_bg_result.getWidth()) / 2, 448);
		addActor(image_bg_result);
		// type comes from LevelUtil.getRank(levelNum). Any value other than 1 to 4 adds no goal
		// block, leaving only the buttons and stars.
		switch (type) {
		case 1:
			// Rank 1 shows two numbers: the level's targetScore beside the font_bestscore image
			// (panel y + 300) and the achieved score beside font_score (panel y + 400), each label
			// 30 above its caption at x = 400.
			Image font_bestscore = new Image(
					DataAssets.getAssets().font_bestscore);
			font_bestscore.setPosition(
					(GameData.DEF_SIZE_WIDTH - font_bestscore.getWidth()) / 2,
					image_bg_result.getY() + 300);
			addActor(font_bestscore);
			FontBitmapLable bestscore = new FontBitmapLable(
					"font/white.fnt");
			bestscore.setPosition(400, font_bestscore.getY() + 30);
			bestscore.setScale(0.9f);
			bestscore.setScore(targetScore);
			addActor(bestscore);
			Image font_score = new Image(DataAssets.getAssets().font_score);
			font_score.setPosition((GameData.DEF_SIZE_WIDTH - font_score.getWidth()) / 2,
					image_bg_result.getY() + 400);
			addActor(font_score);
			FontBitmapLable score = new FontBitmapLable(
					"font/white.fnt");
			score.setScale(0.9f);
			score.setPosition(400, font_score.getY() + 30);
			score.setScore(this.score);
			addActor(score);
			break;
		case 2:
			// Rank 2 centres a tile image 355 above the panel. It shows successIce at the tile's x
			// and iceNum 125 to the right, with a yellowxie image between them.
			image = new Image(DataAssets.getAssets().backTileList.get(2));
			image.setScale(1.2f);
			image.setPosition((GameData.DEF_SIZE_WIDTH - image.getWidth()) / 2,
					image_bg_result.getY() + 355);
			addActor(image);
			FontBitmapLable iceRemoveBitmapLable = new FontBitmapLable(
					"font/yellowfont.fnt", true);
			iceRemoveBitmapLable.setString(successIce + "");
			iceRemoveBitmapLable.setScale(1.2f);
			iceRemoveBitmapLable.setPosition(image.getX(), image.getY() - 15);
			addActor(iceRemoveBitmapLable);

			xieImage = new Image(DataAssets.getAssets().yellowxie);
			xieImage.setPosition(image.getX() + 50, image.getY() - 82);
			xieImage.setScale(1.2f);
			addActor(xieImage);

			FontBitmapLable targetRemoveBitmapLabel = new FontBitmapLable(
					"font/yellowfont.fnt", true);
			// scaleBy() adds to the current scale, whereas setScale sets it outright. From a scale
			// of 1 this also gives 1.2.
			targetRemoveBitmapLabel.scaleBy(0.2f);
			targetRemoveBitmapLabel.setString("" + iceNum);
			targetRemoveBitmapLabel.setPosition(image.getX() + 125,
					image.getY() - 15);
			addActor(targetRemoveBitmapLabel);
			break;
		case 3:
			// Rank 3 places three toy icons 300 above the panel at x offsets 130, 290 and 450. For
			// each icon, the collected count goes at its x and the target 75 to the right, both 25
			// above it, with a yellowxie image 25 to the right and below.
			image = new Image(DataAssets.getAssets().getCandyRegion(23));
			image.setPosition(image_bg_result.getX() + 130,
					image_bg_result.getY() + 300);
			addActor(image);

			FontBitmapLable ftoyDownBitmapLable = new FontBitmapLable(
					"font/yellowfont.fnt", true);
			ftoyDownBitmapLable.setString("" + ftoyDown);
			ftoyDownBitmapLable.setPosition(image.getX(), image.getY() + 25);
			addActor(ftoyDownBitmapLable);

			xieImage = new Image(DataAssets.getAssets().yellowxie);
			xieImage.setPosition(image.getX() + 25, image.getY() - 45);
			addActor(xieImage);

			FontBitmapLable firstToyTargetLabel = new FontBitmapLable(
					"font/yellowfont.fnt", true);
			firstToyTargetLabel.setString("" + firstToy);
			firstToyTargetLabel.setPosition(image.getX() + 75, image.getY() + 25);
			addActor(firstToyTargetLabel);

			image = new Image(DataAssets.getAssets().getCandyRegion(24));
			image.setPosition(image_bg_result.getX() + 290,
					image_bg_result.getY() + 300);
			addActor(image);

			FontBitmapLable stoyDownBitmapLable = new FontBitmapLable(
					"font/yellowfont.fnt", true);
			stoyDownBitmapLable.setString("" + stoyDown);
			stoyDownBitmapLable.setPosition(image.getX(), image.getY() + 25);
			addActor(stoyDownBitmapLable);

			xieImage = new Image(DataAssets.getAssets().yellowxie);
			xieImage.setPosition(image.getX() + 25, image.getY() - 40);
			addActor(xieImage);

			FontBitmapLable secondToyTargetLabel = new FontBitmapLable(
					"font/yellowfont.fnt", true);
			secondToyTargetLabel.setString("" + secondToy);
			secondToyTargetLabel.setPosition(image.getX() + 75, image.getY() + 25);
			addActor(secondToyTargetLabel);

			image = new Image(DataAssets.getAssets().getCandyRegion(25));
			image.setPosition(image_bg_result.getX() + 450,
					image_bg_result.getY() + 300);
			addActor(image);

			FontBitmapLable ttoyDownBitmapLable = new FontBitmapLable(
					"font/yellowfont.fnt", true);
			ttoyDownBitmapLable.setString("" + ttoyDown);
			ttoyDownBitmapLable.setPosition(image.getX(), image.getY() + 25);
			addActor(ttoyDownBitmapLable);

			xieImage = new Image(DataAssets.getAssets().yellowxie);
			xieImage.setPosition(image.getX() + 25, image.getY() - 40);
			addActor(xieImage);

			FontBitmapLable thirdToyTargetLabel = new FontBitmapLable(
					"font/yellowfont.fnt", true);
			thirdToyTargetLabel.setString("" + thirdToy);
			thirdToyTargetLabel.setPosition(image.getX() + 75, image.getY() + 25);
			addActor(thirdToyTargetLabel);
			break;

		case 4:
			// Rank 4 joins the rank 2 ice layout, shifted left to panel x + 170, with a key toy
			// icon at panel x + 400 that shows ktoyDown against keyToy.
			image = new Image(DataAssets.getAssets().backTileList.get(2));
			image.setScale(1.2f);
			image.setPosition(image_bg_result.getX() + 170,
					image_bg_result.getY() + 355);
			addActor(image);
			FontBitmapLable iceBitmapLable = new FontBitmapLable(
					"font/yellowfont.fnt", true);
			iceBitmapLable.setString(this.successIce + "");
			iceBitmapLable.setScale(1.2f);
			iceBitmapLable.setPosition(image.getX(), image.getY() - 15);
			addActor(iceBitmapLable);

			xieImage = new Image(DataAssets.getAssets().yellowxie);
			xieImage.setPosition(image.getX() + 50, image.getY() - 82);
			xieImage.setScale(1.2f);
			addActor(xieImage);

			FontBitmapLable targetBitmapLabel = new FontBitmapLable(
					"font/yellowfont.fnt", true);
			// Same effect as setScale(1.2f) when the label starts at scale 1, matching the ice
			// count label beside it.
			targetBitmapLabel.scaleBy(0.2f);
			targetBitmapLabel.setString("" + iceNum);
			targetBitmapLabel.setPosition(image.getX() + 125, image.getY() - 15);
			addActor(targetBitmapLabel);
			image = new Image(DataAssets.getAssets().getCandyRegion(25));
			image.setPosition(image_bg_result.getX() + 400,
					image_bg_result.getY() + 350);
			addActor(image);

			FontBitmapLable ktoyDownBitmapLable = new FontBitmapLable(
					"font/yellowfont.fnt", true);
			ktoyDownBitmapLable.setString("" + ktoyDown);
			ktoyDownBitmapLable.setPosition(image.getX(), image.getY() + 25);
			addActor(ktoyDownBitmapLable);

			xieImage = new Image(DataAssets.getAssets().yellowxie);
			xieImage.setPosition(image.getX() + 25, image.getY() - 40);
			addActor(xieImage);

			FontBitmapLable keyBitmapLabel = new FontBitmapLable(
					"font/yellowfont.fnt", true);
			keyBitmapLabel.setString("" + keyToy);
			keyBitmapLabel.setPosition(image.getX() + 75, image.getY() + 25);
			addActor(keyBitmapLabel);

			break;

		}
		Image btn_menu = new Image(DataAssets.getAssets().btn_menu);
		// The three buttons share one row 60 above the panel's y: menu at x = 150, retry centred,
		// and next with its right edge at x = 650.
		btn_menu.setPosition(150, image_bg_result.getY() + 60);
		btn_menu.addListener(new MClickListener(btn_menu) {

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// The screen change runs before super.touchUp, so any release handling in
				// MClickListener happens after navigation has been requested.
				ScreenManager.toMenuScreen(mGame);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		addActor(btn_menu);

		Image btn_retry = new Image(DataAssets.getAssets().btn_restart);
		btn_retry.setPosition((GameData.DEF_SIZE_WIDTH - btn_retry.getWidth()) / 2,
				image_bg_result.getY() + 60);
		btn_retry.addListener(new MClickListener(btn_retry) {

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Retry reopens the same levelNum rather than the next one.
				ScreenManager.toPlayScreen(mGame, levelNum);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		addActor(btn_retry);

		Image btn_next = new Image(DataAssets.getAssets().btn_next);
		btn_next.setPosition(650 - btn_next.getWidth(),
				image_bg_result.getY() + 60);

		btn_next.addListener(new MClickListener(btn_next) {

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Next goes to the level screen, not directly into levelNum + 1.
				ScreenManager.toLevelScreen(mGame);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		addActor(btn_next);
		// share must be final because the anonymous listener reads it to scale the button.
		final Image share = new Image(DataAssets.getAssets().btn_share);
		share.setPosition((GameData.DEF_SIZE_WIDTH - share.getWidth()) / 2,
				image_bg_result.getY() - 160);
		share.addListener(new MClickListener(share) {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Pressing grows the button by 0.1 and release subtracts 0.1 again, so the scale
				// returns to its start only when each press is followed by a release.
				share.scaleBy(0.1f);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				share.scaleBy(-0.1f);
				// Sends the show-all-leaderboards mode with an empty string and 0 as the value.
				ImaginecnApi.onApi(
						ImaginecnApi.Imaginecn_Enum.MODE_GAME_CENTER_LEADERBIADRD_SHOW_ALL,
						"", 0L);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		addActor(share);

		// Stars sit at centre offsets -198, -72 and +78, with the middle one raised 20 higher (515
		// versus 495). Each star gets a StarEffActor placed at the same point.
		if (starNum == 1) {
			StarActor actor = new StarActor(1);
			actor.setPosition((GameData.DEF_SIZE_WIDTH - actor.getWidth()) / 2 - 198,
					image_bg_result.getY() + 495);
			addActor(actor);
			starEff = new StarEffActor(1);
			starEff.setPosition(actor.getX(), actor.getY());
			addActor(starEff);
		} else if (starNum == 2) {
			StarActor actor = new StarActor(1);
			actor.setPosition((GameData.DEF_SIZE_WIDTH - actor.getWidth()) / 2 - 198,
					image_bg_result.getY() + 495);
			addActor(actor);
			starEff = new StarEffActor(1);
			starEff.setPosition(actor.getX(), actor.getY());

			addActor(starEff);

			StarActor actor2 = new StarActor(2);
			actor2.setPosition((GameData.DEF_SIZE_WIDTH - actor2.getWidth()) / 2 - 72,
					image_bg_result.getY() + 515);
			addActor(actor2);
			starEff = new StarEffActor(2);
			starEff.setPosition(actor2.getX(), actor2.getY());

			addActor(starEff);
		} else {
			// Any starNum other than 1 or 2, including 0 or 4, becomes 3 here. That adjusted value
			// is what gets saved below.
			starNum = 3;
			StarActor actor = new StarActor(1);
			actor.setPosition((GameData.DEF_SIZE_WIDTH - actor.getWidth()) / 2 - 198,
					image_bg_result.getY() + 495);
			addActor(actor);
			starEff = new StarEffActor(1);
			starEff.setPosition(actor.getX(), actor.getY());

			addActor(starEff);

			StarActor actor2 = new StarActor(2);
			actor2.setPosition((GameData.DEF_SIZE_WIDTH - actor2.getWidth()) / 2 - 72,
					image_bg_result.getY() + 515);
			addActor(actor2);
			starEff = new StarEffActor(2);
			starEff.setPosition(actor2.getX(), actor2.getY());

			addActor(starEff);

			StarActor actor3 = new StarActor(3);
			actor3.setPosition((GameData.DEF_SIZE_WIDTH - actor3.getWidth()) / 2 + 78,
					image_bg_result.getY() + 495);
			addActor(actor3);
			starEff = new StarEffActor(3);
			starEff.setPosition(actor3.getX(), actor3.getY());

			addActor(starEff);
		}
		// Sets the move count kept by CandyUtils to zero once this result screen is built.
		CandyUtils.setMoveNum(0);

		lockNum = GameSave.getLevelLock();
		// Only a better result is stored. With 2 saved stars, earning 3 saves 3, while earning 1
		// leaves 2 in place.
		if (GameSave.getStarNum(levelNum) < starNum) {
			GameSave.setStarNum(levelNum, starNum);
		}
		// Unlocks the next level only when it raises the lock. For level 7, a lock of 5 becomes 8,
		// while a lock of 10 stays 10.
		if (lockNum < levelNum + 1) {
			GameSave.setLevelLock(levelNum + 1);
		}
	}

	/**
	 * Stage never calls this itself, so the owner must. isFirstShow makes the ad request and score
	 * submission happen once per instance, even if show() is called again.
	 */
	public void show() {
		if (isFirstShow) {
			Log.i("SUCESSAds", "SUCESSAds");
			ImaginecnApi.onApi(ImaginecnApi.Imaginecn_Enum.MODE_ADMOB_INTERSTITIAL, "", 0L);
			isFirstShow = false;
			submitScore();
		}
	}

	/**
	 * Passes levelNum, not score, as the leaderboard value, so the board records the level
	 * reached.
	 */
	private void submitScore() {
		ImaginecnApi.onApi(
				ImaginecnApi.Imaginecn_Enum.MODE_GAME_CENTER_LEADERBIADRD_SUBMIT,
				GameConfig.GOOGLEGAME_LEADERBIADRD_ID_LEVEL, levelNum);
	}
}
