/*
 * Plain holder of one level's settings and progress, all read and written directly as public
 * fields. The full constructor copies level, mode, target score, time, map name and goods counts,
 * and starts the current score at 0.
 */
package org.alrelor.crushjam.data;

import java.util.ArrayList;

public class LevelBody {

	public int				mLevel		= 1;
	public int				mSuccessScore;					
	public int				mCurrentScore;						
	public String			mMapName;
	public int				mPlayTime;							
	public int[]			mGoodsNum;
	public int[]			mGoodsType;
	
	public int 				mLevelMode = 1;
	public int				isHelp = -1;
	public int 				maxBackTileCount = 0;   
	
	public ArrayList<Integer> tileSpriptIds;
	
	public LevelBody() {
		// Defaults used when no level data is given; mGoodsNum and mGoodsType stay null here.
		mSuccessScore	= 1000;
		mCurrentScore	= 0;
		mMapName 		= "";
		mPlayTime 		= 0;
	}
	
	public LevelBody(int level, int modeType, int score, int time, String mapName, int[] goodsNum) {
		mLevel			= level;
		mSuccessScore	= score;
		mCurrentScore	= 0;
		mMapName 		= mapName;
		mPlayTime 		= time;
		mLevelMode      = modeType;
		mGoodsNum       = goodsNum;
		initTileSpripts();
	}

	private void initTileSpripts(){
	}
	
	public int starCount = 0;
	public int mHeightScore = 0;
	public boolean playTimeSound = false;
	public boolean isSaveData = false;
	private float tmpTime = 0f;
}
