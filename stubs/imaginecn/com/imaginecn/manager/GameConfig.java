// STAND-IN: part of the maker's ad, rating and leaderboard SDK, which can't be had; a placeholder id.
package com.imaginecn.manager;

public class GameConfig {
	public static final String GOOGLEGAME_LEADERBIADRD_ID_LEVEL = "leaderboard_level";
}
