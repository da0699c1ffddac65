/*
 * A scene2d actor that draws one string with its own BitmapFont, loaded from an internal file and
 * given linear filtering. Changing the text through setScore or setString measures it again from
 * glyph sizes, resets the bounds and puts the origin at the centre, so scaling pivots on the
 * middle. The font is disposed once the actor leaves a stage it was on.
 */
package org.alrelor.crushjam.actor;

import android.text.TextUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;

public class FontBitmapLable extends Actor {
    private BitmapFont bitmapFont;
    private int hAlignment;
    private long score = 0;
    private String strScore = "1";
    private float height = 0;
    private float width = 0;
    private boolean isAdd = false;
    private boolean isMove = false;


    public FontBitmapLable(String bitmapFontUrl) {
        super();
        bitmapFont = new BitmapFont(Gdx.files.internal(bitmapFontUrl));
        hAlignment = Align.center;
        bitmapFont.getRegion().getTexture()
                .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        updateBounds();
    }

    public FontBitmapLable(String bitmapFontUrl, boolean isAdd) {
        this(bitmapFontUrl);
        this.isAdd = isAdd;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // A target width of 0 with no wrap makes the alignment relative to x. Raising y by height
        // × (scaleY − 1), for example 20 × 0.6 = 12, keeps an enlarged string's bottom where the
        // unscaled one would be.
        bitmapFont.draw(batch, strScore, getX(), getY()+height*(getScaleY()-1), 0, hAlignment, false);
        // The scale is written into the font data after the text is drawn, so it applies from the
        // next frame on.
        bitmapFont.getData().setScale(getScaleX(), getScaleY());
        rotateBy(getRotation());
    }

    /**
     * The font is this label's own, so it is freed when the label leaves its stage: removed, or
     * the stage disposed.
     */
    @Override
    protected void setStage(Stage stage) {
        // Disposes only when moving from a stage to none, so a label never added to a stage keeps
        // its font.
        if (stage == null && getStage() != null) {
            bitmapFont.dispose();
        }
        super.setStage(stage);
    }

    private void updateBounds() {
        height = getHeight(strScore);
        width = getWidth(strScore);
        setBounds(getX(), getY(), width, height);
        setOrigin(width / 2.0f, height / 2.0f);
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
        if (isAdd) {
        }
        strScore = "" + score;
        updateBounds();
    }

    public void setString(String string) {
        strScore = string;
        updateBounds();
    }

    public void setHAlignment(int hAlignment) {
        this.hAlignment = hAlignment;
    }

    /**
     * sum of the glyph widths of the string
     */
    public int getWidth(String string) {
        // Characters with no glyph are skipped, and null or empty strings give 0. Glyph widths are
        // summed without spacing or kerning, so widths of 10 and 12 for "12" give 22.
        int width = 0;
        if (!TextUtils.isEmpty(string)) {
            for (char c : string.toCharArray()) {
                if (bitmapFont.getData().getGlyph(c) != null) {
                    width += bitmapFont.getData().getGlyph(c).width;
                }
            }
        }

        return width;
    }

    /**
     * height of the first glyph found in the string
     */
    public int getHeight(String string) {
        // Null, empty or glyph-less strings give 0.
        int height = 0;
        if (!TextUtils.isEmpty(string)) {
            for (char c : string.toCharArray()) {
                if (bitmapFont.getData().getGlyph(c) != null) {
                    height = bitmapFont.getData().getGlyph(c).height;
                    break;
                }
            }
        }

        return height;
    }

    public boolean isMove() {
        return isMove;
    }

    public void setMove(boolean isMove) {
        this.isMove = isMove;
    }


}
