/*
 * Base for the screens, keeping the MainGame used to switch screens; message() does nothing here.
 */
package org.alrelor.crushjam.screen;

import org.alrelor.crushjam.game.MainGame;

public class BaseScreen{
	
	public MainGame mGame;
	
	public BaseScreen(MainGame game){
		mGame = game;
	}
	public void message(Object ...args) {
	}
	
}
