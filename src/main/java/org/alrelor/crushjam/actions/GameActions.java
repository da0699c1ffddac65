package org.alrelor.crushjam.actions;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.alrelor.crushjam.actor.Candy;
import org.alrelor.crushjam.actor.FontBitmapLable;
import org.alrelor.crushjam.data.GameData;

/**
 * The game's animations. Each board action marks its candy busy when it is built and frees it when
 * it ends, so CandyUtils can tell when a swap, a fall or a removal is over.
 */
public class GameActions {

	/** Swap of two candies: changeAction is set until the candy reaches (x, y). */
	public static Action changePosition(final Candy candy, float x, float y, float duration) {
		candy.setChangeAction(true);
		return sequence(moveTo(x, y, duration), run(new Runnable() {
			@Override
			public void run() {
				candy.setChangeAction(false);
			}
		}));
	}

	/** Fall into an emptied cell: moveAction is set until the candy lands. */
	public static Action clearMoveToDown(final Candy candy, float x, float y, float duration) {
		candy.setMoveAction(true);
		return sequence(moveTo(x, y, duration), run(new Runnable() {
			@Override
			public void run() {
				candy.setMoveAction(false);
			}
		}));
	}

	/** Drop of a new candy onto its cell; its entry and its fall end when it lands. */
	public static Action candyDrop(final Candy candy, float x, float y) {
		candy.setMoveAction(true);
		return sequence(moveTo(x, y, GameData.TILE_DOWN_SPEED * 3), run(new Runnable() {
			@Override
			public void run() {
				candy.setMoveAction(false);
				candy.setIsnewdownfinish(false);
				candy.setStartFinish(true);
			}
		}));
	}

	public static Action candyDisappear(final Candy candy) {
		candy.setMoveAction(true);
		return sequence(scaleTo(0, 0, GameData.TILE_DELETE_SPEED), run(new Runnable() {
			@Override
			public void run() {
				candy.setVisible(false);
				candy.setMoveAction(false);
			}
		}));
	}

	/** Hint pulse on a candy that can be swapped. */
	public static Action noticeAction(Candy candy) {
		return repeat(3, sequence(scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.2f)));
	}

	public static Action scoreChangeAction() {
		return sequence(scaleBy(0.2f, 0.2f, 0.1f), scaleBy(-0.2f, -0.2f, 0.1f));
	}

	/** Shows num on the label after index half seconds (the move count running down). */
	public static Action fontChangeAction(final FontBitmapLable label, final int num, int index) {
		return sequence(delay(index * 0.5f), run(new Runnable() {
			@Override
			public void run() {
				label.setScore(num);
			}
		}));
	}

	/** The goal panel slides down to (x, y), stays, then slides back up and is removed. */
	public static Action targetMoveAction(float x, float y, Actor actor) {
		return sequence(moveTo(x, y, 0.5f), delay(2f), moveTo(x, y + 640, 0.5f), Actions.removeActor());
	}

	public static void removeActor(Actor actor) {
		actor.remove();
	}

	/** Row sweep: the rainbow crosses the screen with the stars, then the effect is removed. */
	public static void rowRemoveAction(Image rainbow, Image star1, Image star2, Candy candy) {
		rainbow.addAction(sequence(moveBy(1037, 0, 0.5f), removeParent(rainbow)));
		star1.addAction(moveBy(400, 0, 0.5f));
		star2.addAction(moveBy(-600, 0, 0.5f));
	}

	/** Column sweep: the rainbow rises through the column while the stars fly up and down. */
	public static void verticalRemoveAction(Image rainbow, Image star1, Image star2, Candy candy) {
		rainbow.setRotation(90);
		rainbow.addAction(sequence(moveBy(0, 800, 0.5f), removeParent(rainbow)));
		star1.addAction(moveBy(0, 600, 0.5f));
		star2.addAction(moveBy(0, -600, 0.5f));
	}

	/** Burst over a removed candy; the candy's removal is over when the burst ends. */
	public static void fruitBurstAction(Image bquan, Image bguang, final Candy candy) {
		bguang.addAction(parallel(scaleTo(1.3f, 1.3f, GameData.TILE_DELETE_SPEED * 2),
				fadeOut(GameData.TILE_DELETE_SPEED * 2)));
		bquan.addAction(sequence(parallel(scaleTo(1.5f, 1.5f, GameData.TILE_DELETE_SPEED * 2),
				fadeOut(GameData.TILE_DELETE_SPEED * 2)), run(new Runnable() {
			@Override
			public void run() {
				candy.setMoveAction(false);
			}
		}), removeParent(bquan)));
	}

	/** A melted ice layer fades and leaves its stage. */
	public static Action iceRemoveAction(Actor tile, float x, float y) {
		return sequence(fadeOut(0.3f), Actions.removeActor());
	}

	/** The magic item's sweep runs along the row, then leaves. */
	public static Action itemverticalAction(float x, float y) {
		return sequence(moveTo(GameData.DEF_SIZE_WIDTH, y, 0.5f), Actions.removeActor());
	}

	/** The flying light leaves after delayTime and lands on the candy at (x, y). */
	public static Action toyflyAction(Actor fly, float delayTime, float x, float y) {
		return sequence(delay(delayTime), moveTo(x, y, 0.2f), Actions.removeActor());
	}

	/** The bee hovers over the newest level, forever. */
	public static Action beeAction(float x, float y) {
		return forever(sequence(moveTo(x, y + 20, 0.8f), moveTo(x, y, 0.8f)));
	}

	private static Action removeParent(final Actor actor) {
		return run(new Runnable() {
			@Override
			public void run() {
				actor.getParent().remove();
			}
		});
	}
}
