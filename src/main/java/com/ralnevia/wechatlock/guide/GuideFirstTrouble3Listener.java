/*
 * Attached to the second trouble text's entry animation; when it ends, the third trouble text
 * becomes visible, continuing the chain started by GuideFirstTrouble1Listener.
 */
package com.ralnevia.wechatlock.guide;

import android.view.View;
import android.view.animation.Animation;

final class GuideFirstTrouble3Listener implements android.view.animation.Animation.AnimationListener {
	
	 final GuideFirstFragment owner;
	 
	 GuideFirstTrouble3Listener(GuideFirstFragment owner) {
			super();
			this.owner = owner;
		}
	 

	@Override
	public void onAnimationEnd(Animation animation) {
		
		owner.trouble3Text.setVisibility(View.VISIBLE);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
