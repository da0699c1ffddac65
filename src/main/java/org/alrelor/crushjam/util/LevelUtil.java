/*
 * Derives a level's goals from its number alone. getRank maps the number to a rank from 1 to 4,
 * and getMultiple maps it to its 15-level group. getNextLevel combines the two into an index
 * within the rank, creates a fresh Level and lets that rank's builder fill it. The builders share
 * the static fields levelObj and levelIndex, so they work only when called from getNextLevel after
 * both fields are set.
 */
package org.alrelor.crushjam.util;

import org.alrelor.crushjam.data.GameData;

/** 
 * @Description: 关卡工具类
 *  
 */
public class LevelUtil {
	private static Level levelObj;
	private static int levelIndex = 0;
 
	public static Level getNextLevel(int level) {
		int type = getRank(level);
		levelObj = new Level();
		int multiple = getMultiple(level);
		// Example: level 23 has rank 2 and multiple 1, so levelIndex = 23 - (5 + 10) = 8.
		levelIndex = level - (((type - 1) * 5) + multiple * 10);
		switch (type) {
		case 1:
			getLevelOne();
			break;
		case 2:
			getLevelTwo();
			break;
		case 3:
			getLevelThree();
			break;
		case 4:
			getLevelFour();
			break;
		// getRank returns only 1 to 4, so this branch is not reached here; if it were, the Level
		// would keep all fields at 0.
		default:
			break;
		}

		return levelObj;
	}

	private static Level getLevelOne() {
		if (levelIndex / GameData.LEVEL_STATUS > 1) {
			// The formulas in this branch subtract 15 from levelIndex, so they count from an index
			// of 16 onward.
			levelObj.setScore(GameData.INITSCORETWO_ONE + ((levelIndex - 1 - 15) * GameData.INCREASESCORETWO_ONE)); // 需要完成的分数
			levelObj.setMove(GameData.INITMOVE + ((levelIndex - 1 - 15) * 2)); //步数
            // An index whose remainder mod 15 is at most 5 gets INITBARRIER_ONE first-tier
            // barriers; any other gets 8.
            if((levelIndex % 15)<=5){//6个
            	levelObj.setBarrier(GameData.INITBARRIER_ONE); //一阶障碍数量
            }else{//8个
            	levelObj.setBarrier(8); //一阶障碍数量
            }
		} else {
			levelObj.setScore((levelIndex - 1) * GameData.INCREASESCORE_ONE+ GameData.INITSCORE_ONE);
			levelObj.setMove((levelIndex - 1) * 2 + GameData.INITMOVE);
		}
		return levelObj;
	}

	private static Level getLevelTwo() {
		if (levelIndex / GameData.LEVEL_STATUS > 1) {
			int primary_b = (levelIndex - 16) * 10 + GameData.INIT_BARRIER;
			// A higher tier starts only once the tier below exceeds MAX_BARRIER, and otherwise
			// stays 0. Each tier grows by 10 per index, with offsets 16, 21 and 26 here against 1,
			// 6 and 11 in the early branch.
			int middle_b = primary_b > GameData.MAX_BARRIER ? (levelIndex - 1 - 20) * 10 + GameData.INIT_BARRIER : 0;
			int advanced_b = middle_b > GameData.MAX_BARRIER ? (levelIndex - 1 - 25) * 10 + GameData.INIT_BARRIER : 0;
			// Each barrier count is capped at 49
			levelObj.setPrimary_barrier(primary_b > GameData.MAX_BARRIER ? GameData.MAX_BARRIER : primary_b);
			levelObj.setMiddle_barrier(middle_b > 0 ? (middle_b > GameData.MAX_BARRIER ? GameData.MAX_BARRIER	: middle_b) : 0);
			levelObj.setAdvanced_barrier(advanced_b > 0 ? (advanced_b > GameData.MAX_BARRIER ? GameData.MAX_BARRIER: advanced_b) : 0);

			levelObj.setMove(40 + (levelIndex - 1 - 15)*3);
			if((levelIndex % 15)<=5){//6个
            	levelObj.setBarrier(GameData.INITBARRIER_ONE); //一阶障碍数量
            }else{//8个
            	levelObj.setBarrier(8); //一阶障碍数量
            }
		} else {
			int primary_b = (levelIndex - 1) * 10 + GameData.INIT_BARRIER;
			int middle_b = primary_b > GameData.MAX_BARRIER ? (levelIndex - 1 - 5) * 10 + GameData.INIT_BARRIER : 0;
			int advanced_b = middle_b > GameData.MAX_BARRIER ? (levelIndex - 1 - 10) * 10 + GameData.INIT_BARRIER: 0;
			// A tier computed as 0 or less is stored as 0.
			levelObj.setPrimary_barrier(primary_b > GameData.MAX_BARRIER ? GameData.MAX_BARRIER : primary_b);
			levelObj.setMiddle_barrier(middle_b > 0 ? (middle_b > GameData.MAX_BARRIER ? GameData.MAX_BARRIER: middle_b) : 0);
			levelObj.setAdvanced_barrier(advanced_b > 0 ? (advanced_b > GameData.MAX_BARRIER ? GameData.MAX_BARRIER: advanced_b) : 0);
			levelObj.setMove((levelIndex - 1) * 3 + GameData.INITMOVE);
		}

		return levelObj;

	}

	private static Level getLevelThree() {
		if (levelIndex / GameData.LEVEL_STATUS > 1) {
			// Example: levelIndex 20 gives primary (4 % 3) + 1 = 2, middle (5 + 2) / 3 = 2 since 5
			// < 10, and advanced (5 / 10) * 3 = 0.
			int primary_t =(levelIndex - 15-1) %3+1;
			int middle_t =levelIndex-15 < 10 ?(levelIndex-15+2)/3:((levelIndex-15+2)/3)-1;
			int advanced_t = ((levelIndex-15)/10) *3;
			levelObj.setPrimary_toy(primary_t);
			levelObj.setMiddle_toy(middle_t);
			levelObj.setAdvanced_toy(advanced_t);
			
			levelObj.setMove(25+(levelIndex - 1 - 15)*3);
			if((levelIndex % 15)<=5){//6个
            	levelObj.setBarrier(GameData.INITBARRIER_ONE); //一阶障碍数量
            }else{//8个
            	levelObj.setBarrier(8); //一阶障碍数量
            }

		} else {
			int primary_t = (levelIndex-1) %3+1;
			// Example: levelIndex 13 gives primary 12 % 3 + 1 = 1; middle is 12 / 6 = 2, because
			// 12 / 3 = 4 is not below 4; and advanced is (13 / 13) * 3 = 3.
			int middle_t =(levelIndex-1)/3 < 4 ? (levelIndex-1)/3:(levelIndex-1)/6;
			int advanced_t = (levelIndex/13)*3;
			levelObj.setPrimary_toy(primary_t);
			levelObj.setMiddle_toy(middle_t);
			levelObj.setAdvanced_toy(advanced_t);
			levelObj.setMove((levelIndex - 1)*3 + GameData.INITMOVE);
		}

		return levelObj;
	}

	private static Level getLevelFour() {
		levelObj.setBarrier(GameData.INITBARRIER_ONE); // 一阶障碍数量
		levelObj.setPrimary_barrier(GameData.MAX_BARRIER);
		levelObj.setMiddle_barrier(GameData.MAX_BARRIER);
		// Rank 4 covers levels 76 to 80, which have multiple 5, so levelIndex runs from 11 to 15.
		// The advanced barrier count is then INIT_BARRIER plus 0 to 40, and moves run from 55 to
		// 67.
		levelObj.setAdvanced_barrier((levelIndex - 11) * 10 + GameData.INIT_BARRIER);
		
		levelObj.setKeyToy(GameData.KEYTOYNUM);
		levelObj.setMove((levelIndex - 1)*3 + 25);
		return levelObj;
	}

	// 计算是第几组关卡 每15关一组
	public static int getMultiple(int level) {
		// Math.round on an int only widens it, so for positive levels this is (level - 1) / 15
		// rounded down: level 23 gives 22 / 15.0 = 1.47, which becomes 1.
		return (int) (Math.round(level - 1) / 15.0F);
	}

	// 计算关卡等级
	public static int getRank(int level) {
		// Within each 15-level group, positions 1 to 5 are rank 1, 6 to 10 rank 2, and 11 to 14
		// plus 0 rank 3, while levels 76 to 80 are rank 4; level 30, for example, has levelInGroup
		// 0 and is rank 3.
		int rank = 1;
		// 组内
		int levelInGroup = level % 15;
		if (level > 75 && level <= 80) {
			rank = 4;
		} else {
			if (level > 10 && (levelInGroup > 10)) {
				rank = 3;
			} else if (levelInGroup == 0) {
				rank = 3;
			} else {
				if (level > 5 && (levelInGroup > 5)) {
					rank = 2;
				} else {
					rank = 1;
				}
			}
		}
		return rank;
	}

	public static void main(String[] args) {
		LevelUtil ss = new LevelUtil();
		// Builds levels 1 to 80, every level getRank places in ranks 1 to 4, and discards each
		// result.
		for (int i = 0; i < 80; i++) {
			LevelUtil.getNextLevel(i + 1);
		}
	}
	
	/**
	* @Title: hasLevleMap
	* @Description:  有地图的关卡
	* @param nextLevel
	* @return
	*/
	public static boolean hasLevleMap(int nextLevel) {
		// True for levels 6 to 10, 21 to 25 and 36 to 40, and for every level from 46 up.
		return ((nextLevel >= 6 && nextLevel <= 10) || (nextLevel >= 21 && nextLevel <= 25)
				|| (nextLevel >= 36 && nextLevel <= 40) || (nextLevel >= 46));
	}

}
