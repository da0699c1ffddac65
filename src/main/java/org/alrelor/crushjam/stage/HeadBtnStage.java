/*
 * Builds the heads-up display shown at the top of a level: a header background, an Item actor,
 * labels for level number, score and remaining moves, and a goal panel chosen by the level's rank
 * from LevelUtil.getRank. Rank 1 shows the target score, rank 2 a barrier counter, rank 3 three
 * toy counters, and rank 4 a barrier counter plus a key toy counter. Each goal panel pairs a
 * running-count label that starts at "0" with a fixed label showing the goal. The play screen
 * keeps the display current through setScore, setMoveNum, moveFontChange and the set*num methods,
 * and the pause button calls back into PlayScreen.updateStatus.
 */
package org.alrelor.crushjam.stage;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.alrelor.crushjam.actions.GameActions;
import org.alrelor.crushjam.actor.FontBitmapLable;
import org.alrelor.crushjam.actor.Item;
import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameData;
import org.alrelor.crushjam.game.MainGame;
import org.alrelor.crushjam.screen.PlayScreen;
import org.alrelor.crushjam.util.Level;
import org.alrelor.crushjam.util.LevelUtil;
import org.alrelor.crushjam.util.MClickListener;

public class HeadBtnStage extends Stage {
    private MainGame mGame;
    private PlayScreen playScreen;
    /**
     * Only the goal labels for the current rank are created in initStage; the rest stay null for
     * the life of the stage.
     */
    FontBitmapLable targetFontBitmapLable;
    FontBitmapLable moveFontBitmapLable;
    FontBitmapLable scoreFontBitmapLable;
    FontBitmapLable levelFontBitmapLable;
    FontBitmapLable iceRemoveBitmapLable;
    FontBitmapLable ftoyDownBitmapLable;
    FontBitmapLable stoyDownBitmapLable;
    FontBitmapLable ttoyDownBitmapLable;
    FontBitmapLable ktoyDownBitmapLable;
    Image targetToyNum;
    Item item;
    /**
     * Reassigned for each yellowxie image added, so it holds only the last one; the earlier images
     * stay on the stage.
     */
    Image xie;
    /**
     * Goal values copied from the Level in initStage; iceNum instead comes from the constructor
     * argument.
     */
    int targetScore;
    int firstToy;
    int secondToy;
    int thirdToy;
    int keyToy;
    int barrierNum;
    int iceNum;

    /**
     * num is the level number: it picks the rank and Level data and is also shown in the level
     * label.
     */
    public HeadBtnStage(MainGame game, PlayScreen screen, int num, int iceNum) {
        // Every position below is measured in this 800x1280 layout; the StretchViewport, unlike the
        // overlay stages' ExtendViewport, does not keep the aspect ratio.
        super(new StretchViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
        mGame = game;
        playScreen = screen;
        // Must be set before initStage, which shows iceNum as the goal count for ranks 2 and 4.
        this.iceNum = iceNum;
        this.initStage(num);
    }

    /**
     * Each call adds a complete new set of actors without removing earlier ones.
     */
    public void initStage(int num) {
        Image bg_head = new Image(DataAssets.getAssets().bg_head);
        // Centred horizontally with its top edge on the stage's top edge; every later offset is
        // taken from this image's corner, so moving it moves the whole display.
        bg_head.setPosition((GameData.DEF_SIZE_WIDTH - bg_head.getWidth()) / 2, this.getHeight() - bg_head.getHeight());
        this.addActor(bg_head);

        // A rank outside 1 to 4 matches no case in the switch below, so no goal panel is added.
        int levelType = LevelUtil.getRank(num);
        Level level = LevelUtil.getNextLevel(num);
        targetScore = level.getScore();
        firstToy = level.getPrimary_toy();
        secondToy = level.getMiddle_toy();
        thirdToy = level.getAdvanced_toy();
        barrierNum = level.getBarrier();
        keyToy = level.getKeyToy();
        item = new Item(playScreen);
        // Placed 230 units right of the header's left edge and 100 units below its bottom edge;
        // setBounds then keeps that position and forces a 164x126 size.
        item.setPosition(bg_head.getX() + 230, bg_head.getY() - 100);
        item.setBounds(item.getX(), item.getY(), 164, 126);
        addActor(item);
        levelFontBitmapLable = new FontBitmapLable("font/white.fnt", true);
        levelFontBitmapLable.setPosition(bg_head.getX() + 670, bg_head.getY() + 150);
        levelFontBitmapLable.setScale(0.8f);
        levelFontBitmapLable.setScore(num);
        this.addActor(levelFontBitmapLable);

        scoreFontBitmapLable = new FontBitmapLable("font/white.fnt", true);
        scoreFontBitmapLable.setScale(0.8f);
        // Starts at zero; later values arrive through setScore.
        scoreFontBitmapLable.setScore(0L);
        scoreFontBitmapLable.setPosition(bg_head.getX() + 410, bg_head.getY() + 150);
        this.addActor(scoreFontBitmapLable);

        moveFontBitmapLable = new FontBitmapLable("font/yellowfont.fnt", true);
        moveFontBitmapLable.setPosition(bg_head.getX() + 125, bg_head.getY() + 220);
        // Starts from the level's move allowance; later values arrive through setMoveNum or
        // moveFontChange.
        moveFontBitmapLable.setScore(level.getMove());
        moveFontBitmapLable.setScale(1.2f);
        this.addActor(moveFontBitmapLable);

        switch (levelType) {
            case 1:
                targetFontBitmapLable = new FontBitmapLable("font/white.fnt", true);
                targetFontBitmapLable.setPosition(bg_head.getX() + 480, bg_head.getY() + 230);
                targetFontBitmapLable.setScore(targetScore);
                targetFontBitmapLable.setScale(1.2f);
                this.addActor(targetFontBitmapLable);
                break;
            case 2:
                // Rank 2 and rank 4 use the same tile image and scale at the same spot, so their
                // barrier panels start from the same corner.
                Image barrier = new Image(DataAssets.getAssets().backTileList.get(2));
                barrier.setScale(0.7F);
                barrier.setPosition(bg_head.getX() + 290, bg_head.getY() + 155);
                this.addActor(barrier);
                iceRemoveBitmapLable = new FontBitmapLable("font/yellowfont.fnt", true);
                iceRemoveBitmapLable.setString("0");
                iceRemoveBitmapLable.setScale(0.8f);
                // Reading left to right: removed-so-far count at +120, the yellowxie image at
                // +170, and the iceNum goal at +245 from the tile's corner.
                iceRemoveBitmapLable.setPosition(barrier.getX() + 120, barrier.getY() + 75);
                this.addActor(iceRemoveBitmapLable);
                xie = new Image(DataAssets.getAssets().yellowxie);
                xie.setPosition(barrier.getX() + 170, barrier.getY() + 8);
                xie.setScale(0.8f);
                this.addActor(xie);
                FontBitmapLable targetRemoveBitmapLabel = new FontBitmapLable("font/yellowfont.fnt", true);
                // scaleBy adds to the current scale: 1 - 0.2 = 0.8, the same size as the other goal
                // labels.
                targetRemoveBitmapLabel.scaleBy(-0.2F);
                targetRemoveBitmapLabel.setString(iceNum + "");
                targetRemoveBitmapLabel.setPosition(barrier.getX() + 245, barrier.getY() + 75);
                this.addActor(targetRemoveBitmapLabel);
                break;
            case 3:
                // Three toy columns sit at header x + 280, 420 and 600; in each, the running count
                // is at the image's x, the yellowxie image 25 right and 40 below, and the goal 65
                // to the right.
                Image firstToyImage = new Image(DataAssets.getAssets().getCandyRegion(23));
                firstToyImage.setPosition(bg_head.getX() + 280, bg_head.getY() + 175);
                firstToyImage.setScale(0.8f);
                this.addActor(firstToyImage);
                ftoyDownBitmapLable = new FontBitmapLable("font/yellowfont.fnt", true);
                ftoyDownBitmapLable.setScale(0.8f);
                ftoyDownBitmapLable.setString("0");
                ftoyDownBitmapLable.setPosition(firstToyImage.getX(), firstToyImage.getY() + 25);
                this.addActor(ftoyDownBitmapLable);
                xie = new Image(DataAssets.getAssets().yellowxie);
                xie.setPosition(firstToyImage.getX() + 25, firstToyImage.getY() - 40);
                xie.setScale(0.8f);
                this.addActor(xie);
                FontBitmapLable firstToyTargetLabel = new FontBitmapLable("font/yellowfont.fnt", true);
                firstToyTargetLabel.setScale(0.8f);
                firstToyTargetLabel.setString(firstToy + "");
                firstToyTargetLabel.setPosition(firstToyImage.getX() + 65, firstToyImage.getY() + 25);
                this.addActor(firstToyTargetLabel);

                Image secondToyImage = new Image(DataAssets.getAssets().getCandyRegion(24));
                secondToyImage.setPosition(bg_head.getX() + 420, bg_head.getY() + 175);
                secondToyImage.setScale(0.8f);
                this.addActor(secondToyImage);
                stoyDownBitmapLable = new FontBitmapLable("font/yellowfont.fnt", true);
                stoyDownBitmapLable.setScale(0.8f);
                stoyDownBitmapLable.setString("0");
                stoyDownBitmapLable.setPosition(secondToyImage.getX(), secondToyImage.getY() + 25);
                this.addActor(stoyDownBitmapLable);
                xie = new Image(DataAssets.getAssets().yellowxie);
                xie.setPosition(secondToyImage.getX() + 25, secondToyImage.getY() - 40);
                xie.setScale(0.8f);
                this.addActor(xie);
                FontBitmapLable secondToyTargetLabel = new FontBitmapLable("font/yellowfont.fnt", true);
                secondToyTargetLabel.setScale(0.8f);
                secondToyTargetLabel.setString(secondToy + "");
                secondToyTargetLabel.setPosition(secondToyImage.getX() + 65, secondToyImage.getY() + 25);
                this.addActor(secondToyTargetLabel);

                Image thirdToyImage = new Image(DataAssets.getAssets().getCandyRegion(25));
                thirdToyImage.setPosition(bg_head.getX() + 600, bg_head.getY() + 175);
                thirdToyImage.setScale(0.8f);
                this.addActor(thirdToyImage);
                ttoyDownBitmapLable = new FontBitmapLable("font/yellowfont.fnt", true);
                ttoyDownBitmapLable.setScale(0.8f);
                ttoyDownBitmapLable.setString("0");
                ttoyDownBitmapLable.setPosition(thirdToyImage.getX(), thirdToyImage.getY() + 25);
                this.addActor(ttoyDownBitmapLable);
                xie = new Image(DataAssets.getAssets().yellowxie);
                xie.setPosition(thirdToyImage.getX() + 25, thirdToyImage.getY() - 40);
                xie.setScale(0.8f);
                this.addActor(xie);
                FontBitmapLable thirdToyTargetLabel = new FontBitmapLable("font/yellowfont.fnt", true);
                thirdToyTargetLabel.setScale(0.8f);
                thirdToyTargetLabel.setString(thirdToy + "");
                thirdToyTargetLabel.setPosition(thirdToyImage.getX() + 65, thirdToyImage.getY() + 25);
                this.addActor(thirdToyTargetLabel);
                break;
            case 4:
                // Same layout as rank 2, but the label offsets are tighter: 110, 150 and 215
                // instead of 120, 170 and 245.
                Image bar = new Image(DataAssets.getAssets().backTileList.get(2));
                bar.setScale(0.7F);
                bar.setPosition(bg_head.getX() + 290, bg_head.getY() + 155);
                this.addActor(bar);
                iceRemoveBitmapLable = new FontBitmapLable("font/yellowfont.fnt", true);
                iceRemoveBitmapLable.setString("0");
                iceRemoveBitmapLable.setScale(0.8f);
                iceRemoveBitmapLable.setPosition(bar.getX() + 110, bar.getY() + 75);
                this.addActor(iceRemoveBitmapLable);
                xie = new Image(DataAssets.getAssets().yellowxie);
                xie.setPosition(bar.getX() + 150, bar.getY() + 8);
                xie.setScale(0.8f);
                this.addActor(xie);
                FontBitmapLable targetBarrierNumberBitmapLabel = new FontBitmapLable("font/yellowfont.fnt", true);
                targetBarrierNumberBitmapLabel.scaleBy(-0.2F);
                targetBarrierNumberBitmapLabel.setString(iceNum + "");
                targetBarrierNumberBitmapLabel.setPosition(bar.getX() + 215, bar.getY() + 75);
                this.addActor(targetBarrierNumberBitmapLabel);

                // The key toy column reuses the third toy column's position (header x + 600) from
                // rank 3.
                Image keyToyImage = new Image(DataAssets.getAssets().getCandyRegion(26));
                keyToyImage.setPosition(bg_head.getX() + 600, bg_head.getY() + 175);
                keyToyImage.setScale(0.8f);
                this.addActor(keyToyImage);
                ktoyDownBitmapLable = new FontBitmapLable("font/yellowfont.fnt", true);
                ktoyDownBitmapLable.setScale(0.8f);
                ktoyDownBitmapLable.setString("0");
                ktoyDownBitmapLable.setPosition(keyToyImage.getX(), keyToyImage.getY() + 25);
                this.addActor(ktoyDownBitmapLable);
                xie = new Image(DataAssets.getAssets().yellowxie);
                xie.setPosition(keyToyImage.getX() + 25, keyToyImage.getY() - 40);
                xie.setScale(0.8f);
                this.addActor(xie);
                FontBitmapLable keyToyTargetLabel = new FontBitmapLable("font/yellowfont.fnt", true);
                keyToyTargetLabel.setScale(0.8f);
                keyToyTargetLabel.setString(keyToy + "");
                keyToyTargetLabel.setPosition(keyToyImage.getX() + 65, keyToyImage.getY() + 25);
                this.addActor(keyToyTargetLabel);
                break;
        }
        Image pauseBtn = new Image(DataAssets.getAssets().btn_pause);
        // Top-right corner of the stage: the right and top edges of the button line up with those
        // of the stage.
        pauseBtn.setPosition(this.getWidth() - pauseBtn.getWidth(), this.getHeight() - pauseBtn.getHeight());
        pauseBtn.addListener(new MClickListener(pauseBtn) {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The pause status is sent on release, before the base listener's own touchUp
                // handling.
                playScreen.updateStatus(playScreen.STATUS_PAUSE);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        this.addActor(pauseBtn);
    }

    @Override
    public void draw() {
        super.draw();
    }

    /**
     * The label text changes at once; the action from GameActions.scoreChangeAction is then
     * attached, so it plays on the already updated number.
     */
    public void setScore(long score) {
        Action action = GameActions.scoreChangeAction();
        scoreFontBitmapLable.setScore(score);
        scoreFontBitmapLable.addAction(action);
    }

    /**
     * Sets the count directly with no action, unlike moveFontChange.
     */
    public void setMoveNum(int num) {
        moveFontBitmapLable.setScore(num);
    }

    /**
     * Queues num / 2 + 1 actions whose values step down by 2 and end at 0, with the last argument
     * rising from 1. For num = 5 this gives (5, 1), (3, 2) and (0, 3); for num = 4, (4, 1), (2, 2)
     * and (0, 3); for num = 0, a single (0, 1).
     */
    public void moveFontChange(int num) {
        for (int i = 0; i < (num / 2 + 1); i++) {
            if (i == num / 2) {
                moveFontBitmapLable.addAction(GameActions.fontChangeAction(moveFontBitmapLable, 0, i + 1));
            } else {
                moveFontBitmapLable.addAction(GameActions.fontChangeAction(moveFontBitmapLable, num - i * 2, i + 1));
            }
        }
    }

    /**
     * Has a label to write to only on ranks 2 and 4, the only ranks that create
     * iceRemoveBitmapLable.
     */
    public void seticenum(int num) {
        iceRemoveBitmapLable.setString(num + "");
    }

    /**
     * Has a label to write to only on rank 3, the only rank that creates ftoyDownBitmapLable.
     */
    public void setftoynum(int num) {
        ftoyDownBitmapLable.setString(num + "");
    }

    /**
     * Has a label to write to only on rank 3.
     */
    public void setstoynum(int num) {
        stoyDownBitmapLable.setString(num + "");
    }

    /**
     * Has a label to write to only on rank 3.
     */
    public void setttoynum(int num) {
        ttoyDownBitmapLable.setString(num + "");
    }

    /**
     * Has a label to write to only on rank 4, the only rank that creates ktoyDownBitmapLable.
     */
    public void setktoynum(int num) {
        ktoyDownBitmapLable.setString(num + "");
    }

    /**
     * Returns the Item created in initStage unless setItem has replaced the reference.
     */
    public Item getItem() {
        return item;
    }

    /**
     * Replaces the reference only; the Item added to the stage in initStage stays where it is.
     */
    public void setItem(Item item) {
        this.item = item;
    }
}
