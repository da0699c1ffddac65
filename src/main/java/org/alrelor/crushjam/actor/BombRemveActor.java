/*
 * Plays the bombRemoveAnimo frames once at the actor's position and then removes the actor from
 * its parent. The removal delay is the animation's full length plus 0.2 seconds. For example, 5
 * frames give 5 × 0.2 + 0.2 = 1.2 seconds, so the last frame stays on screen briefly before the
 * actor goes.
 */
package org.alrelor.crushjam.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameData;

public class BombRemveActor extends Actor {
    private float animationSpeed = 0.2f;
    private float currentFrameTime = 0;
    private Animation<TextureRegion> currentAnimo;

    public BombRemveActor() {
        super();
        currentAnimo = new Animation<TextureRegion>(animationSpeed, DataAssets.getAssets().bombRemoveAnimo);
        // Only the tile-sized width and height take effect here, since the position is still at
        // its default.
        setBounds(getX(), getY(), GameData.MAP_TILE_SIZE, GameData.MAP_TILE_SIZE);

        // remove itself shortly after the animation has played once
        addAction(Actions.delay(DataAssets.getAssets().bombRemoveAnimo.size * animationSpeed + 0.2f, Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();


            }
        })));

    }

    @Override
    public void draw(Batch spriteBatch, float alpha) {
        currentFrameTime += Gdx.graphics.getDeltaTime();

        // Non-looping playback holds the last frame once the time passes the animation's end,
        // until the delayed removal runs.
        TextureRegion frame = currentAnimo.getKeyFrame(currentFrameTime, false);
        float offX = ( GameData.MAP_TILE_SIZE - frame.getRegionWidth()) / 2.0f;
        float offy = ( GameData.MAP_TILE_SIZE - frame.getRegionHeight()) / 2.0f;
        spriteBatch.draw(frame, getX() + offX, getY() + offy);

        super.draw(spriteBatch, alpha);

    }
}
