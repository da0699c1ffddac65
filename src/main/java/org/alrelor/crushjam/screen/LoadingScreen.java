/*
 * Splash screen shown while assets load: a stretched background, a logo, and a bar that fills on a
 * fixed timer. Each frame it draws its three stages and polls DataAssets. The first time loading
 * reports done, it runs the data initialisation and schedules a switch to the menu after delayTime
 * seconds. Input is captured, but every handler returns false.
 */
package org.alrelor.crushjam.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;

import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameData;
import org.alrelor.crushjam.game.MainGame;

public class LoadingScreen extends BaseScreen implements Screen, InputProcessor {
	private Stage stage;
	private Stage bgstage;
	private Stage actStage;
	/**
	 * Set on the first frame that loading is done, so the data init and the timer run once even
	 * though update() is still polled on every later frame.
	 */
	private boolean openTask = false;
	/**
	 * Seconds between finishing the data init and switching to the menu.
	 */
	private float delayTime = 1.5f;
	
	public LoadingScreen(MainGame game) {
		super(game);
	}
	
	@Override
	public void dispose() {
		// The stages are created in show(), so this assumes show() ran first. Disposing a stage
		// leaves its images' textures, which these images own.
		for (Stage owner : new Stage[] { bgstage, actStage })
			for (Actor actor : owner.getActors())
				((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture().dispose();
		// stage gets no actors here, so it has no textures to release.
		stage.dispose();
		bgstage.dispose();
		actStage.dispose();
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Drawn back to front: the stretched background, then stage, then the logo and bar on
		// actStage.
		bgstage.act(delta);
		bgstage.draw();
		stage.act(delta);
		stage.draw();
		actStage.act(delta);
		actStage.draw();
		if(DataAssets.getAssets().update()&&openTask==false){
			DataAssets.getAssets().startInitAllData();
			Timer.schedule(task, delayTime);
			openTask = true;
		}
		
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
		// Catching the back key keeps Android from closing the app while loading.
		Gdx.input.setCatchBackKey(true);
		// StretchViewport scales the background to fill the screen exactly; actStage's
		// ExtendViewport keeps the aspect ratio and adds world space instead, so the logo and bar
		// are not distorted.
		bgstage = new Stage(new StretchViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		stage = new Stage(new StretchViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		actStage = new Stage(new ExtendViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		initUi();
		Gdx.input.setInputProcessor(this);
	}
	
	private void initUi(){
		
		Image image = new Image(new Texture(Gdx.files.internal("pic/bg_loadingbg.jpg")));
		image.setWidth(GameData.DEF_SIZE_WIDTH);
		image.setHeight(GameData.DEF_SIZE_HEIGHT);
		bgstage.addActor(image);
		
		Image bg_logo =  new Image(new Texture(Gdx.files.internal("pic/bg_logo.png")));
		bg_logo.setPosition((GameData.DEF_SIZE_WIDTH-bg_logo.getWidth())/2, 793.6f);
		actStage.addActor(bg_logo);
		
		Image loadingactor =  new Image(new Texture(Gdx.files.internal("pic/bg_loadingbar.png")));
		loadingactor.setPosition((GameData.DEF_SIZE_WIDTH-loadingactor.getWidth())/2, 604.16003f);
		actStage.addActor(loadingactor);
		
		Image scrollbar = new Image(new Texture(Gdx.files.internal("pic/scrollbar.png")));
		float w = scrollbar.getWidth();
		float h = scrollbar.getHeight();
		// The bar starts empty and widens in five timed steps, 0.9+1.2+0.6+0.8+0.6 = 4.1 seconds
		// to full width; it follows this clock, not the real loading progress.
		scrollbar.setSize(0, h);
		// x uses the full width w, so the bar grows rightward from the left edge of its final
		// place.
		scrollbar.setPosition((GameData.DEF_SIZE_WIDTH-w)/2, 605.44f);
		scrollbar.addAction(Actions.sequence(
				Actions.sizeTo(w*0.15f, h, 0.9f), 
				Actions.sizeTo(w*0.35f, h, 1.2f), 
				Actions.sizeTo(w*0.68f, h, 0.6f),
				Actions.sizeTo(w*0.82f, h, 0.8f),
				Actions.sizeTo(w, h, 0.6f)));
		actStage.addActor(scrollbar);
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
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

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}
	
	/**
	 * Runs once after delayTime; toMainScreen disposes this screen as the current one and sets the
	 * menu screen.
	 */
	private Timer.Task task = new Timer.Task() {
		@Override
		public void run() {
			ScreenManager.toMainScreen(mGame);
		}
	};

}
