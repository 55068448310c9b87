package com.ralnevia.wechatlock.activity.guise;

final class ShowAlarmViewTask implements Runnable {

    final GuiseAlarmclockActivity activity;

    ShowAlarmViewTask(GuiseAlarmclockActivity activity1) {
            this.activity = activity1;
    }

    @Override
    public final void run() {
            // 0 is View.VISIBLE, so this reveals the alarm dialog when run.
            activity.alarmDialogLayout.setVisibility(0);
    }

}
