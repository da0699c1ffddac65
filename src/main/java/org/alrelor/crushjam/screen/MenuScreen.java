/*
 * Main menu screen: show() builds a background stage and a button stage, wires play to the level
 * screen, and wires the music and sound switches to Setting. Input goes through a multiplexer to
 * the button stage and to this screen only, so the background never reacts to touch. This screen's
 * keyDown handles Back by exiting. render acts and draws the background first, then the buttons
 * over it. switchMusic and showSettings are static so the pause panel can reuse the same toggle
 * and image refresh.
 */
package org.alrelor.crushjam.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameData;
import org.alrelor.crushjam.game.MainGame;
import org.alrelor.crushjam.util.MClickListener;
import org.alrelor.crushjam.util.Setting;

/**
 * 主菜单界面: play, music and sound buttons. Back leaves the game.
 */
public class MenuScreen extends BaseScreen implements Screen, InputProcessor {
	private Stage bgStage;
	private Stage btnStage;
	private Image musicBtn;
	private Image soundBtn;

	public MenuScreen(MainGame game) {
		super(game);
	}

	@Override
	public void show() {
		// Both stages stretch the fixed DEF_SIZE_WIDTH by DEF_SIZE_HEIGHT layout to the screen, so
		// every position below is in layout units.
		bgStage = new Stage(new StretchViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		btnStage = new Stage(new StretchViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		Image bg = new Image(DataAssets.getAssets().bg_menu);
		bg.setSize(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT);
		bgStage.addActor(bg);
		Image logo = new Image(DataAssets.getAssets().bg_menulogo);
		// x = (layout width - logo width) / 2 centres the logo horizontally.
		logo.setPosition((GameData.DEF_SIZE_WIDTH - logo.getWidth()) / 2, 800);
		bgStage.addActor(logo);

		Image playBtn = new Image(DataAssets.getAssets().btn_play);
		playBtn.setPosition((GameData.DEF_SIZE_WIDTH - playBtn.getWidth()) / 2, 500);
		playBtn.addListener(new MClickListener(playBtn) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				ScreenManager.toLevelScreen(mGame);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		btnStage.addActor(playBtn);

		musicBtn = new Image(DataAssets.getAssets().btn_musicon);
		// The music button's right edge sits 40 units left of x = 400, and the sound button starts
		// 40 units right of it at 440, leaving an 80-unit gap around x = 400.
		musicBtn.setPosition(400 - musicBtn.getWidth() - 40, 300);
		musicBtn.addListener(new MClickListener(musicBtn) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// switchMusic flips and saves the flag first, so showSettings then reads the new
				// state for both images.
				switchMusic(DataAssets.getAssets().bgMusic);
				showSettings(musicBtn, soundBtn);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		btnStage.addActor(musicBtn);

		soundBtn = new Image(DataAssets.getAssets().btn_soundon);
		soundBtn.setPosition(440, 300);
		soundBtn.addListener(new MClickListener(soundBtn) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Setting.soundEnabled = !Setting.soundEnabled;
				showSettings(musicBtn, soundBtn);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		btnStage.addActor(soundBtn);
		// Both buttons were built with their "on" images; this first call makes them match Setting
		// before any tap.
		showSettings(musicBtn, soundBtn);

		InputMultiplexer multiplexer = new InputMultiplexer();
		// Order matters: btnStage sees each event before this screen, whose keyDown handles Back.
		multiplexer.addProcessor(btnStage);
		multiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(multiplexer);
	}

	/** Turns the music on or off, playing or stopping the given track, and saves the choice. */
	public static void switchMusic(Music music) {
		// The flag is flipped before the branch, so music that was on becomes off and the else
		// branch stops the track.
		Setting.musicEnabled = !Setting.musicEnabled;
		if (Setting.musicEnabled) {
			DataAssets.getAssets().playMusic(music);
		} else {
			DataAssets.getAssets().stopMusic(music);
		}
		Setting.save();
	}

	/** The switches show the current music and sound settings. */
	public static void showSettings(Image musicBtn, Image soundBtn) {
		// Each call wraps the chosen region in a new drawable, picking on or off from the current
		// flags.
		musicBtn.setDrawable(new TextureRegionDrawable(Setting.musicEnabled
				? DataAssets.getAssets().btn_musicon : DataAssets.getAssets().btn_musicoff));
		soundBtn.setDrawable(new TextureRegionDrawable(Setting.soundEnabled
				? DataAssets.getAssets().btn_soundon : DataAssets.getAssets().btn_soundoff));
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		bgStage.act(delta);
		bgStage.draw();
		btnStage.act(delta);
		btnStage.draw();
	}

	@Override
	public void dispose() {
		bgStage.dispose();
		btnStage.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back quits the app; false is returned, and no processor follows this one in the
		// multiplexer.
		if (keycode == Keys.BACK) {
			Gdx.app.exit();
		}
		return false;
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
