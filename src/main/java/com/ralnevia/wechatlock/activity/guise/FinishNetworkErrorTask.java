/*
 * Runnable that finishes the given NetworkErrorLockActivity when run; onShakeStrong posts it with
 * a 500 ms delay in setting mode.
 */
package com.ralnevia.wechatlock.activity.guise;

final class FinishNetworkErrorTask implements Runnable {

    final NetworkErrorLockActivity activity;

    FinishNetworkErrorTask(NetworkErrorLockActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void run() {
            activity.finish();
    }

}
