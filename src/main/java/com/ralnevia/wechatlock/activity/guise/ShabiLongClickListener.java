/*
 * Long-click handler that passes the owning activity to GuiseShabiActivity.handleUnlock; returning
 * false leaves the long click unconsumed.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.view.View;

final class ShabiLongClickListener implements View.OnLongClickListener {

    final GuiseShabiActivity activity;

    ShabiLongClickListener(GuiseShabiActivity activity) {
            this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
            GuiseShabiActivity.handleUnlock(activity);
            return false;
    }

}
