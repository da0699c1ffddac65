/*
 * A scene2d group for the background layer under one board cell. The type constructor adds one
 * image taken from backTileList at index type minus one, while the PlayScreen-only constructor
 * adds none and leaves type at 0. removeIce deletes nothing itself: it queues a one-shot action
 * that, on the group's next act, sets moveAction and hands the tile to PlayScreen.iceToDelete,
 * which does the removal.
 */
package org.alrelor.crushjam.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.screen.PlayScreen;

public class BackTileGroup extends Group {
    /**
     * Background kind, 1-based; it stays 0 when the group is built with the PlayScreen-only
     * constructor.
     */
    int type;
    PlayScreen mPlayScreen;
    // set once the remove action has been started
    boolean  moveAction = false;
    // set once this tile has been counted
    boolean  iscounted = false;

    public BackTileGroup(int type, PlayScreen playScreen) {
        super();
        this.type = type;
        this.mPlayScreen = playScreen;

        initBackTileImage(type);
    }

    public BackTileGroup(PlayScreen playScreen) {
        super();
        this.mPlayScreen = playScreen;
    }


    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    /**
     * init bg for the tile layer, types are 1-based
     */
    private void initBackTileImage(int type) {
        createImage(type - 1);


    }


    /**
     * The index is 0-based into backTileList. Each call stacks one more image on top rather than
     * replacing the existing one.
     */
    public void createImage(int index) {
        Image image = new Image(DataAssets.getAssets().backTileList.get(index));
        addActor(image);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isMoveAction() {
        return moveAction;
    }

    public void setMoveAction(boolean moveAction) {
        this.moveAction = moveAction;
    }

    public boolean isIscounted() {
        return iscounted;
    }

    public void setIscounted(boolean iscounted) {
        this.iscounted = iscounted;
    }

    /**
     * The callback reports the tile passed in, which need not be this group. It runs on the
     * group's next act, not during this call.
     */
    public void removeIce(final BackTileGroup tile) {

        addAction(Actions.parallel(iceRemoveAction(tile)));


    }

    private Action iceRemoveAction(final BackTileGroup tile) {
        return Actions.sequence(Actions.run(new Runnable() {

            @Override
            public void run() {
                setMoveAction(true);
                mPlayScreen.iceToDelete(tile);
            }
        }));

    }
}
