/*
 * Runnable that makes the remote-login disguise's remoteDialog visible when run, so the dialog can
 * be revealed from a posted task.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.view.View;

final class ShowRemoteLoginViewTask implements Runnable {

    final GuiseRemoteLoginActivity activity;

    ShowRemoteLoginViewTask(GuiseRemoteLoginActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void run() {
            activity.remoteDialog.setVisibility(View.VISIBLE);
    }

}
