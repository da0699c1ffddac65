/*
 * Data holder for one generated level: target score, move limit, barrier counts in three tiers,
 * candy counts in three tiers, a key count, and a level number and index. LevelUtil creates it
 * with the no-argument constructor and fills it through setters, and ScoreTargetStage reads the
 * toy, key and barrier values back.
 */
package org.alrelor.crushjam.util;

/** 
 * @Description: 关卡对象
 *  
 */
public class Level {
	private int level;// 关卡编号，即当前级别点的数值
	private int score;// 目标分数
	private int move;// 限计步器步数
	private int barrier;// 一级障碍数

	private int primary_barrier;// 初级障碍数
	private int middle_barrier;// 中级障碍数
	private int advanced_barrier;// 高级障碍数
	private int level_index;
	private int primary_toy;//初级糖果数
	private int middle_toy;//中级糖果数
	private int advanced_toy;//高级糖果数
	private int keyToy;//钥匙数

	public int getKeyToy() {
		return keyToy;
	}

	public void setKeyToy(int keyToy) {
		this.keyToy = keyToy;
	}

	/**
	 * Leaves every field at 0, which LevelUtil relies on: each rank's builder sets only some
	 * fields, and the rest read as 0.
	 */
	public Level() {
		super();
	}

	/**
	 * The twelve parameters match the field declaration order one to one, so positional calls must
	 * keep that order; values are stored as given, without checks.
	 */
	public Level(int level, int score, int move, int barrier,
			int primary_barrier, int middle_barrier, int advanced_barrier,
			int level_index, int primarytoy, int middletoy, int advancedtoy, int keyToy) {
		super();
		this.level = level;
		this.score = score;
		this.move = move;
		this.barrier = barrier;
		this.primary_barrier = primary_barrier;
		this.middle_barrier = middle_barrier;
		this.advanced_barrier = advanced_barrier;
		this.level_index = level_index;
		this.primary_toy=primarytoy;
		this.middle_toy=middletoy;
		this.advanced_toy=advancedtoy;
		this.keyToy=keyToy;
	}

	public int getPrimary_toy() {
		return primary_toy;
	}

	public void setPrimary_toy(int primary_toy) {
		this.primary_toy = primary_toy;
	}

	public int getMiddle_toy() {
		return middle_toy;
	}

	public void setMiddle_toy(int middle_toy) {
		this.middle_toy = middle_toy;
	}

	public int getAdvanced_toy() {
		return advanced_toy;
	}

	public void setAdvanced_toy(int advanced_toy) {
		this.advanced_toy = advanced_toy;
	}

	public int getPrimary_barrier() {
		return primary_barrier;
	}

	public void setPrimary_barrier(int primary_barrier) {
		this.primary_barrier = primary_barrier;
	}

	public int getMiddle_barrier() {
		return middle_barrier;
	}

	public void setMiddle_barrier(int middle_barrier) {
		this.middle_barrier = middle_barrier;
	}

	public int getAdvanced_barrier() {
		return advanced_barrier;
	}

	public void setAdvanced_barrier(int advanced_barrier) {
		this.advanced_barrier = advanced_barrier;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getMove() {
		return move;
	}

	public void setMove(int move) {
		this.move = move;
	}

	public int getBarrier() {
		return barrier;
	}

	public void setBarrier(int barrier) {
		this.barrier = barrier;
	}

	@Override
	public String toString() {
		// Prints ten of the twelve fields; level and level_index are left out.
		return "Level [advanced_barrier=" + advanced_barrier + ", barrier="
				+ barrier + ", middle_barrier=" + middle_barrier + ", move="
				+ move + ", primary_barrier=" + primary_barrier + ", score="
				+ score+", primary_toy="+primary_toy+", middle_toy="+middle_toy+", advanced_toy="+advanced_toy+", keyToy="+keyToy+"]";
	}

	public int getLevel_index() {
		return level_index;
	}

	public void setLevel_index(int level_index) {
		this.level_index = level_index;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

}
