package com.ralnevia.wechatlock.activity.guise;

import android.view.View;

final class ShowNewsmsViewTask implements Runnable {

    final GuiseNewsmsActivity activity;

    ShowNewsmsViewTask(GuiseNewsmsActivity activity1) {
            this.activity = activity1;
    }

    @Override
    public final void run() {
            activity.smsDialogLayout.setVisibility(View.VISIBLE);
    }

}
