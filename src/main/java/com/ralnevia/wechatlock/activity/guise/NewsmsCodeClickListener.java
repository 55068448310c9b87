/*
 * Checks the reply typed in the SMS disguise: text equal to "ws" after trimming and ignoring case,
 * such as " WS ", goes to handleReplyCorrect, and anything else, empty included, to
 * handleReplyWrong.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.view.View;

final class NewsmsCodeClickListener implements View.OnClickListener {

    final GuiseNewsmsActivity activity;

    NewsmsCodeClickListener(GuiseNewsmsActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
            if ("ws".equalsIgnoreCase(activity.replyEdit.getText().toString().trim())) {
                    GuiseNewsmsActivity.handleReplyCorrect(activity);
            } else {
                    GuiseNewsmsActivity.handleReplyWrong(activity);
            }
    }

}
