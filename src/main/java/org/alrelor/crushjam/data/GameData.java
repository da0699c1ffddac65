/*
 * Central table of fixed numbers and names for the board, scoring, difficulty, level map, fonts
 * and screen size. Every field is a public static final primitive or String set to a constant, so
 * Java copies its value into each class that reads it. After changing one, the classes that use it
 * must be recompiled as well, or they keep the old value.
 */
package org.alrelor.crushjam.data;

public class GameData
{
    public static final int KEYTOYNUM = 1;
    
    /**
     * 49 is MAP_SIZE_WIDTH times MAP_SIZE_HEIGHT, 7 × 7, the number of cells on the board.
     */
    public static final int MAX_BARRIER = 49;//最多有多少barrier
    
    public static final float TILE_DELETE_DELAY = 5f;
    public static final float TILE_DELETE_SPEED = 0.1f;
    public static final float TILE_MOVE_SPEED = 0.1f;
    public static final float TILE_DOWN_SPEED = 0.1f;
    public static final float TILE_FINISH_SPEED = 0.1f;
    
    public static final int TILE_IDENTITY_IDLE = 0;
    
    public static final int JEWW_MOVE_OFFSET = 40;
    
    public static final float ICE_OFFSET_X = 20f;
    
    public static final int MAP_TILE_SIZE = 83;//标准方块大小
    
    public static final float EFF_BG_WIDTH = 185;//特效动画图片的宽度
    public static final float EFF_BG_HEIGHT = 185;//特效动画图片的高度
    
    public static final float ELEMENT_PADDING_X = 5;
    public static final float ELEMENT_PADDING_Y = 5;
    public static final float CAMERA_OFFSET_X = 95f;
    public static final float CAMERA_OFFSET_Y = 350f;
    
    public static final float POINT_PADDING = 30f;
    
    public static final float PAGE_MARGIN_X = 58;
    public static final float LEVEL_MARGIN_Y = 10;
    public static final float LEVEL_HEIGHT = 71;
    
    public static final int RAWARD_SCORE = 2000;//闯关奖励分
    public static final int SCORE_TIME_POINT = 200;//当格子对齐时，得到的分
    public static final int SCORE_TILE_BACK = 100;
    public static final int SCORE_TILE_GOODS = 200;
    public static final int REMAIN_SCORE = 10;//剩余步骤的得分
    
    /**
     * Base screen size in pixels: taller than wide, 800 by 1280, a 5:8 ratio.
     */
    public static final int DEF_SIZE_WIDTH = 800;
    public static final int DEF_SIZE_HEIGHT = 1280;
    
    public static final double LEVEL_STATUS= 15;
    public static final int LEVEL_NUM= 80;
    public static final int LEVEL_PAGE = 7;
    
    /**
     * Each of the three difficulty names has a start value and an increment. Both are largest for
     * easy and smallest for hard: 4000/1500, 3000/1000 and 2000/500.
     */
    public static final String LEVEL_EASY = "easy";
    public static final String LEVEL_NORMAL = "normal";
    public static final String LEVEL_HARD = "hard";
    public static final int EASY_SCORE_INIT = 4000;
    public static final int NORMAL_SCORE_INIT =3000;
    public static final int HARD_SCORE_INIT =2000;
    
    public static final int EASY_SCORE_INC = 1500;
    public static final int NORMAL_SCORE_INC =1000;
    public static final int HARD_SCORE_INC =500;
    
    public static final int SCORE_RATINT_RATIO_1 = 50;
    public static final int SCORE_RATINT_RATIO_2 =65;
    public static final int SCORE_RATINT_RATIO_3 =80;
    
    public static final int INITSCORETWO_ONE = 2000;
    public static final int INCREASESCORETWO_ONE = 300;
    public static final int INITSCORE_ONE = 2000;
    public static final int INCREASESCORE_ONE = 500;
    
    public static final int INITBARRIER_ONE = 6;
    public static final int INIT_BARRIER = 9;
    public static final int INITMOVE = 15;
    
    public static final int FONT_LEVEL = 50;
    public static final int FONT_GAME = 40;
    public static final int FONT_GOOGLE = 30;
    public static final String FONT_LEVEL_FNT = "font/levelfont.fnt";
    public static final String FONT_LEVEL_PNG = "font/levelfont.png";
    public static final String FONT_GOOGLE_FNT = "font/google+.fnt";
    public static final String FONT_GOOGLE_PNG = "font/google+.png";
    public static final String FONT_GAME_FNT = "font/smallfont.fnt";
    public static final String FONT_GAME_PNG = "font/smallfont.png";
    public static final String FONT_TIME_FNT = "font/timefont.fnt";
    
    /**
     * The board is 7 by 7, and MAX_BARRIER equals the product of these two.
     */
    public static final int MAP_SIZE_HEIGHT = 7;
    public static final int MAP_SIZE_WIDTH = 7;
    public static final int MAP_BG_WIDTH = 1210;
    public static final int MAP_BG_HEIGHT= 1980;
    public static final String MAP_OBJECT_C = "obj_h";
    public static final String MAP_OBJECT_1 = "1";
    public static final String MAP_OBJECT_2 = "2";
    public static final String MAP_OBJECT_3 = "3";
    public static final String MAP_OBJECT_4 = "4";
    public static final int MAP_ICE_SIZE = 93;
    
    /**
     * 1000000000 fits in an int, below Integer.MAX_VALUE of 2147483647, but doubling it overflows.
     */
    public static final int LEVEL_TOTAL = 1000000000;
    
    /**
     * This is a compile-time false, so an if on it is a constant condition and the compiler may
     * drop the guarded branch.
     */
    public static final boolean ISAMAZONSTORE = false;
}
