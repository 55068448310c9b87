/*
 * Base for the app's activities. On create, each instance resets LockStateManager and registers
 * itself there; on destroy it resets again and unregisters. It also listens for the
 * close-system-dialogs broadcast through a HomeKeyReceiver bound to this activity. Pause and
 * resume are forwarded to the MobclickAgent and JPushInterface SDKs.
 */
package com.ralnevia.wechatlock.activity.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.ralnevia.wechatlock.LockStateManager;
import com.ralnevia.wechatlock.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {

    /**
     * Made once per instance so the receiver can call back into this activity. It is registered in
     * onCreate and unregistered in onDestroy, and the two calls must stay paired, since
     * unregistering a receiver that is not registered throws.
     */
    private BroadcastReceiver homeKeyReceiver = new HomeKeyReceiver(this);

    protected final void showToast(String text) {
        ToastUtil.showToast(this, text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LockStateManager.reset();
        LockStateManager.register(this);
        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS for both Home and recent apps;
        // HomeKeyReceiver tells them apart by the reason extra.
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LockStateManager.reset();
        LockStateManager.unregister(this);
        unregisterReceiver(homeKeyReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If a Home key event is delivered here, it is consumed after the lock state is marked;
        // every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            LockStateManager.reset();
            LockStateManager.homePressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
        super.onResume();
    }

}
