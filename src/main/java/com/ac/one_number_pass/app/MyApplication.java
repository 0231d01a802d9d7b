/*
 * Keeps the one application object reachable through a static field set in onCreate, and wraps an
 * ACache instance for storing strings and reading bitmaps by key. It also keeps activities in two
 * lists chosen by a flag, so a caller can later finish a whole group at once. The cache methods
 * only work after onCreate has assigned aCache.
 */
package com.ac.one_number_pass.app;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.ac.one_number_pass.util.ACache;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

public class MyApplication extends Application {

	/**
	 * Null until onCreate runs, so getInstance returns null before then.
	 */
	private static MyApplication instance;
	private ACache aCache;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		
		// Every get, put, remove and clear call below goes through this instance.
		aCache = ACache.get(getApplicationContext());
		
		UMShareAPI.get(this);
		//各平台的配置
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	}

	/**
	 * save String
	 * @param key
	 * @param value
	 */
	public void setValue(String key ,String value) {
		aCache.put(key, value);
	}
	
	/**
	 * get String data
	 * @param key
	 * @return
	 */
	public String getValue(String key) {
		return aCache.getAsString(key);
	}
	
	public Bitmap getImageCache(String key) {
		return aCache.getAsBitmap(key);
	}
	
	public void remove(String key) {
		aCache.remove(key);
	}
	
	public void clearCache() {
		aCache.clear();
	}
	
	/**flag is 0,just add once activity,else add another activity list**/
	private ArrayList<Activity> activityList = new ArrayList<Activity>();
	private ArrayList<Activity> activityPartList = new ArrayList<Activity>();
	
	/**
	 * A flag of 0 adds to activityList; any other value, such as 1 or -1, adds to
	 * activityPartList. The same rule picks the list in clearActivity.
	 */
	public void addActivity(Activity activity,int flag) {
		if (flag == 0)
			activityList.add(activity);
		else
			activityPartList.add(activity);
	}
	
	/**
	 * Finishes every activity in the chosen list and empties it.
	 */
	public void clearActivity(int flag) {
		ArrayList<Activity> acs = null;
		if (flag == 0)
			acs = activityList;
		else
			acs = activityPartList;
		for (Activity activity : acs) {
			activity.finish();
		}
		// The list is emptied after the loop, not inside it, so the for-each iterator is not
		// changed while it runs.
		acs.clear();
	}
}
