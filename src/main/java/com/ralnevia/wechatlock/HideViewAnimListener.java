package com.ralnevia.wechatlock;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The list is fully in: the open button is hidden behind it.
 */
final class HideViewAnimListener extends AnimatorListenerAdapter {
	final MainActivity activity;

	HideViewAnimListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		activity.openImage.setVisibility(View.GONE);
	}
}
