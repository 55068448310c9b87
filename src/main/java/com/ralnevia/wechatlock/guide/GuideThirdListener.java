/*
 * Listens to the third page's tip animation and, when it ends, sets the logo image visible; the
 * logo's own entry animation began with an 800 ms offset.
 */
package com.ralnevia.wechatlock.guide;

import android.view.View;
import android.view.animation.Animation;

final class GuideThirdListener implements android.view.animation.Animation.AnimationListener {
	
	 final GuideThirdFragment owner;
	 
	 GuideThirdListener(GuideThirdFragment owner) {
			super();
			this.owner = owner;
		}
	 

	@Override
	public void onAnimationEnd(Animation animation) {
		
		owner.logoImage.setVisibility(View.VISIBLE);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
