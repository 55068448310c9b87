package com.ralnevia.wechatlock;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The share panel has shrunk: it is hidden and what the share button did is undone.
 */
final class MenuCloseListener extends AnimatorListenerAdapter {
	final MainActivity activity;

	MenuCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		activity.shareLayout.setVisibility(View.GONE);
		activity.openImage.setVisibility(View.VISIBLE);
		activity.shareButton.setEnabled(true);
		activity.referenceButton.setEnabled(true);
	}
}
