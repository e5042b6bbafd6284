package com.drarelin.base;

import android.app.Application;

/**
 * The constructor and onCreate always throw an Error, so this class never starts.
 */
public class CmgameApplication extends Application {
	public CmgameApplication() {
		throw new Error("Unresolved compilation problem: \n\tThe declared package \"com.drarelin.kungfuXiyou.android\" does not match the expected package \"com.drarelin.base\"\n");
	}

	@Override
	public void onCreate() {
		throw new Error("Unresolved compilation problem: \n");
	}
}
