/*
 * Runs the game's launcher activity under Robolectric and prints its view tree twice: right after
 * start, and again after the engine-ready flag is set and three seconds of main-looper time pass.
 * launch builds the launch intent, start turns an intent into a set-up activity, and print walks
 * the views; XXAndroidActivityBaseTest reuses launch and start.
 */
package com.drarelin.base;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as the launcher does: mvn -q test -Dtest=Launch [-Dgold=N] */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	/** The manifest's launch intent with the given extras, started as Android starts it. */
	static ActivityController<XXAndroidActivityBase> launch(Intent extras) throws Exception {
		// The package manager resolves the manifest's launcher activity for the package, so the
		// activity class is never named here.
		return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.drarelin.lib").putExtras(extras));
	}

	/** Starts the activity that the intent names. */
	@SuppressWarnings("unchecked")
	static ActivityController<XXAndroidActivityBase> start(Intent intent) throws Exception {
		Class<XXAndroidActivityBase> activity = (Class<XXAndroidActivityBase>) Class.forName(intent.getComponent().getClassName());
		// setup() drives the activity through create, start, resume and visible before returning.
		return Robolectric.buildActivity(activity, intent).setup();
	}

	/**
	 * Prints depth-first, adding two spaces of indent per level.
	 */
	static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getSimpleName());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}

	@Test
	public void start() throws Exception {
		// Sends android.util.Log output to the console, so the game's log lines appear with the
		// trees.
		ShadowLog.stream = System.out;
		Intent extras = new Intent();
		// Adds the gold extra only when the property is set; a non-numeric value makes parseInt
		// throw.
		if (System.getProperty("gold") != null) {
			extras.putExtra("gold", Integer.parseInt(System.getProperty("gold")));
		}
		View content = launch(extras).get().findViewById(android.R.id.content);
		System.out.println("== screen at start");
		print(content, "");
		System.out.println("== the native game reports the engine ready");
		AndroidAdManager.m_manager.mcocosInitFinished = true;
		// Runs the main-looper tasks posted during the next three seconds, including the splash
		// checks that now see the engine as ready.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("== screen after the splash check");
		print(content, "");
	}
}
