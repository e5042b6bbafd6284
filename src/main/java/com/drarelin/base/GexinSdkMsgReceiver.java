/*
 * Handles push SDK broadcasts by switching on the command code in the intent extras. Message
 * payloads are only logged, and a client id is passed to the running activity. Other command codes
 * fall through the switch with no effect.
 */
package com.drarelin.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.Consts;

public class GexinSdkMsgReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt(Consts.CMD_ACTION)) {
		case Consts.GET_MSG_DATA:
			// The payload bytes are decoded with the platform default charset.
			Log.d("GexinSdkDemo", "Got Payload:" + new String(bundle.getByteArray("payload")));
			break;
		case Consts.GET_CLIENTID:
			// The client id becomes the device id of the running game.
			if (XXAndroidDevice.m_activity != null) {
				XXAndroidDevice.m_activity.setDeviceID(bundle.getString("clientid"));
			}
			break;
		}
	}
}
