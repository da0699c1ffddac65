/*
 * Draws an animated beam frame stretched to a given width, using the actor's position, origin,
 * scale and rotation. The constructor fixes the frames and the width. draw advances the frame
 * clock by the frame delta each time it runs.
 */
package org.alrelor.crushjam.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.alrelor.crushjam.data.DataAssets;

public class Line extends Actor {
	// 每帧时间
	private float animationSpeed = 0.05f;
	
	// 当前时间
	private float currentFrameTime = 0.0f;
	private Animation<TextureRegion> currentAnimo;
	private float rotate=0;
	private float width=0;
	
	private int count=0;

	public Line(float rotate, float width){

		currentAnimo = new Animation<TextureRegion>(animationSpeed,
				DataAssets.getAssets().lineAnimo);
		currentAnimo.setPlayMode(Animation.PlayMode.LOOP);
		
		this.rotate=rotate;
		this.width=width;
	}

	@Override
	public void draw(Batch batch, float parentAlpha){		
		super.draw(batch, parentAlpha);				
			count++;
			currentFrameTime+=Gdx.graphics.getDeltaTime();
			TextureRegion frame=currentAnimo.getKeyFrame(currentFrameTime, false);
			// The width comes from the constructor and the height from the current frame, so only
			// the horizontal length is stretched.
			batch.draw(frame, getX(), getY(),getOriginX(),getOriginY(), width,frame.getRegionHeight(),getScaleX(), getScaleY(), getRotation());			
			
		}
	
}
