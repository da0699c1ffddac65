/*
 * Plays a one-shot ice-breaking animation centred in one map tile and then removes itself from the
 * stage. The constructor sizes the actor to one tile and queues its own removal. draw advances the
 * animation clock by the frame delta and places the current frame.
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

public class IceRemoveActor extends Actor{
	
		// 每帧时间
		private float animationSpeed = 0.05f;
		// 当前时间
		private float currentFrameTime = 0.0f;
	
		
		// 消除动画
		private Animation<TextureRegion> currentAnimo;

	/***
	 * 构造初始化方法
	 */
	public IceRemoveActor(BackTileGroup tile) {
		// 设置当前动画
		currentAnimo=new Animation<TextureRegion>(animationSpeed,DataAssets.getAssets().iceRemoveAnimo);

		// Keeps the current position and makes the actor one tile wide and high.
		setBounds(getX(),getY(),GameData.MAP_TILE_SIZE,GameData.MAP_TILE_SIZE);
		
		// 动画播放完毕后移除自身
		addAction(
				Actions.delay(
						DataAssets.getAssets().iceRemoveAnimo.size*animationSpeed+0.2f,
						Actions.run(new Runnable() {
							public void run() {
								// Fires after frame count × 0.05 s plus 0.2 s, e.g. 10 frames give
								// 0.7 s, so the last frame stays on screen briefly before removal.
								remove();
							}
						}
				))
				);
		
	}

	/***
	 * 更新绘制方法
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		currentFrameTime += Gdx.graphics.getDeltaTime();
		// The non-looping lookup holds the final frame once the time passes the end of the
		// animation.
		TextureRegion frame = currentAnimo.getKeyFrame(currentFrameTime, false);
		
		float w=frame.getRegionWidth();
		float h=frame.getRegionHeight();
		
		// Centres a frame of any size in the tile: a 60-pixel frame in an 80-pixel tile is offset
		// by 10 on each axis.
		batch.draw(frame, this.getX()+(GameData.MAP_TILE_SIZE-w)/2, this.getY()+(GameData.MAP_TILE_SIZE-h)/2);

		super.draw(batch, parentAlpha);
	}
}
