/*
 * Application object that hands itself to BootstrapApplication on attach, then in onCreate builds
 * the static MemoryCache, publishes itself through instance, copies two AppConfig strings into
 * appKey and channel, and starts JPush.
 */
package com.ralnevia.wechatlock.app;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import app.bootstrap.BootstrapApplication;
import com.ralnevia.wechatlock.cache.MemoryCache;
import com.ralnevia.wechatlock.util.AppConfig;

public class MyApplication extends Application {
	public static String appKey;
	public static String channel;
	private static MemoryCache cache;
	public static MyApplication instance = null;
	private AppConfig settings;
	private final String TAG = "MyApplication";
	private int state = 0;

	public static MemoryCache getCache() {
		return cache;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public final void setState(int state) {
		this.state = state;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		BootstrapApplication.setup(this);
	}

	public final int getState() {
		return this.state;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Constructing MemoryCache swaps in its static map; MemoryCache.get and put depend on this
		// running first.
		cache = new MemoryCache();

		// getInstance() returns null before this line, including during the bootstrap setup in
		// attachBaseContext.
		instance = this;
		this.state = 0;
		if (this.settings == null) {
			this.settings = AppConfig.getInstance(this);
		}
		appKey = this.settings.getUrlApkInfo();

		if (this.settings == null) {
			this.settings = AppConfig.getInstance(this);
		}
		channel = this.settings.getUrlHost();

		// 设置开启日志,发布时请关闭日志
		JPushInterface.setDebugMode(true);
		// JPush SDK初始化函数
		JPushInterface.init(this);
	}

}
