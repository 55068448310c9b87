package com.ralnevia.wechatlock.activity.guise;

final class ShowCrashViewTask implements Runnable{

    final CrashLockActivity activity;

    ShowCrashViewTask(CrashLockActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void run() {
            // 0 is View.VISIBLE, so this reveals the crash dialog when run.
            activity.dialogLayout.setVisibility(0);
    }

}
