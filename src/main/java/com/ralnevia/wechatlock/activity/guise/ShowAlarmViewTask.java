/*
 * Runnable that makes the alarm-clock disguise's alarmDialogLayout visible when run, so the dialog
 * can be revealed from a posted task.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.view.View;

final class ShowAlarmViewTask implements Runnable {

    final GuiseAlarmclockActivity activity;

    ShowAlarmViewTask(GuiseAlarmclockActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void run() {
            activity.alarmDialogLayout.setVisibility(View.VISIBLE);
    }

}
