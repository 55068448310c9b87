package com.ralnevia.wechatlock.activity.guise;

final class FinishRemoteLoginTask implements Runnable {

    final GuiseRemoteLoginActivity activity;

    FinishRemoteLoginTask(GuiseRemoteLoginActivity activity1) {
            this.activity = activity1;
    }

    @Override
    public final void run() {
            activity.finish();
    }

}
