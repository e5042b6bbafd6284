/*
 * Download callback for the update agent that shows the raw result code as a short toast over the
 * activity it was built with.
 */
package com.drarelin.base;

import android.widget.Toast;

import com.umeng.update.UmengDownloadListener;

class UmengDownloadEndListener implements UmengDownloadListener {
	
	final  XXAndroidActivityBase activity;
	UmengDownloadEndListener(XXAndroidActivityBase base){
		activity = base;
	}
	
	public void OnDownloadEnd(int result) {
		Toast.makeText(activity, "download result : " + result, Toast.LENGTH_SHORT).show(); 
	}
}
