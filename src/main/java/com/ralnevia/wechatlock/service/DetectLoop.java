package com.ralnevia.wechatlock.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.util.GuiseUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Polls the top task until the service is stopped, with no delay between checks.
 */
final class DetectLoop implements Runnable {
    final DetectService service;
    DetectLoop(DetectService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        while (!service.stopped) {

            checkForegroundApp(service);
        }
    }

    /**
     * run ignores the return value. It is false only for an empty package name.
     */
    private static boolean checkForegroundApp(DetectService service) {
        ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        service.currentPackage = cn.getPackageName();
        if (TextUtils.isEmpty(currentPackageName))
            return false;
        // 判断是否是桌面
        if (service.homePackages.contains(currentPackageName)) {
            // Going to a launcher resets the state to initial, so the next time com.tencent.mm
            // comes to the front it is locked again.
            service.app.setState(0);
            return true;
        }

        if (currentPackageName.equals("com.tencent.mm")) {
            Log.v("lockTag", "isRunningForeground(), currentPackageName.equals(WECHAT_PACKAGE_NAME) ");

            // Guise id 1001 means no disguise, so nothing is shown.
            if (1001 == MyApplication.getInstance()
                    .getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE)
                    .getInt("CHOOSED_GUISE_ID", 1001)) {
                Log.v("lockTag", "isRunningForeground(), AppUtil.isGuiseTypeNone(), lockstatus: " + service.app.getState());
                return true;
            }

            // lock states: 0 = initial, 1 = unlocked, 2 = killing, 3 = locked
            if ((1 != service.app.getState())
                    && ((0 == service.app.getState()) || (2 == service.app.getState()))) {
                // Reached only in state 0 or 2. The unlocked state (1) and the locked state (3)
                // pass through untouched.
                Log.v("lockTag", "wechat isRunningForeground(), AppConfig.STATE_LOCKING ");
                // The launch is skipped when isActivityAtTop reports true. That method compares
                // the top activity's package name with this class name string.
                if (!isActivityAtTop(service.app, GuiseUtil.getGuiseActivityClassName())) {
                    {
                        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String requestTimestamp = formatter.format(curDate);
                        // Analytics event carrying the time, guise label, channel meta-data,
                        // device brand and model.
                        MobclickAgent.onEvent(service.app, "guise_started", "时间：" + requestTimestamp + ", 伪装类型: "
                                + getGuiseNameFromId(MyApplication.getInstance().
                                getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE)
                                .getInt("CHOOSED_GUISE_ID", 1001))
                                + ", 渠道: " + GuiseUtil.getMetaData("UMENG_CHANNEL") + ", 手机品牌：" + Build.BRAND + ", 手机型号："
                                + Build.MODEL);

                        Intent intent = new Intent();
                        intent.setClassName(service.app, GuiseUtil.getGuiseActivityClassName());
                        intent.putExtra("PARAM_IS_FROM_UNLOCK", true);
                        // Needed to start an activity from a Service context, which has no task of
                        // its own.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        service.startActivity(intent);
                        // State 3 stops later polls from relaunching the disguise until the state
                        // is changed elsewhere.
                        service.app.setState(3);
                        Log.v("lockTag", "weisuo is not Running,startActivity(intent); ");
                    }
                }
            }
            return true;
        }

        return true;
    }

    /**
     * Labels are used only for analytics. 1001 and unknown ids give null, which appears as "null"
     * in the event text.
     */
    private static String getGuiseNameFromId(int guiseId) {
        String guiseName = null;
        switch (guiseId) {
            case 1002:
                guiseName = "微信崩溃";
                break;
            case 1003:
                guiseName = "指纹解锁";
                break;
            case 1004:
                guiseName = "网络未连接";
                break;
            case 1005:
                guiseName = "微信登陆界面";
                break;
            case 1006:
                guiseName = "语音解锁";
                break;
            case 1007:
                guiseName = "未知来电";
                break;
            case 1008:
                guiseName = "闹钟解锁";
                break;
            case 1009:
                guiseName = "新短信解锁";
                break;
            case 1010:
                guiseName = "异地登陆解锁";
                break;
        }
        return guiseName;
    }

    /**
     * Returns false on an empty task list. Otherwise it returns true only when the top activity's
     * package name equals className.
     */
    public static boolean isActivityAtTop(Context context,
                                          String className) {
        Log.i("lockTag", "isActivityAtTop()-------start()------------");
        List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            Log.i("lockTag", "isActivityAtTop(), topActivity:" + topActivity.toString());
            if (topActivity.getPackageName().equals(className)) {
                Log.i("lockTag", "isActivityAtTop(), topActivity.getPackageName().equals(className):" + className);
                return true;
            } else {
                Log.i("lockTag", "isActivityAtTop()-------end()------------");
                return false;
            }
        } else {
            Log.i("lockTag", "isActivityAtTop()-------end()------------");
            return false;
        }

    }
}
