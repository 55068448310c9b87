/*
 * Runnable that finishes the given GuiseOncallActivity when run, so the screen can be closed from
 * a posted task.
 */
package com.ralnevia.wechatlock.activity.guise;

final class FinishOncallTask  implements Runnable {

    final GuiseOncallActivity activity;

    FinishOncallTask(GuiseOncallActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void run() {
            activity.finish();
    }

}
