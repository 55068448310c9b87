/*
 * Click handler for the SMS disguise: outside setting mode it sets the application state to 2 and
 * calls GuiseNewsmsActivity.goHome, and in setting mode the click is ignored.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.view.View;

import com.ralnevia.wechatlock.app.MyApplication;

final class NewsmsClickListener implements View.OnClickListener {

    final GuiseNewsmsActivity activity;

    NewsmsClickListener(GuiseNewsmsActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
            if (!activity.isForSetting) {
                    ((MyApplication)activity.getApplication()).setState(2);
                    GuiseNewsmsActivity.goHome(activity);
            }
    }

}
