package com.ralnevia.wechatlock;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The more panel is out: it is hidden.
 */
final class HideViewsAnimListener extends AnimatorListenerAdapter {
	final MainActivity activity;

	HideViewsAnimListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		activity.moreLayout.setVisibility(View.GONE);
	}
}
