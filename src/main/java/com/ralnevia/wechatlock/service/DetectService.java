package com.ralnevia.wechatlock.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.util.Log;

import com.ralnevia.wechatlock.app.MyApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Started service that polls the foreground app on a background thread and brings up the disguise
 * screen.
 */
public class DetectService extends Service {
    private static final Class[] START_FOREGROUND_SIGNATURE = new Class[]{
            int.class, Notification.class
    };
    private static final Class[] STOP_FOREGROUND_SIGNATURE = new Class[]{
            boolean.class
    };
    private final String wechatPackageName = "com.tencent.mm";
    private final String settingsPackageName = "com.android.settings";
    MyApplication app;
    List homePackages;
    private Method stopForegroundMethod;
    private Method startForegroundMethod;
    boolean stopped = false;
    String currentPackage;

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service runs only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v("lockTag", "DetectService,   onCreate()");
        app = (MyApplication) getApplication();

        // Launchers are collected once here. One installed later is not treated as home until the
        // service is created again.
        List<String> pkgNames = new ArrayList<String>();
        // 获取到手机上所有可以被当做home app的程序
        PackageManager pm = getPackageManager();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolves = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo res : resolves) {
            pkgNames.add(res.activityInfo.packageName);
        }
        homePackages = pkgNames;
        // Both methods stay null if either lookup fails.
        try {
            startForegroundMethod = DetectService.class.getMethod("startForeground",
                    START_FOREGROUND_SIGNATURE);
            stopForegroundMethod = DetectService.class.getMethod("stopForeground",
                    STOP_FOREGROUND_SIGNATURE);
        } catch (NoSuchMethodException e) {
            stopForegroundMethod = null;
            startForegroundMethod = null;
        }

        // Each onCreate starts its own polling thread, which runs until stopped is set.
        new Thread(new DetectLoop(this)).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("lockTag", "DetectService, onDestroy()");
        // Ends this instance's loop before the restart below creates a fresh service and a new
        // loop.
        this.stopped = true;
        Intent intent = new Intent(this, DetectService.class);
        intent.setFlags(Service.START_STICKY);
        startService(intent);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Passes START_STICKY in place of the received flags. The value returned is the base
        // class's.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

}
