/*
 * Builds a play-screen overlay from a BackMagicActor and the magic image on an ExtendViewport. No
 * listeners are added, so the stage only draws and handles no input of its own.
 */
package org.alrelor.crushjam.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.alrelor.crushjam.actor.BackMagicActor;
import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameData;
import org.alrelor.crushjam.game.MainGame;
import org.alrelor.crushjam.screen.PlayScreen;

public class MagicStage extends Stage {
    MainGame mGame;
    PlayScreen playScreen;
    Actor backImage;
    Image magicImage;

    public MagicStage(MainGame game, PlayScreen playScreen) {
        super(new ExtendViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
        this.mGame = game;
        this.playScreen = playScreen;
        this.initStage();
    }

    private void initStage() {
        backImage = new BackMagicActor();
        // x = -101 starts the actor to the left of the stage's left edge.
        backImage.setPosition(-101, 256);
        this.addActor(backImage);

        magicImage = new Image(DataAssets.getAssets().magic);
        // Centred horizontally at a fixed height of 1344 * 0.4 = 537.6 units.
        magicImage.setPosition((GameData.DEF_SIZE_WIDTH - magicImage.getWidth()) / 2, 1344 * 0.4f);
        this.addActor(magicImage);
    }
}
