/*
 * Tied to GuideFirstFragment's head title animation: when that ends it makes the mask image
 * visible, and its start and repeat callbacks do nothing.
 */
package com.ralnevia.wechatlock.guide;

import android.view.View;
import android.view.animation.Animation;

final class GuideFirstMaskListener implements android.view.animation.Animation.AnimationListener {
	
	 final GuideFirstFragment owner;
	 
	 GuideFirstMaskListener(GuideFirstFragment owner) {
			super();
			this.owner = owner;
		}
	 

	@Override
	public void onAnimationEnd(Animation animation) {
		
		owner.maskImage.setVisibility(View.VISIBLE);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
