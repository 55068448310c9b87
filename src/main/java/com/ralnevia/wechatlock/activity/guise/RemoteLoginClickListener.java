/*
 * Click handler for the remote-login disguise that calls goHome on the activity for every click,
 * with no setting-mode check.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.view.View;

final class RemoteLoginClickListener implements View.OnClickListener {

    final GuiseRemoteLoginActivity activity;

    RemoteLoginClickListener(GuiseRemoteLoginActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
            activity.goHome();
    }

}
