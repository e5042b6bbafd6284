/*
 * Checks the game activity under Robolectric through what Android records: views, alarms, shared
 * preferences, logs, notifications and toasts. Most tests start the activity with Launch.launch
 * and then drive one path: splash, key handling, pay and device-id storage, reminder alarms, the
 * reminder service, push broadcasts and the download listener. Only the launch order within a test
 * matters, because the engine-ready flag lives in a static singleton that engineNotReady resets
 * after each test.
 */
package com.drarelin.base;

import static com.drarelin.base.Launch.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.igexin.sdk.Consts;
import com.umeng.update.UmengUpdateAgent;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XXAndroidActivityBaseTest {
	@After
	public void engineNotReady() {
		// The flag is static, so a true value left by one test would close the next test's splash
		// at once.
		AndroidAdManager.m_manager.mcocosInitFinished = false;
	}

	static ViewGroup content(XXAndroidActivityBase activity) {
		return activity.findViewById(android.R.id.content);
	}

	static AlarmManager alarms() {
		return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
	}

	@Test
	public void startShowsSplashOverEngineAndCancelsReminders() throws Exception {
		// Two alarms after stop are the one-off reminder from createNotify and the weekly one that
		// stop schedules.
		ActivityController<XXAndroidActivityBase> first = launch(new Intent());
		first.get().createNotify("t", "b", 1, 60, 0);
		first.pause().stop();
		assertEquals(2, shadowOf(alarms()).getScheduledAlarms().size());

		XXAndroidActivityBase activity = launch(new Intent()).get();
		assertTrue(activity.getApplication() instanceof CmgameApplication);
		assertTrue(content(activity).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// The engine view is the content's first child and the splash is layered above it as the
		// second.
		ViewGroup splash = (ViewGroup) content(activity).getChildAt(1);
		assertEquals(2, splash.getChildCount());
		// The splash's second child is centred in its parent.
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) splash.getChildAt(1).getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);
		assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
		assertSame(activity, XXAndroidDevice.m_activity);
		assertSame(activity, AndroidAdManager.m_manager.m_activity);
	}

	@Test
	public void splashClosesOnlyOnceEngineIsReady() throws Exception {
		ViewGroup splash = (ViewGroup) content(launch(new Intent()).get()).getChildAt(1);
		// Ten seconds without the ready flag leave the splash up, so the check waits rather than
		// timing out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(2, splash.getChildCount());
		AndroidAdManager.m_manager.mcocosInitFinished = true;
		// Once the flag is set, the next check within 300 ms removes the splash's children.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(0, splash.getChildCount());
	}

	@Test
	public void goldExtraReachesNativeGame() throws Exception {
		// The gold extra is handed to XXAndroidDevice.setInitGold, and the first logged event
		// records a start from a reminder.
		launch(new Intent().putExtra("gold", 60));
		assertEquals(60, XXAndroidDevice.getInitGold());
		assertEquals("onEvent notify_start gold", ShadowLog.getLogsForTag("XXAndroidDevice").get(0).msg);
	}

	@Test
	public void backIsConsumedOtherKeysGoOn() throws Exception {
		XXAndroidActivityBase activity = launch(new Intent()).get();
		// Back returns true but does not finish the activity; other keys return false so the
		// default handling runs.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}

	@Test
	public void payParametersKeptUnlessEmpty() throws Exception {
		XXAndroidActivityBase activity = launch(new Intent()).get();
		// The first pair is stored; an empty secret or a null appid leaves the stored pair
		// unchanged.
		activity.SetMMPayParaInfo("key", "secret");
		activity.SetMMPayParaInfo("other", "");
		activity.SetMMPayParaInfo(null, "other");
		SharedPreferences pref = activity.getSharedPreferences("mmpay", Context.MODE_PRIVATE);
		assertEquals("key", pref.getString("appid", null));
		assertEquals("secret", pref.getString("secret", null));
	}

	@Test
	public void deviceIdFallsBackToStoredId() throws Exception {
		XXAndroidActivityBase activity = launch(new Intent()).get();
		// With nothing stored the id is the empty string; a set id lives in preferences, so a new
		// launch still reads it.
		assertEquals("", activity.getDeviceID());
		activity.setDeviceID("id-1");
		assertEquals("id-1", activity.getDeviceID());
		assertEquals("id-1", launch(new Intent()).get().getDeviceID());
	}

	@Test
	public void touchPayReachesBilling() throws Exception {
		launch(new Intent()).get().initTouchPay();
		// The logged line joins the package name, game name, company and phone in the order
		// initializeApp receives them.
		assertEquals("initializeApp com.drarelin.lib,干掉那妖精,示例游戏有限公司,000-00000000",
				ShadowLog.getLogsForTag("GameInterface").get(0).msg);
	}

	@Test
	public void engineViewHasStencilConfig() throws Exception {
		GLSurfaceView view = (GLSurfaceView) content(launch(new Intent()).get()).getChildAt(0);
		// Reads GLSurfaceView's private config chooser by reflection; the expected sizes are RGB
		// 565, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		Field f = GLSurfaceView.class.getDeclaredField("mEGLConfigChooser");
		f.setAccessible(true);
		Object chooser = f.get(view);
		int[] sizes = new int[6];
		String[] names = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
		for (int i = 0; i < 6; i++) {
			Field size = chooser.getClass().getDeclaredField(names[i]);
			size.setAccessible(true);
			sizes[i] = size.getInt(chooser);
		}
		assertArrayEquals(new int[] {5, 6, 5, 0, 16, 8}, sizes);
	}

	@Test
	public void createNotifyReplacesAlarmAndKeepsLongDelays() throws Exception {
		XXAndroidActivityBase activity = launch(new Intent()).get();
		long now = System.currentTimeMillis();
		// The delay is in seconds: 60 gives now plus 60000 ms, within a one-second tolerance.
		activity.createNotify("t1", "b1", 1, 60, 0);
		assertEquals(now + 60000, shadowOf(alarms()).peekNextScheduledAlarm().getTriggerAtMs(), 1000);
		// 3000000 s is 3000000000 ms, above Integer.MAX_VALUE (2147483647), so the trigger time
		// must be computed as a long; this second call also replaces the first alarm.
		activity.createNotify("t2", "b2", 2, 3000000, 0);
		assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
		ScheduledAlarm alarm = shadowOf(alarms()).peekNextScheduledAlarm();
		assertEquals(now + 3000000000L, alarm.getTriggerAtMs(), 1000);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		// The alarm's action is the package name prefixed with "android.intent.normal.", and its
		// extras carry the notification fields.
		assertEquals("android.intent.normal.com.drarelin.lib", fired.getAction());
		assertEquals("t2 b2 2 com.drarelin.lib", fired.getStringExtra("title") + " " + fired.getStringExtra("body")
				+ " " + fired.getIntExtra("type", 0) + " " + fired.getStringExtra("appid"));
	}

	@Test
	public void weeklyAlarmOnNextFriday() throws Exception {
		ActivityController<XXAndroidActivityBase> controller = launch(new Intent());
		long now = System.currentTimeMillis();
		// Stopping the activity schedules the weekly reminder.
		controller.pause().stop();
		ScheduledAlarm alarm = shadowOf(alarms()).peekNextScheduledAlarm();
		Calendar fire = Calendar.getInstance();
		fire.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(Calendar.FRIDAY, fire.get(Calendar.DAY_OF_WEEK));
		long days = Math.round((alarm.getTriggerAtMs() - now) / 86400000.0);
		// The test accepts a trigger 2 to 8 days ahead, rounded to whole days.
		assertTrue("Friday " + days + " days on", days >= 2 && days <= 8);
		// The alarm repeats every 7 × 86400000 = 604800000 ms.
		assertEquals(7 * 86400000L, alarm.getIntervalMs());
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		// The weekly reminder uses type 100 and a gold amount drawn from 30, 60 or 90.
		assertEquals(100, fired.getIntExtra("type", 0));
		assertTrue(Arrays.asList(30, 60, 90).contains(fired.getIntExtra("gold", 0)));
	}

	@Test
	public void weeklyReminderTapGivesGold() throws Exception {
		launch(new Intent()).pause().stop();
		// Fired as Android fires it: the action resolves to the service (Robolectric's startService
		// refuses implicit intents, which Android allows below target 21).
		Intent started = shadowOf(shadowOf(alarms()).peekNextScheduledAlarm().operation).getSavedIntent();
		// Resolving the implicit intent proves the manifest maps the alarm's action to
		// NotifyService.
		String service = RuntimeEnvironment.getApplication().getPackageManager().resolveService(started, 0).serviceInfo.name;
		assertEquals(NotifyService.class.getName(), service);
		// Start id 1 is passed so the service's stopSelf(startId) matches this start.
		ServiceController<NotifyService> controller = Robolectric.buildService(NotifyService.class, started).create().startCommand(0, 1);
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());

		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the reminder's type, 100.
		Notification notification = shadowOf(manager).getNotification(100);
		assertEquals("t", shadowOf(notification).getContentTitle());
		assertEquals("b", shadowOf(notification).getContentText());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertTrue(shadowOf(notification.contentIntent).isActivity());
		// Tapping starts the launcher activity with the alarm's extras, so its gold reaches
		// XXAndroidDevice.
		Launch.start(tap);
		int gold = started.getIntExtra("gold", 0);
		assertTrue(gold > 0);
		assertEquals(gold, XXAndroidDevice.getInitGold());
	}

	@Test
	public void pushReceiverLogsPayloadAndTakesClientId() throws Exception {
		XXAndroidActivityBase activity = launch(new Intent()).get();
		String push = "com.igexin.sdk.action.com.drarelin.lib";
		// Both broadcasts use the push action for this package; the command extra selects message
		// data or client id.
		activity.sendBroadcast(new Intent(push).putExtra(Consts.CMD_ACTION, Consts.GET_MSG_DATA).putExtra("payload", "hello".getBytes()));
		activity.sendBroadcast(new Intent(push).putExtra(Consts.CMD_ACTION, Consts.GET_CLIENTID).putExtra("clientid", "cid-7"));
		// Broadcasts are delivered on the main looper, so it is idled before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("GexinSdkDemo").stream().anyMatch(log -> log.msg.contains("hello")));
		// The client id becomes the device id and is also saved under "deviceid" in the "mmpay"
		// preferences.
		assertEquals("cid-7", activity.getDeviceID());
		assertEquals("cid-7", activity.getSharedPreferences("mmpay", Context.MODE_PRIVATE).getString("deviceid", null));
	}

	@Test
	public void downloadEndShowsToast() throws Exception {
		launch(new Intent());
		// Launching registers the download listener; its result code is shown in a toast.
		UmengUpdateAgent.downloadListener.OnDownloadEnd(3);
		assertEquals("download result : 3", ShadowToast.getTextOfLatestToast());
	}
}
