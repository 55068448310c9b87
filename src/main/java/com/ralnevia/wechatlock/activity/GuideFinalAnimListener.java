/*
 * Shows GuideActivity's scroll-tip image while an animation runs and hides it when the animation
 * ends. Unless tipShown is set, the end immediately restarts scrollTipBottomAnim, so the tip keeps
 * looping until GuidePageChangeListener sets that flag on the last page.
 */
package com.ralnevia.wechatlock.activity;

import android.view.View;
import android.view.animation.Animation;

final class GuideFinalAnimListener implements Animation.AnimationListener {
	final GuideActivity guideActivity;

	GuideFinalAnimListener(GuideActivity guideActivity) {
		super();
		this.guideActivity = guideActivity;
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
		guideActivity.scrollTipImage.setVisibility(View.INVISIBLE);
		// The flag is read only here at the end of a run, so setting it never cuts a running
		// animation short; the current run still finishes.
		if (!guideActivity.tipShown)
			guideActivity.scrollTipImage.startAnimation(guideActivity.scrollTipBottomAnim);

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		guideActivity.scrollTipImage.setVisibility(View.VISIBLE);
	}
}
