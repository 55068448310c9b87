/*
 * Listens to the mask's nineoldandroids alpha animator, not a view Animation, and when it ends
 * (1000 ms delay plus 500 ms, so about 1500 ms in) shows the first trouble text.
 */
package com.ralnevia.wechatlock.guide;

import android.view.View;

import com.nineoldandroids.animation.Animator;

final class GuideFirstTrouble1Listener implements Animator.AnimatorListener {
	final GuideFirstFragment owner;

	GuideFirstTrouble1Listener(GuideFirstFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.trouble1Text.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		
	}

}
