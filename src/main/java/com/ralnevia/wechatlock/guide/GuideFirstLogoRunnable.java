/*
 * Delayed task from GuideFirstLogoDelayListener that reaches GuideFirstFragment through the
 * listener's owner field and makes its logo visible.
 */
package com.ralnevia.wechatlock.guide;

import android.view.View;

final class GuideFirstLogoRunnable implements Runnable {
	
	 final GuideFirstLogoDelayListener owner;
	 
	 GuideFirstLogoRunnable(GuideFirstLogoDelayListener owner) {
			super();
			this.owner = owner;
		}
	 

	@Override
	public void run() {

		owner.owner.logoImage.setVisibility(View.VISIBLE);

	}

}
