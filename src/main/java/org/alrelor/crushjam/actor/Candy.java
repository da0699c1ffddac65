/*
 * Image subclass for one board piece. Its type picks the picture, and draw re-chooses the region
 * every frame from type, selection and effect number, pulsing the scale for types 20 and 21.
 * Removal goes through removeCandy, which queues one-shot actions that hand the piece to the
 * PlayScreen row, vertical, bomb and toy delete methods according to its effect. finishAction
 * queues a delayed PlayScreen.finishAction call, and the many flags are state that other code
 * reads and sets through the accessors.
 */
package org.alrelor.crushjam.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.List;

import org.alrelor.crushjam.actions.GameActions;
import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.data.GameData;
import org.alrelor.crushjam.screen.PlayScreen;

public class Candy extends Image {
    /**
     * Grid coordinates of the piece; clone copies them.
     */
    private int signX, signY;
    private int mType;
    // is scored be counted
    boolean isCounted = false;
    //for some candy action has set
    boolean moveAction = false;
    // to set act for two candy swap
    boolean changeAction = false;
    float bgY = 0;
    float delayT = 0;
    boolean isSelected = false;
    // for new one down and up
    boolean isnewdownfinish = false;
    // set once the toy remove action has run
    boolean istoyremoved = false;
    boolean isIdle = true;
    boolean isStartFinish = false;
    // for item be selected
    boolean isEffSelected = false;
    boolean isdestroyed = false;
    // effect type of the item
    int effNum = 0;
    /**
     * Decreases by 3 per drawn frame and wraps within -357 to 0, since -360 % 360 is 0.
     */
    int angle = 0;
    int moveTempY = 0;

    /**
     * Pulse clock running at three times real time; it decides the sign of scaleX and scaleY.
     */
    float actionTime=0.0f;

    // extra scale for the pulsing items
    float scaleX=0.0f;
    float scaleY=0.0f;
    Candy[][] candys;
    Candy keyCandy;
    PlayScreen mPlayScreen;
    Texture texture;

    TextureRegion region;
    TextureRegion candySelectedRegion;
    TextureRegion rowRegion;
    TextureRegion verticalRegion;
    TextureRegion tenRegion;
    TextureRegion frame;
    TextureRegion frame2;

    private int xNum;
    private int yNum;


    public Candy(int type, int signx, int signy, Candy[][] candys,
                 PlayScreen playScreen, float bgY) {
        this.signX = signx;
        this.signY = signy;
        this.mType = type;
        this.candys = candys;
        this.mPlayScreen = playScreen;
        isIdle = false;
        this.bgY = bgY;
        loadCandy(type);
    }

    public boolean isMoveAction() {
        return moveAction;
    }

    public void setMoveAction(boolean moveAction) {
        this.moveAction = moveAction;
    }

    public int getSignX() {
        return signX;
    }

    public void setSignX(int sign_x) {
        this.signX = sign_x;
    }

    public int getSignY() {
        return signY;
    }

    public void setSignY(int sign_y) {
        this.signY = sign_y;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public boolean isIsnewdownfinish() {
        return isnewdownfinish;
    }

    public void setIsnewdownfinish(boolean isfinish) {
        this.isnewdownfinish = isfinish;
    }

    /**
     * load image for candy
     *
     * @param type candy type, -1 for empty, -2 for barrier
     */
    public void loadCandy(int type) {
        // Type -1 sets no region. Any type other than 0 to 25 or -2 keeps whatever region is
        // already set, which is null on a fresh piece.
        if (type == -1) {
        } else {
            if (type <= 25 && type >= 0) {
                // Asset regions are 1-based, so type 0 loads region 1.
                region = DataAssets.getAssets().getCandyRegion(type + 1);
            } else if (type == -2) {
                region = DataAssets.getAssets().bg_barrier;
            }
        }
        // The size is set to one tile for every type, the empty one included.
        setBounds(getX(), getY(), GameData.MAP_TILE_SIZE,
                GameData.MAP_TILE_SIZE);
        hit(getWidth(), getHeight(), true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float alpha) {
        super.draw(batch, alpha);
        // When actionTime % 2 lies strictly between 0 and 1 the offset is +0.1, otherwise -0.1, so
        // the pulse flips every third of a second. For example, 2.5 leaves 0.5 and grows, 3.2
        // leaves 1.2 and shrinks, and exactly 0 or 1 shrinks.
        actionTime += Gdx.graphics.getDeltaTime() * 3;
        if(actionTime % 2 > 0 && actionTime % 2 < 1){
            scaleX = 0.1f;
            scaleY = 0.1f;
        }else{
            scaleX = -0.1f;
            scaleY = -0.1f;
        }
        angle = (angle -3)%360;

        // Types 20 and above draw the region as loadCandy left it, so moving mType into this range
        // later needs loadCandy to change the picture. Every branch pivots scale and rotation on
        // the region's centre.
        if (mType == 21)
            // bomb
            batch.draw(region, getX() - 5, getY(),region.getRegionWidth()/2,region.getRegionHeight()/2,region.getRegionWidth(),region.getRegionHeight(),getScaleX() + scaleX,getScaleY() + scaleY,getRotation());
        else if (mType == 20) {
            // line
            batch.draw(region, getX() - 20, getY() - 5,region.getRegionWidth()/2,region.getRegionHeight()/2,region.getRegionWidth(),region.getRegionHeight(),0.8f + scaleX,0.8f + scaleY,getRotation());
        } else if (mType >= 22) {
            // toy
            batch.draw(region, getX(), getY() + 5,region.getRegionWidth()/2,region.getRegionHeight()/2,region.getRegionWidth(),region.getRegionHeight(),getScaleX(),getScaleY(),getRotation());

        } else {
            // Ordinary pieces rebuild the region each frame, so a new mType, selection or effect
            // shows on the next draw without calling loadCandy. The barrier keeps its loadCandy
            // region.
            if (isSelected) {
                region = DataAssets.getAssets().getCandySelectedRegion(mType + 1);
            } else {
                    if (mType == -2) {

                    } else {
                        region = DataAssets.getAssets().getCandyRegion(mType + 1);
                    }

            }
            // Effect art overrides the selected look, using the same 1-based regions. Effect 1
            // uses mType+6, effect 2 uses mType+11 and effect 4 uses mType+16, so type 2 with
            // effect 1 gets region 8. Effect 3 keeps the plain or selected region.
            switch (getEff()) {
                case 1:
                    // rowRegion
                    region = DataAssets.getAssets().getCandyRegion(mType + 6);
                    break;
                case 2:
                    // verticalRegion
                    region = DataAssets.getAssets().getCandyRegion(mType + 11);
                    break;
                case 4:
                    // raidalRegion
                    region = DataAssets.getAssets().getCandyRegion(mType + 16);
                    break;
                default:
                    break;
            }
            batch.draw(region, getX(), getY(),region.getRegionWidth()/2,region.getRegionHeight()/2,region.getRegionWidth(),region.getRegionHeight(),getScaleX(),getScaleY(),getRotation());

        }
    }

    /**
     * remove candy, starting the actions of its effect first
     */
    public void removeCandy(final Candy candy, final int clearIndex, final float delayTime) {
        // Effect actions are queued only for a piece already flagged destroyed. Each receives
        // delayTime × clearIndex, for example 0.05 × 3 = 0.15, which is passed on to PlayScreen
        // rather than waited for here; the bomb call takes no delay.
        if (candy.isIsdestroyed()) {

            switch (candy.getEff()) {
                case 1:
                    addAction(Actions.parallel(rowRemoveAction(candy, delayTime * clearIndex)));
                    break;
                case 2:
                    addAction(Actions.parallel(verticalRemoveAction(candy, delayTime * clearIndex)));
                    break;
                case 3: {
                    addAction(Actions.parallel(bombRemoveAction(candy, delayTime * clearIndex)));
                }
                break;
                case 4: {
                    addAction(Actions.parallel(rowRemoveAction(candy, delayTime * clearIndex)));
                    addAction(Actions.parallel(verticalRemoveAction(candy, delayTime * clearIndex)));
                }
                break;
            }
        }

        // The toy action is queued for every piece after any effect actions, so on the next act
        // PlayScreen hears of the effect deletions before toyToDelete. The callbacks report the
        // candy argument, which may differ from the actor carrying them.
        addAction(Actions.parallel(toyRemoveAction(candy, delayTime * clearIndex)));
        // The sound plays at once, not when the action runs.
        if (candy.getmType() == 22 || candy.getmType() == 23 || candy.getmType() == 24) {
            DataAssets.playSound(DataAssets.getAssets().toysound);

        }

    }

    public void remainDelete() {
        addAction(GameActions.candyDisappear(this));
    }

    /**
     * moveAction is set on this actor as soon as the action is built, while istoyremoved is set
     * only when it runs on a later act.
     */
    private Action toyRemoveAction(final Candy candy, final float delayTime) {

        setMoveAction(true);
        return Actions.sequence(Actions.run(new Runnable() {

            @Override
            public void run() {
                setIstoyremoved(true);

                mPlayScreen.toyToDelete(delayTime, candy);
            }
        }));

    }

    private Action verticalRemoveAction(final Candy candy, final float delayTime) {
        return Actions.sequence(
                Actions.run(new Runnable() {

                    @Override
                    public void run() {

                        mPlayScreen.verticalToDelete(delayTime, candy);

                    }
                }));
    }

    private Action rowRemoveAction(final Candy candy, final float delayTime) {
        return Actions.sequence(
                Actions.run(new Runnable() {

                    @Override
                    public void run() {


                        mPlayScreen.rowToDelete(delayTime, candy);
                    }
                }));
    }

    private Action bombRemoveAction(final Candy candy, final float delayTime) {
        return Actions.sequence(
                Actions.run(new Runnable() {

                    @Override
                    public void run() {

                        mPlayScreen.bombToDelete(candy);
                    }
                }));
    }

    /**
     * moveAction goes on the candy argument immediately. The delay scales with clearIndex, so
     * index 0 fires on the next act, and index 4 with delayTime 0.1 fires after 0.4 seconds.
     */
    public void finishAction(final Candy candy, final int clearSize, final long finishScore, final int clearIndex, final boolean isPlayActions, final float delayTime, final List<Candy> candyList) {

        candy.setMoveAction(true);
        addAction(Actions.parallel(
                finish(candy, clearSize, clearIndex, finishScore, isPlayActions, delayTime * clearIndex)


        ));
    }

    /**
     * When isPlayActions is false, the sequence still waits out the delay and then ends without
     * effect.
     */
    public Action finish(final Candy candy, final int clearSize, final int clearIndex, final long finishScore, final boolean isPlayActions, final float delayTime) {

        return Actions.sequence(
                Actions.delay(delayTime),
                Actions.run(new Runnable() {

                    @Override
                    public void run() {
                        if (isPlayActions) {
                            mPlayScreen.finishAction(candy);
                        }
                    }
                }));
    }

    public boolean isIdle() {
        return isIdle;
    }

    public void setIdle(boolean isIdle) {
        this.isIdle = isIdle;
    }

    public float getBgY() {
        return bgY;
    }

    public void setBgY(float bgY) {
        this.bgY = bgY;
    }

    public boolean isStartFinish() {
        return isStartFinish;
    }

    public void setStartFinish(boolean isStartFinish) {
        this.isStartFinish = isStartFinish;
    }

    public int getxNum() {
        return xNum;
    }

    public void setxNum(int xNum) {
        this.xNum = xNum;
    }

    public int getyNum() {
        return yNum;
    }

    public void setyNum(int yNum) {
        this.yNum = yNum;
    }

    public Candy getKeyCandy() {
        return keyCandy;
    }

    public void setKeyCandy(Candy keyCandy) {
        this.keyCandy = keyCandy;
    }

    public boolean isChangeAction() {
        return changeAction;
    }

    public void setChangeAction(boolean changeAction) {
        this.changeAction = changeAction;
    }

    public int getEff() {
        return effNum;
    }

    public void setEff(int eff) {
        this.effNum = eff;
    }

    public boolean isEffSelected() {
        return isEffSelected;
    }

    public void setEffSelected(boolean isEffSelected) {
        this.isEffSelected = isEffSelected;
    }

    public boolean isIsdestroyed() {
        return isdestroyed;
    }

    public void setIsdestroyed(boolean isdestroyed) {
        this.isdestroyed = isdestroyed;
    }

    public boolean isIstoyremoved() {
        return istoyremoved;
    }

    public void setIstoyremoved(boolean istoyremoved) {
        this.istoyremoved = istoyremoved;
    }

    /**
     * Copies only the grid position and type; effect, flags and region stay as they are. An
     * ordinary piece's picture follows the new type on its next draw.
     */
    public void clone(Candy tempCandy) {
        setSignX(tempCandy.getSignX());
        setSignY(tempCandy.getSignY());
        setmType(tempCandy.getmType());
    }

    public int getMoveTempY() {
        return moveTempY;
    }

    public void setMoveTempY(int moveTempY) {
        this.moveTempY = moveTempY;
    }

    public boolean isCounted() {
        return isCounted;
    }

    public void setCounted(boolean isCounted) {
        this.isCounted = isCounted;
    }
}
