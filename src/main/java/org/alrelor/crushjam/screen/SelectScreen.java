/*
 * Level-select map: eight stacked background tiles, a tree trunk and 80 level buttons laid out
 * upward on bgStage, which the player scrolls vertically by dragging or flinging. beforY holds the
 * resting scroll offset, clamped between -MAP_HEIGHT and 0; pan moves the stage live from it, and
 * panStop commits the drag. Level 2 opens a hint overlay that takes input until the back key
 * closes it; any other unlocked level starts play.
 */
package org.alrelor.crushjam.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.alrelor.crushjam.actions.GameActions;
import org.alrelor.crushjam.actor.LevelGroup;
import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameData;
import org.alrelor.crushjam.data.GameSave;
import org.alrelor.crushjam.game.MainGame;
import org.alrelor.crushjam.stage.GameAlertBgStage;
import org.alrelor.crushjam.stage.HintStage;
import org.alrelor.crushjam.util.MClickListener;

public class SelectScreen extends BaseScreen implements InputProcessor,
		Screen, GestureDetector.GestureListener {
	private Stage bgStage;
	private Stage guankaStage;
	private Stage btnStage;
	private Stage alertStage;
	Stage targetStage;
	/**
	 * Screen states: TARGET while the level-2 hint overlay is open, SELECT otherwise. STATUS picks
	 * which stages render and what the back key does.
	 */
	public final int TARGET =100;
	public final int SELECT = 200;
	int STATUS=SELECT;
	float cameraY;
	LevelGroup[] levelgroups;
	InputMultiplexer multiplexer;
	Image index;
	int page = 0;
	/**
	 * Resting vertical offset of bgStage: 0 shows the bottom of the map, -MAP_HEIGHT the top.
	 */
	float beforY;
	/**
	 * Count of unlocked levels from the save, capped at LEVEL_NUM; levels 1 to locknum are
	 * clickable.
	 */
	int locknum;
	 /**
	  * Screen y of the last touch-down, the start point for pan and panStop.
	  */
	 float touchDownY;
	/**
	 * Scroll range, set in initBg and read by initGuankaStage and the scroll handlers; being
	 * static, it keeps the last value set.
	 */
	public static float MAP_HEIGHT;
	public static float GAMESTAGE_HEIGHT;
	public SelectScreen(MainGame game) {
		super(game);
		locknum = GameSave.getLevelLock();
		if(locknum>GameData.LEVEL_NUM){
			locknum = GameData.LEVEL_NUM;
		}
	}
	
	@Override
	public void dispose() {
		// Null checks let this run even if show() never created the stages.
		stageDispose(guankaStage);
		stageDispose(bgStage);
		stageDispose(btnStage);
		stageDispose(alertStage);
		stageDispose(targetStage);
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
		stageRender(bgStage, delta);
		stageRender(guankaStage, delta);
		stageRender(btnStage, delta);
		// The hint overlay draws on top of the map only while it is open.
		if (STATUS == TARGET) {
			stageRender(alertStage, delta);
			stageRender(targetStage, delta);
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
		 levelNum = -1;
		 // initBg must run before initGuankaStage, which reads MAP_HEIGHT to place the map when
		 // many levels are unlocked.
		 initStage();
		 initBg();
		 initGuankaStage();
		 multiplexer=new InputMultiplexer();
		 // Stages get input first, then GestureDetector for scrolling, then this screen for the
		 // back key.
		 multiplexer.addProcessor(btnStage);
		 multiplexer.addProcessor(guankaStage);
		 multiplexer.addProcessor(bgStage);
		 multiplexer.addProcessor(new GestureDetector(this));
		 multiplexer.addProcessor(this);
		 Gdx.input.setInputProcessor(multiplexer);
		 bgStage.addAction(Actions.moveTo(0, beforY));
	}
	
	private void initGuankaStage(){///多个关卡场景
		// Needs LEVEL_NUM of at least 80, since the loop below fills indexes up to 79; index k
		// holds level k+1.
		levelgroups = new LevelGroup[GameData.LEVEL_NUM];
		levelgroups[0] = new LevelGroup(1,mGame, locknum, this);
		levelgroups[0].setPosition(260,510);
		bgStage.addActor(levelgroups[0]);
		levelgroups[1] = new LevelGroup(2,mGame, locknum, this);
		levelgroups[1].setPosition(410,590);
		
		bgStage.addActor(levelgroups[1]);
	
		// Each pass places three levels, with rows climbing 394 units: i=2 puts levels 3, 4 and 5
		// at y 670, 900 and 970, and i=27 ends with levels 78, 79 and 80.
		for (int i = 2; i < 28; i++) { 
			levelgroups[i * 3 - 4] = new LevelGroup(i * 3- 3,mGame, locknum, this);
			levelgroups[i * 3 - 4].setPosition(540, 670 + 394 * (i - 2));
			bgStage.addActor(levelgroups[i * 3 - 4]);
			levelgroups[i * 3- 3] = new LevelGroup(i * 3 - 2,mGame, locknum, this);
			levelgroups[i * 3 - 3].setPosition(380, 900 + 394 * (i - 2));
			bgStage.addActor(levelgroups[i * 3 - 3]);
			levelgroups[i * 3 - 2] = new LevelGroup(i * 3-1,mGame, locknum, this);
			levelgroups[i * 3 - 2].setPosition(230, 970 + 394 * (i - 2));
			bgStage.addActor(levelgroups[i * 3 - 2]);
		}
        
       
		// With more than three levels unlocked, the map scrolls so the newest one sits where level
		// 3 sits. Locknum 6 gives y 1064 minus 670, so beforY drops by 394; past 78, it goes
		// straight to the top.
		if(locknum>3){
			if(locknum>78){
				beforY =- MAP_HEIGHT;
			}else{
				beforY -= levelgroups[locknum-1].getY()-levelgroups[2].getY();
			}
			
			bgStage.addAction(Actions.moveTo(0, beforY));
			
		}
		// The bee marks the newest unlocked level, centred over it with a 61-unit shift right and
		// 100 units above its top; locknum must be at least 1 for this index.
		Image bee = new Image(DataAssets.getAssets().bee);
		bee.setPosition(levelgroups[locknum-1].getX()+(levelgroups[locknum-1].getWidth()-bee.getWidth())/2+61, levelgroups[locknum-1].getY()+levelgroups[locknum-1].getHeight()+100);
		bee.addAction(GameActions.beeAction(bee.getX(), bee.getY()));
		bgStage.addActor(bee);
		// Only unlocked levels get a listener, so taps on locked ones do nothing.
		for(int i=0;i<locknum;i++){
			final int level=i+1;
			levelgroups[i].addListener(new MClickListener(levelgroups[i]) {
				float startX = 0;
				float startY = 0;
				
				@Override
				public  boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
					startX = event.getStageX();
					startY = event.getStageY();
					return super.touchDown(event, x, y, pointer, button);
				}
				
				@Override
				public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
					float disX = event.getStageX() - startX;
					float disY = event.getStageY() - startY;
					// Movement under 50 stage units on both axes counts as a tap; anything longer
					// is a scroll and opens nothing.
					if (Math.abs(disX) < 50 && Math.abs(disY) < 50) {
					       if( level==2){
					    	   STATUS = TARGET;
					    	   levelNum = level;
					    	   // The open hint alone takes touches; the back key still reaches
					    	   // this screen.
					    	   Gdx.input.setInputProcessor(new InputMultiplexer(targetStage, SelectScreen.this));
					       }else{
					    	   ScreenManager.toPlayScreen(mGame, level);
					       }
					}
					super.touchUp(event, x, y, pointer, button);
				}
			});
		}
	}
	private void initBg() {
		// Eight tiles are stacked below. With a 1000-unit tile, MAP_HEIGHT is 7*1000-200 = 6800,
		// the farthest the map scrolls down.
		GAMESTAGE_HEIGHT =  DataAssets.getAssets().bg_mapbg.getRegionHeight();
		MAP_HEIGHT = GAMESTAGE_HEIGHT*7-200;
		for (int i = 0; i < 8; i++) {
			Image map_guanka = new Image(DataAssets.getAssets().bg_mapbg);
			map_guanka.setPosition(0, GAMESTAGE_HEIGHT * i);
			bgStage.addActor(map_guanka);
		}
		// Three clouds per tile on the lowest seven tiles.
		for (int l = 0; l< 7; l++) {
			Image bg_cloud = new Image(DataAssets.getAssets().bg_cloud);
			bg_cloud.setPosition(80,GAMESTAGE_HEIGHT * l);
			bgStage.addActor(bg_cloud);
			Image bg_cloud1 = new Image(DataAssets.getAssets().bg_cloud);
			bg_cloud1.setPosition(620, 300 + GAMESTAGE_HEIGHT * l);
			bgStage.addActor(bg_cloud1);
			Image bg_cloud2 = new Image(DataAssets.getAssets().bg_cloud);
			bg_cloud2.setPosition(720, GAMESTAGE_HEIGHT * l+800);
			bgStage.addActor(bg_cloud2);
			
		}
		Image bg_treestart = new Image(DataAssets.getAssets().bg_treestart);
		bg_treestart.setPosition((GameData.DEF_SIZE_WIDTH-bg_treestart.getWidth())/2, 0);
		bgStage.addActor(bg_treestart);
		for (int p = 0; p < 27; p++) {
			Image bg_tree = new Image(DataAssets.getAssets().bg_tree);
			// Each trunk segment overlaps the one below it by 130 units.
			bg_tree.setPosition((GameData.DEF_SIZE_WIDTH-bg_tree.getWidth())/2, 697.60004f + (bg_tree.getHeight()-130) * p);
			bgStage.addActor(bg_tree);
		}
		Image bg_morelevel = new Image(DataAssets.getAssets().bg_morelevel);
		bg_morelevel.setPosition((GameData.DEF_SIZE_WIDTH-bg_morelevel.getWidth())/2, GAMESTAGE_HEIGHT * 8- bg_morelevel.getHeight() - 320);
		bgStage.addActor(bg_morelevel);
		
	}
	private void initStage() {
		bgStage = new Stage(new ExtendViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		guankaStage = new Stage(new ExtendViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		btnStage = new Stage(new ExtendViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		alertStage = new GameAlertBgStage();
		targetStage = new HintStage(mGame,2);
	}
         /**
          * Level whose hint is open: show() resets it to -1, and a tap on level 2 sets it to 2.
          */
         int levelNum = 0;
         //舞台的销毁
	private void stageDispose(Stage stage) {
		if (stage != null)
			stage.dispose();
	}
	//舞台的渲染
	private void stageRender(Stage stage, float delta) {
		if (stage != null) {
			stage.act(delta);
			stage.draw();
		}
	}
	//快速滑动
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// A third of the fling speed, with the sign flipped, becomes the scroll distance; only
		// flings faster than 500 move the map.
		float flingY = -velocityY / 3f;
		if (Math.abs(velocityY) > 500) {
		
			// Clamping keeps beforY in range: at beforY = -MAP_HEIGHT+100, a fling of -300 is cut
			// to -100.
			if (beforY + flingY > 0)
				flingY = -beforY;
			if (beforY + flingY < -MAP_HEIGHT)
				flingY =  -beforY -MAP_HEIGHT;
			bgStage.addAction(Actions.moveBy(0, flingY, 0.3f));
			beforY += flingY;
        }
		return false;
	}
	//长按事件
	@Override
	public boolean longPress(float x, float y) {
		return true;
	}
	//平移事件
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
       
		// The offset is the drag distance since touch-down plus the resting offset, clamped to the
		// scroll range; moveTo with no duration jumps there on each pan event.
		cameraY =touchDownY-y+beforY ;
			if (cameraY > 0)
				cameraY = 0;
			if (cameraY < -MAP_HEIGHT)
				cameraY = -MAP_HEIGHT;
			bgStage.addAction(Actions.moveTo(0, cameraY));
		return false;
	}
	//平移停止
	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		// Commits the whole drag into beforY with the same clamp, so the next pan starts from
		// where this one ended.
		beforY += touchDownY-y;
		if (beforY > 0)
			beforY = 0;
		if (beforY < -MAP_HEIGHT)
			beforY = -MAP_HEIGHT;
		return false;
	}
	//缩放事件
	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
	@Override
	public void pinchStop() {
	}
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		 // Records where the drag starts; returning false lets later processors see the touch.
		 touchDownY = y;
		return false;
	}
	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
	@Override
	public boolean keyDown(int keycode) {
		// In TARGET state, back closes the hint by giving input back to the full multiplexer; in
		// SELECT state, it leaves for the menu.
		if (keycode == Keys.BACK) {// 监听Back按键事件
			if(STATUS==SELECT){
				        ScreenManager.toMenuScreen(mGame);
			}
			else if (STATUS == TARGET) {
				STATUS = SELECT;
				Gdx.input.setInputProcessor(multiplexer);
			}
			
		}
		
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
}
