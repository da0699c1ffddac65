/*
 * Runs one level of a match-three board. show loads level data and Tiled ice and barrier objects,
 * builds the scene2d stages and fills the candy grid; render draws the stages each frame and
 * advances a state machine keyed by STATUS. A candy's touch listener picks a base cell and,
 * through getNextPoint, a target, swaps them with changePosition and sets swapPending and
 * swapRemovalPending; render then swaps back or builds the removal map. The playType method for
 * the level type scores that map, collapses columns with moveDown, refills with createCandy and
 * decides win or loss. The grid, selection indices, score and several flags are static fields.
 */
package org.alrelor.crushjam.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sizeTo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.alrelor.crushjam.actions.GameActions;
import org.alrelor.crushjam.actor.BackTileGroup;
import org.alrelor.crushjam.actor.BigLightActor;
import org.alrelor.crushjam.actor.BombRemveActor;
import org.alrelor.crushjam.actor.Candy;
import org.alrelor.crushjam.actor.IceRemoveActor;
import org.alrelor.crushjam.actor.Line;
import org.alrelor.crushjam.actor.RowRemoveActor;
import org.alrelor.crushjam.actor.ToyRemoveActor;
import org.alrelor.crushjam.actor.VerticalRemoveActor;
import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameData;
import org.alrelor.crushjam.data.GameSave;
import org.alrelor.crushjam.game.MainGame;
import org.alrelor.crushjam.stage.FailedStage;
import org.alrelor.crushjam.stage.GameAlertBgStage;
import org.alrelor.crushjam.stage.GamePauseStage;
import org.alrelor.crushjam.stage.GameSuccessStage;
import org.alrelor.crushjam.stage.HeadBtnStage;
import org.alrelor.crushjam.stage.MagicStage;
import org.alrelor.crushjam.stage.RateStage;
import org.alrelor.crushjam.stage.ScoreTargetStage;
import org.alrelor.crushjam.util.CandyUtils;
import org.alrelor.crushjam.util.Level;
import org.alrelor.crushjam.util.LevelUtil;
import org.alrelor.crushjam.util.MClickListener;
import org.alrelor.crushjam.util.Setting;

/**
 * 游戏场景<br>
 * 游戏过程中场景全部显示
 */
public class PlayScreen extends BaseScreen implements Screen ,InputProcessor{
	/**游戏进行状态*/
	public final int STATUS_PLAY = 1;
	/**暂停状态 */
	public final int STATUS_PAUSE = 2;
	/**通关状态 */
	public final int STATUS_SUCCESS = 3;
	/**失败状态 */
	public final int STATUS_OVER = 4;
	/**开局等待状态*/
	public final int STATUS_IDEN = 5;
	/**放弃游戏状态 */
	public final int STATUS_GIVEUP = 6;
	/**魔力状态 */
	public final int STATUS_MAGIC = 7;
	/**评分提示状态 */
	public final int STATUS_RATE = 8;
	/**当前状态 */
	public int STATUS = STATUS_IDEN;
	/**
	 * Id of the touch pointer that owns the current candy selection, or -1 when none does. The
	 * candy listener claims it on touch down and sets it back to -1 on an ordinary release, so a
	 * second finger cannot pick a candy in between.
	 */
	public int pointer = -1;
	/**消除糖果累计数*/
	int candyRemovecount;
	/**关卡类型，1:普通，2:融冰，3：收集，4:融冰兼收集*/
	int levelType;
	/**
	 * Counts target toys that reached row 0 in collect levels; playTypeThree and playTypeFour
	 * raise it together with the per-kind counters.
	 */
	int toyRemoveCount = 0;
	
	/**冰块及障碍物层 */
	Stage iceStage;
	/**背景层 */
	Stage bgStage;
	/**控件元素层第二层，上层*/
	Stage elementStage;
	/**积分目标界面*/
	Stage targetStage;
	/**
	 * Top bar stage, cast to HeadBtnStage wherever it is used: it receives score, moves, ice and
	 * toy counts, and owns the item whose removal counter is fed from candyRemovecount.
	 */
	Stage headBtnStage;
	/**第二层游戏界面，下层*/
	Stage playStage;
	/**特效层*/
	Stage effectStage;
	/**游戏播放背景层*/
	Stage gameBgStage;
	/**游戏暂停状态层*/
	Stage pauseStage;
	/**游戏通过状态层*/
	Stage successStage;
	/**
	 * Created by updateStatus(STATUS_OVER) with the final counters and drawn by render while
	 * STATUS is STATUS_OVER.
	 */
	Stage failedStage;
	/** 头数据*/
	Stage headStage;
	/**魔力层*/
	Stage magicStage;
	/**特效背景层*/
	Stage effBgStage;
	/**提示面板 */
	Image effBg;
	/**
	 * Drawn behind magicStage while STATUS is STATUS_MAGIC; created in initStage.
	 */
	Stage magicBgStage;
	/**开局背景层*/
	Stage gameBg;
	/**评论界面 */
	Stage rateStage;
	/**待消除糖果映射*/
	Map<Candy,List<Candy>> map;
	
	/**暂停界面背景图*/
	Image pausebackground;
	/**无可移动提示面板 */
	Image noMovePanel;
	/**道具整列消除图片*/
	Image itemvertical;
	
	/**魔力贴图*/
	Image magicTime;
	
	/**
	 * Loaded in initMap only when LevelUtil reports a map for the level, read layer by layer in
	 * initMapObject and disposed in dispose when present.
	 */
	private TiledMap tileMap;
	/**游戏等级*/
	Level level;
	
	/**
	 * Layer currently read by initMapObject. In ice levels layers 0, 1 and 2 hold one-, two- and
	 * three-layer ice and layer 3 holds barriers; in plain and collect levels layer 0 holds
	 * barriers.
	 */
	MapLayer layer;
	/**地图点*/
	MapObjects objects;
	
	/**提示计时*/
	float tipsTime;

	/**魔法字体出现时间*/
	float magicFontTime;
	
	/**无可移动时计时*/
	float reInitTime;
	
	/**开局计时*/
	float startTime;
	
	/**关卡开始音乐间隙时间*/
	float soundTime;
	
	/**选中及目标糖果坐标*/
	static int baseI = 0;
	static int baseJ = 0;
	static int targetI = 0;
	static int targetJ = 0;
	/**是否滑动成功*/
	static boolean swipeAccepted = false;
	/**无触摸操作*/
	static boolean noTouchAction = true;
	/**
	 * Set true when a candy accepts a press; while it is false, the screen's own touchDown
	 * deselects the head bar item.
	 */
	boolean isCandytouch = false;
	/**道具是否已就绪*/
	boolean itemAlready = false;
	/**道具是否已选择*/
	boolean itemSelected = false;
	/**连线效果是否完成*/
	boolean isSameEff = true;
	/**是否进入结束奖励阶段*/
	boolean isfinish = false;
	
	/**
	 * Static gate read by every candy listener. It is cleared while the no-moves panel, the
	 * connection lines or the end sequence run, and their final actions set it again.
	 */
	static boolean touchEnabled = true;
	/**摧毁是否完成*/
    static boolean getEffFinsh = false;
    /**移动剩余次数为0时摧毁是否完成*/
    static boolean numFinish = false;
	
	/**
	 * Set when the magic state is entered; it keeps the out-of-moves branch of the playType
	 * methods from deciding success or failure while the bonus sequence runs.
	 */
	boolean isMagicShow = false;
    
    /**
     * Level score target set by initLevelInfo and passed to the target, pause and failure stages.
     */
    static long targetScore = 0L;
    
    /**
     * Running score: show resets it and each removal batch adds CandyUtils.getRemoveScore of its
     * candies.
     */
    static long score = 0L;
	
	static long bestScore = 0L;
	
	/**
	 * Makes sure each removal batch adds to candyRemovecount only once, although the map stays
	 * non-empty for several frames; cleared when the board is refilled.
	 */
	boolean removecounted = false;
	
	/***分享提示*/
	boolean showRate = false;
	
	/**糖果图片 */
	static Candy[][] candys;

	/**消掉的糖果图片*/
	static Candy[][] clearedCandys;
	
	/**障碍物信息*/
	String barrierIndex;
	/**障碍物数*/
	int barrierNum;
	float newDownTime = 0f;
	/**
	 * Board panel origin recorded by initMap after the panel is placed.
	 */
	float bgX = 0;
	/**
	 * Set from the panel's y (335) in initMap and passed to every Candy constructor and to the
	 * start height of new candies.
	 */
	static float bgY = 0;
	/**移动X轴位置*/
	float baseX = 0;
	/**移动Y轴位置*/
	float baseY = 0;
	
	float targetX = 0;
	float targetY = 0;
	/**等级数*/
	int levelNum;
	/**冰块列表*/
	List<BackTileGroup> tiles = new ArrayList<BackTileGroup>();
	/**障碍物列表*/
	List<BackTileGroup> barrierTiles = new ArrayList<BackTileGroup>();
	/**总移动次数*/
	int totalCanMoveNum = 0;
	/**剩余移动次数*/
	int canMoveNum = 0;
	List<Candy> list;
	/***游戏结束-糖果列表*/
	List<Candy> finishCandies;
	
	/**提示糖果列表*/
	List<Candy> tipCandys;
	/**摧毁元素连线*/
	List<Actor> lineList;
	/**摧毁元素灯光*/
	List<BigLightActor> biglightList;
	/**星级*/
	int starNum=-1;
	/**已收集的道具数量，第一，二，三，四位*/
	int firstToyDown = 0;
	int secondToyDown = 0;
	int thirdToyDown = 0;
	int keyToyDown = 0;
	/**目标道具数量，第一，二，三，四位*/
	int firstToyNum = 0;
	int secondToyNum = 0;
	int thirdToyNum = 0;
	int keyToyNum = 0;
	/**第一二三层冰的数量*/
	int fice = 0;
	int sice = 0;
	int tice = 0;
	/**目标冰块数量*/
	int targetIce = 0;
	/**已消除的冰块数量*/
	int removeIceNum = 0;
	/**是否需要检测可消除*/
	boolean isTest = true;
	/**
	 * Set on the first touch release and never cleared by this class; render's STATUS_PLAY branch
	 * does nothing before it.
	 */
	boolean hasTouched = false;
	/**交换状态标识*/
	boolean swapPending = false;
	/**
	 * With swapPending, marks a swap whose outcome render has not yet resolved. Both are set on a
	 * valid drag and cleared when a removal map is built; the level step is skipped while this one
	 * is set.
	 */
	boolean swapRemovalPending = false;
	/**新生成的糖果*/
	List<Candy> newCandy = new ArrayList<Candy>();
	

	
	/**
	 * Keeps only the level number; stages, level data and the grid are built later in show.
	 */
	public PlayScreen(MainGame game,int levelNum) {
		super(game);
		this.levelNum = levelNum;
	}
	/**
	 * Key, mouse-move, scroll, drag and release events return false, leaving them unhandled; this
	 * screen is the last processor in every multiplexer built here, so nothing follows it.
	 */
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
		if(!isCandytouch) {
			((HeadBtnStage) headBtnStage).getItem().setSelected(false);
		}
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
	@Override
	public void dispose() {
		stageDispose(bgStage);
		stageDispose(iceStage);
		stageDispose(elementStage);
		stageDispose(playStage);
		stageDispose(effectStage);
		stageDispose(gameBgStage);
		stageDispose(targetStage);
		stageDispose(headBtnStage);
		stageDispose(successStage);
		stageDispose(pauseStage);
		stageDispose(failedStage);
		stageDispose(headStage);
		stageDispose(magicStage);
		stageDispose(effBgStage);
		stageDispose(magicBgStage);
		stageDispose(gameBg);
		stageDispose(rateStage);
		if(tileMap!=null)
			tileMap.dispose();
	}
	@Override
	public void hide() {
		
	}
	@Override
	public void pause() {
		
	}
	/**
	 * Each frame draws the board stages from background to effects, in this order so later stages
	 * cover earlier ones, then runs the part of the state machine for STATUS.
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stageRender(gameBgStage,delta);
		stageRender(bgStage,delta);
		stageRender(playStage,delta);
		stageRender(iceStage,delta);
		stageRender(headBtnStage,delta);
		stageRender(headStage,delta);
		stageRender(elementStage,delta);
		stageRender(targetStage,delta);
		stageRender(effBgStage,delta);
		stageRender(effectStage,delta);
		// startTime keeps candy touches off for the first 4 seconds; tipsTime drives the move hint
		// after 5 idle seconds.
		startTime += Gdx.graphics.getDeltaTime();
		tipsTime+=Gdx.graphics.getDeltaTime();
		// The item turns usable once 80 candies have been counted since it was last used; using it
		// resets candyRemovecount to 0.
		if(candyRemovecount>=80&&!((HeadBtnStage)headBtnStage).getItem().isUseful()) {
			((HeadBtnStage)headBtnStage).getItem().setUseful(true);
		}
		/**长时间无操作时提示可交换的糖果*/
		if (CandyUtils.isBoardFull(candys)&&tipsTime>5f&&noTouchAction) {
			// The previous hint list is dropped; getTipsCandy gives the candies to animate, or
			// null when it finds none.
			tipsTime = 0;
			tipCandys = null;
			tipCandys = CandyUtils.getTipsCandy(candys);
			if (tipCandys != null) {
				for (Candy candy : tipCandys) {
					candy.addAction(GameActions.noticeAction(candy));
				}
			}
		}
		switch (STATUS) {
		case STATUS_IDEN:
			stageRender(gameBg,delta);
			// Play starts once the board is full and CandyUtils.checkAllStart accepts every candy
			// of the opening fill.
			if(CandyUtils.isBoardFull(candys)&&CandyUtils.checkAllStart(candys)) {
				updateStatus(STATUS_PLAY);
			}
			break;
		case STATUS_PLAY:
			if(hasTouched) {
				// After the full board has had no move for more than 1 second, the no-moves panel
				// is created once. When its action has hidden it, the panel reference is cleared
				// and the board is reshuffled.
				if(CandyUtils.isBoardFull(candys)&&CandyUtils.isNoMoves(candys)) {
					reInitTime+=Gdx.graphics.getDeltaTime();
					if(reInitTime>1f) {
						if(noMovePanel==null) {
							// Touches stay off until the last step of failedMoveAction sets
							// touchEnabled again.
							touchEnabled = false;
							noMovePanel = new Image(DataAssets.getAssets().font_nomove);
							noMovePanel.setPosition((GameData.DEF_SIZE_WIDTH - noMovePanel.getWidth())/2, GameData.DEF_SIZE_HEIGHT);
							noMovePanel.addAction(failedMoveAction(noMovePanel.getX(), 640, noMovePanel));
							effBgStage.addActor(noMovePanel);
						}
						// The panel becomes invisible only at the end of failedMoveAction, so the
						// reshuffle waits for the whole animation.
						if(noMovePanel!=null&&!noMovePanel.isVisible()) {
							noMovePanel=null;
							reshuffleCandys(candys);
						}
					}

				}
				// Item use: after the item was selected and a candy released, the map is keyed by
				// the touched candy and holds what CandyUtils.itemRemove returns for index baseJ.
				// The item image starts at candys[0][baseJ]. The item is then reset: counter 0,
				// not useful, deselected and its listeners removed.
				if(itemSelected&&itemAlready) {
					if(null!=candys[baseI][baseJ]) {
						map = new HashMap<Candy,List<Candy>>();
						itemvertical = new Image(DataAssets.getAssets().item);
						itemvertical.setPosition(candys[0][baseJ].getX(),
								candys[0][baseJ].getY()+(candys[0][baseJ].getHeight()-itemvertical.getHeight())/2);
						itemvertical.addAction(GameActions.itemverticalAction(itemvertical.getX(),itemvertical.getY()));
						effBgStage.addActor(itemvertical);
						map.put(candys[baseI][baseJ], CandyUtils.itemRemove(candys, baseJ));
						/**移动状态改变*/
						swapRemovalPending = false;
						swapPending = false;
						itemSelected = false;
						itemAlready = false;
					 	candyRemovecount = 0;
						((HeadBtnStage)headBtnStage).getItem().setRemoveCount(candyRemovecount);
						((HeadBtnStage)headBtnStage).getItem().setUseful(false);
						((HeadBtnStage) headBtnStage).getItem().setSelected(false);
						((HeadBtnStage)headBtnStage).getItem().clearListeners();
						}
					} else if(swapRemovalPending&&null!=candys[baseI][baseJ]&&null!=candys[targetI][targetJ]
							&&candys[baseI][baseJ].getEff()!=0&&candys[targetI][targetJ].getEff()!=0
							&&candys[baseI][baseJ].isIsdestroyed()&&candys[targetI][targetJ].isIsdestroyed()
							&&(Math.abs(baseI-targetI)<=1||Math.abs(baseJ-targetJ)<=1)&&baseI!=-1
							&&baseJ!=-1){
						// Both candies of the pending swap are specials, so getdoubleEff builds the
						// combined removal instead of the usual match check.
						map = CandyUtils.getdoubleEff(candys,candys[baseI][baseJ],candys[targetI][targetJ]);
						/**移动状态改变*/
						swapRemovalPending = false;
						swapPending = false;
					} else if (swapPending
							&& CandyUtils.changeSuccess(
									candys[baseI][baseJ],
									candys[targetI][targetJ])
							&& (CandyUtils.startCheckCandy(candys).size() == 0)
							&& !isSpeceial(candys[baseI][baseJ],
									candys[targetI][targetJ])) {
						// The swap made no match and neither candy is type 20 or 21, so
						// changePosition(true) swaps the pair back.
						changePosition(true);
					} else if (swapRemovalPending
							&& CandyUtils.changeSuccess(
									candys[baseI][baseJ],
									candys[targetI][targetJ])
							&& (CandyUtils.startCheckCandy(candys).size() != 0 || isSpeceial(
									candys[baseI][baseJ], candys[targetI][targetJ]))) {
						// A match exists or a type 20/21 candy is involved, so
						// CandyUtils.checkChange builds the removal map from both swapped cells.
						map = CandyUtils.checkChange(candys, baseI, baseJ, targetI, targetJ);
						/**移动状态改变*/
						swapRemovalPending = false;
						swapPending = false;
					}
				// The level step waits while connection lines are still drawing (isSameEff false)
				// and while a swap's removal is pending.
				if (!swapRemovalPending && isSameEff) {
					// levelType comes from LevelUtil.getRank: 1 plays for score, 2 for ice, 3 for
					// collecting toys and 4 for ice with collecting; any other value runs no step.
					switch (levelType) {
					case 1:
						playTypeOne();
						break;
					case 2:
						playTypeTwo();
						break;
					case 3:
						playTypeThree();
						break;
					case 4:
						playTypeFour();
						break;
					default:
						break;
					}
				}
			}
			break;
		case STATUS_PAUSE:
			// Every state other than play zeroes tipsTime, so no hint fires the moment play
			// resumes.
			tipsTime = 0;
			stageRender(gameBgStage, delta);
			stageRender(pauseStage, delta);
			((GamePauseStage) pauseStage).show();
			break;
		case STATUS_SUCCESS:
			tipsTime = 0;
			// While the success screen shows, the level music is started again every 4 seconds if
			// music is enabled; the failure screen does the same every 3 seconds.
			soundTime += delta;
			if(soundTime>=4&&Setting.musicEnabled) {
				DataAssets.getAssets().playingMusic.play();
				soundTime = 0f;
			}
			stageRender(gameBgStage, delta);
			stageRender(successStage, delta);
			((GameSuccessStage) successStage).show();
			break;
		case STATUS_OVER:
			tipsTime = 0;
			soundTime+=delta;
			stageRender(gameBgStage, delta);
			stageRender(failedStage, delta);
			if(soundTime>=3&&Setting.musicEnabled) {
				DataAssets.getAssets().playingMusic.play();
				soundTime = 0f;
			}				
			break;
		case STATUS_MAGIC:
			tipsTime = 0;
			// The magic banner shows for 3 seconds and then play resumes; magicFontTime keeps
			// growing, which is what lets the playType methods start the end bonus after 2
			// seconds.
			magicFontTime+=Gdx.graphics.getDeltaTime();
			stageRender(gameBgStage, delta);
			stageRender(magicBgStage, delta);
			stageRender(magicStage, delta);
			if(magicFontTime>=3) {
				updateStatus(STATUS_PLAY);
			}	
			break;
		case STATUS_RATE:
			tipsTime = 0;
			stageRender(gameBgStage, delta);
			stageRender(rateStage, delta);
			break;
		default:
			break;
	}
}
	/**全部糖果重新洗牌*/
	private void reshuffleCandys(Candy[][] candys) {
		// Removes every plain candy (effect 0, not type -2 and not types 20 to 25) and fills each
		// emptied cell with a random type 0 to 4; barriers, toys and specials keep their cells.
		if(noMovePanel!=null)
			noMovePanel=null;
		for (int i = 0; i < GameData.MAP_SIZE_WIDTH; i++) {
			for (int j = 0; j < GameData.MAP_SIZE_HEIGHT; j++) {
				if(candys[i][j].getmType()!=20&&candys[i][j].getmType()!=21&&candys[i][j].getmType()!=22&&candys[i][j].getmType()!=23
						&&candys[i][j].getmType()!=24&&candys[i][j].getmType()!=25&&candys[i][j].getEff()==0&&candys[i][j].getmType()!=-2){
					candys[i][j].setVisible(false);
					candys[i][j] = null;
				}
			}
		}
	for (int i = 0; i < GameData.MAP_SIZE_WIDTH; i++) {
		for (int j = 0; j < GameData.MAP_SIZE_HEIGHT; j++) {
			if(candys[i][j] == null){
					// Each new candy goes straight to its cell: moveTo with no duration is
					// instant, so cell (2, 3) lands at x 2*88+95 = 271 and y 3*88+355 = 619, and
					// the run step then marks it settled with setStartFinish.
					int candyrand = MathUtils.random(0, 4);
					candys[i][j] = createCandy(candyrand,i,j);
					final Candy finalCandy = candys[i][j];
					newCandy.add(candys[i][j]);
					elementStage.addActor(candys[i][j]);
					
					candys[i][j].addAction(sequence(moveTo(i*88+95,(j*88)+350+5),run(new Runnable() {
						
						@Override
						public void run() {
							//移动结束位置
							finalCandy.setStartFinish(true);
							
						}
					})));
				}
		}
	}
}
	private void initTargetStage() {
		targetStage = new ScoreTargetStage(this,targetScore,levelNum,targetIce);
	}

	/**填充棋盘空位*/
	private void createCandy() {
		// Fills every null cell with a random type 0 to 4 through createNewCandy and records it in
		// newCandy, which the playType methods start moving once the board is full.
		for (int i = 0; i < candys.length; i++) {
			for (int j = 0; j < candys[i].length; j++) {
				boolean hasToy = CandyUtils.hasTargetToy(candys);
				if (candys[i][j] == null) {
					// In collect levels with no target toy on the board, an empty cell in the last
					// row index first tries randomCreateTargetCandy and falls back to a random
					// candy when that returns null.
					if((levelType==3||levelType==4)&&!CandyUtils.hasTargetToy(candys)){
						//最后一行尝试生成目标道具
						if(j == candys[i].length-1&&!hasToy){
							candys[i][j] = randomCreateTargetCandy(i);
							if(candys[i][j]!=null)
							newCandy.add(candys[i][j]);
							if(candys[i][j]==null){
								int candyrand = MathUtils.random(0, 4);
								candys[i][j] = createNewCandy(candyrand,i,j);
								newCandy.add(candys[i][j]);
							}
						}else{
							int candyrand = MathUtils.random(0, 4);
							candys[i][j] = createNewCandy(candyrand,i,j);
							newCandy.add(candys[i][j]);
						}
					}else{
						int candyrand = MathUtils.random(0, 4);
						candys[i][j] = createNewCandy(candyrand,i,j);
						newCandy.add(candys[i][j]);
					}
				}
			}
		}
	}
	/**
	 * Works only once, while finishCandies is still null: it gathers the remaining candies and
	 * hands each to Candy.finishAction with its index and the list size.
	 */
	public void finishGame(){
		if(finishCandies==null){
			finishCandies = CandyUtils.getNotNullCandy(candys);
				int remainNum = CandyUtils.getRemainCandyNum(candys);
				int rawardScore;
				// The reward is RAWARD_SCORE minus 10 per remaining candy, floored at 0, and is
				// passed only when fewer than 15 candies remain; with 8 remaining it is
				// RAWARD_SCORE - 80, and with 15 or more the reward passed is 0.
				if((GameData.RAWARD_SCORE-remainNum*10)<0){
					rawardScore = 0;
				}else{
					rawardScore = GameData.RAWARD_SCORE-remainNum*10;
				}
				int index = 0;
				if(finishCandies.size()>0&&finishCandies.size()<15){
					for (Candy candy : finishCandies) {
						candy.finishAction(candy, finishCandies.size(), rawardScore, index++, true,0.1f,finishCandies);
					}
				}else if(finishCandies.size()>=15){	
					for (Candy candy : finishCandies) {
						candy.finishAction(candy, finishCandies.size(), 0L, index++, true,0.1f,finishCandies);
					}
				}
		}
	}
	
	/**结束时糖果替换为特效图片*/
	public void finishAction(Candy candy){

		// Hides the candy, puts an image of candy region 6 at its spot on effectStage and turns
		// off its move flag.
		candy.setVisible(false);
		Image finish = new Image(DataAssets.getAssets().getCandyRegion(6));
		finish.setPosition(candy.getX(), candy.getY());
		effectStage.addActor(finish);
		candy.setMoveAction(false);
	}
	
	@Override
	public void resize(int width, int height) {
		
	}
	@Override
	public void resume() {
		
	}
	/**
	 * Resets the per-level flags and the static state kept from earlier plays, then builds level
	 * info, stages, background, board and head bar in that order: the target and head stages need
	 * targetScore and targetIce, and the board needs playStage, iceStage and elementStage.
	 */
	@Override
	public void show() {
		CandyUtils.setmPlayScreen(this);
		isCandytouch = false;
		candyRemovecount = 0;
		isSameEff = true;
		touchEnabled = true;
		numFinish = false;
		getEffFinsh = false;
		removeIceNum = 0;
		targetIce = 0;
		score = 0L;
		starNum = -1;
		// playTypeThree and playTypeFour add counted toys to this list, so it must exist before
		// play starts.
		deleteCandies = new ArrayList<Candy>();
		isMagicShow = false;
		CandyUtils.setMoveNum(0);
		CandyUtils.setLevelNum(levelNum);
		initLevelInfo();
		initStage();
		initBG();
		initplayGroup();
		initheadBtnStage();
		// This multiplexer is replaced at the end of show by updateStatus(STATUS_IDEN), so during
		// the opening only gameBgStage and this screen receive input.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(playStage);
		multiplexer.addProcessor(iceStage);
		multiplexer.addProcessor(elementStage);
		multiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(multiplexer);
		updateStatus(STATUS_IDEN);
	}
	
	/**
	 * Needs targetIce from initLevelInfo, so it runs after the level info is loaded.
	 */
	private void initheadBtnStage() {
		headBtnStage = new HeadBtnStage(mGame,this,levelNum,targetIce);
	}
	/**
	 * 初始化舞台组
	 */
	public void initStage() {
		// The pause stage receives the score at build time, which is 0 here because show has just
		// reset it.
		pauseStage = new GamePauseStage(mGame,this,levelNum,targetScore,score);
		// The background and effect-dim stages stretch to the design size; the others use
		// ExtendViewport, which keeps the aspect ratio and widens the world instead.
		bgStage = new Stage(new StretchViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		iceStage = new Stage(new ExtendViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		elementStage = new Stage(new ExtendViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		playStage = new Stage(new ExtendViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		headStage = new Stage(new ExtendViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		magicBgStage = new Stage(new ExtendViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		gameBg = new Stage(new ExtendViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		effBgStage = new Stage(new StretchViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		effectStage = new Stage(new ExtendViewport(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT));
		gameBgStage = new GameAlertBgStage();
		initTargetStage();
	}
	
	/**
	 * 初始化背景
	 */
	public void initBG() {
		Image background = new Image(DataAssets.getAssets().bg_playing);
		background.setPosition(0, 0);
		bgStage.addActor(background);
	}
	/**
	 * 初始化游戏棋盘
	 */
	public void initplayGroup() {
		initMap();
	}
	
	/**舞台更新渲染*/
	private void stageRender(Stage stage,float act) {
		// Stages that have not been created yet are skipped, since several exist only after their
		// state was entered.
		if(stage!=null) {
			stage.act(act);
			stage.draw();
		}
	}
	/**舞台销毁*/
	private void stageDispose(Stage stage) {
		if(stage!=null)
			stage.dispose();
	}
	
	/**
	 * Copies the level's targets from LevelUtil into fields: score, moves, toy counts per kind,
	 * barrier count and ice count per layer.
	 */
	private void initLevelInfo(){
			level = LevelUtil.getNextLevel(levelNum);
			targetScore = level.getScore();
			totalCanMoveNum = level.getMove();
			canMoveNum = level.getMove();
			levelType = LevelUtil.getRank(levelNum);
			firstToyNum = level.getPrimary_toy();
			secondToyNum = level.getMiddle_toy();
			thirdToyNum = level.getAdvanced_toy();
			keyToyNum = level.getKeyToy();
			barrierNum = level.getBarrier();
			fice = level.getPrimary_barrier();
			sice = level.getMiddle_barrier();
			tice = level.getAdvanced_barrier();
			// An ice count equal to GameData.MAX_BARRIER has barrierNum subtracted, so with 3
			// barriers it becomes MAX_BARRIER - 3; other counts stay as loaded. The three counts
			// are summed into targetIce, which removeIceNum must reach.
			if(fice==GameData.MAX_BARRIER) {
				fice = level.getPrimary_barrier()-barrierNum;
			} else {
				fice = level.getPrimary_barrier();
			}
			if(sice==GameData.MAX_BARRIER) {
				sice = level.getMiddle_barrier()-barrierNum;
			} else {
				sice = level.getMiddle_barrier();
			}
			if(tice==GameData.MAX_BARRIER) {
				tice = level.getAdvanced_barrier()-barrierNum;
			} else {
				tice = level.getAdvanced_barrier();
			}
			targetIce = fice+sice+tice;
	}
	/**
	 * Places the board panel at y 335, loads the level's Tiled map when one exists, then builds
	 * the grid.
	 */
	private void initMap(){
	    Image playbackground = new Image(DataAssets.getAssets().bg_playingpanel);
		playbackground.setPosition((GameData.DEF_SIZE_WIDTH-playbackground.getWidth())/2, 335);
	    playStage.addActor(playbackground);
		// The map is read before the grid because initMapObject sets barrierIndex, which
		// initCandys uses to put barriers in their cells.
		if(LevelUtil.hasLevleMap(levelNum)){
			tileMap = new TmxMapLoader().load("data/map/map" + levelNum + ".tmx");
			initMapObject("object",levelNum);
		}
		bgY = playbackground.getY();
	    bgX = playbackground.getX();
	    // initCandys fills this array in place and returns it, and startMove then sets the whole
	    // grid moving.
	    candys = new Candy[GameData.MAP_SIZE_WIDTH][GameData.MAP_SIZE_HEIGHT];
		candys = initCandys();
		CandyUtils.startMove(candys);
	}
	/**
	 * Turns the objects of the map layers into BackTileGroup tiles for the level type. Ice tiles
	 * go into tiles and iceStage; barrier tiles go into barrierTiles, and only collect and ice
	 * levels also show them, on playStage or iceStage.
	 */
	private void initMapObject(String name,int levelNum){
		switch (LevelUtil.getRank(levelNum)) {
		// Objects on the map's 110 px grid from (220, 440) are moved to the 88 px board: an object
		// at (220+110i, 440+110j) lands at (88i+87, 88j+353), 8 px left and 2 px below candy cell
		// (i, j). For example (330, 550) gives (175, 441) for cell (1, 1).
		case 1:
			if(barrierNum!=0){
				layer = tileMap.getLayers().get(0);
				objects = layer.getObjects();
				for (MapObject mapObject : objects) {
					MapProperties properties = mapObject.getProperties();
					 float x = Float.valueOf(properties.get("x")+"");
		             float y = Float.valueOf(properties.get("y")+"");
		             int indexX = (int) (x-220)/110;
		             int indexY = (int) (y-440)/110;
					BackTileGroup tileGroup = new BackTileGroup(PlayScreen.this);
					tileGroup.setPosition(x-205+72-indexX*22,y-590+503-indexY*22);
					barrierTiles.add(tileGroup);
				}
				barrierIndex = getbarrierIndex(barrierTiles);
			}
			break;
		// Ice levels read layers 0, 1 and 2 only when their counts are non-zero, creating tiles
		// with layer counts 1, 2 and 3, and layer 3 only when there are barriers.
		case 2:
			if(fice!=0){
				layer = tileMap.getLayers().get(0);
		    	objects = layer.getObjects();
		    	for (MapObject mapObject : objects) {
					MapProperties properties = mapObject.getProperties();
					 float x = Float.valueOf(properties.get("x")+"");
		             float y = Float.valueOf(properties.get("y")+"");
					 int indexX = (int) (x-220)/110;
		             int indexY = (int) (y-440)/110;
					BackTileGroup tileGroup = new BackTileGroup(1,PlayScreen.this);
					tileGroup.setPosition(x-205+72-indexX*22,y-590+503-indexY*22);
					tiles.add(tileGroup);
					iceStage.addActor(tileGroup);
			    	}
			}
			if(sice!=0){
				layer = tileMap.getLayers().get(1);
		    	objects = layer.getObjects();
		    	for (MapObject mapObject : objects) {
					MapProperties properties = mapObject.getProperties();
			        float x = Float.valueOf(properties.get("x")+"");
			        float y = Float.valueOf(properties.get("y")+"");
					int indexX = (int) (x-220)/110;
		            int indexY = (int) (y-440)/110;
					BackTileGroup tileGroup = new BackTileGroup(2,PlayScreen.this);
					tileGroup.setPosition(x-205+72-indexX*22,y-590+503-indexY*22);
					tiles.add(tileGroup);
					iceStage.addActor(tileGroup);
			    	}
			}
			if(tice!=0){
				layer = tileMap.getLayers().get(2);
		    	objects = layer.getObjects();
		    	for (MapObject mapObject : objects) {
					MapProperties properties = mapObject.getProperties();
			        float x = Float.valueOf(properties.get("x")+"");
			        float y = Float.valueOf(properties.get("y")+"");
			        int indexX = (int) (x-220)/110;
		            int indexY = (int) (y-440)/110;
					BackTileGroup tileGroup = new BackTileGroup(3,PlayScreen.this);
					tileGroup.setPosition(x-205+72-indexX*22,y-590+503-indexY*22);
					tiles.add(tileGroup);
					iceStage.addActor(tileGroup);
			    	}
			}
			if(barrierNum!=0){
				layer = tileMap.getLayers().get(3);
		    	objects = layer.getObjects();
		    	for (MapObject mapObject : objects) {
					MapProperties properties = mapObject.getProperties();
			        float x = Float.valueOf(properties.get("x")+"");
			        float y = Float.valueOf(properties.get("y")+"");
			        int indexX = (int) (x-220)/110;
		            int indexY = (int) (y-440)/110;
					BackTileGroup tileGroup = new BackTileGroup(PlayScreen.this);
					tileGroup.setPosition(x-205+72-indexX*22,y-590+503-indexY*22);
					barrierTiles.add(tileGroup);
					iceStage.addActor(tileGroup);
			    	}
				barrierIndex = getbarrierIndex(barrierTiles);
			}
			break;
		case 3:
			if(barrierNum!=0){
			layer = tileMap.getLayers().get(0);
			objects = layer.getObjects();
			for (MapObject mapObject : objects) {
				MapProperties properties = mapObject.getProperties();
				 float x = Float.valueOf(properties.get("x")+"");
	             float y = Float.valueOf(properties.get("y")+"");
	             int indexX = (int) (x-220)/110;
	             int indexY = (int) (y-440)/110;
				BackTileGroup tileGroup = new BackTileGroup(PlayScreen.this);
				tileGroup.setPosition(x-205+72-indexX*22,y-590+503-indexY*22);
				barrierTiles.add(tileGroup);
				playStage.addActor(tileGroup);
			}
			barrierIndex = getbarrierIndex(barrierTiles);
			}
			break;
		case 4:
			if(fice!=0){
				layer = tileMap.getLayers().get(0);
		    	objects = layer.getObjects();
		    	for (MapObject mapObject : objects) {
					MapProperties properties = mapObject.getProperties();
					float x = Float.valueOf(properties.get("x")+"");
		            float y = Float.valueOf(properties.get("y")+"");
		            int indexX = (int) (x-220)/110;
		            int indexY = (int) (y-440)/110;
					BackTileGroup tileGroup = new BackTileGroup(1,PlayScreen.this);
					tileGroup.setPosition(x-205+72-indexX*22,y-590+503-indexY*22);
					tiles.add(tileGroup);
					iceStage.addActor(tileGroup);
			    	}
			}
			if(sice!=0){
				layer = tileMap.getLayers().get(1);
		    	objects = layer.getObjects();
		    	for (MapObject mapObject : objects) {
					MapProperties properties = mapObject.getProperties();
		            float x = Float.valueOf(properties.get("x")+"");
		            float y = Float.valueOf(properties.get("y")+"");
		            int indexX = (int) (x-220)/110;
		            int indexY = (int) (y-440)/110;
					BackTileGroup tileGroup = new BackTileGroup(2,PlayScreen.this);
					tileGroup.setPosition(x-205+72-indexX*22,y-590+503-indexY*22);
					tiles.add(tileGroup);
					iceStage.addActor(tileGroup);
			    	}
			}
			if(tice!=0){
				layer = tileMap.getLayers().get(2);
		    	objects = layer.getObjects();
		    	for (MapObject mapObject : objects) {
					MapProperties properties = mapObject.getProperties();
		            float x = Float.valueOf(properties.get("x")+"");
		            float y = Float.valueOf(properties.get("y")+"");
				    int indexX = (int) (x-220)/110;
		            int indexY = (int) (y-440)/110;
					BackTileGroup tileGroup = new BackTileGroup(3,PlayScreen.this);
					tileGroup.setPosition(x-205+72-indexX*22,y-590+503-indexY*22);
					tiles.add(tileGroup);
					iceStage.addActor(tileGroup);
			    	}
			}
			if(barrierNum!=0){
				layer = tileMap.getLayers().get(3);
		    	objects = layer.getObjects();
		    	for (MapObject mapObject : objects) {
					MapProperties properties = mapObject.getProperties();
		            float x = Float.valueOf(properties.get("x")+"");
		            float y = Float.valueOf(properties.get("y")+"");
		            int indexX = (int) (x-220)/110;
		            int indexY = (int) (y-440)/110;
					BackTileGroup tileGroup = new BackTileGroup(PlayScreen.this);
					tileGroup.setPosition(x-205+72-indexX*22,y-590+503-indexY*22);
					barrierTiles.add(tileGroup);
					iceStage.addActor(tileGroup);
			    	}
				barrierIndex = getbarrierIndex(barrierTiles);
			}
			break;

		default:
			break;
		}

	}
	

	/**创建新糖果*/
	private Candy createCandy(int candyrand,int x,int y) {
		// Starts the candy at x*MAP_TILE_SIZE+95 and ten times its row height above the origin, so
		// for row 0 with bgY 335 it begins at y 3350, far above its cell.
		Candy objstar = new Candy(candyrand, x, y, candys,PlayScreen.this,bgY);
		objstar.setPosition(x * GameData.MAP_TILE_SIZE + 95f, (y * GameData.MAP_TILE_SIZE + bgY) * 10);
		addCandyListener(objstar);
		elementStage.addActor(objstar);
		return objstar;
	}
	

	
	/**
	 * Same as createCandy except for the setIsnewdownfinish(true) flag on the new candy.
	 */
	private Candy createNewCandy(int candyrand,int x,int y) {
		Candy objstar = new Candy(candyrand, x, y, candys,PlayScreen.this,bgY);
		/**糖果下落标志*/
		objstar.setIsnewdownfinish(true);
		objstar.setPosition(x * GameData.MAP_TILE_SIZE + 95f, (y * GameData.MAP_TILE_SIZE + bgY) * 10);
		addCandyListener(objstar);
		elementStage.addActor(objstar);
		return objstar;
	}
	/**添加糖果事件监听器*/
	private void addCandyListener(final Candy candy) {
		// Every candy gets the same listener. A press selects it as base when touches are on, more
		// than 4 seconds have passed, no candy is moving and the board is full with no pending
		// match; the release turns the drag into a target with getNextPoint and starts the swap.
		candy.addListener(new MClickListener() {
			// Press point in the candy's local coordinates, compared with the release point in
			// getNextPoint.
			private Vector2 downVector = null;
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				/**下落时不可点击*/
				if (touchEnabled && !(startTime < 4.0f)&&CandyUtils.checkMoveSuccess(candys)) {
					if(PlayScreen.this.pointer==-1) {
						PlayScreen.this.pointer = pointer;
					}
					// Barriers, type -2, can never be picked.
					if(PlayScreen.this.pointer == pointer&&candy.getmType() != -2	) {
						noTouchAction = false;
						// Any accepted press stops the hint animation and resets the hinted
						// candies to scale 1.
						if(tipCandys != null&&tipCandys.size()>= 0) {
							removeAction(tipCandys);
							for (Candy candy: tipCandys) {
								candy.setScale(1);
							}
						}
						tipsTime=0;
						// 如果糖果还在撤销及检测过程中或者不可移动状态则不可点击
						if (!swapPending&& CandyUtils.checkMoveSuccess(candys)&&CandyUtils.isBoardFull(candys)
								&& (CandyUtils.startCheckCandy(candys).size() == 0)) {
							swipeAccepted = false;
							isCandytouch = true;
							DataAssets.playSound(DataAssets.getAssets().touchdown);
							baseI = candy.getSignX();
							baseJ = candy.getSignY();
							candys[baseI][baseJ].setSelected(true);
							downVector = new Vector2(x, y);
							// Returning true makes scene2d deliver the matching touchUp to this
							// listener.
							return true;
						}
					}
				}
				return false;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
					// Releases are ignored while candies are still moving. With the item selected,
					// the release only sets the flags that make render's item branch clear the
					// line at the touched cell.
					if(CandyUtils.checkMoveSuccess(candys)){
						candys[baseI][baseJ].setSelected(false);
						if(itemSelected) {
							swapPending = true;
							swapRemovalPending = true;
							isTest = false;
							hasTouched = true;
							itemAlready = true;
							return;
						}
						
						PlayScreen.this.pointer =-1;
						tipsTime=0;
						candys[baseI][baseJ].clearActions();
						noTouchAction = true;
						hasTouched = true;
					// 如果糖果还在撤销及检测过程中或者不可移动状态则不可点击
					if(!swapPending
							&&CandyUtils.isBoardFull(candys)&& CandyUtils.checkMoveSuccess(candys)
							&& (CandyUtils.startCheckCandy(candys).size() == 0)
							&& !itemSelected&&STATUS==STATUS_PLAY) {
						// getNextPoint sets the target and swipeAccepted only for a long enough drag.
						// The checks below drop diagonal or distant targets, such as base (3,3)
						// with target (4,4), and drags onto a barrier.
						getNextPoint(downVector, new Vector2(x, y));
						if((Math.abs(baseI-targetI)>1||Math.abs(baseJ-targetJ)>1)
								||((Math.abs(baseI-targetI)==1&&Math.abs(baseJ-targetJ)==1))) {
							   // 目标糖果不相邻时不交换
							   return;
						}  
						if (!swipeAccepted||candys[targetI][targetJ].getmType() == -2) {
							// 未滑动成功或目标为障碍物
							return;
						}
						// The swap happens at once; render later either builds the removal map or
						// swaps the pair back with changePosition(true).
						changePosition(false);
						swapPending = true;
						swapRemovalPending = true;
						isTest = false;
						hasTouched = true;
					}
					// MClickListener's own release handling runs only on paths that do not return
					// early above.
					super.touchUp(event, x, y, pointer, button);
				}
			}
		});
	}
	
	/**创建新道具*/
	private Candy createToyCandy(int type,int x,int y) {
		// Puts the candy straight at its cell, x*88+95 and y*88+355, with no drop; barriers (type
		// -2) and specials are created this way.
		Candy objstar = new Candy(type, x, y, candys,PlayScreen.this,bgY);
		if (type==-2) {
			//创建障碍物
			objstar.setPosition(x* 88 + 95f, (y * 88) + 350+ 5);
			
		} else {
			objstar.setPosition(x * 88 + 95f,(y * 88) + 350+ 5);
		}
		addCandyListener(objstar);
		elementStage.addActor(objstar);
		return objstar;
	}
	
	
	/**更新状态*/
	public void updateStatus(int status) {
		// Sets STATUS and builds a new multiplexer so only the stages of the new state get input.
		// The success and over states create their result stages here from the current counters.
		// An unknown status leaves STATUS as it was but still resets input to this screen alone.
		InputMultiplexer multiplexer = new InputMultiplexer();
		switch (status) {
		case STATUS_PLAY:
			STATUS = status;
			/**放开所有输入*/
			multiplexer.addProcessor(headStage);
			multiplexer.addProcessor(playStage);
			multiplexer.addProcessor(iceStage);
			multiplexer.addProcessor(elementStage);
			multiplexer.addProcessor(headBtnStage);
			break;
		case STATUS_PAUSE:
			STATUS = status;
			multiplexer.addProcessor(gameBgStage);
			multiplexer.addProcessor(pauseStage);
			break;
		case STATUS_SUCCESS:
			STATUS = status;
			// Every third level finished with three stars shows the rate screen first, once: level
			// 6 with 3 stars goes to STATUS_RATE and returns, and showRate keeps it from happening
			// again.
			if(levelNum%3==0&&!showRate&&starNum==3) {
				updateStatus(STATUS_RATE);
				showRate = true;
				return;
			}
			if(DataAssets.getAssets().playingMusic.isPlaying()) {
				DataAssets.getAssets().playingMusic.pause();
			}
			DataAssets.playSound(DataAssets.getAssets().successsound);
			bestScore = GameSave.getBestScore(levelNum);
			successStage = new GameSuccessStage(mGame,this,starNum,levelNum,score,removeIceNum,
					firstToyDown,secondToyDown,thirdToyDown,keyToyDown,targetIce);
			multiplexer.addProcessor(gameBgStage);
			multiplexer.addProcessor(successStage);
			break;
		case STATUS_OVER:
			STATUS = status;
			DataAssets.playSound(DataAssets.getAssets().losesound);
			failedStage = new FailedStage(targetScore,score,mGame,levelNum,removeIceNum,firstToyDown,secondToyDown,
					thirdToyDown,keyToyDown,targetIce);
			multiplexer.addProcessor(gameBgStage);
			multiplexer.addProcessor(failedStage);
			break;
		case STATUS_IDEN:
			multiplexer.addProcessor(gameBgStage);
			STATUS = status;
			break;
		case STATUS_MAGIC:
			STATUS = status;
			DataAssets.playSound(DataAssets.getAssets().magictime);
			magicStage = new MagicStage(mGame,this);
			multiplexer.addProcessor(gameBgStage);
			multiplexer.addProcessor(magicStage);
			break;
		case STATUS_RATE:
			STATUS = status;
			rateStage = new RateStage(mGame,this);
			multiplexer.addProcessor(gameBgStage);
			multiplexer.addProcessor(rateStage);
			break;

		default:
			break;
		}
		// This screen is added last, so its input methods see only events the stages left
		// unhandled.
		multiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(multiplexer);
	}
	/**行消糖果*/
	public void rowToDelete(float delayTime,Candy candy){
		// A new dim background is added only when none is visible, so overlapping effects share
		// one; the play step hides it after the removal. The row sweep starts off the left edge at
		// x -237, at the candy's height.
		if(effBg==null||!effBg.isVisible()) {
			effBg = new Image(DataAssets.getAssets().alertBg);
			effBgStage.addActor(effBg);
		}
		DataAssets.playSound(DataAssets.getAssets().rowSound);
		RowRemoveActor rowActor = new RowRemoveActor(candy);
		rowActor.setPosition(-237f, candy.getY());
		effectStage.addActor(rowActor);
	}
	/**列消糖果*/
	public void verticalToDelete(float delayTime,Candy candy){
		// Shares the dim background as in rowToDelete; the column sweep starts at the candy's x
		// and y 512.
		if(effBg==null||!effBg.isVisible()) {
			effBg = new Image(DataAssets.getAssets().alertBg);
			effBgStage.addActor(effBg);
		}
		DataAssets.playSound(DataAssets.getAssets().rowSound);
		VerticalRemoveActor verticalActor = new VerticalRemoveActor(candy);
		verticalActor.setPosition(candy.getX(), 512f);
        effectStage.addActor(verticalActor);
	}
	/**道具动作*/
	public void toyToDelete(float delayTime,Candy candy){
		// Plays the removal sound and shows the toy removal effect at the candy's position.
		DataAssets.playSound(DataAssets.getAssets().removeSound);
		ToyRemoveActor toyRemoveActor = new ToyRemoveActor(candy);
		toyRemoveActor.setPosition(candy.getX(), candy.getY());
		effectStage.addActor(toyRemoveActor);
	}
	/**冰消除时动作*/
	public void iceToDelete(BackTileGroup ice){
		// Shows the ice removal effect at the tile's position on effectStage.
		IceRemoveActor iceRemoveActor = new IceRemoveActor(ice);
		iceRemoveActor.setPosition(ice.getX(), ice.getY());
		effectStage.addActor(iceRemoveActor);
	}
	/**炸弹*/
	public void bombToDelete(Candy candy){
		// Shares the dim background as in rowToDelete, then plays the bomb sound and shows the
		// blast at the candy's position.
		if(effBg==null||!effBg.isVisible()) {
			effBg = new Image(DataAssets.getAssets().alertBg);
			effBgStage.addActor(effBg);
		}
		DataAssets.playSound(DataAssets.getAssets().bombsound);
		BombRemveActor bombRemveActor = new BombRemveActor();
		bombRemveActor.setPosition(candy.getX(), candy.getY());
		effectStage.addActor(bombRemveActor);
	}
	/**
	 * Replaces the list that the collect modes add counted toys to.
	 */
	public void setDeleteCandies(List<Candy> deleteCandies) {
		this.deleteCandies = deleteCandies;
	}
	/** 初始化棋盘糖果，有可消除组合时重新生成 */
	public Candy[][] initCandys() {
		// Fills the grid from (6, 6) down to (0, 0): cells listed in barrierIndex get type -2
		// through createToyCandy and the rest random types 0 to 4.
		for (int i = 6; i >= 0; i--) {
			for (int j = 6; j >= 0; j--) {
				if (barrierIndex != null&&!"".equals(barrierIndex)
						&&CandyUtils.isBarrier(barrierIndex, i, j)) {
					int candyrand = -2;
					candys[i][j] = createToyCandy(candyrand, i, j);
				} else {
					int candyrand = MathUtils.random(0, 4);
					candys[i][j] = createCandy(candyrand, i, j);
				}
			}
		}
		// A starting board that already holds a match is rebuilt by a recursive call; it refills
		// the same array, so its return value is not needed.
		if (CandyUtils.startCheckCandy(candys).size() != 0) {
			initCandys();
		}
		return candys;
	}
	
	/**
	 * Rolls 0 to 8; only rolls 0 to 3 can give a toy (types 22 to 25), and only while fewer of
	 * that kind have reached the bottom than the level needs. Rolls 4 to 8 always return null.
	 */
	public Candy randomCreateTargetCandy(int i){
		Candy targetCandy = null;
		int random = MathUtils.random(0, 8);
			switch (random) {
			case 0:
				if(firstToyDown<firstToyNum){
					targetCandy = new Candy(22, i, 6,candys,this,bgY);	 
					addCandyListener(targetCandy);
				}
				break;
			case 1:
				if(secondToyDown<secondToyNum){
					targetCandy = new Candy(23, i, 6,candys,this,bgY);
					addCandyListener(targetCandy);
				}
				break;
			case 2:
				if(thirdToyDown<thirdToyNum){
					targetCandy = new Candy(24, i, 6,candys,this,bgY);
					addCandyListener(targetCandy);
				}
				break;
			case 3:
				if(keyToyDown<keyToyNum){
					targetCandy = new Candy(25, i, 6,candys,this,bgY);
					addCandyListener(targetCandy);
				}
				break;
			default:
				break;
			}
		// A toy is placed directly at row 6 of column i, x i*88+95 and y 6*88+355 = 883, and added
		// to elementStage.
		if(targetCandy!=null){
			targetCandy.setPosition((i*88)+95f, (6*88)+350+5);	
			elementStage.addActor(targetCandy);
		}
		return targetCandy;
	}
	
	/** 获取当前相同元素并消除 */
	public String removeCandy(Candy[][] candys,
			Map<Candy,List<Candy>> map) {
		// Collects the distinct candies of every map entry into list and returns the collapse
		// moves for them as the "from-to;" string moveDown reads.
		Candy temCandy = null;
		String moveCandy = "";
		final List<Candy> list =  new ArrayList<Candy>();
		List<Candy> templist = new ArrayList<Candy>();
		final List<BackTileGroup> thinnedTiles = new ArrayList<BackTileGroup>();
		// A null or empty map yields the empty string, which the callers skip.
		if(map==null||map.size()==0)
			return moveCandy;
		Set<Entry<Candy, List<Candy>>> entrySet = map.entrySet();
		Iterator<Entry<Candy, List<Candy>>> iterator = entrySet
				.iterator();
		while (iterator.hasNext()) {
			Entry<Candy, List<Candy>> entry = iterator.next();
			temCandy = entry.getKey();
			List<Candy> diffCandy = CandyUtils
					.getDiffCandy(entry.getValue());
			list.addAll(diffCandy);
		}
		for (Candy tempCandy : list) {
			templist = new ArrayList<Candy>();
			// Destroyed specials in the batch call the CandyUtils remover for their effect code: 1
			// rowRemove, 2 verticalRemove, 3 bombRemove, 4 hybridremove, 5 sameRemove.
			if(tempCandy.isIsdestroyed()){
				switch (tempCandy.getEff()) {
				case 1:
					templist.addAll(CandyUtils.rowRemove(candys, tempCandy));
					break;
				case 2:
					templist.addAll(CandyUtils.verticalRemove(candys, tempCandy));
					break;
				case 3:
					templist.addAll(CandyUtils.bombRemove(candys, tempCandy));
					break;
				case 4:
					templist.addAll(CandyUtils.hybridremove(candys, tempCandy));
					break;
				case 5:
					templist.addAll(CandyUtils.sameRemove(candys, tempCandy,tempCandy,false));
					break;
				default:
					break;
				}
				
			}
		}
		// In ice levels, every removed candy within 20 px of an uncounted tile on both axes hits
		// that tile, and each hit adds 1 to removeIceNum whatever the tile's thickness.
		if (levelType == 2||levelType == 4) {
			for (Candy temp : list) {
				BackTileGroup removeTile = null;
				for (BackTileGroup tile : tiles) {
					if(Math.abs(temp.getX()-tile.getX())< 20f 
						&&Math.abs(temp.getY()-tile.getY())< 20f
						&&!tile.isIscounted()){
						// A tile thicker than one layer is swapped below for a new tile one layer
						// thinner at the same spot, so a type-3 tile becomes type 2; a one-layer
						// tile is taken out of tiles.
						if(tile.getType()>1){
							thinnedTiles.add(tile);
							tile.setIscounted(true);
							removeIceNum++;
						}else if(tile.getType()==1){
							removeIceNum++;
							removeTile = tile;
							tile.setIscounted(true);
						}
						tile.removeIce(tile);
						Action action = GameActions.iceRemoveAction(tile,tile.getX(),tile.getY());
						tile.addAction(action);
					}
				}
				if(removeTile!=null){
					tiles.remove(removeTile);
				}
			}
			// The replacement tiles are new and not counted, so a later removal can hit the same
			// spot again.
			if(thinnedTiles!=null && thinnedTiles.size()!=0){
				for (BackTileGroup temTile : thinnedTiles) {
					float x = temTile.getX();
					float y = temTile.getY();
					int type = temTile.getType();
					temTile.setVisible(false);
					tiles.remove(temTile);
					tiles.add(createNewIce(x,y,type-1));
				}
			}
			((HeadBtnStage)headBtnStage).seticenum(removeIceNum);
			thinnedTiles.clear();
		}
		// temCandy is the key of the last map entry iterated; getClearedAllCandy receives it with
		// the batch and returns the moves string.
		moveCandy += CandyUtils.getClearedAllCandy(candys, list,
					temCandy);
		return moveCandy;
	}

	/**
	 * Field list of toys counted at the bottom in collect levels, exposed by getDeleteCandies; the
	 * locals of the same name in the playType methods are separate lists.
	 */
	List<Candy> deleteCandies;
	
	/**
	 * 正常模式
	 */
	private void playTypeOne(){
		// One frame of score-mode play. When refills have landed, the board is full and isTest
		// allows it, a match search fills map. The batch is then counted, scored and removed;
		// columns collapse through moveDown and refills come from createCandy. Moves left are
		// totalCanMoveNum minus CandyUtils' move count.
		bestScore = GameSave.getBestScore(levelNum);
		canMoveNum = totalCanMoveNum - CandyUtils.getMoveNum();
		String moveCandy = "";
		List<Candy> newlist =  new ArrayList<Candy>();
		Candy newCandy = null;
		if(CandyUtils.isnewDonwFinish(candys)&&canMoveNum>=0){
			if ((CandyUtils.checkMoveSuccess(PlayScreen.this.newCandy)&&CandyUtils.isBoardFull(candys)&&isTest&&(map==null||map.size()==0))) {
				// 校验相同元素
				map = CandyUtils.checkAllCandy(candys);
				if(map!=null&&map.size()!=0){
					// setToyEff marks each entry's key candy and the entry's list is extended in
					// place with getClearCandys' results; the last entry's list is then replaced
					// by its distinct version.
					for (Map.Entry<Candy, List<Candy>> entry : map.entrySet()) {
						CandyUtils.setToyEff(entry.getKey());
						newCandy = entry.getKey();
						newlist = entry.getValue();
						newlist.addAll(CandyUtils.getClearCandys(candys, entry.getValue()));
						newlist = CandyUtils.getDiffCandy(newlist);
					}
					map.put(newCandy, newlist);
				}
				
				}
			if (map != null && map.size() != 0) {
				List<Candy> deleteCandies = CandyUtils.getListFromMap(map);
				if(!removecounted) {
					candyRemovecount+=CandyUtils.getDiffCandy(deleteCandies).size();
					((HeadBtnStage)headBtnStage).getItem().setRemoveCount(candyRemovecount);
					removecounted = true;
				}
				
				if (CandyUtils.isVisible(deleteCandies)) {
					CandyUtils.removeCandy(deleteCandies);
					score+=CandyUtils.getRemoveScore(deleteCandies);
					((HeadBtnStage)headBtnStage).setScore(score);
					if(!isfinish)
					((HeadBtnStage)headBtnStage).setMoveNum(canMoveNum);
					// A scored batch restarts both the hint timer and the no-moves timer.
					tipsTime=0;
					reInitTime = 0;
				}
				// Once the batch has stopped moving, the dim background is dropped and any hidden
				// candies are shown again. Specials replace the key candies, removeCandy clears
				// the batch, and map is emptied so the next search can run.
				if (CandyUtils.checkMoveSuccess(deleteCandies)) {
					if(effBg!=null&&effBg.isVisible()) {
						effBg.setVisible(false);
						effBg = null;
					}
						for (Candy[] candys2 : candys) {
							for (Candy temCandy : candys2) {
								if(temCandy!=null&&!temCandy.isVisible()){
									temCandy.setVisible(true);
								}
							}
						}
					createToyFromMap(map);
					// 移除有效元素
					moveCandy = removeCandy(candys, map);
					map.clear();
				}
			}

			// moveDown is only called with a non-empty string, which it needs to split.
			if (moveCandy != null&&!"".equals(moveCandy)) {
				moveDown(moveCandy);
			}
			// Refill only when the board has holes and nothing is moving. newCandy is reset first
			// so it holds just this refill, and removecounted is cleared for the next batch.
			if (!CandyUtils.isBoardFull(candys)&&CandyUtils.checkMoveSuccess(candys)) {
				PlayScreen.this.newCandy.clear();
				createCandy();
				removecounted = false;
				}
			// Once the refill is complete the new candies start moving and isTest re-enables the
			// search, so cascades are found after they land.
			if (PlayScreen.this.newCandy != null
					&& PlayScreen.this.newCandy.size() != 0
					&& CandyUtils.isBoardFull(candys)) {
				CandyUtils.startMove(PlayScreen.this.newCandy);
				isTest = true;
			}
			// Goal reached: touches stop and magicFontTime accumulates. Within the first 2
			// seconds, with moves left, the magic state is entered. After 2 seconds the star count
			// is fixed once and getEffToyByLeftStep spends the remaining moves.
			if(score>=targetScore
					&&CandyUtils.checkMoveSuccess(candys)&&CandyUtils.isBoardFull(candys)){
				touchEnabled = false;
				tipsTime=0;
				magicFontTime+=Gdx.graphics.getDeltaTime();
				if(magicTime==null&&canMoveNum>0&&magicFontTime<2&&CandyUtils.checkMoveSuccess(candys)
						&& CandyUtils.isBoardFull(candys)){
					updateStatus(STATUS_MAGIC);
					isMagicShow = true;
				}
				if(magicFontTime>2&&CandyUtils.checkMoveSuccess(candys)&&CandyUtils.isBoardFull(candys)){
					if(starNum==-1){
						starNum = CandyUtils.getStarNum(totalCanMoveNum, canMoveNum);
					}
					getEffToyByLeftStep(canMoveNum,candys);
					// After the last bonus action has set getEffFinsh and numFinish, map comes
					// from CandyUtils.finishGame while specials remain, with isTest off so the
					// normal search does not replace it; otherwise, with no match left, the best
					// score is saved and success shown.
					if(CandyUtils.hasEffToy(candys)&&getEffFinsh&&numFinish){
						map = CandyUtils.finishGame(candys);
						isTest = false;
					}
					else if(CandyUtils.startCheckCandy(PlayScreen.candys).size()==0&&getEffFinsh&&numFinish){
						if(score>bestScore) {
							GameSave.setBestScore(levelNum, score);
						}
						updateStatus(STATUS_SUCCESS);
					}
				}
			}
			// Out of moves without the magic phase: one star is set, CandyUtils.finishGame
			// supplies map while specials remain, and once nothing matches the score decides
			// between success and failure.
			if (!isMagicShow&&canMoveNum == 0
					&& CandyUtils.isBoardFull(candys)&&CandyUtils.checkMoveSuccess(candys)) {
				starNum = 1;
				if(CandyUtils.hasEffToy(candys)){
					map = CandyUtils.finishGame(candys);
					isTest = false;
					}
				else if((CandyUtils.startCheckCandy(candys).size()==0)){
					if(score>=targetScore){
						updateStatus(STATUS_SUCCESS);
					}else if(CandyUtils.isBoardFull(candys)&&CandyUtils.checkMoveSuccess(candys)){
						updateStatus(STATUS_OVER);
					}

				}
			}
		}
	}
	private void  moveDown(String moveCandy){
		
		// moveCandy holds ";"-separated moves of the form "a,b-c,d". The first pair, read into
		// fromX/fromY, is the cell the candy leaves; the second, read into toX/toY, is where it
		// lands. For example, "3,5-3,2" moves candys[3][5] into candys[3][2] and animates it to
		// (359, 531). Callers pass only a non-empty string, since an empty one has no "-" to split
		// on.
		String[] temString = moveCandy.split(";");
		for (String string : temString) {
			String[] temXY = string.split("-");
			String oldXY = temXY[0];
			String newXY = temXY[1];
			String[] splitoldxy = oldXY.split(",");
			int fromX = Integer.parseInt(splitoldxy[0].trim());
			int fromY = Integer.parseInt(splitoldxy[1].trim());
			String[] splitnewxy = newXY.split(",");
			int toX = Integer.parseInt(splitnewxy[0].trim());
			int toY = Integer.parseInt(splitnewxy[1].trim());
			
			Candy moveObject = candys[fromX][fromY];
			// Entries whose source cell is empty or equal to the target are skipped. The source is
			// cleared before the target is filled, and the candy's sign indices move with it so
			// later lookups by getSignX/getSignY find it.
			if (moveObject!=null&&(toX!=fromX||toY!=fromY)) {
				candys[fromX][fromY] = null;
				
				Action action = GameActions.clearMoveToDown(moveObject,
						(toX * 88f + 95f),
						(toY * 88f + 350 + 5),0.1f);
				moveObject.addAction(action);
			 	moveObject.setSignX(toX);
			 	moveObject.setSignY(toY);
			 	candys[toX][toY] = moveObject;
			}
		}
	}
	
	
	/**
	 * Ice-mode play: the same match, score, remove, collapse and refill steps as playTypeOne, with
	 * removeCandy counting ice hits into removeIceNum.
	 */
	public void playTypeTwo(){
		bestScore = GameSave.getBestScore(levelNum);
		canMoveNum = totalCanMoveNum - CandyUtils.getMoveNum();
	
		String moveCandy = "";
		List<Candy> newlist =  new ArrayList<Candy>();
		Candy newCandy = null;
		if(CandyUtils.isnewDonwFinish(candys)&&canMoveNum>=0){
			if ((CandyUtils.checkMoveSuccess(PlayScreen.this.newCandy)&&CandyUtils.isBoardFull(candys)&&isTest&&(map==null||map.size()==0))) {
				// 校验相同元素
				map = CandyUtils.checkAllCandy(candys);
					if(map!=null&&map.size()!=0){
						for (Map.Entry<Candy, List<Candy>> entry : map.entrySet()) {
							CandyUtils.setToyEff(entry.getKey());
							newCandy = entry.getKey();
							newlist = entry.getValue();
							newlist.addAll(CandyUtils.getClearCandys(candys, entry.getValue()));
							newlist = CandyUtils.getDiffCandy(newlist);
						}
						map.put(newCandy, newlist);
					}
				
			}
			if (map!=null&&map.size()!=0) {
				List<Candy> deleteCandies = CandyUtils.getListFromMap(map);
				if(!removecounted) {
					candyRemovecount+=CandyUtils.getDiffCandy(deleteCandies).size();
					((HeadBtnStage)headBtnStage).getItem().setRemoveCount(candyRemovecount);
					removecounted = true;
				}
				if (CandyUtils.isVisible(deleteCandies)) {
					CandyUtils.removeCandy(deleteCandies);
					score+=CandyUtils.getRemoveScore(deleteCandies);
					((HeadBtnStage)headBtnStage).setScore(score);
					if(!isfinish)
					((HeadBtnStage)headBtnStage).setMoveNum(canMoveNum);
					reInitTime = 0;
					tipsTime=0;
				}
				if (CandyUtils.checkMoveSuccess(deleteCandies)) {
					if(effBg!=null&&effBg.isVisible()) {
						effBg.setVisible(false);
						effBg = null;
					}
					for (Candy[] candys2 : candys) {
						for (Candy temCandy : candys2) {
							if(temCandy!=null&&!temCandy.isVisible()){
									temCandy.setVisible(true);
							}
						}
					}
					createToyFromMap(map);
					// 移除有效元素
					moveCandy = removeCandy(candys, map);
					map.clear();
				}
			}
			if (moveCandy != null&&!"".equals(moveCandy)) {
				moveDown(moveCandy);
			}
			if (CandyUtils.checkMoveSuccess(candys)
					&& !CandyUtils.isBoardFull(candys)) {
				PlayScreen.this.newCandy.clear();
				createCandy();
				removecounted = false;
				}
			if (PlayScreen.this.newCandy != null
					&& PlayScreen.this.newCandy.size() != 0
					&& CandyUtils.isBoardFull(candys)) {
				CandyUtils.startMove(PlayScreen.this.newCandy);
				isTest = true;
			}
			// The goal is removeIceNum equal to targetIce; the end sequence after it matches
			// playTypeOne's.
			if(removeIceNum==targetIce&&CandyUtils.checkMoveSuccess(candys)&&CandyUtils.isBoardFull(candys)){
				touchEnabled = false;
				tipsTime=0;
				magicFontTime+=Gdx.graphics.getDeltaTime();
				if(magicTime==null&&canMoveNum>0&&magicFontTime<2&&CandyUtils.checkMoveSuccess(candys)
						&& CandyUtils.isBoardFull(candys)){
					updateStatus(STATUS_MAGIC);
					isMagicShow = true;
				}
				if(magicFontTime>2&&CandyUtils.checkMoveSuccess(candys)&&CandyUtils.isBoardFull(candys)){
					if(starNum==-1){
						starNum = CandyUtils.getStarNum( totalCanMoveNum, canMoveNum);
					}
					getEffToyByLeftStep(canMoveNum,candys);
					if(CandyUtils.hasEffToy(candys)&&getEffFinsh&&numFinish){
						map = CandyUtils.finishGame(candys);
						isTest = false;
						}
					else if(CandyUtils.startCheckCandy(PlayScreen.candys).size()==0&&getEffFinsh&&numFinish){
						System.out.println("success!!");
						if(score>bestScore) {
							GameSave.setBestScore(levelNum, score);
						}
						updateStatus(STATUS_SUCCESS);
					}
				}
			}
			if (!isMagicShow&&canMoveNum == 0
					&& CandyUtils.isBoardFull(candys)&&CandyUtils.checkMoveSuccess(candys)) {
				starNum = 1;
				if(CandyUtils.hasEffToy(candys)){
					map = CandyUtils.finishGame(candys);
					isTest = false;
					}
				else if((CandyUtils.startCheckCandy(candys).size()==0)){
					if(removeIceNum==targetIce){
						updateStatus(STATUS_SUCCESS);
					}else if(CandyUtils.isBoardFull(candys)&&CandyUtils.checkMoveSuccess(candys)){
						updateStatus(STATUS_OVER);
					}

				}
			}
		}
	}
	/**
	 * Collect-mode play: the same match, score, remove, collapse and refill steps as playTypeOne,
	 * plus counting target toys that reach row 0.
	 */
	public void playTypeThree(){
		/**收集模式*/
		bestScore = GameSave.getBestScore(levelNum);
		canMoveNum = totalCanMoveNum - CandyUtils.getMoveNum();
		String moveCandy = "";
		List<Candy> newlist =  new ArrayList<Candy>();
		Candy newCandy = null;
		if(CandyUtils.isnewDonwFinish(candys)&&canMoveNum>=0){
			if ((CandyUtils
						.checkMoveSuccess(PlayScreen.this.newCandy)&&CandyUtils.isBoardFull(candys)&&isTest&&(map==null||map.size()==0))) {
					// 校验相同元素
					map = CandyUtils.checkAllCandy(candys);
					if(map!=null&&map.size()!=0){
						for (Map.Entry<Candy, List<Candy>> entry : map.entrySet()) {
							CandyUtils.setToyEff(entry.getKey());
							newCandy = entry.getKey();
							newlist = entry.getValue();
							newlist.addAll(CandyUtils.getClearCandys(candys, entry.getValue()));
							newlist = CandyUtils.getDiffCandy(newlist);
						}
						map.put(newCandy, newlist);
					}

				}
			if (map != null&&map.size()!=0) {
				List<Candy> deleteCandies = CandyUtils.getListFromMap(map);
				if(!removecounted) {
					candyRemovecount+=CandyUtils.getDiffCandy(deleteCandies).size();
					((HeadBtnStage)headBtnStage).getItem().setRemoveCount(candyRemovecount);
					removecounted = true;
				}
				if (CandyUtils.isVisible(deleteCandies)) {
					CandyUtils.removeCandy(deleteCandies);
					score+=CandyUtils.getRemoveScore(deleteCandies);
					((HeadBtnStage)headBtnStage).setScore(score);
					if(!isfinish)
					((HeadBtnStage)headBtnStage).setMoveNum(canMoveNum);
					reInitTime = 0;
					tipsTime=0;
				}
				if (CandyUtils.checkMoveSuccess(deleteCandies)) {
					if(effBg!=null&&effBg.isVisible()) {
						effBg.setVisible(false);
						effBg = null;
					}
					for (Candy[] candys2 : candys) {
						for (Candy temCandy : candys2) {
							if(temCandy!=null&&!temCandy.isVisible()){
									temCandy.setVisible(true);
							}
						}
					}
					createToyFromMap(map);
					// 移除有效元素
					moveCandy = removeCandy(candys, map);
					map.clear();
				}
				}
			if (moveCandy != null&&!"".equals(moveCandy)) {
				moveDown(moveCandy);
			}
			if (CandyUtils.checkMoveSuccess(candys)
					&& !CandyUtils.isBoardFull(candys)) {
				PlayScreen.this.newCandy.clear();
				createCandy();
				removecounted = false;
				}
			if (PlayScreen.this.newCandy != null
					&& PlayScreen.this.newCandy.size() != 0
					&& CandyUtils.isBoardFull(candys)) {
				CandyUtils.startMove(PlayScreen.this.newCandy);
				isTest = true;
			}
			// Toys are counted only when the refill has settled and the board is full.
			if (CandyUtils.checkMoveSuccess(PlayScreen.this.newCandy)
						&& CandyUtils.isBoardFull(candys)) {
					List<Candy> targetToys = CandyUtils.getTargetToy(candys);
					for (Candy candy : targetToys) {
						if(candy!=null){
						// 到达底部的目标道具计数
						if (!candy.isCounted()&&candy.getSignY()==0) {
							// A toy in row 0 not yet counted is counted once via setCounted, added
							// to deleteCandies and reported to the head bar for types 22, 23 and
							// 24; a type 25 toy is not counted here.
							deleteCandies.add(candy);
							switch (candy.getmType()) {
							case 22:
								firstToyDown++;
								toyRemoveCount++;
								candy.setCounted(true);
								((HeadBtnStage)headBtnStage).setftoynum(firstToyDown);
								break;
							case 23:
								secondToyDown++;
								toyRemoveCount++;
								candy.setCounted(true);
								((HeadBtnStage)headBtnStage).setstoynum(secondToyDown);
								break;
							case 24:
								thirdToyDown++;
								toyRemoveCount++;
								candy.setCounted(true);
								((HeadBtnStage)headBtnStage).setttoynum(thirdToyDown);
								break;

							default:
								break;
							}
						}else{
							// Toys already counted or not in row 0 are taken out of deleteCandies.
							if(deleteCandies!=null&&deleteCandies.size()!=0&&deleteCandies.contains(candy))
								deleteCandies.remove(candy);
						}
					}}
			}
			// The goal is each toy count reaching the level's primary, middle and advanced toy
			// numbers; the end sequence after it matches playTypeOne's.
			if(firstToyDown>=level.getPrimary_toy()&&secondToyDown>=level.getMiddle_toy()			
						&&thirdToyDown>=level.getAdvanced_toy()
						&&CandyUtils.isBoardFull(candys)){
				touchEnabled = false;
				tipsTime=0;
				magicFontTime+=Gdx.graphics.getDeltaTime();
				if(magicTime==null&&canMoveNum>0&&magicFontTime<2&&CandyUtils.checkMoveSuccess(candys)
						&& CandyUtils.isBoardFull(candys)){
					updateStatus(STATUS_MAGIC);
					isMagicShow = true;
				}
				if(magicFontTime>2&&CandyUtils.checkMoveSuccess(candys)&&CandyUtils.isBoardFull(candys)){
					if(starNum==-1){
						starNum = CandyUtils.getStarNum( totalCanMoveNum, canMoveNum);
					}
					getEffToyByLeftStep(canMoveNum,candys);
					if(CandyUtils.hasEffToy(candys)&&getEffFinsh&&numFinish){
						map = CandyUtils.finishGame(candys);
						isTest = false;
							}
					else if(CandyUtils.startCheckCandy(PlayScreen.candys).size()==0&&getEffFinsh&&numFinish){
						if(score>bestScore) {
							GameSave.setBestScore(levelNum, score);
						}
						updateStatus(STATUS_SUCCESS);
					}
				}
			}
			if (!isMagicShow&&canMoveNum == 0
						&& CandyUtils.isBoardFull(candys)&&CandyUtils.checkMoveSuccess(candys)) {
				starNum = 1;
				if(CandyUtils.hasEffToy(candys)){
					map = CandyUtils.finishGame(candys);
					isTest = false;
					}
				else if((CandyUtils.startCheckCandy(candys).size()==0)){
					if(firstToyDown>=level.getPrimary_toy()&&secondToyDown>=level.getMiddle_toy()
							&&thirdToyDown>=level.getAdvanced_toy()){
						updateStatus(STATUS_SUCCESS);
					}else if(CandyUtils.isBoardFull(candys)&&CandyUtils.checkMoveSuccess(candys)){
						updateStatus(STATUS_OVER);
					}

				}
			}
		}

	}

	/**
	 * Mixed-mode play: the ice handling of removeCandy plus toy counting for all four kinds, on
	 * top of the steps of playTypeOne.
	 */
	public void playTypeFour(){
		bestScore = GameSave.getBestScore(levelNum);
		canMoveNum = totalCanMoveNum - CandyUtils.getMoveNum();
		String moveCandy = "";
		List<Candy> newlist =  new ArrayList<Candy>();
		Candy newCandy = null;
		if(CandyUtils.isnewDonwFinish(candys)&&canMoveNum>=0){
			if ((CandyUtils.checkMoveSuccess(PlayScreen.this.newCandy)&&CandyUtils.isBoardFull(candys)&&isTest&&(map==null||map.size()==0))) {
				// 校验相同元素
				map = CandyUtils.checkAllCandy(candys);
				if(map!=null&&map.size()!=0){
					for (Map.Entry<Candy, List<Candy>> entry : map.entrySet()) {
						CandyUtils.setToyEff(entry.getKey());
						newCandy = entry.getKey();
						newlist = entry.getValue();
						newlist.addAll(CandyUtils.getClearCandys(candys, entry.getValue()));
						newlist = CandyUtils.getDiffCandy(newlist);
					}
					map.put(newCandy, newlist);
				}

			}
			if (map != null&&map.size()!=0) {
				List<Candy> deleteCandies = CandyUtils.getListFromMap(map);
				if(!removecounted) {
					candyRemovecount+=CandyUtils.getDiffCandy(deleteCandies).size();
					((HeadBtnStage)headBtnStage).getItem().setRemoveCount(candyRemovecount);
					removecounted = true;
				}
				if (CandyUtils.isVisible(deleteCandies)) {
					CandyUtils.removeCandy(deleteCandies);
					score+=CandyUtils.getRemoveScore(deleteCandies);
					((HeadBtnStage)headBtnStage).setScore(score);
					if(!isfinish)
					((HeadBtnStage)headBtnStage).setMoveNum(canMoveNum);
					reInitTime = 0;
					tipsTime=0;
				}
				if (CandyUtils.checkMoveSuccess(deleteCandies)) {
					if(effBg!=null&&effBg.isVisible()) {
						effBg.setVisible(false);
						effBg = null;
					}
					for (Candy[] candys2 : candys) {
						for (Candy temCandy : candys2) {
							if(temCandy!=null&&!temCandy.isVisible()){
									temCandy.setVisible(true);
							}
						}
					}
					createToyFromMap(map);
					// 移除有效元素
					moveCandy = removeCandy(candys, map);
					map.clear();
				}
				}
			if (moveCandy != null&&!"".equals(moveCandy)) {
				moveDown(moveCandy);
			}
			if (CandyUtils.checkMoveSuccess(candys)
					&& !CandyUtils.isBoardFull(candys)) {
				PlayScreen.this.newCandy.clear();
				createCandy();
				removecounted = false;
				}
			if (PlayScreen.this.newCandy != null
					&& PlayScreen.this.newCandy.size() != 0
					&& CandyUtils.isBoardFull(candys)) {
				CandyUtils.startMove(PlayScreen.this.newCandy);
				isTest = true;
			}
			// Same row-0 counting as playTypeThree, extended to type 25, which raises keyToyDown.
			if (CandyUtils.checkMoveSuccess(PlayScreen.this.newCandy)
								&& CandyUtils.isBoardFull(candys)) {
							List<Candy> targetToys = CandyUtils.getTargetToy(candys);
							for (Candy candy : targetToys) {
								if(candy!=null){
								// 到达底部的目标道具计数
								if (!candy.isCounted()&&candy.getSignY()==0) {
									deleteCandies.add(candy);
									switch (candy.getmType()) {
									case 22:
										firstToyDown++;
										toyRemoveCount++;
										candy.setCounted(true);
										((HeadBtnStage)headBtnStage).setktoynum(firstToyDown);
										break;
									case 23:
										secondToyDown++;
										toyRemoveCount++;
										candy.setCounted(true);
										((HeadBtnStage)headBtnStage).setstoynum(secondToyDown);
										break;
									case 24:
										thirdToyDown++;
										toyRemoveCount++;
										candy.setCounted(true);
										((HeadBtnStage)headBtnStage).setttoynum(thirdToyDown);
										break;
									case 25:
										keyToyDown++;
										candy.setCounted(true);
										toyRemoveCount++;
										((HeadBtnStage)headBtnStage).setktoynum(keyToyDown);
										break;

									default:
										break;
									}
								}else{
									if(deleteCandies!=null&&deleteCandies.size()!=0&&deleteCandies.contains(candy))
										deleteCandies.remove(candy);
								}
							}}
					}
			// The goal needs the target score, removeIceNum equal to targetIce and keyToyDown at
			// the level's key toy count.
			if(score>=targetScore&&removeIceNum==targetIce&&keyToyDown>=level.getKeyToy()&&
						CandyUtils.checkMoveSuccess(candys)
						&&CandyUtils.isBoardFull(candys)){
				touchEnabled = false;
				tipsTime=0;
				magicFontTime+=Gdx.graphics.getDeltaTime();
				if(magicTime==null&&canMoveNum>0&&magicFontTime<2&&CandyUtils.checkMoveSuccess(candys)
						&& CandyUtils.isBoardFull(candys)){
					updateStatus(STATUS_MAGIC);
					isMagicShow = true;
				}
				if(magicFontTime>2&&CandyUtils.checkMoveSuccess(candys)&&CandyUtils.isBoardFull(candys)){
					if(starNum==-1){
						starNum = CandyUtils.getStarNum(totalCanMoveNum, canMoveNum);
					}
					getEffToyByLeftStep(canMoveNum,candys);
					if(CandyUtils.hasEffToy(candys)&&getEffFinsh&&numFinish){
						map = CandyUtils.finishGame(candys);
						isTest = false;
					}
					else if(CandyUtils.startCheckCandy(PlayScreen.candys).size()==0&&getEffFinsh&&numFinish){
						if(score>bestScore) {
							GameSave.setBestScore(levelNum, score);
						}
						updateStatus(STATUS_SUCCESS);
					}
				}
			}
			if (!isMagicShow&&canMoveNum == 0
						&& CandyUtils.isBoardFull(candys)&&CandyUtils.checkMoveSuccess(candys)) {
				starNum = 1;
				if(CandyUtils.hasEffToy(candys)){
					map = CandyUtils.finishGame(candys);
					isTest = false;
					}
				else if((CandyUtils.startCheckCandy(candys).size()==0)){
					if(score>=targetScore&&removeIceNum==targetIce&&keyToyDown>=level.getKeyToy()&&
									CandyUtils.checkMoveSuccess(candys)){
						updateStatus(STATUS_SUCCESS);
					}else if(CandyUtils.isBoardFull(candys)&&CandyUtils.checkMoveSuccess(candys)){
						updateStatus(STATUS_OVER);
					}

				}
			}
		}
	}
	
	/**
	 * 交换位置
	 * @param isSecond 是否为第二次判断交换无效操作
	 */
	private void changePosition(boolean isSecond) {
		// Each candy gets a move toward the other's current spot, the sign indices and grid cells
		// are exchanged, then base and target indices are exchanged so base names the cell holding
		// the touched candy. For base (2, 3) and target (3, 3), the touched candy ends in (3, 3)
		// with baseI 3; a second call moves it back.
		Action action;
		Action action2;
		if (isSecond) {
			 action = GameActions.changePosition(candys[baseI][baseJ],
			 candys[targetI][targetJ].getX(),
			 candys[targetI][targetJ].getY(),0.1f);
			 action2 = GameActions.changePosition(candys[targetI][targetJ],
			 candys[baseI][baseJ].getX(),
			 candys[baseI][baseJ].getY(),0.1f);
			 // This is the swap-back path; clearing swapPending stops render from undoing the swap
			 // a second time.
			 swapPending = false;
		} else {
			action = GameActions.changePosition(candys[baseI][baseJ],
					candys[targetI][targetJ].getX(),
					candys[targetI][targetJ].getY(),0.1f);
			 action2 = GameActions.changePosition(candys[targetI][targetJ],
					candys[baseI][baseJ].getX(),candys[baseI][baseJ].getY(),0.1f);
		}
	 	candys[baseI][baseJ].setSignX(targetI);
	 	candys[baseI][baseJ].setSignY(targetJ);
	 	candys[targetI][targetJ].setSignX(baseI);
	 	candys[targetI][targetJ].setSignY(baseJ);
		// Old actions, such as the hint animation, are cleared so they do not run against the swap
		// move.
		candys[baseI][baseJ].clearActions();
		candys[baseI][baseJ].addAction(action);
		candys[targetI][targetJ].clearActions();
		candys[targetI][targetJ].addAction(action2);
		Candy temCandy = candys[targetI][targetJ];
		candys[targetI][targetJ] = candys[baseI][baseJ];
		candys[baseI][baseJ] = temCandy;
		// The exchanged indices are also copied into CandyUtils.
		int tem = baseI;
		baseI = targetI;
		targetI = tem;

		tem = baseJ;
		baseJ = targetJ;
		targetJ = tem;
		CandyUtils.setBaseI(baseI);
		CandyUtils.setBaseJ(baseJ);
		CandyUtils.setTargetI(targetI);
		CandyUtils.setTargetJ(targetJ);
		
	}
	/**
	 * 根据鼠标滑动范围，判断是否成功，是否需要变向
	 * @param downVector 按下点
	 * @param upVector 滑动结束点
	 */
	public static void getNextPoint(Vector2 downVector, Vector2 upVector) {
		// A drag counts once the release point is more than 0.3*83 = 24.9 px from the candy's
		// origin on the main axis, with less than 40*3.7 = 148 px drift on the other axis. The
		// coordinates are local to the touched candy, so a negative x or y means the release was
		// left of or below it. Moves off the edge (index 0 or 6) are refused. If no direction
		// qualifies, swipeAccepted stays false and targetI/targetJ keep their old values.
		float selectPoint = 0.3f;
		float deselectPoint = 3.7f;

		// downVector 按下时鼠标点的位置，upVector 鼠标移动后的点的位置

		if (upVector != null && downVector != null) {
			// 向左或向下
			if (upVector.y < 0 || upVector.x < 0) {
				// The larger of the horizontal and vertical drag distances picks the axis. A
				// release at local (-30, 40) after a press at (40, 40) is 70 px on x and 0 on y,
				// so with baseI 3 and the release past the threshold the target becomes (2,
				// baseJ).
				if (Math.abs(upVector.x - downVector.x) > Math.abs(upVector.y
						- downVector.y)) {
					if ((baseI != 0) && Math.abs(upVector.x) > selectPoint
							* GameData.MAP_TILE_SIZE && Math.abs(upVector.y - downVector.y) < 40
							* deselectPoint) {
						targetI = baseI - 1;
						targetJ = baseJ;
						swipeAccepted = true;
					}
				} else {
					if ((baseJ != 0)
							&& (Math.abs(upVector.y)) > selectPoint * GameData.MAP_TILE_SIZE
							&& Math.abs(upVector.x - downVector.x) < 40
									* deselectPoint) {
						targetJ = baseJ - 1;
						targetI = baseI;
						swipeAccepted = true;
					}
				}
			}
			// 向右或向上
			else if (Math.abs(upVector.x - downVector.x) > Math.abs(upVector.y
					- downVector.y)) {
				if (baseI != 6 && Math.abs(upVector.x) > selectPoint * GameData.MAP_TILE_SIZE
						&& Math.abs(upVector.y - downVector.y) < 40
								* deselectPoint) {
					targetI = baseI + 1;
					targetJ = baseJ;
					swipeAccepted = true;
				}
			} else {
				if (baseJ != 6 && Math.abs(upVector.y) > selectPoint * GameData.MAP_TILE_SIZE
						&& Math.abs(upVector.x - downVector.x) < 40
								* deselectPoint) {
					targetJ = baseJ + 1;
					targetI = baseI;
					swipeAccepted = true;
				}
			}

		}
	}
	/**
	 * Clears every action on the listed candies; the touch listener uses it to stop the hint
	 * animation.
	 */
	public static void removeAction(List<Candy> deleteCandies) {
		for (Candy candy : deleteCandies) {
			candy.clearActions();
		}
	}
	
	/**
	 * 根据棋盘剩余可用移动次数定义特效道具
	 * @param leftMoveNum 剩余移动次数
	 * @param candys
	 */
	public void  getEffToyByLeftStep (int leftMoveNum,Candy[][] candys){
		// End bonus: picks half the moves left (1 when one is left) as random candies with effect
		// 0 that are not barriers or toys, and after (i+2)*0.5 s gives each the shared random
		// effect 1 or 2. With 5 moves left that is 2 picks at 1.0 s and 1.5 s; with 0 left none
		// are picked.
		isfinish = true;
		int removeNum = 0;
		if(leftMoveNum==1){
			removeNum = 1;
		}else{
			removeNum = leftMoveNum/2;
		}
		int type = MathUtils.random(1, 2);
		for (int i = 0; i < removeNum;) {
			int ranX = MathUtils.random(0, 6);
			int ranY = MathUtils.random(0, 6);
			if(null!=candys[ranX][ranY]&&candys[ranX][ranY].getEff()==0
					&&candys[ranX][ranY].getmType()!=-2&&candys[ranX][ranY].getmType()!=22&&candys[ranX][ranY].getmType()!=23
							&&candys[ranX][ranY].getmType()!=24&&candys[ranX][ranY].getmType()!=25){
				// While more than one move is left, each pick adds 2 to CandyUtils' move count;
				// with exactly one left a single pick adds 1, becomes the last action and the
				// method returns.
				if(canMoveNum>1){
					/**改变已用步数*/
					CandyUtils.setMoveNum(CandyUtils.getMoveNum()+2);
					/**改变字体*/
					((HeadBtnStage)headBtnStage).moveFontChange(canMoveNum);
				}else if(canMoveNum==1){
					CandyUtils.setMoveNum(CandyUtils.getMoveNum()+1);
					/**改变字体*/
					((HeadBtnStage)headBtnStage).moveFontChange(canMoveNum);
					i++;
					Action action = delayAction(candys[ranX][ranY], (i + 2)*0.5f, type,true);
					candys[ranX][ranY].addAction(action);
					candys[ranX][ranY].setIsdestroyed(true);
					touchEnabled = false;
					return;
				}
				/**飞行道具*/
				Image fly = new Image(DataAssets.getAssets().bigLight);
				// A light image flies from (80, 1102) to the picked candy, arriving 0.2 s before
				// its effect changes.
				fly.setPosition(80, 1102);
				playStage.addActor(fly);
				Action flyAction = GameActions.toyflyAction(fly, (i + 2)*0.5f-0.2f,candys[ranX][ranY].getX(),candys[ranX][ranY].getY());
				fly.addAction(flyAction);
				Action action;
				// Only the final pick's action is marked last, so the finish flags are set after
				// every candy has changed.
				if(i==removeNum-1){
					action = delayAction(candys[ranX][ranY], (i + 2)*0.5f, type,true);
				}else{
					action = delayAction(candys[ranX][ranY], (i + 2)*0.5f, type,false);
				}
				candys[ranX][ranY].addAction(action);
				candys[ranX][ranY].setIsdestroyed(true);
				i++;
			}
		}
	}
	/**
	 * 定义道具特效
	 */
	public void createEffToy(Candy candy){
		// Replaces the candy at the key's cell with a new one placed directly there. Effects 1, 2
		// and 4 keep the type, effect 3 uses type 20 and effect 5 type 21. xNum and yNum are
		// zeroed and isdestroyed is set, which removeCandy's effect switch checks. Other effect
		// values leave the cell as it is.
		int signx = candy.getSignX();
		int signy = candy.getSignY();
		switch (candy.getEff()) {
		case 1:
			candys[signx][signy].setVisible(false);
			candys[signx][signy] = null;
			candys[signx][signy] = createToyCandy(candy.getmType(), candy.getSignX(), candy.getSignY());
			candys[signx][signy].setEff(1);
			candys[signx][signy].setxNum(0);
			candys[signx][signy].setyNum(0);
			candys[signx][signy].setIsdestroyed(true);
			break;
		case 2:
			candys[signx][signy].setVisible(false);
			candys[signx][signy] = null;
			candys[signx][signy] = createToyCandy(candy.getmType(), candy.getSignX(), candy.getSignY());
			candys[signx][signy].setEff(2);
			candys[signx][signy].setxNum(0);
			candys[signx][signy].setyNum(0);
			candys[signx][signy].setIsdestroyed(true);
			break;
		case 3:
			candys[signx][signy].setVisible(false);
			candys[signx][signy] = null;
			candys[signx][signy] = createToyCandy(20, candy.getSignX(), candy.getSignY());
			candys[signx][signy].setEff(3);
			candys[signx][signy].setxNum(0);
			candys[signx][signy].setyNum(0);
			candys[signx][signy].setIsdestroyed(true);
			break;
		case 4:
			candys[signx][signy].setVisible(false);
			candys[signx][signy] = null;
			candys[signx][signy] = createToyCandy(candy.getmType(), candy.getSignX(), candy.getSignY());
			candys[signx][signy].setEff(4);
			candys[signx][signy].setxNum(0);
			candys[signx][signy].setyNum(0);
			candys[signx][signy].setIsdestroyed(true);
			break;
		case 5:
			candys[signx][signy].setVisible(false);
			candys[signx][signy] = null;
			candys[signx][signy] = createToyCandy(21, candy.getSignX(), candy.getSignY());
			candys[signx][signy].setEff(5);
			candys[signx][signy].setxNum(0);
			candys[signx][signy].setyNum(0);
			candys[signx][signy].setIsdestroyed(true);
			break;

		default:
			break;
		}
	}
	/**
	 * 创建道具
	 * @param map
	 */
	public void createToyFromMap(Map<Candy, List<Candy>> map){
		// Applies createEffToy to the key candy of every map entry.
		for (Map.Entry<Candy, List<Candy>> entry : map.entrySet()) {
			createEffToy(entry.getKey());
		}
	}
	/**
	 * True when either candy has type 20 or 21, the types createEffToy gives to effects 3 and 5;
	 * render lets such a swap through even without a match.
	 */
	public static boolean isSpeceial(Candy baseCandy,Candy targetObject){
		boolean flag = false;
		if(baseCandy.getmType()==20||targetObject.getmType()==20||baseCandy.getmType()==21||targetObject.getmType()==21){
			flag = true;
		}
		return flag;
	}
	/**
	 * Adds "i:j," for each cell whose spot, i*88+95 and j*88+355, lies within 41 px of a tile on
	 * both axes; cells are 88 px apart, so a tile matches at most one cell. A tile at (175, 441)
	 * yields "1:1,". The string is also handed to CandyUtils.
	 */
	public static String getbarrierIndex(List<BackTileGroup> barrierTiles){
		String barrier = "";
		for (int i = 0; i < GameData.MAP_SIZE_WIDTH; i++) {
			for (int j = 0; j < GameData.MAP_SIZE_HEIGHT; j++) {
				for (BackTileGroup backTileGroup : barrierTiles) {
					if(Math.abs((i*88+95f)-backTileGroup.getX())<41f
							&&Math.abs(((j*88)+350+5)-backTileGroup.getY())<41f){
						barrier += i+":"+j+",";
					}
				}
			}
		}
		CandyUtils.setBarrierString(barrier);
		return barrier;
	}
	
	/**
	 * Adds a tile with the given layer count at the given spot on iceStage; removeCandy uses it to
	 * replace a thinned tile.
	 */
	public BackTileGroup createNewIce(float x,float y,int type){
		BackTileGroup tileGroup = new BackTileGroup(type,this);
		tileGroup.setPosition(x,y);
		iceStage.addActor(tileGroup);
		return tileGroup;
	}
	
	/**
	 * After delaytime the candy receives effect eff and the step sound plays; only the last action
	 * also sets the static getEffFinsh and numFinish flags that let the end sequence continue.
	 */
	public static Action delayAction(final Candy candy,float delaytime,final int eff,boolean last){
		if(last){
			return sequence(delay(delaytime),run(new Runnable() {
				
				@Override
				public void run() {
					candy.setEff(eff);
					DataAssets.playSound(DataAssets.getAssets().stepsound);
					getEffFinsh = true;
					numFinish = true;
				}
			}));
		}else{
			return sequence(delay(delaytime),run(new Runnable() {
				
				@Override
				public void run() {
					DataAssets.playSound(DataAssets.getAssets().stepsound);
					candy.setEff(eff);
				}
			}));
		}
	}
	public static Action failedMoveAction(float x,final float tagetY,final Image image){
		// With targetY 640, the panel drops to 540 in 0.7 s, plays the sound, settles at 640 in
		// 0.2 s and holds for 0.5 s. It then lifts to 540 in 0.2 s and leaves to 1480 in 0.5 s.
		// Hiding it and restoring touchEnabled is what lets render reshuffle and play resume.
		return sequence(moveTo(x, tagetY-100,0.7f),run(new Runnable() {
			
			@Override
			public void run() {
				DataAssets.playSound(DataAssets.getAssets().nomoves);
			}
		}),moveTo(x, tagetY, 0.2f),delay(0.5f),moveTo(x, tagetY-100,0.2f),moveTo(x, 1480,0.5f),run(new Runnable() {
			@Override
			public void run() {
				GameActions.removeActor(image);
				image.setVisible(false);
				touchEnabled = true;
			}
		}));
	}
	
	/**设置同行同列间连接线*/
	public void getSameLine(final List<Candy> deleteCandies){
		/**是否还在计算元素消除效果*/
		touchEnabled = false;
		/**线组*/
		lineList = new ArrayList<Actor>();
		/**大灯组*/
		biglightList = new ArrayList<BigLightActor>();
		// Draws connection lines between a removal's candies in the order CandyUtils.sortList
		// gives as "x-y;" pairs. Touches stay off and isSameEff stays false, holding the level
		// step, until the last line's action ends.
		isSameEff = false;
		Candy tempCandy = null;
		List<Candy> tempList = new ArrayList<Candy>();
		int count = 0;
		// Each pair is linked only when its candy is new to tempList and differs from the previous
		// one; the line is marked last when the running count equals the list size.
		String tem = CandyUtils.sortList(deleteCandies);
		if(tem.length()>0){
		String[] cutXY = tem.split(";");
		for (String string : cutXY) {
			count++;
			int x = Integer.parseInt(string.split("-")[0]);
			int y = Integer.parseInt(string.split("-")[1]);
			if(!tempList.contains(candys[x][y])){
				tempList.add(candys[x][y]);
				// tempCandy moves to each pair's candy even when it was already linked, so the
				// next line starts from there.
				if(tempCandy!=null&&tempCandy!=candys[x][y]){
					if(count==deleteCandies.size()){
						/**最后一个相连*/
						connectTwoCandy(tempCandy,candys[x][y],count,true);
					}else{
						connectTwoCandy(tempCandy,candys[x][y],count,false);
					}
				}
			}
			tempCandy = candys[x][y];
		}
		}
	}

	/**
	 * 在两个糖果间绘制连线
	 * @param base		初始糖果
	 * @param target		连线到的糖果
	 * @param num		执行顺讯
	 * @param isLast		是否是最后一条线
	 */
	public void connectTwoCandy(Candy base,Candy target,int num,boolean isLast){
		/**获取线的角度*/
		double angle = getLine(base.getX()+base.getWidth()/2,base.getY()+base.getHeight()/2,target.getX()+target.getWidth()/2,target.getY()+target.getHeight()/2);
		// The line starts at the base candy's center with zero width and grows to the distance
		// between the two candies minus 40 after a delay of num*0.2 s; neighbours 88 px apart give
		// a 48 px line.
		float x = base.getX() - target.getX();
		float y = base.getY() - target.getY();
		float temWidth = (float) Math.sqrt(x*x+y*y);
		Line line = new Line((float)angle,temWidth);
		float start = line.getHeight();
		line.setVisible(false);
		line.setRotation((float)angle);
		line.setPosition(base.getX()+base.getWidth()/2,base.getY()+base.getHeight()/2);
		line.setSize(0, start);
		lineList.add(line);
		BigLightActor biglight = new BigLightActor();
		biglight.setPosition(target.getX(), target.getY());
		biglight.setVisible(false);
		biglightList.add(biglight);
		effectStage.addActor(line);
		effectStage.addActor(biglight);
		line.addAction(connectLineAction(line, temWidth-40, start,isLast,num*0.2f,biglight));
	}
	/**
	 * 获取线的角度
	 * @param x1起始点的x坐标
	 * @param y1起始点的y坐标
	 * @param x2第二个点的x坐标
	 * @param y2第二个点y坐标
	 * @return 以两点为连线的角度
	 */
	private Double getLine(float x1,float y1,float x2,float y2) {
		// Returns the angle in degrees from atan of |dy|/|dx|, negated when the first point is
		// higher, and ±90 for a vertical pair. From (0, 0) to (88, 88) it is 45; from (0, 88) to
		// (88, 0) it is -45.
		Double res = 0.0;
		float x = Math.abs(x1-x2);
		float y = Math.abs(y1-y2);
		if(x==0) {
			if(y1>y2) {
			return -90.0;
			}else if(y2>y1) {
				return 90.0;
			}
		}
		res = Math.toDegrees(Math.atan(y/x));
		if(y1>y2) {
			res = -res;
		}
		return res;
		}
	
	/**创建连接线动作*/
	private Action connectLineAction(final Line line,final float targetWidth,final float targetHeight,final boolean isLast,float delayTime,final BigLightActor light){
		// Waits delayTime, shows the line, grows it to the target size in 0.2 s, then shows the
		// light; the last line also hides all lines and lights and lets touches and the level step
		// resume.
		return sequence(delay(delayTime),run(new Runnable() {
			
			@Override
			public void run() {
				line.setVisible(true);
			}
		}),sizeTo(targetWidth,targetHeight,0.2f),run(new Runnable() {
			
			@Override
			public void run() {
				light.setVisible(true);
				if(isLast){
					removeLines();
					isSameEff = true;
					touchEnabled = true;
				}
				}
		}));
	}
	/**移除连接线动画*/
	private void removeLines(){
		// Hides every line and light of the current effect and drops both lists; the next
		// getSameLine creates new ones.
		if(lineList!=null&&lineList.size()!=0){
			for (Actor i : lineList) {
				i.setVisible(false);
			}
		}
		lineList = null;
		if(biglightList!=null&&biglightList.size()!=0){
			for (BigLightActor i : biglightList) {
				i.setVisible(false);
			}
		}
		biglightList = null;
	}
	public boolean isItemSelected() {
		return itemSelected;
	}
	public void setItemSelected(boolean itemSelected) {
		this.itemSelected = itemSelected;
	}
	public List<Candy> getDeleteCandies() {
		return deleteCandies;
	}
	public boolean isCandytouch() {
		return isCandytouch;
	}
	public void setCandytouch(boolean isCandytouch) {
		this.isCandytouch = isCandytouch;
	}
	
}
