/*
 * Pause panel: the constructor stores the game, the play screen and the level number, then
 * initStage builds the panel and five buttons. Resume hands control back to the play screen,
 * restart reloads the same level, and quit goes to the level screen. The music and sound buttons
 * only change Setting; their images are refreshed by show(), which calls MenuScreen.showSettings.
 */
package org.alrelor.crushjam.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameData;
import org.alrelor.crushjam.game.MainGame;
import org.alrelor.crushjam.screen.MenuScreen;
import org.alrelor.crushjam.screen.PlayScreen;
import org.alrelor.crushjam.screen.ScreenManager;
import org.alrelor.crushjam.util.MClickListener;
import org.alrelor.crushjam.util.Setting;

/**
 * 暂停面板: resume, restart, quit, and the music and sound switches.
 */
public class GamePauseStage extends Stage {
	MainGame mGame;
	PlayScreen mPlayScreen;
	int levelNum;
	Image musicBtn;
	Image soundBtn;

	public GamePauseStage(MainGame game, PlayScreen screen, int levelNum, long targetScore, long score) {
		super(new ExtendViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		this.mGame = game;
		this.mPlayScreen = screen;
		this.levelNum = levelNum;
		initStage();
	}

	private void initStage() {
		Image panel = new Image(DataAssets.getAssets().bg_result);
		// This is the same bg_result panel as the result screens, centred horizontally with its
		// bottom at y = 320.
		panel.setPosition((GameData.DEF_SIZE_WIDTH - panel.getWidth()) / 2, 320);
		addActor(panel);

		Image btn_resume = new Image(DataAssets.getAssets().btn_resume);
		// Resume, restart and quit stack downward from y = 820 in steps of 130, each centred
		// horizontally.
		btn_resume.setPosition((GameData.DEF_SIZE_WIDTH - btn_resume.getWidth()) / 2, 820);
		btn_resume.addListener(new MClickListener(btn_resume) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Returns the play screen to STATUS_PLAY through its own updateStatus rather than
				// changing screens.
				mPlayScreen.updateStatus(mPlayScreen.STATUS_PLAY);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(btn_resume);

		Image btn_restart = new Image(DataAssets.getAssets().btn_restart);
		btn_restart.setPosition((GameData.DEF_SIZE_WIDTH - btn_restart.getWidth()) / 2, 690);
		btn_restart.addListener(new MClickListener(btn_restart) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				ScreenManager.toPlayScreen(mGame, levelNum);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(btn_restart);

		Image btn_quit = new Image(DataAssets.getAssets().btn_quit);
		btn_quit.setPosition((GameData.DEF_SIZE_WIDTH - btn_quit.getWidth()) / 2, 560);
		btn_quit.addListener(new MClickListener(btn_quit) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				ScreenManager.toLevelScreen(mGame);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(btn_quit);

		musicBtn = new Image(DataAssets.getAssets().btn_musicon);
		// The switches use the menu's layout, 80 units apart around x = 400, here at y = 400,
		// below the quit button at 560.
		musicBtn.setPosition(400 - musicBtn.getWidth() - 40, 400);
		musicBtn.addListener(new MClickListener(musicBtn) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Toggles playingMusic rather than the menu's bgMusic, so the track playing now is
				// the one started or stopped.
				MenuScreen.switchMusic(DataAssets.getAssets().playingMusic);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(musicBtn);

		soundBtn = new Image(DataAssets.getAssets().btn_soundon);
		soundBtn.setPosition(440, 400);
		soundBtn.addListener(new MClickListener(soundBtn) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Only the flag changes here; the button's image follows on the next show() call.
				Setting.soundEnabled = !Setting.soundEnabled;
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(soundBtn);
	}

	/**
	 * Called on every paused frame; keeps the switches' images in step with Setting.
	 */
	public void show() {
		MenuScreen.showSettings(musicBtn, soundBtn);
	}
}
