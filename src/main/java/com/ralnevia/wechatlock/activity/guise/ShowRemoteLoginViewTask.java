package com.ralnevia.wechatlock.activity.guise;

import android.view.View;

final class ShowRemoteLoginViewTask implements Runnable {

    final GuiseRemoteLoginActivity activity;

    ShowRemoteLoginViewTask(GuiseRemoteLoginActivity activity1) {
            this.activity = activity1;
    }

    @Override
    public final void run() {
            activity.remoteDialog.setVisibility(View.VISIBLE);
    }

}
