/*
 * Runnable that finishes the given GuiseLoginActivity when run, so the screen can be closed from a
 * posted task.
 */
package com.ralnevia.wechatlock.activity.guise;

final class FinishLoginTask implements Runnable {

    final GuiseLoginActivity activity;

    FinishLoginTask(GuiseLoginActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void run() {
            activity.finish();
    }

}
