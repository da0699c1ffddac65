/*
 * Keeps sound and music switches as static flags and saves only musicEnabled, as one line in a
 * text file. load prefers external storage and falls back to local, while save writes to external
 * storage when it is available and to local otherwise. I/O errors are swallowed, so a failed load
 * leaves the current flag unchanged.
 */
package org.alrelor.crushjam.util;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

/** 
 * @Description: 游戏设置工具类
 *  
 */
public class Setting {
	// 声音开关
	public static boolean soundEnabled = true;
	// 音乐开关
	public static boolean musicEnabled = true;
	// 数据保存文件名
	public static final String filename = "Princess.savedata";

	/**
	 * 加载音乐设置
	 */
	public static void load() {
		BufferedReader in = null;
		try {
			if (Gdx.files.isExternalStorageAvailable() && Gdx.files.external(filename).exists()) {
				in = new BufferedReader(Gdx.files.external(filename).reader());
			} else if (Gdx.files.isLocalStorageAvailable() && Gdx.files.local(filename).exists()) {
				in = new BufferedReader(Gdx.files.local(filename).reader());
			}
			if (in != null) {
				// parseBoolean gives false for any text other than "true" in any case, and also
				// for a null line from an empty file.
				musicEnabled = Boolean.parseBoolean(in.readLine());
			}
		} catch (IOException e) {

		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 保存音乐设置
	 */
	public static void save() {
		BufferedWriter out = null;
		try {
			if (Gdx.files.isExternalStorageAvailable()) {
				// writer(false) overwrites rather than appends, so each save replaces the previous
				// line.
				out = new BufferedWriter(Gdx.files.external(filename).writer(false));
			} else {
				out = new BufferedWriter(Gdx.files.local(filename).writer(false));
			}

			out.write(Boolean.toString(musicEnabled));
			out.write("\n");
		} catch (IOException e) {
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

}
