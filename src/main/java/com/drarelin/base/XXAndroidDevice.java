package com.drarelin.base;

import android.util.Log;

/**
 * Static bridge between the activity and the native game.
 */
public class XXAndroidDevice {
	static XXAndroidActivityBase m_activity = null;
	private static int m_init_gold = 0;

	public static void init(XXAndroidActivityBase activity){
		m_activity = activity;
	}

	public static String getAppid(){
		return m_activity.getPackageName();
	}

	// Gold from the reminder that started the game; the native game reads it with getInitGold.
	public static void setInitGold(int gold){
		m_init_gold = gold;
	}

	public static int getInitGold(){
		return m_init_gold;
	}

	// Analytics is not rebuilt: the event is only logged.
	public static void onEvent(String event){
		Log.d("XXAndroidDevice", "onEvent " + event);
	}
}
