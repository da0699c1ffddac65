/*
 * Builds one tile of the level-selection screen: a background chosen by lock state and difficulty
 * rank, up to three earned stars, and a two-digit level number. Both constructors take a one-based
 * level number and pass it to loadLevelGroup as zero-based. loadLevelGroup adds all the children
 * at once. act and draw only delegate to Group.
 */
package org.alrelor.crushjam.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameSave;
import org.alrelor.crushjam.game.MainGame;
import org.alrelor.crushjam.screen.SelectScreen;
import org.alrelor.crushjam.util.LevelUtil;

public class LevelGroup extends Group {
	int starNum=0;
	float baseX;
	float baseY;
	FontBitmapLable levelFont;
	Image bg;
	Image star;
	float targetX;
	float targetY;
	/**
	 * Highest unlocked level number, one-based.
	 */
	int lockNum;
	int index;
	MainGame mGame;

	SelectScreen selectScreen;

	
	public LevelGroup(int index,MainGame mGame,int locknum){
		this.index=index;
		this.mGame=mGame;
		this.lockNum=locknum;
		loadLevelGroup(index-1);
	}
	public LevelGroup(int index,MainGame mGame,int locknum,SelectScreen selectscreen){
		this.index=index;
		this.mGame=mGame;
		this.lockNum=locknum;
		this.selectScreen=selectscreen;
		loadLevelGroup(index-1);
	}
	
	/**
	 * index is zero-based here, and each lookup adds 1 back: index 4 reads the stars and rank for
	 * level 5.
	 */
	public void loadLevelGroup(int index) {
		starNum=GameSave.getStarNum(index+1);
		// Levels numbered above lockNum get the locked background: with lockNum 3, level 4 is
		// locked.
		if(index+1>lockNum){
			bg=new Image(DataAssets.getAssets().bg_levellocked);
		}else{
			// 按关卡难度选择背景
			switch (LevelUtil.getRank(index + 1)) {
			case 1:
				bg = new Image(DataAssets.getAssets().bg_level1);
				break;
			case 2:
				bg = new Image(DataAssets.getAssets().bg_level2);
				break;
			case 3:
				bg = new Image(DataAssets.getAssets().bg_level3);
				break;
			case 4:
				bg = new Image(DataAssets.getAssets().bg_level4);
				break;		
			}
		}
		if(bg!=null){
			bg.setPosition(getX(), getY());
			addActor(bg);
		}	
		// Stars sit 20 pixels below the background, centred and then shifted by −45, 0 and +50 for
		// the first, second and third star. A count outside 1–3 adds no stars.
		if(starNum==1){
			star=new Image(DataAssets.getAssets().bg_levelstaryellow);
			star.setPosition(bg.getX()+(bg.getWidth()-star.getWidth())/2-45, bg.getY()-20);
			addActor(star);
		}else if (starNum==2) {
			star=new Image(DataAssets.getAssets().bg_levelstaryellow);
			star.setPosition(bg.getX()+(bg.getWidth()-star.getWidth())/2-45, bg.getY()-20);
			addActor(star);
			star=new Image(DataAssets.getAssets().bg_levelstaryellow);
			star.setPosition(bg.getX()+(bg.getWidth()-star.getWidth())/2, bg.getY()-20);
			addActor(star);
		}else if(starNum==3){
			star=new Image(DataAssets.getAssets().bg_levelstaryellow);
			star.setPosition(bg.getX()+(bg.getWidth()-star.getWidth())/2-45, bg.getY()-20);
			addActor(star);
			star=new Image(DataAssets.getAssets().bg_levelstaryellow);
			star.setPosition(bg.getX()+(bg.getWidth()-star.getWidth())/2, bg.getY()-20);
			addActor(star);
			star=new Image(DataAssets.getAssets().bg_levelstaryellow);
			star.setPosition(bg.getX()+(bg.getWidth()-star.getWidth())/2+50, bg.getY()-20);
			addActor(star);
		}
           
		levelFont=new FontBitmapLable(
				"font/white.fnt");
		levelFont.setScale(0.8f);
		// Numbers below 10 get a leading zero, so level 7 shows as 07. From 10 upward, setScore
		// prints the number as it is.
		if((index+1)>=10){
			levelFont.setScore(index+1);
		}else {
			levelFont.setString("0"+(index+1));
		}
		levelFont.setPosition(bg.getX()+60,bg.getY()+100);
		addActor(levelFont);
		
	}
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
}
