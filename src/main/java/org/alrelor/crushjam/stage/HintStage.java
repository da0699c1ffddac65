/*
 * Shows the hint image with a play button below it, both centred horizontally on an ExtendViewport
 * that keeps the layout's aspect ratio. Releasing the button asks ScreenManager to open the play
 * screen for the stored level number.
 */
package org.alrelor.crushjam.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameData;
import org.alrelor.crushjam.game.MainGame;
import org.alrelor.crushjam.screen.ScreenManager;
import org.alrelor.crushjam.util.MClickListener;

public class HintStage extends Stage {
    MainGame mGame;
    /**
     * Kept only so it can be passed to ScreenManager.toPlayScreen when the button is released.
     */
    int levelnum;

    public HintStage(MainGame game,int levelnum) {
        super(new ExtendViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
        this.mGame=game;
        this.levelnum=levelnum;
        this.initStage();
    }

    private void initStage() {
        Image hint=new Image(DataAssets.getAssets().hint);
        // Fixed height of 320 units from the bottom, with the play button lower at 128.
        hint.setPosition((GameData.DEF_SIZE_WIDTH-hint.getWidth())/2,320);
        this.addActor(hint);

        Image hintplay=new Image(DataAssets.getAssets().btn_hintplay);
        hintplay.setPosition((GameData.DEF_SIZE_WIDTH-hintplay.getWidth())/2,128);
        hintplay.addListener(new MClickListener(hintplay){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The screen switch is requested on release, before the base listener's own
                // touchUp handling.
                ScreenManager.toPlayScreen(mGame,levelnum);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        this.addActor(hintplay);
    }
}
