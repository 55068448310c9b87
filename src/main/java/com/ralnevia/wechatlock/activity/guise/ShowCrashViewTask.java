/*
 * Runnable that makes the crash disguise's dialogLayout visible when run, so the dialog can be
 * revealed from a posted task.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.view.View;

final class ShowCrashViewTask implements Runnable{

    final CrashLockActivity activity;

    ShowCrashViewTask(CrashLockActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void run() {
            activity.dialogLayout.setVisibility(View.VISIBLE);
    }

}
