/*
 * Makes ActivityAboutUs's aboutInfoLayout visible as soon as an animation using this listener
 * starts, so the layout appears together with the animation; the end and repeat callbacks do
 * nothing.
 */
package com.ralnevia.wechatlock.activity;

import android.view.View;
import android.view.animation.Animation;

final class AboutUsAnimationListener implements Animation.AnimationListener {
	final ActivityAboutUs aboutUs;

	AboutUsAnimationListener(ActivityAboutUs aboutUs) {
		super();
		this.aboutUs = aboutUs;
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		aboutUs.aboutInfoLayout.setVisibility(View.VISIBLE);
	}

}
