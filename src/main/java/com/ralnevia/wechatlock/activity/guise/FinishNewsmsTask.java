/*
 * Runnable that finishes the given GuiseNewsmsActivity when run, so the screen can be closed from
 * a posted task.
 */
package com.ralnevia.wechatlock.activity.guise;

final class FinishNewsmsTask implements Runnable {

    final GuiseNewsmsActivity activity;

    FinishNewsmsTask(GuiseNewsmsActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void run() {
            activity.finish();
    }

}
