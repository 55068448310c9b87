/*
 * Runnable that shows a fixed toast through FingerConfirmActivity.showToast, using the activity
 * held by the given touch listener; FingerTouchListener posts it with a delay.
 */
package com.ralnevia.wechatlock.activity.guise;

final class FingerToastTask implements Runnable {

    final FingerTouchListener touchListener;

    FingerToastTask(FingerTouchListener touchListener) {
            this.touchListener = touchListener;
    }

    @Override
    public final void run() {
            FingerConfirmActivity.showToast(touchListener.activity, "你丫谁呀!?");
    }

}
