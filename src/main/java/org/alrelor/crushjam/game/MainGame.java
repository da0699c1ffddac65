/*
 * Root libGDX Game that keeps the Android activity it was built with and runs start-up and
 * shutdown. create() prepares the save store and the settings, starts loading every asset, then
 * shows LoadingScreen, which waits for that load before moving on.
 */
package org.alrelor.crushjam.game;

import com.badlogic.gdx.Game;
import com.alrelor.crushjam.activity.MainActivity;

import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameSave;
import org.alrelor.crushjam.screen.LoadingScreen;
import org.alrelor.crushjam.util.GameUtil;
import org.alrelor.crushjam.util.Setting;

public class MainGame extends Game {
	public MainActivity mainActivity = null;
	
	private final int HANDLER_SHOWLEADERBIADRD_LEVEL = 208;
	private final int HANDLER_SHOWLEADERBIADRD_ALL = 209;
	private final int HANDLER_ACHIEVEMENT = 207;// 成就
	private final int HANDLER_INTIADSUTIL = 206;
	
	public MainGame(MainActivity activity) {
		super();
		mainActivity = activity;
	}
	
	@Override
	public void create() {
		GameSave.initGameSave(mainActivity);
		// The saved music choice holds from the first music played, after loading.
		Setting.load();
		DataAssets.initDataAssets();
		// Only starts the load; LoadingScreen.render polls DataAssets.update() each frame and
		// finishes set-up once it reports true.
		DataAssets.getAssets().startToLoadAllData();
		setScreen(new LoadingScreen(this));
		GameUtil.checkAllDate(mainActivity, this, false, true);
	}
	
	@Override
	public void dispose() {
		// Releases the shared assets first; Game.dispose then hides the current screen.
		DataAssets.getAssets().dispose();
		super.dispose();
	}
	
	public MainActivity getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	

}
