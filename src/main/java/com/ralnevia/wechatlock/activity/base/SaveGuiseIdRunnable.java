/*
 * Writes a guise id back to the global settings. It undoes the temporary 1001 that
 * BaseMainActivity.shareToWeChat stores before opening WeChat.
 */
package com.ralnevia.wechatlock.activity.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevia.wechatlock.app.MyApplication;

final class SaveGuiseIdRunnable implements Runnable {

    final BaseMainActivity activity;

    final int guiseId;

    SaveGuiseIdRunnable(BaseMainActivity activity, int guiseId) {
        this.activity = activity;
        this.guiseId = guiseId;
    }

    @Override
    public final void run() {
        // commit writes synchronously on the thread running this, which is the looper thread of
        // the Handler it was posted to.
        SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE).edit();
        editor.putInt("CHOOSED_GUISE_ID", guiseId);
        editor.commit();
    }

}
