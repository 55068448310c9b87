/*
 * Handles a press on a guise row's preview button. If package "com.tencent.mm" is not installed,
 * it only shows a toast. Otherwise it launches that package's LauncherUI activity, then calls
 * LockStateManager.prepareLock and activateLock in that order, and starts DetectService if
 * GuiseUtil reports that it is not running.
 */
package com.ralnevia.wechatlock;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ralnevia.wechatlock.service.DetectService;
import com.ralnevia.wechatlock.util.GuiseUtil;

final class PreviewClickListener implements View.OnClickListener {
    final GuiseListAdapter adapter;
    PreviewClickListener(GuiseListAdapter adapter) { this.adapter = adapter; }

    @Override
    public final void onClick(View v) {
        boolean isWxInstalled = GuiseUtil.isPackageInstalled(adapter.activity, "com.tencent.mm");
        if(!isWxInstalled) {
            MainActivity.showToast(adapter.activity, "您的手机还没安装微信，请先安装微信");
        } else {
            Intent intent = new Intent();
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK makes the launched app open in its own task rather than on
            // top of this app's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            adapter.activity.startActivity(intent);

            Log.v("appDebugTag", "---------------------startActivity, com.tencent.mm-------------");
            // The lock calls come after startActivity, so they run while the other app is being
            // brought up. What they change lives in LockStateManager.
            LockStateManager.prepareLock();
            LockStateManager.activateLock();

            // if DetectService is not running, start it
            boolean amIServiceRunning = GuiseUtil.isServiceRunning(adapter.activity, DetectService.class.getName());
            // Without this check, startService on a service that is already running would deliver
            // another onStartCommand to it.
            if(!amIServiceRunning){
                Log.v("appDebugTag", "!AppUtil.isServiceRunning ");
                Intent serviceIntent = new Intent(adapter.activity, DetectService.class);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                adapter.activity.startService(serviceIntent);
            }
        }
    }
}
