package com.ralnevia.wechatlock.activity.guise;

import android.view.View;

final class ShowAlarmViewTask implements Runnable {

    final GuiseAlarmclockActivity activity;

    ShowAlarmViewTask(GuiseAlarmclockActivity activity1) {
            this.activity = activity1;
    }

    @Override
    public final void run() {
            activity.alarmDialogLayout.setVisibility(View.VISIBLE);
    }

}
