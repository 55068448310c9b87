/*
 * Runnable that makes the SMS disguise's smsDialogLayout visible when run, so the dialog can be
 * revealed from a posted task.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.view.View;

final class ShowNewsmsViewTask implements Runnable {

    final GuiseNewsmsActivity activity;

    ShowNewsmsViewTask(GuiseNewsmsActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void run() {
            activity.smsDialogLayout.setVisibility(View.VISIBLE);
    }

}
