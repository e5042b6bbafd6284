package com.drarelin.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Started by the reminder alarms: posts their title and body as a notification whose tap starts
 * the game with the same extras, then stops.
 */
public class NotifyService extends Service {
	@Override
	public IBinder onBind(Intent intent){
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		Bundle bd = intent.getExtras();
		Intent start = getPackageManager().getLaunchIntentForPackage(bd.getString("appid"));
		start.putExtras(bd);
		PendingIntent pintent = PendingIntent.getActivity(this, bd.getInt("type"), start, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
			.setSmallIcon(XXAndroidActivityBase.m_icon_id)
			.setContentTitle(bd.getString("title"))
			.setContentText(bd.getString("body"))
			.setContentIntent(pintent)
			.build();
		NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		manager.notify(bd.getInt("type"), notification);
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
