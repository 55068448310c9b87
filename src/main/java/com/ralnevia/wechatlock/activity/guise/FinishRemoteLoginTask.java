/*
 * Runnable that finishes the given GuiseRemoteLoginActivity when run, so the screen can be closed
 * from a posted task.
 */
package com.ralnevia.wechatlock.activity.guise;

final class FinishRemoteLoginTask implements Runnable {

    final GuiseRemoteLoginActivity activity;

    FinishRemoteLoginTask(GuiseRemoteLoginActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void run() {
            activity.finish();
    }

}
