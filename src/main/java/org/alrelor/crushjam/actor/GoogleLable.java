/*
 * Builds a horizontal bar as one group. A background image from googleSpriteList index 0 sets the
 * group's size, and the other parts are placed by fractions of its width and centred vertically on
 * it. Text images sit at 1% and 15% of the width, and a sign button and a rank button are centred
 * at 85% and 75%. A bitmap-font label just after the best text shows the level number passed in,
 * and both buttons' listeners only pass touches on to MClickListener.
 */
package org.alrelor.crushjam.actor;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.alrelor.crushjam.data.DataAssets;
import org.alrelor.crushjam.game.MainGame;
import org.alrelor.crushjam.util.MClickListener;

public class GoogleLable extends Group {
    private MainGame mGame;
    private FontBitmapLable fontBitmapLable;
    private Image backImage;
    private Image signFont;
    private Button googleSign;

    private Image bestFont;
    private Button showLeaderboard;

    private int mLevel;


    public GoogleLable(MainGame game, int level) {
        super();
        this.mLevel = level;
        this.mGame = game;
        backImage = new Image(DataAssets.getAssets().googleSpriteList.get(0));
        // The group's size follows the background, so every later position is relative to its
        // width and height.
        setBounds(0 , 0, backImage.getWidth(), backImage.getHeight());
        addActor(backImage);

        signFont = new Image(DataAssets.getAssets().googleSpriteList.get(4));
        signFont.setPosition(backImage.getWidth() * 0.01f, (backImage.getHeight() - signFont.getHeight()) / 2.0f);
        addActor(signFont);


        TextureRegionDrawable signUp = new TextureRegionDrawable( DataAssets.getAssets().googleSpriteList.get(1));
        TextureRegionDrawable signDown = new TextureRegionDrawable( DataAssets.getAssets().googleSpriteList.get(2));
        // ButtonStyle takes up, down and checked drawables; the checked look reuses the up region.
        Button.ButtonStyle signStyle = new Button.ButtonStyle(signUp, signDown, signUp);
        googleSign = new Button(signStyle);
        // Subtracting half the button width centres it on 85% of the bar, so a 600-wide bar puts
        // its centre at 510.
        googleSign.setPosition(backImage.getWidth()*0.85f - googleSign.getWidth() / 2.0f, (backImage.getHeight() - googleSign.getHeight()) / 2.0f);
        addActor(googleSign);
        googleSign.addListener(new MClickListener() {

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
            }
        });


        TextureRegionDrawable rankUp = new TextureRegionDrawable( DataAssets.getAssets().btn_rank);
        // The down region is the same as the up region, so this button shows no pressed look.
        TextureRegionDrawable rankDown = new TextureRegionDrawable( DataAssets.getAssets().btn_rank);
        Button.ButtonStyle rankStyle = new Button.ButtonStyle(rankUp, rankDown, rankUp);
        showLeaderboard = new Button(rankStyle);
        showLeaderboard.setPosition(backImage.getWidth()*0.75f - showLeaderboard.getWidth() / 2.0f, (backImage.getHeight() - showLeaderboard.getHeight()) / 2.0f);
        addActor(showLeaderboard);
        showLeaderboard.addListener(new MClickListener() {

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
            }
        });




        bestFont = new Image(DataAssets.getAssets().googleSpriteList.get(3));
        bestFont.setPosition(backImage.getWidth() * 0.15f, (backImage.getHeight() - bestFont.getHeight()) / 2.0f);
        addActor(bestFont);


        fontBitmapLable = new FontBitmapLable("font/smallfont.fnt");
        fontBitmapLable.setHAlignment(Align.left);
        fontBitmapLable.setScale(1.6f);
        fontBitmapLable.setScore(mLevel);
        // x leaves a gap of a tenth of bestFont's width. y is the middle plus half the label
        // height, because the font draws downward from y, which centres the text vertically.
        fontBitmapLable.setPosition(bestFont.getX() + bestFont.getWidth()*1.1f , backImage.getHeight()/2.0f + fontBitmapLable.getHeight()/2.0f);
        addActor(fontBitmapLable);

        updateUi();
    }
    public void updateUi(){

    }

}
