/*
 * Handler for the Shabi disguise that starts a staged animation by message code: what 546 runs
 * animationSet2 on animationImage2, 819 runs animationSet3 on animationImage3, and other codes
 * start nothing.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.os.Handler;
import android.os.Message;

final class ShabiAnimHandler extends Handler
{

    final GuiseShabiActivity activity;

    ShabiAnimHandler(GuiseShabiActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
            if (message.what == 546) {
                    activity.animationImage2.startAnimation(activity.animationSet2);
            } else if (message.what == 819) {
                    activity.animationImage3.startAnimation(activity.animationSet3);
            }
            super.handleMessage(message);
    }

}
