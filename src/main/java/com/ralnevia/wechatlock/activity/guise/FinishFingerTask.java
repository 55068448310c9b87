/*
 * Runnable that finishes the given FingerConfirmActivity when run, so the screen can be closed
 * from a posted task.
 */
package com.ralnevia.wechatlock.activity.guise;

final class FinishFingerTask implements Runnable {

    final FingerConfirmActivity activity;

    FinishFingerTask(FingerConfirmActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void run() {
            activity.finish();
    }

}
