package com.ralnevia.wechatlock;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.ralnevia.wechatlock.app.MyApplication;

/**
 * When the open button's intro ends: the open and share buttons work, the finger tip shows until
 * the open button has been pressed once, and the button starts bouncing.
 */
final class FingerTipAnimListener implements Animation.AnimationListener {
	final MainActivity activity;
	final Animation fingerAnimation;

	FingerTipAnimListener(MainActivity activity, Animation fingerAnimation) {
		this.activity = activity;
		this.fingerAnimation = fingerAnimation;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.openImage.setEnabled(true);
		activity.shareButton.setEnabled(true);
		if (MyApplication.getInstance().getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE)
				.getBoolean("FIRST_FINGER_TIP", true)) {
			activity.fingerImage.setVisibility(View.VISIBLE);
			activity.fingerImage.startAnimation(fingerAnimation);
		}
		MainActivity.startBounceAnimation(activity);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
