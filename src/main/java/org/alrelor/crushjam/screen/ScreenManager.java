/*
 * Static helpers that switch screens. Each one first swaps the music: it stops the other track if
 * it is playing and starts the track for the target. It then disposes the current screen and sets
 * the new one.
 */
package org.alrelor.crushjam.screen;

import com.badlogic.gdx.Screen;

import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameSave;
import org.alrelor.crushjam.game.MainGame;
import org.alrelor.crushjam.util.CandyUtils;
import org.alrelor.crushjam.util.LevelUtil;

public class ScreenManager {
	/**
	 * Disposes whichever screen is current before the caller sets the next; Game.setScreen then
	 * calls hide() on that already disposed screen, so hide() must not touch disposed stages.
	 */
	public static void disposeScreen(MainGame game){
		Screen screen = game.getScreen();
		screen.dispose();
		System.gc();
	}
	
	/** 跳转到主界面 **/
	public static void toMainScreen(MainGame game) {
		if (DataAssets.getAssets().playingMusic.isPlaying()) {
			DataAssets.getAssets().stopMusic(DataAssets.getAssets().playingMusic);
		}
		DataAssets.getAssets().playMusic(DataAssets.getAssets().bgMusic);
		disposeScreen(game);
		game.setScreen(new MenuScreen(game));
	}
	
	/** 跳转到play界面 **/
	public static void toPlayScreen(MainGame game, int levelNum) {
		// Records the level as last played and resets the removal score before the play screen is
		// built.
		GameSave.setlastedPlay(levelNum);
		CandyUtils.setRemoveScore(0L);
		if (DataAssets.getAssets().bgMusic.isPlaying()) {
			DataAssets.getAssets().stopMusic(DataAssets.getAssets().bgMusic);
		}
		DataAssets.getAssets().playMusic(DataAssets.getAssets().playingMusic);
		// Every rank takes the default branch, so each level opens a PlayScreen.
		switch (LevelUtil.getRank(levelNum)) {
		default:
			disposeScreen(game);
			game.setScreen(new PlayScreen(game, levelNum));
			break;
		}
		
	}
	/**跳转到关卡选择界面***/
	 public static void toLevelScreen(MainGame game ) {
		 if(DataAssets.getAssets().playingMusic.isPlaying()){
			 DataAssets.getAssets().stopMusic(DataAssets.getAssets().playingMusic);
		}
		 DataAssets.getAssets().playMusic(DataAssets.getAssets().bgMusic);
		 disposeScreen(game);
		 game.setScreen(new SelectScreen(game));
	}
	 
	 public static void toMenuScreen(MainGame game) {
		if(DataAssets.getAssets().playingMusic.isPlaying()){
			 DataAssets.getAssets().stopMusic(DataAssets.getAssets().playingMusic);
		}
		DataAssets.getAssets().playMusic(DataAssets.getAssets().bgMusic);
		disposeScreen(game);
		 game.setScreen(new MenuScreen(game));
	 }
	
}
