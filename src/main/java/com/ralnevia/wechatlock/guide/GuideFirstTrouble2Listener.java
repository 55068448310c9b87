/*
 * Attached to the first trouble text's entry animation; its end makes the second trouble text
 * visible, so that text cannot appear before the first has finished.
 */
package com.ralnevia.wechatlock.guide;

import android.view.View;
import android.view.animation.Animation;

final class GuideFirstTrouble2Listener implements android.view.animation.Animation.AnimationListener {
	
	 final GuideFirstFragment owner;
	 
	 GuideFirstTrouble2Listener(GuideFirstFragment owner) {
			super();
			this.owner = owner;
		}
	 

	@Override
	public void onAnimationEnd(Animation animation) {
		
		owner.trouble2Text.setVisibility(View.VISIBLE);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
