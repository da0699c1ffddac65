/*
 * Draws an item button with a charge image that slides in as removeCount approaches 80 and, when
 * the item is usable and selected, pulses larger. setUseful attaches or detaches a click listener
 * that is created on first use. A tap toggles the selected flag, mirrors it into PlayScreen and
 * switches off candy touching there. draw reads isUseful, isSelected and removeCount on every
 * frame, so changes made through the setters show on the next frame.
 */
package org.alrelor.crushjam.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.screen.PlayScreen;
import org.alrelor.crushjam.util.MClickListener;

public class Item extends Image{
	MClickListener listener;
	private boolean isUseful=false;
	float scaleX=0;
	float scaleY=0;
	float actionTime=0;
	boolean isSelected=false;
	
	int removeCount=0;
	TextureRegion region2;
	TextureRegion region = DataAssets.getAssets().itemoff;
	
	TextureRegion itemload = DataAssets.getAssets().item;
	PlayScreen playScreen;

	public Item(PlayScreen playscreen){
		this.playScreen = playscreen;
	}
	@Override
	public void draw(Batch batch, float alpha){
		
		// 选中时的缩放闪烁
		actionTime += Gdx.graphics.getDeltaTime()*3;
		// actionTime runs three times as fast as real time, so each 2-unit cycle lasts 2/3 s.
		// While actionTime mod 2 lies in (0,1), which is half of each cycle, 0.1 is added to the
		// scale, producing the pulse.
		if(actionTime%2 > 0 && actionTime%2 <1)
		{
		scaleX = 0.1f;
		scaleY = 0.1f;
		}
		else
		{
			scaleX = 0;
			scaleY = 0;
		}
		
		this.setBounds(getX(),getY(),getWidth(),getHeight());
		hit(getX()*2,getY()*2,true);
		// A usable item is always drawn at full charge, whatever count was stored.
		if(isUseful)
		removeCount=80;
		
		batch.draw(region, this.getX(), this.getY(), region.getRegionWidth() / 2,
				region.getRegionHeight() / 2, region.getRegionWidth(), region.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		
		
		// Slides the charge image left by 200 × (1 − removeCount/80): a count of 40 gives 100
		// pixels and a count of 80 gives none.
		batch.draw(itemload, this.getX()-(200)*(1-(removeCount/80f)), this.getY(), itemload.getRegionWidth() / 2,
				itemload.getRegionHeight() / 2, itemload.getRegionWidth(), itemload.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		
		if(this.isSelected() && isUseful)
		{
		// For a selected, usable item, the charge image is drawn again with its width scaled by
		// the charge and the pulse scale added.
		batch.draw(itemload, this.getX(), this.getY(), itemload.getRegionWidth() / 2,
		itemload.getRegionHeight() / 2, itemload.getRegionWidth()*(removeCount/80f), itemload.getRegionHeight(), getScaleX()+scaleX, getScaleY()+scaleY, getRotation());
		}
		
		super.draw(batch, alpha);
		
		
	}
	public MClickListener getListener() {
		return listener;
	}
	public void setListener(MClickListener listener) {
		this.listener = listener;
	}
	public boolean isUseful() {
		return isUseful;
	}
	public void setUseful(boolean isUseful) {
		
		// The listener is built once and kept in the field, so enabling the item again reuses it
		// and disabling removes that same instance.
		if(isUseful)
			this.addListener(listener==null?listener=new MClickListener(true){
				public void touchUp(InputEvent event, float x, float y, int pointer,
			            int button) {
					
					DataAssets.getAssets().playSound(DataAssets.getAssets().itemready);
					// Toggles the selection and keeps PlayScreen's item flag in step with it.
					if(isSelected())
					{
						setSelected(false);
						playScreen.setItemSelected(false);
					}
					else
					{
						setSelected(true);
						playScreen.setItemSelected(true);
					}
					
					
					setListener(this);
					
					// Candy touching is switched off on every tap, whether it selects or deselects
					// the item.
					playScreen.setCandytouch(false);
					super.touchUp(event, x, y, pointer, button);
				}
			}:listener);
		else
			this.removeListener(listener);
		this.isUseful = isUseful;
	}
	
	public int getRemoveCount() {
		return removeCount;
	}
	public void setRemoveCount(int removeCount) {
		this.removeCount = removeCount;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	
}
