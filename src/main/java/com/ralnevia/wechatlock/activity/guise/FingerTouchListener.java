/*
 * Touch handler for the fingerprint disguise that times how long a press lasts. A press records
 * lastTapTime and resets the activity's sequence. On release, a hold over one second resets again
 * and queues FingerToastTask after 500 ms, while a shorter hold shows a toast at once.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

final class FingerTouchListener implements android.view.View.OnTouchListener {

    final FingerConfirmActivity activity;

    FingerTouchListener(FingerConfirmActivity activity) {
            this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    activity.lastTapTime = System.currentTimeMillis();
                    activity.resetSequence();
            }
            else if (e.getAction() == MotionEvent.ACTION_UP) {
                    long time =  System.currentTimeMillis();
                    // Example: down at t=0 and up at t=1200 gives 1200 > 1000, the long-hold
                    // branch; up at exactly t=1000 takes the short branch.
                    if (time - activity.lastTapTime > 1000) {
                            activity.resetSequence();
                            (new Handler()).postDelayed(new FingerToastTask(this), 500);
                    } else {
                            FingerConfirmActivity.showToast(activity, "敢不敢多按一会儿!");
                    }
                    activity.lastTapTime = time;
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
    }

}
