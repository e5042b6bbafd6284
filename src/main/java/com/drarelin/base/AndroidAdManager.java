package com.drarelin.base;

import android.app.Activity;

/**
 * Holds the activity for the ad networks (not rebuilt). The native game sets mcocosInitFinished
 * once the engine is ready.
 */
public class AndroidAdManager {
	public static AndroidAdManager m_manager = new AndroidAdManager();
	public boolean mcocosInitFinished = false;
	Activity m_activity = null;

	public void initActivity(Activity activity){
		m_activity = activity;
	}

	public void appExist(){
		m_activity = null;
	}
}
