/*
 * Reacts to guide ViewPager page changes by replaying the selected page's fragment animations and
 * driving the scroll-tip loop through GuideActivity.tipShown. Pages 0 and 1 clear the flag and
 * restart scrollTipBottomAnim, so the two tip animation listeners keep cycling the image. Page 2
 * sets the flag, so the tip stops once its current run ends.
 */
package com.ralnevia.wechatlock.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.ralnevia.wechatlock.guide.GuideFirstFragment;
import com.ralnevia.wechatlock.guide.GuideSecondFragment;
import com.ralnevia.wechatlock.guide.GuideThirdFragment;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideActivity guideActivity;

	GuidePageChangeListener(GuideActivity guideActivity) {
		super();
		this.guideActivity = guideActivity;
	}
	@Override
	public final void onPageScrollStateChanged(int i) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		// Each position is cast to its own fragment class, so the adapter must return the first,
		// second and third guide fragments at positions 0, 1 and 2, or the cast throws.
		Fragment fragment = guideActivity.pagerAdapter.getItem(position);
		if (position == 0) {
			guideActivity.tipShown = false;
			guideActivity.scrollTipImage.startAnimation(guideActivity.scrollTipBottomAnim);
			((GuideFirstFragment) fragment).playAnimations();
		} else if (position == 1) {
			guideActivity.tipShown = false;
			guideActivity.scrollTipImage.startAnimation(guideActivity.scrollTipBottomAnim);
			((GuideSecondFragment) fragment).playAnimations();
		} else if (position == 2) {
			((GuideThirdFragment) fragment).playAnimations();
			// Set after the page animations start; the tip listeners check it only when their run
			// ends.
			guideActivity.tipShown = true;
			Log.i("lockAppTag", "onPageSelected(), position==2, mIsAnimStop = true;");
		}

	}

}
