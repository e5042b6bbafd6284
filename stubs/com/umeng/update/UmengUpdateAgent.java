// Stand-in for the update service's agent (the update service is not rebuilt and there is no update
// server here): it keeps the download listener and finds no update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static UmengDownloadListener downloadListener = null;

	public static void setDownloadListener(UmengDownloadListener listener) {
		downloadListener = listener;
	}

	public static void update(Context context) {
	}
}
