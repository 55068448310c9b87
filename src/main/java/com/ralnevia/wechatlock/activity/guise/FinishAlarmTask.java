/*
 * Runnable that finishes the given GuiseAlarmclockActivity when run, so the screen can be closed
 * from a posted task.
 */
package com.ralnevia.wechatlock.activity.guise;

final class FinishAlarmTask implements Runnable {

    final GuiseAlarmclockActivity activity;

    FinishAlarmTask(GuiseAlarmclockActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void run() {
            activity.finish();
    }

}
