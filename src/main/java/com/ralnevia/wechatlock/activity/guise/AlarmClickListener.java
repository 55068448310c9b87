/*
 * Click handler for the alarm-clock disguise: outside setting mode a click calls cancelSlide on
 * the owning activity, and in setting mode it does nothing.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.view.View;

final class AlarmClickListener implements View.OnClickListener {

    final GuiseAlarmclockActivity activity;

    AlarmClickListener(GuiseAlarmclockActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
            if (!activity.isForSetting) {
                    activity.cancelSlide();
            }
    }

}
