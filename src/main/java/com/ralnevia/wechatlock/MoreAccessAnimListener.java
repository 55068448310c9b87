package com.ralnevia.wechatlock;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The more panel is in: the open button, which closeMorePanel shows again, is hidden.
 */
final class MoreAccessAnimListener extends AnimatorListenerAdapter {
	final MainActivity activity;

	MoreAccessAnimListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		activity.openImage.setVisibility(View.GONE);
	}
}
