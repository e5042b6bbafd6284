/*
 * Application subclass whose onCreate only runs the default startup.
 */
package com.drarelin.base;

import android.app.Application;

public class CmgameApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
