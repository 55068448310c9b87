/*
 * Runnable that finishes the given GuiseShabiActivity when run, so the screen can be closed from a
 * posted task.
 */
package com.ralnevia.wechatlock.activity.guise;

final class FinishShabiTask implements Runnable {

    final GuiseShabiActivity activity;

    FinishShabiTask(GuiseShabiActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void run() {
            activity.finish();
    }

}
