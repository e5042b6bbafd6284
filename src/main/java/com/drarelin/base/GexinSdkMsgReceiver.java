package com.drarelin.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The constructor always throws an Error, so the system can never create this receiver and
 * onReceive never runs.
 */
public class GexinSdkMsgReceiver extends BroadcastReceiver {
	public GexinSdkMsgReceiver() {
		throw new Error("Unresolved compilation problems: \n\tThe import com.igexin cannot be resolved\n\tConsts cannot be resolved to a variable\n\tConsts cannot be resolved to a variable\n\tConsts cannot be resolved to a variable\n\tConsts cannot be resolved to a variable\n");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		throw new Error("Unresolved compilation problems: \n\tConsts cannot be resolved to a variable\n\tConsts cannot be resolved to a variable\n\tConsts cannot be resolved to a variable\n\tConsts cannot be resolved to a variable\n");
	}
}
