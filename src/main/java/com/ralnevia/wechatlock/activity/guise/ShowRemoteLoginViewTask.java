package com.ralnevia.wechatlock.activity.guise;

final class ShowRemoteLoginViewTask implements Runnable {

    final GuiseRemoteLoginActivity activity;

    ShowRemoteLoginViewTask(GuiseRemoteLoginActivity activity1) {
            this.activity = activity1;
    }

    @Override
    public final void run() {
            // 0 is View.VISIBLE, so this reveals the remote login dialog when run.
            activity.remoteDialog.setVisibility(0);
    }

}
