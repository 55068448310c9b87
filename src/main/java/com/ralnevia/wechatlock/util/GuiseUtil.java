package com.ralnevia.wechatlock.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ralnevia.wechatlock.app.MyApplication;

import java.util.List;

/**
 * Static helpers for the disguise screen, installed-package lookups, manifest meta-data and
 * running-service checks.
 */
public final class GuiseUtil {
    /**
     * Any lookup failure counts as not installed. Flags 0 asks for no extra package details.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = context
                    .getPackageManager()
                    .getPackageInfo(
                            pkgName,
                            0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return packageInfo != null;
    }

    /**
     * Maps the stored guise id to the disguise activity's class name. 1001, which is also the
     * default, and any unknown id yield null, so callers must handle null.
     */
    public static String getGuiseActivityClassName() {
        return getGuiseActivityClassName(MyApplication.getInstance()
                .getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE)
                .getInt("CHOOSED_GUISE_ID", 1001));
    }

    public static String getGuiseActivityClassName(int guiseId) {
        String className = null;
        switch (guiseId) {
            case 1003:
                className = "com.ralnevia.wechatlock.activity.guise.FingerConfirmActivity";
                break;
            case 1005:
                className = "com.ralnevia.wechatlock.activity.guise.GuiseLoginActivity";
                break;
            case 1006:
                className = "com.ralnevia.wechatlock.activity.guise.GuiseShabiActivity";
                break;
            case 1007:
                className = "com.ralnevia.wechatlock.activity.guise.GuiseOncallActivity";
                break;
            case 1008:
                className = "com.ralnevia.wechatlock.activity.guise.GuiseAlarmclockActivity";
                break;
            case 1009:
                className = "com.ralnevia.wechatlock.activity.guise.GuiseNewsmsActivity";
                break;
            case 1010:
                className = "com.ralnevia.wechatlock.activity.guise.GuiseRemoteLoginActivity";
                break;
            case 1004:
                className = "com.ralnevia.wechatlock.activity.guise.NetworkErrorLockActivity";
                break;
            case 1002:
                className = "com.ralnevia.wechatlock.activity.guise.CrashLockActivity";
                break;
        }

        return className;
    }

    /**
     * Returns "" when the key is absent or the lookup fails. Non-string values are turned into
     * text, so an integer 42 becomes "42".
     */
    public static String getMetaData(String key) {
        String metaData = "";

        try {
            ApplicationInfo appInfo = MyApplication.getInstance().getPackageManager()
                    .getApplicationInfo(MyApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
            if ((null != appInfo) && appInfo.metaData.containsKey(key)) {
                metaData = "" + appInfo.metaData.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return metaData;
    }

    public static Intent getInstallApkIntent(String filePath) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent
                .setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");

        return installIntent;
    }

    /**
     * Only the first 50 running services are examined. serviceName must be the fully qualified
     * class name.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        ActivityManager activityman = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityman.getRunningServices(50);
        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(serviceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
