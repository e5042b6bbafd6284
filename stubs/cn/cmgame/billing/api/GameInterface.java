// Stand-in for the billing SDK (billing is not rebuilt): initializeApp only logs what it was given.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

public class GameInterface {
	public static void initializeApp(Activity activity, String gameName, String company, String phone) {
		Log.d("GameInterface", "initializeApp " + activity.getPackageName() + "," + gameName + "," + company + "," + phone);
	}
}
