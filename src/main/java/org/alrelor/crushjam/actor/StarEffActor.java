/*
 * Plays a star burst animation once, starting after a delay set by its type, and then removes
 * itself. Time is kept only in draw, so neither the delay nor the animation advances while the
 * actor is not being drawn.
 */
package org.alrelor.crushjam.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import org.alrelor.crushjam.data.DataAssets;

public class StarEffActor extends Actor {
	TextureRegion frame;
	
	// 当前时间
	private float currentFrameTime = 0.0f;
	private float animationSpeed = 0.1f;
	int type=0;
	float timer=0;

	// 当前动画
	private Animation<TextureRegion> currentAnimo;

	/***
	 * 构造初始化方法
	 */
	public StarEffActor(int type) {

		currentAnimo = new Animation<TextureRegion>(animationSpeed,
				DataAssets.getAssets().stareffAnimo);

		this.type=type;
		
	}

	/***
	 * 绘制方法
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {

		super.draw(batch, parentAlpha);
		timer+=Gdx.graphics.getDeltaTime();
		// 更新时间
		if(timer>((type-1)*1)){
			currentFrameTime += Gdx.graphics.getDeltaTime();

			// 绘制当前帧数
			frame = currentAnimo.getKeyFrame(currentFrameTime, false);
			// The frame is shifted 80 pixels down and to the left and its scale is raised by 1 on
			// each axis, so at scale 1 it is drawn at twice its size around its centre.
			batch.draw(frame, this.getX() - 80, this.getY() - 80,
					frame.getRegionWidth() / 2, frame.getRegionHeight() / 2,
					frame.getRegionWidth(), frame.getRegionHeight(), getScaleX()+1,
					getScaleY()+1, getRotation());
			
			eff();
		}
	}

	/**
	 * Runs on every drawn frame after the delay. The first queued removal fires frame count × 0.1
	 * s later, so 8 frames give 0.8 s.
	 */
	public void eff() {
		addAction(Actions.delay(
				DataAssets.getAssets().stareffAnimo.size * animationSpeed,
				Actions.run(new Runnable() {
					public void run() {
						remove();
					}
				})));
	}
}
