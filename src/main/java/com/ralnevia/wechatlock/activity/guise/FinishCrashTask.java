/*
 * Runnable that finishes the given CrashLockActivity when run, so the screen can be closed from a
 * posted task.
 */
package com.ralnevia.wechatlock.activity.guise;

final class FinishCrashTask implements Runnable {

    final CrashLockActivity activity;

    FinishCrashTask(CrashLockActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void run() {
            activity.finish();
    }

}
