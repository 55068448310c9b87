package com.ralnevia.wechatlock.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ft.eqd.swwl.R;

/**
 * Second guide page: the tip slides in from the right, then the logo enters from the bottom 800 ms
 * later.
 */
public final class GuideSecondFragment extends Fragment {

	private ImageView tipImage;
	ImageView logoImage;

	/**
	 * Uses the views found in onCreateView, so callers must run it after inflation.
	 */
	public final void playAnimations() {
		this.tipImage.setVisibility(View.GONE);
		this.logoImage.setVisibility(View.GONE);
		this.tipImage.setVisibility(View.VISIBLE);
		Animation localAnimation1 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.anim_text_right_enter);
		this.tipImage.startAnimation(localAnimation1);

		// The end of the tip animation makes the logo visible. The logo's own animation starts
		// with an 800 ms offset.
		localAnimation1.setAnimationListener(new GuideSecondListener(this));

		Animation localAnimation2 = AnimationUtils.loadAnimation(
				getActivity(), R.anim.anim_text_bottom_enter);
		localAnimation2.setStartOffset(800L);
		this.logoImage.startAnimation(localAnimation2);
	}

	@Override
	public final View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {

		View localView = paramLayoutInflater.inflate(
				R.layout.activity_guide_second, paramViewGroup, false);

		this.tipImage = ((ImageView) localView
				.findViewById(R.id.image_second_tip));
		this.logoImage = ((ImageView) localView
				.findViewById(R.id.image_second_logo));

		return localView;
	}

	@Override
	public final void onResume() {
		super.onResume();
	}
}
