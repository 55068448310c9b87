/*
 * Last guide page. onCreateView binds tip, logo and start button and wires the button to
 * GuideThirdClickListener. playAnimations hides all three, slides the tip in, starts the logo's
 * entry 800 ms later, and chains two listeners: the tip's end makes the logo visible, and the
 * logo's end fades in the button.
 */
package com.ralnevia.wechatlock.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.ft.eqd.swwl.R;

public final class GuideThirdFragment extends Fragment {
	private ImageView tipImage;
	ImageView logoImage;
	/**
	 * Package-private, like logoImage, for the listener classes that reveal and animate it.
	 */
	Button startButton;

	public final void playAnimations() {
		this.tipImage.setVisibility(View.GONE);
		this.logoImage.setVisibility(View.GONE);
		this.startButton.setVisibility(View.GONE);
		this.tipImage.setVisibility(View.VISIBLE);
		
		Animation tipAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_text_right_enter);
		this.tipImage.startAnimation(tipAnimation);
		tipAnimation.setAnimationListener(new GuideThirdListener(this));
		Animation logoAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_text_bottom_enter);
		
		logoAnimation.setStartOffset(800L);
		this.logoImage.startAnimation(logoAnimation);
		// Set after startAnimation but before any frame runs, so the end callback that reveals the
		// button still fires.
		logoAnimation.setAnimationListener(new GuideThirdButtonListener(this));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.activity_guide_third, container, false);
		this.tipImage = ((ImageView) view
				.findViewById(R.id.image_third_tip));
		this.logoImage = ((ImageView) view
				.findViewById(R.id.image_third_logo));
		this.startButton = ((Button) view.findViewById(R.id.btn_third_start));
		this.startButton.setOnClickListener(new GuideThirdClickListener(this));

		return view;
	}

	@Override
	public final void onResume() {
		super.onResume();
	}
}
