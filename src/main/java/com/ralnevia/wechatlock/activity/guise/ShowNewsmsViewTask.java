package com.ralnevia.wechatlock.activity.guise;

final class ShowNewsmsViewTask implements Runnable {

    final GuiseNewsmsActivity activity;

    ShowNewsmsViewTask(GuiseNewsmsActivity activity1) {
            this.activity = activity1;
    }

    @Override
    public final void run() {
            // 0 is View.VISIBLE, so this reveals the SMS dialog when run.
            activity.smsDialogLayout.setVisibility(0);
    }

}
