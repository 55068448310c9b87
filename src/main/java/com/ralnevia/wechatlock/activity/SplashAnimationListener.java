/*
 * Listener on the right splash logo's animation. At the end of the animation it sets
 * splashAnimationDone and, unless navigationBlocked is true, calls navigateNext, so the splash
 * leaves as soon as the logo finishes.
 */
package com.ralnevia.wechatlock.activity;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
	final SplashActivity splashActivity;

	SplashAnimationListener(SplashActivity splashActivity) {
		super();
		this.splashActivity = splashActivity;
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
		splashActivity.splashAnimationDone = true;
		if (!splashActivity.navigationBlocked) {
			splashActivity.navigateNext();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
