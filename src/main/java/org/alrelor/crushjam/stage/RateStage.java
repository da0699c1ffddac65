/*
 * Builds a rating prompt over the play screen: a background image, a logo, the rate text and two
 * buttons, with every position taken from the background's place. Each button grows to 1.2 scale
 * while pressed and returns to 1.0 on release, and both then set the play screen's status to
 * STATUS_SUCCESS. Only the yes button first calls ImaginecnApi.onApi in rate mode. Closing and
 * accepting therefore lead on to the same status.
 */
package org.alrelor.crushjam.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.imaginecn.manager.ImaginecnApi;

import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameData;
import org.alrelor.crushjam.game.MainGame;
import org.alrelor.crushjam.screen.PlayScreen;
import org.alrelor.crushjam.util.MClickListener;

public class RateStage extends Stage {
    MainGame mGame;
    PlayScreen mPlayScreen;

    public RateStage(MainGame game, PlayScreen playScreen) {
        super(new ExtendViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
        this.mGame = game;
        this.mPlayScreen = playScreen;
        this.initStage();
    }

    private void initStage() {
        Image girl = new Image(DataAssets.getAssets().bg_result);
        // Centred horizontally at y = 384; the logo, text and buttons are all placed relative to
        // this image.
        girl.setPosition((GameData.DEF_SIZE_WIDTH - girl.getWidth()) / 2, 384);
        this.addActor(girl);

        Image logo = new Image(DataAssets.getAssets().bg_logo);
        // The x uses the background's width, not the logo's, so the result equals girl.getX() +
        // 40: the logo sits 40 units in from the background's left edge instead of being centred.
        logo.setPosition((GameData.DEF_SIZE_WIDTH - girl.getWidth()) / 2 + 40, girl.getY() + 310);
        this.addActor(logo);

        Image font_rate = new Image(DataAssets.getAssets().font_rate);
        font_rate.setPosition((GameData.DEF_SIZE_WIDTH - font_rate.getWidth()) / 2, girl.getY() + 210);
        this.addActor(font_rate);

        // Declared final so the anonymous listener can rescale this same image.
        final Image btn_x = new Image(DataAssets.getAssets().btn_ratex);
        btn_x.setPosition(girl.getX() + 500, girl.getY() + 650);
        btn_x.addListener(new MClickListener(btn_x) {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Scale works around the actor's origin, which is its bottom-left corner unless
                // set, so the button grows up and to the right while held.
                btn_x.setScale(1.2f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                btn_x.setScale(1.0f);
                // Closing skips the rating call but moves on to the same success status as the yes
                // button.
                mPlayScreen.updateStatus(mPlayScreen.STATUS_SUCCESS);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        this.addActor(btn_x);

        final Image btn_ok = new Image(DataAssets.getAssets().btn_rateyes);
        btn_ok.setPosition((GameData.DEF_SIZE_WIDTH - btn_ok.getWidth()) / 2, girl.getY() + 40);
        btn_ok.addListener(new MClickListener(btn_ok) {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                btn_ok.setScale(1.2f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                btn_ok.setScale(1.0f);
                // The rate request is sent before the status change, so it goes out even though
                // the status update follows right after.
                ImaginecnApi.onApi(ImaginecnApi.Imaginecn_Enum.MODE_IMAGINECN_RATE, "",0L);
                mPlayScreen.updateStatus(mPlayScreen.STATUS_SUCCESS);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        this.addActor(btn_ok);
    }
}
