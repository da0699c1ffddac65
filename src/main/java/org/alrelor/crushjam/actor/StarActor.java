/*
 * Shows one of three result stars after a delay set by its position, so that the stars appear one
 * after another.
 */
package org.alrelor.crushjam.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.alrelor.crushjam.data.DataAssets;

public class StarActor extends Image {
	float showTime=0;
	int position=0;

	private TextureRegion region;
	public StarActor(int position){
		// Positions 1, 2 and 3 select the left, middle and right star image. Any other value
		// selects no image.
		switch (position) {
		case 1:
			region=DataAssets.getAssets().satr_l;
			break;
		case 2:
			region=DataAssets.getAssets().star_m;
			break;
		case 3:
			region=DataAssets.getAssets().star_r;
			break;
		}
		this.position=position;
	}

	@Override
	public void draw(Batch batch, float alpha) {
		super.draw(batch, alpha);
		showTime+=Gdx.graphics.getDeltaTime();
		// 按位置依次延时显示
		if(showTime>=(1.15f*(position-1))){
			batch.draw(region, this.getX(), this.getY(), region.getRegionWidth() / 2,
					region.getRegionHeight() / 2, region.getRegionWidth(), region.getRegionHeight(), getScaleX(),
					getScaleY(), getRotation());
		}
		

	}
}
