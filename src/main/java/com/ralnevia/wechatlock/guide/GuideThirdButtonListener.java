/*
 * Final step of the third page's sequence: once the logo's entry animation ends, makes the start
 * button visible and fades it from alpha 0 to 1 over 500 ms.
 */
package com.ralnevia.wechatlock.guide;

import android.view.View;
import android.view.animation.Animation;

import com.nineoldandroids.animation.ObjectAnimator;

final class GuideThirdButtonListener implements android.view.animation.Animation.AnimationListener {
	
	 final GuideThirdFragment owner;
	 
	 GuideThirdButtonListener(GuideThirdFragment owner) {
			super();
			this.owner = owner;
		}
	 

	@Override
	public void onAnimationEnd(Animation animation) {
		
		// Shown first so the fade runs on a visible view, starting from alpha 0.
		owner.startButton.setVisibility(View.VISIBLE);
		ObjectAnimator alpha = ObjectAnimator.ofFloat(
				owner.startButton, "alpha", new float[] { 0.0F, 1.0F }).setDuration(500L);
		alpha.start();

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
