/*
 * Stores level progress in a private SharedPreferences file named game_save_data, through one
 * static instance that initGameSave() must create before any other call; until then every static
 * accessor fails on the null instance. setString() writes every value Base64-encoded. The readers
 * decode and parse it, falling back to a default of 0 or 1 when the key is missing or the text is
 * not a number.
 */
package org.alrelor.crushjam.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

public class GameSave
{
	private static String TAG = "GAME SAVE";
	private static GameSave gameSave;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	/**
	 * Suffix for getLevelAnchor's key, so level "5" reads the key 5_l.
	 */
	private String levelKeySuffix = "_l";
	
	private GameSave(Context context)
	{
		if (context == null)
		{
			Log.e(TAG, "Context is null.");
			Process.killProcess(Process.myPid());
		}
		this.sharedPreferences = context.getSharedPreferences("game_save_data", Context.MODE_PRIVATE);
		this.editor = this.sharedPreferences.edit();
	}

	public static void initGameSave(Context context)
	{
		gameSave = new GameSave(context);
	}
	
	public static void dispose()
	{
		gameSave = null;
	}
	
	public static void clearAllData()
	{
		gameSave.editor.clear().commit();
	}

	/**
	 * Checks for an empty value before decoding, and returns 1 when the key is absent or its
	 * decoded text is not a long.
	 */
	public static long getLevelAnchor(String level)
	{
		long g = 1L;
		String v = gameSave.getString(level + gameSave.levelKeySuffix);
		if (!TextUtils.isEmpty(v))
		{
			try
			{
				g = Long.parseLong(decodeToString(v));
			}
			catch (Exception e)
			{
			}
		}
		return g;
	}

	public static long getBestScore(int level)
	{
		long g = 0L;
		// A missing key gives an empty string, which decodes to empty text and leaves the default
		// of 0.
		String v = decodeToString(gameSave.getString(level + "best"));
		if (!TextUtils.isEmpty(v))
		{
			try
			{
				g = Long.parseLong(v);
			}
			catch (Exception e)
			{
			}
		}
		return g;
	}
	
	public static void setStarNum(int level,int stars){
		gameSave.setString(level + "star", String.valueOf(stars));
	}
	
	public static int getStarNum(int level){
		int g = 0;
		String v = decodeToString(gameSave.getString(level + "star"));
		if (!TextUtils.isEmpty(v))
		{
			try
			{
				g = Integer.parseInt(v);
			}
			catch (Exception e)
			{
			}
		}
		return g;
	}
	
	public static void setlastedPlay(int level){
		gameSave.setString("last", String.valueOf(level));
	}
	
	public static int getlastedPlay(){
		int g = 1;
		String v = decodeToString(gameSave.getString("last"));
		if (!TextUtils.isEmpty(v))
		{
			try
			{
				g = Integer.parseInt(v);
			}
			catch (Exception e)
			{
			}
		}
		return g;
	}
	
	/**
	 * Uses the literal key "true", from String.valueOf(true), with the level as the value;
	 * getLevelLock reads the same key and defaults to 1.
	 */
	public static void setLevelLock(int level){
		gameSave.setString(String.valueOf(true), String.valueOf(level));
	}
	
	public static int getLevelLock(){
		int g = 1;
		String v = decodeToString(gameSave.getString(String.valueOf(true)));
		if (!TextUtils.isEmpty(v))
		{
			try
			{
				g = Integer.parseInt(v);
			}
			catch (Exception e)
			{
			}
		}
		return g;
	}
	
	public static void setBestScore(int level, long score)
	{
		gameSave.setString(level + "best", String.valueOf(score));
	}

	public static String getString(String key)
	{
		return gameSave.sharedPreferences.getString(key, "");
	}

	/**
	 * Every write goes through the one shared Editor, and commit() writes to disk synchronously
	 * before returning.
	 */
	public static void setString(String key, String value)
	{
		gameSave.editor.putString(key, encodeToString(value)).commit();
	}

	/**
	 * Both this method and decodeToString use the platform default charset for the bytes, so
	 * values round-trip. Base64.DEFAULT output may contain line breaks, which decoding with
	 * DEFAULT accepts.
	 */
	@SuppressLint("NewApi")
	private static String encodeToString(String data)
	{
        return Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
	}

	@SuppressLint("NewApi")
	private static String decodeToString(String data)
	{
        return new String(Base64.decode(data, Base64.DEFAULT));
	}
}
