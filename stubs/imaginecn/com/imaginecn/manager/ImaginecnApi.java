// STAND-IN: the maker's ad, rating and leaderboard SDK (com.imaginecn.manager) can't be had.
// This plain stand-in only logs each request (mode, id, value) and shows nothing.
package com.imaginecn.manager;

import android.util.Log;

public class ImaginecnApi {

	public enum Imaginecn_Enum {
		MODE_ADMOB_INTERSTITIAL, MODE_GAME_CENTER_LEADERBIADRD_SUBMIT, MODE_GAME_CENTER_LEADERBIADRD_SHOW_ALL, MODE_IMAGINECN_RATE
	}

	public static void onApi(Imaginecn_Enum mode, String id, long value) {
		Log.i("ImaginecnApi", "onApi " + mode + " id=" + id + " value=" + value);
	}
}
