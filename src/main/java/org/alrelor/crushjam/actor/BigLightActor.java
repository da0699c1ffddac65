/*
 * Draws a looping light animation built from bigLightAnimo at 0.2 seconds per frame, centred in a
 * tile-sized cell at the actor's position. The clock advances only inside draw, so the animation
 * stands still while the actor is not drawn.
 */
package org.alrelor.crushjam.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameData;

public class BigLightActor extends Actor {
    private float animationSpeed = 0.2f;
    float currentTime = 0;
    Animation<TextureRegion> currentAnimo;

    public BigLightActor() {
        super();
        currentAnimo = new Animation<TextureRegion>(animationSpeed, DataAssets.getAssets().bigLightAnimo);
    }


    @Override
    public void draw(Batch spriteBatch, float alpha) {
        super.draw(spriteBatch, alpha);
        // Time uses the frame delta, so a loop of n frames repeats every n times 0.2 seconds.
        currentTime += Gdx.graphics.getDeltaTime();
        TextureRegion frame = currentAnimo.getKeyFrame(currentTime, true);
        // center the frame inside the 83x83 cell
        float offX = ( GameData.MAP_TILE_SIZE - frame.getRegionWidth()) / 2.0f;
        float offy = ( GameData.MAP_TILE_SIZE - frame.getRegionHeight()) / 2.0f;
        spriteBatch.draw(frame, getX() + offX, getY() + offy);
        super.draw(spriteBatch, alpha);
    }
}
