/*
 * Second guide page. onCreateView binds a tip image and a logo image; playAnimations hides both,
 * slides the tip in at once and starts the logo's entry 800 ms later, with GuideSecondListener
 * making the logo visible when the tip's animation ends.
 */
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

public final class GuideSecondFragment extends Fragment {

	private ImageView tipImage;
	/**
	 * Package-private so GuideSecondListener can reveal it.
	 */
	ImageView logoImage;

	public final void playAnimations() {
		this.tipImage.setVisibility(View.GONE);
		this.logoImage.setVisibility(View.GONE);
		this.tipImage.setVisibility(View.VISIBLE);
		Animation tipAnimation = AnimationUtils.loadAnimation(
				getActivity(), R.anim.anim_text_right_enter);
		this.tipImage.startAnimation(tipAnimation);

		tipAnimation.setAnimationListener(new GuideSecondListener(this));

		Animation logoAnimation = AnimationUtils.loadAnimation(
				getActivity(), R.anim.anim_text_bottom_enter);
		logoAnimation.setStartOffset(800L);
		this.logoImage.startAnimation(logoAnimation);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.activity_guide_second, container, false);

		this.tipImage = ((ImageView) view
				.findViewById(R.id.image_second_tip));
		this.logoImage = ((ImageView) view
				.findViewById(R.id.image_second_logo));

		return view;
	}

	/**
	 * Unlike GuideFirstFragment, resuming does not call playAnimations; nothing in this class
	 * triggers it.
	 */
	@Override
	public final void onResume() {
		super.onResume();
	}
}
