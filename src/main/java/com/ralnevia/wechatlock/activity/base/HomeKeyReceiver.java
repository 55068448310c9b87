/*
 * Handles the close-system-dialogs broadcast for one BaseActivity. When the reason extra is the
 * Home key, it resets the lock state, marks Home as pressed, and starts DetectService if it is not
 * already running. The recent-apps reason is matched but leads to no action.
 */
package com.ralnevia.wechatlock.activity.base;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ralnevia.wechatlock.LockStateManager;
import com.ralnevia.wechatlock.service.DetectService;
import com.ralnevia.wechatlock.util.GuiseUtil;

final class HomeKeyReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    /**
     * Extra key and reason values compared against the broadcast's extras.
     */
    String reasonKey = "reason";
    String homeKeyValue = "homekey";
    String recentAppsValue = "recentapps";

    HomeKeyReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The receiver is registered only for this action, so other actions do not arrive through
        // BaseActivity.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(reasonKey);
            // TextUtils.equals accepts a null reason, which then matches neither branch and
            // changes nothing.
            if (TextUtils.equals(reason, homeKeyValue)) {
                Log.v("appTag", "BaseActivity, 按了home键, 程序到了后台");
                LockStateManager.reset();
                LockStateManager.homePressed();
                // The service is started only when the running check fails, so a running service
                // gets no further start command from here.
                if (GuiseUtil.isServiceRunning(activity, DetectService.class.getName())) {
                    Log.v("appTag", "BaseActivity, AppUtil.isServiceRunning");
                } else {
                    Log.v("appTag", "BaseActivity, AppUtil.is not service running");
                    Intent service = new Intent(activity, DetectService.class);
                    service.setFlags(Service.START_STICKY);
                    activity.startService(service);
                }
            } else if (TextUtils.equals(reason, recentAppsValue)) {
            }
        }
    }

}
