package com.ralnevia.wechatlock;

import android.view.View;
import android.view.animation.Animation;

/**
 * The update panel's hide animation has ended: the panel is hidden.
 */
final class HideAfterAnimListener implements Animation.AnimationListener {
	final MainActivity activity;

	HideAfterAnimListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.updateLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
