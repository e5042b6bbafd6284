// Stand-in for the update service's listener type (the update service is not rebuilt).
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadEnd(int result);
}
