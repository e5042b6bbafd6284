/*
 * Base game activity that loads the native cocos2d-x library and shows a splash over the GL view
 * until the ad manager reports that the engine has finished starting. onCreate cancels both
 * notification alarms, starts the splash polling, hands itself to the ad manager and update agent,
 * and reads a starting gold amount from the launch extras. createNotify arms a normal alarm and
 * onStop re-arms a weekly gold alarm; both target service intents whose actions include the app
 * id. A device id is cached in a lock-guarded field and kept in the "mmpay" preferences, which
 * also store the pay key and secret.
 */
package com.drarelin.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import cn.cmgame.billing.api.GameInterface;

import com.drarelin.lib.R;
import com.umeng.update.UmengUpdateAgent;

import java.util.Calendar;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class XXAndroidActivityBase  extends Cocos2dxActivity {

	static {
		// Runs in the static initializer, so the native library is loaded before any instance of
		// the activity is created.
		System.loadLibrary("cocos2dcpp");
	}
	private static String TAGNAME = "examplebase";
	/**
	 * Shared by the splash checks and assigned only in initScreen, so onCreate must call
	 * initScreen before posting the first close message.
	 */
	private static Handler mHandler = null;
	private static RelativeLayout m_splash = null;
	private static int CLOSE_SPLASH_MSG_ID = 9801;
	/**
	 * Notification type put in the weekly alarm extras to mark a gold reward.
	 */
	private static int ADDCOIN = 100;
	public  static int m_icon_id = 0;
	/**
	 * Guards m_device_id, which the push receiver sets from a broadcast and game code reads
	 * through getDeviceID.
	 */
	private Lock m_lock = new ReentrantLock();
	private String m_device_id = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAGNAME, "begin onCreate");
		super.onCreate(savedInstanceState);
		XXAndroidDevice.init(this);
		initScreen();
		// This intent matches the one createNotify arms (same action, request code 0, and extras
		// do not count in the match), so cancel removes any normal alarm left from an earlier run.
		Intent i = new Intent(getNotifyService());
		PendingIntent pintent = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager)getSystemService(ALARM_SERVICE);
		alarm.cancel(pintent);
		
		i = new Intent(getNotifyServiceWeek());
		pintent = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		alarm = (AlarmManager)getSystemService(ALARM_SERVICE);
		alarm.cancel(pintent);
		
		Log.d(TAGNAME, "begin connect connected service");
		// The first splash check fires 2.5 s after launch, and the handler then polls again every
		// 300 ms.
		mHandler.sendEmptyMessageDelayed(CLOSE_SPLASH_MSG_ID, 2500);
		AndroidAdManager.m_manager.initActivity(this);
		UmengUpdateAgent.setDownloadListener(new UmengDownloadEndListener(this));
		UmengUpdateAgent.update(this);
		
        Log.d("GexinSdkDemo", "initializing sdk...");
        // Stays 0 when the launch intent has no extras; getInt also gives 0 when the extras lack
        // "gold".
        int gold = 0;
        Bundle ea = getIntent().getExtras();
        if( ea != null ){
        	gold =  ea.getInt("gold");
        	Log.d(TAGNAME, "init gold:"+gold);
        	XXAndroidDevice.setInitGold(gold);
        	XXAndroidDevice.onEvent("notify_start gold");
        }
        
   
		Log.d(TAGNAME, "onCreate(Bundle savedInstanceState) gold=" + gold);
	}
	
	/**
	 * The action includes the app id, so each app gets its own PendingIntent and alarm.
	 */
	private static String getNotifyService(){
		return "android.intent.normal."+XXAndroidDevice.getAppid();
	}
	
	private static String getNotifyServiceWeek(){
		return "android.intent.week."+XXAndroidDevice.getAppid();
	}

	/**
	 * Builds a full-screen splash with a stretched background and a centered logo, adds it over
	 * the GL content view, and creates the handler that later clears it.
	 */
	private void initScreen(){
		m_splash = new RelativeLayout(this);
		
		ImageView iview = new ImageView(this);
	    iview.setImageDrawable(getResources().getDrawable(R.drawable.bg));//启动图片
	    iview.setScaleType(ScaleType.FIT_XY);
	    
	    LayoutParams lpbg = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    m_splash.addView(iview,lpbg);
	    
	    ImageView iviewlog = new ImageView(this);
	    iviewlog.setImageDrawable(getResources().getDrawable(R.drawable.loading_logo));//图标
	    iviewlog.setScaleType(ScaleType.FIT_CENTER);
	    LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	    
	    m_splash.addView(iviewlog,lp);
	   
	  
	    LayoutParams lpparent = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    addContentView(m_splash,lpparent);
	    
	    // 引擎初始化完成后关闭启动画面，否则稍后再检查
	    mHandler = new Handler(){
	    	@Override
			public void handleMessage(Message msg){
	    		if( CLOSE_SPLASH_MSG_ID == msg.what ){
	    			if( AndroidAdManager.m_manager.mcocosInitFinished ){
	    				// This removes only the splash's children; the empty layout stays in the
	    				// content view.
	    				m_splash.removeAllViews();
	    			}else{
	    				// The engine is not ready yet, so the check runs again in 300 ms, with no
	    				// limit on retries.
	    				mHandler.sendEmptyMessageDelayed(CLOSE_SPLASH_MSG_ID, 300);
	    			}
	    		}
	    	}
	    };
	    
	}
	
	public void InitMongoWallAd(String strkey){
		return;
	}
	
	/**
	 * delay is in seconds; for example, 60 fires about a minute from now. Request code 0 with
	 * FLAG_UPDATE_CURRENT means each call replaces the earlier alarm and its extras instead of
	 * adding a new one.
	 */
	public void createNotify(String title,String body,int notifyid,int delay,int repeattime){
		Intent intentNormal = new Intent(getNotifyService());
		Bundle bd = new Bundle();
		bd.putInt("type", notifyid);
		bd.putString("title", title);
		bd.putString("body", body);
		bd.putString("appid",XXAndroidDevice.getAppid());
		intentNormal.putExtras(bd);
		Log.e(TAGNAME,"通知 tile"+title+",body="+body+",notifyid="+notifyid+",repeat"+repeattime+",delay="+delay);
		PendingIntent pintent = PendingIntent.getService(this, 0,intentNormal, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager)getSystemService(ALARM_SERVICE);
		// The interval 99,999,999 ms is about 27.8 hours, and repeattime is only logged.
		alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+delay*1000L, 99999999, pintent);
	}
	
	public void 	ShowMogoWallAd(int nindex){
		return;
	}
	
	public void MogoWallAdUpdateScore() {
		  return;
	}
	
    public void  cancel(View view) {
	
	}	

    public boolean onGoDownFile(DownloadInfo info){
    	return false;
    }
	
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    			// XXAndroidActivityBase should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16,8);

    	Log.d(TAGNAME, "onCreateView");
    	return glSurfaceView;
    }
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAGNAME, "onResume");
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){  
	    //屏蔽返回键
	    if (   
	        keyCode == KeyEvent.KEYCODE_BACK  
	             ) {  
	        // Returning true consumes the back key, so back never closes the activity; other keys
	        // go to the engine's handler.
	        return true;  
	    }  
	     return super.onKeyDown(keyCode, event);  
	} 
	
	
	@Override
	protected void onDestroy(){
		// The ad manager is told first while the activity is still intact; System.exit then ends
		// the whole process, native engine state included.
		AndroidAdManager.m_manager.appExist();
		super.onDestroy();
		System.exit(0);
	}
	
	
	@Override
	protected void onStop(){
		String sn = getNotifyServiceWeek();
		Intent intentWeek = new Intent(sn);
		Bundle bd = new Bundle();
		bd.putInt("type", ADDCOIN);
		
		// Reward odds: 90 with 10% chance; otherwise a second, independent draw picks 60 or 30
		// evenly, so each has 45%.
		int ncoin = (Math.random() < 0.1 ? 90 : ( Math.random() < 0.5 ? 60 : 30));
		
		bd.putInt("gold",ncoin);
		bd.putString("title","t");
		bd.putString("body","b");
		bd.putString("appid",XXAndroidDevice.getAppid());
		intentWeek.putExtras(bd);
		
		PendingIntent pintentWeek = PendingIntent.getService(this, 0,intentWeek, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmWeek = (AlarmManager)getSystemService(ALARM_SERVICE);	
		final long dayMs = AlarmManager.INTERVAL_DAY;
		
		Calendar c = Calendar.getInstance();
		int nday = c.get(Calendar.DAY_OF_WEEK);
		//在周五（DAY_OF_WEEK 为 6）发送，不足两天则推到下一个周五
		int ndelay = Calendar.FRIDAY-nday;
		
		if( ndelay <= 1 ){
			ndelay+=7;
		}
		
		// The first alarm fires ndelay whole days from the current time of day and then every 7
		// days; each stop replaces the earlier weekly alarm.
		alarmWeek.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+dayMs*ndelay, dayMs*7, pintentWeek);
		Log.i(TAGNAME, "onStop ndelay="+ndelay+" 之后通知 ，getNotifyServiceWeek()="+sn+",type="+ADDCOIN
    			+",appid="+XXAndroidDevice.getAppid());
		super.onStop();
	}
	
	/**
	 * The id is written to preferences before the field is set; commit is synchronous, so the
	 * stored id exists when this returns.
	 */
	void setDeviceID(String deviceid){
		SharedPreferences pref = getSharedPreferences("mmpay",Context.MODE_PRIVATE);
		pref.edit().putString("deviceid",deviceid).commit();
		
		m_lock.lock();
		m_device_id = deviceid;
		m_lock.unlock();
	}
	
	String  getDeviceID(){
		Log.d(TAGNAME, "getDeviceID begin");
		String ret;
		m_lock.lock();
		ret = m_device_id;

		m_lock.unlock();

		Log.d(TAGNAME, "getDeviceID end" );
		
		// If no id has arrived in this process, the persisted one is used, or "" if none was ever
		// saved.
		if( ret == null || ret.length() == 0 ){
			Log.d(TAGNAME, "getDeviceID reenter" );
			SharedPreferences pref = getSharedPreferences("mmpay",Context.MODE_PRIVATE);	
			ret = pref.getString("deviceid", "");
			Log.d(TAGNAME, "getDeviceID re end" );
		}
		
		Log.d(TAGNAME, "getDeviceID finish get="+ret );
		return ret;
	}	
	
	/**
	 * A null or empty argument leaves the stored values unchanged; otherwise both values are
	 * written in one commit.
	 */
	public void  SetMMPayParaInfo(String appkey,String appscret){
		if( appkey == null || appkey.length() < 1 || 
				appscret == null || appscret.length()<1 )
		{
			return ;
		}
		SharedPreferences pref = getSharedPreferences("mmpay",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putString("appid", appkey);
		editor.putString("secret", appscret);
		editor.commit();
	}
	
	public Boolean need_delay_paymm(){
		return false;
	}
	
	public void  InitMMPay() {
		return;
	}
	
	public Boolean  MMPayOrder(XXPurchaseInfo purchaseinfo) {
		return false;
	}
	
	public void dismissProgressDialog(){
		return;
	}
	
	public void initTouchPay(){
		GameInterface.initializeApp(this, "干掉那妖精", "示例游戏有限公司", "000-00000000");
	}
	
}
