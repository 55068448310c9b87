package com.ralnevia.wechatlock;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The open button is back in place: the list no longer counts as open and the bounce restarts.
 */
final class ListCloseListener extends AnimatorListenerAdapter {
	final MainActivity activity;

	ListCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		MainActivity.resetListOpening(activity);
		MainActivity.startBounceAnimation(activity);
	}
}
