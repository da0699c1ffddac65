/*
 * Builds the goal overlay for a level as a libGDX Stage on a fixed virtual size, where each actor
 * starts above its resting spot and gets a GameActions.targetMoveAction toward a lower y. The
 * constructor stores the screen, the score target and iceNum, then initStage picks the goal from
 * the rank that LevelUtil.getRank gives for the level. It reads further counts from the Level that
 * LevelUtil.getNextLevel builds. Ranks 1 to 4 show, in turn, a score, an ice count, three candy
 * counts, or an ice count plus a key count; any other rank shows only the backdrop and title.
 */
package org.alrelor.crushjam.stage;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.alrelor.crushjam.actions.GameActions;
import org.alrelor.crushjam.actor.FontBitmapLable;
import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameData;
import org.alrelor.crushjam.screen.PlayScreen;
import org.alrelor.crushjam.util.Level;
import org.alrelor.crushjam.util.LevelUtil;

public class ScoreTargetStage extends Stage {

	PlayScreen mPlayScreen;
	long targetScore = 0;
	int iceNum = 0;
	int ktoy = 0;
	int barrierNum = 0;
	int firstToy = 0;
	int secondToy = 0;
	int thirdToy = 0;
	Image bg_target, font_target, image;
	FontBitmapLable targetScoreFont;
	Image target;
	Image targetToyNum;

	public ScoreTargetStage(final PlayScreen screen, long targetScore, int level, int iceNum) {
		// StretchViewport scales the DEF_SIZE_WIDTH by DEF_SIZE_HEIGHT world to the window without
		// keeping the aspect ratio, so every position below is in that fixed world space.
		super(new StretchViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		mPlayScreen = screen;
		this.targetScore = targetScore;
		this.iceNum = iceNum;
		// initStage reads targetScore and iceNum, so both fields must be assigned before this
		// call.
		initStage(level);
	}

	private void initStage(int level) {
		int type = LevelUtil.getRank(level);
		Level mlevel = LevelUtil.getNextLevel(level);
		barrierNum = mlevel.getBarrier();

		bg_target = new Image(DataAssets.getAssets().bg_target);
		// Starting y at DEF_SIZE_HEIGHT puts the backdrop's bottom edge on the top of the world,
		// just out of view, horizontally centred; it then moves down to y 640.
		bg_target.setPosition((GameData.DEF_SIZE_WIDTH - bg_target.getWidth()) / 2, GameData.DEF_SIZE_HEIGHT);
		bg_target.addAction(GameActions.targetMoveAction((GameData.DEF_SIZE_WIDTH - bg_target.getWidth()) / 2, 640.0F, bg_target));
		addActor(bg_target);

		font_target = new Image(DataAssets.getAssets().fon_target);
		// Every other actor starts exactly 640 above its target y (1460 to 820 here), so the
		// layout is the same before and after the slide.
		font_target.setPosition((GameData.DEF_SIZE_WIDTH - font_target.getWidth()) / 2, 1460.0F);
		font_target.addAction(GameActions.targetMoveAction((GameData.DEF_SIZE_WIDTH - font_target.getWidth()) / 2, 820.0F, font_target));
		addActor(font_target);

		// Each rank shows its own goal, sliding in from above the screen
		switch (type) {
		case 1:// 一级难度 积分
			// Rank 1 shows the score passed to the constructor in the white bitmap font at x 400.
			targetScoreFont = new FontBitmapLable("font/white.fnt");
			targetScoreFont.setScore(targetScore);
			targetScoreFont.setPosition(400, 1430.0F);
			// The action reuses the label's current x, so the label moves only vertically.
			targetScoreFont.addAction(GameActions.targetMoveAction(targetScoreFont.getX(), 790.0F, targetScoreFont));
			addActor(targetScoreFont);
			break;
		case 2:// 二级难度 清除障碍
			// Rank 2 shows the tile at index 2 of backTileList beside the iceNum count.
			image = new Image(DataAssets.getAssets().backTileList.get(2));
			// The x offset is taken from bg_target, so bg_target must already be positioned. The
			// count shown is the iceNum argument.
			image.setPosition(bg_target.getX() + 270, 1345.0F);
			image.addAction(GameActions.targetMoveAction(image.getX(), 705.0F, image));
			addActor(image);
			FontBitmapLable targetRemoveBitmapLabel = new FontBitmapLable("font/yellowfont.fnt", true);
			targetRemoveBitmapLabel.setString(iceNum + "");
			// The count sits 80 above the icon's start y (1425 against 1345), and that gap holds
			// after the slide (785 against 705).
			targetRemoveBitmapLabel.setPosition(450.0F, 1425.0F);
			targetRemoveBitmapLabel.addAction(GameActions.targetMoveAction(targetRemoveBitmapLabel.getX(), 785.0F, targetRemoveBitmapLabel));
			addActor(targetRemoveBitmapLabel);
			break;
		case 3:// 三级难度 清除糖果
			// Rank 3 takes its three counts from the Level's primary, middle and advanced toy
			// values and draws them beside candy regions 23, 24 and 25 at x 160, 400 and 640.
			firstToy = mlevel.getPrimary_toy();
			secondToy = mlevel.getMiddle_toy();
			thirdToy = mlevel.getAdvanced_toy();

			Image img = new Image(DataAssets.getAssets().getCandyRegion(23));
			img.setPosition(160, 1380.0F);
			// Adding the actor before attaching its action changes nothing, because the action
			// first runs on the next act call either way.
			addActor(img);
			img.addAction(GameActions.targetMoveAction(img.getX(), 740.0F, img));
			FontBitmapLable bitmapLabel = new FontBitmapLable("font/yellowfont.fnt", true);
			bitmapLabel.setString(firstToy + "");
			// Each count sits 20 above its icon (1400 against 1380) and 25 right of it here, or 40
			// right for the second and third icons.
			bitmapLabel.setPosition(img.getX() + 25, 1400.0F);
			bitmapLabel.addAction(GameActions.targetMoveAction(bitmapLabel.getX(), 760.0F, bitmapLabel));
			addActor(bitmapLabel);

			Image imgSecond = new Image(DataAssets.getAssets().getCandyRegion(24));
			imgSecond.setPosition(400, 1380.0F);
			addActor(imgSecond);
			imgSecond.addAction(GameActions.targetMoveAction(imgSecond.getX(), 740.0F, imgSecond));
			FontBitmapLable bitmapLabelSecond = new FontBitmapLable("font/yellowfont.fnt", true);
			bitmapLabelSecond.setString(secondToy + "");
			bitmapLabelSecond.setPosition(imgSecond.getX() + 40, 1400.0F);
			bitmapLabelSecond.addAction(GameActions.targetMoveAction(bitmapLabelSecond.getX(), 760.0F, bitmapLabelSecond));
			addActor(bitmapLabelSecond);

			Image imgThird = new Image(DataAssets.getAssets().getCandyRegion(25));
			imgThird.setPosition(640, 1380.0F);
			addActor(imgThird);
			imgThird.addAction(GameActions.targetMoveAction(imgThird.getX(), 740.0F, imgThird));
			FontBitmapLable bitmapLabelThird = new FontBitmapLable("font/yellowfont.fnt", true);
			bitmapLabelThird.setString(thirdToy + "");
			bitmapLabelThird.setPosition(imgThird.getX() + 40, 1400.0F);
			bitmapLabelThird.addAction(GameActions.targetMoveAction(bitmapLabelThird.getX(), 760.0F, bitmapLabelThird));
			addActor(bitmapLabelThird);

			break;
		// Rank 4 pairs the iceNum goal with a key goal from Level.getKeyToy, which getLevelFour
		// sets to GameData.KEYTOYNUM.
		case 4:// 四级难度 清除障碍+特殊糖果
				// 冰雪清除目标
			Image imageStone = new Image(DataAssets.getAssets().backTileList.get(2));
			// The ice icon sits left of the key icon, at bg_target x + 170 against + 500.
			imageStone.setPosition(bg_target.getX() + 170, 1345.0F);
			imageStone.addAction(GameActions.targetMoveAction(imageStone.getX(), 705.0F, imageStone));
			addActor(imageStone);
			FontBitmapLable imageStoneLabel = new FontBitmapLable("font/yellowfont.fnt", true);
			imageStoneLabel.setString(iceNum + "");
			// The label sits 150 right of its icon and 80 above it, the same vertical gap as in
			// rank 2.
			imageStoneLabel.setPosition(imageStone.getX() + 150, 1425.0F);
			imageStoneLabel.addAction(GameActions.targetMoveAction(imageStoneLabel.getX(), 785.0F, imageStoneLabel));
			addActor(imageStoneLabel);
			// 钥匙目标
			ktoy = mlevel.getKeyToy();
			Image keyImg = new Image(DataAssets.getAssets().getCandyRegion(26));
			keyImg.setPosition(bg_target.getX() + 500, 1380.0F);
			addActor(keyImg);
			keyImg.addAction(GameActions.targetMoveAction(keyImg.getX(), 740.0F, keyImg));
			FontBitmapLable keyNumLabel = new FontBitmapLable("font/yellowfont.fnt", true);
			keyNumLabel.setString(ktoy + "");
			// The key count sits 35 right of the key icon and 20 above it.
			keyNumLabel.setPosition(keyImg.getX() + 35, 1400.0F);
			keyNumLabel.addAction(GameActions.targetMoveAction(keyNumLabel.getX(), 760.0F, keyNumLabel));
			addActor(keyNumLabel);
			break;
		}

	}

}
