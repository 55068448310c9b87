/*
 * Waits for the third trouble text's animation to end, then has GuideFirstLogoRunnable show the
 * fragment's logo 600 ms later.
 */
package com.ralnevia.wechatlock.guide;

import android.os.Handler;
import android.view.animation.Animation;

final class GuideFirstLogoDelayListener implements android.view.animation.Animation.AnimationListener {
	
	 final GuideFirstFragment owner;
	 
	 GuideFirstLogoDelayListener(GuideFirstFragment owner) {
			this.owner = owner;
		}
	 

	@Override
	public void onAnimationEnd(Animation animation) {
		
		// new Handler() uses the calling thread's Looper, so the reveal runs on the UI thread
		// where the animation callback fired.
		new Handler().postDelayed(new GuideFirstLogoRunnable(this), 600L);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
