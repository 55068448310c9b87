/*
 * First guide page, which replays a timed intro each time it resumes. onCreateView binds the
 * views, and playAnimations hides them and schedules everything against one clock: the head title
 * slides in at once, the mask zooms from 1.5x and fades in from 1000 ms to 1500 ms, the three
 * trouble texts start at 1500, 2300 and 3100 ms, and the logo zooms from 4500 ms. Listener classes
 * in this package make each next view visible when the previous animation ends, so the texts and
 * logo appear in a chain rather than all at once.
 */
package com.ralnevia.wechatlock.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ft.eqd.swwl.R;
import com.nineoldandroids.animation.ObjectAnimator;

public final class GuideFirstFragment extends Fragment {

	/**
	 * Package-private, as are the trouble texts and logoImage, so the listener classes can set
	 * their visibility.
	 */
	ImageView maskImage;

	TextView trouble1Text;
	TextView trouble2Text;
	TextView trouble3Text;
	ImageView logoImage;
	private LinearLayout headTitleLayout;
	private ImageView headImage;

	public final void playAnimations() {
		// Hiding everything first lets a replay on resume start from the same state.
		this.headTitleLayout.setVisibility(View.GONE);
		this.trouble1Text.setVisibility(View.GONE);
		this.trouble2Text.setVisibility(View.GONE);
		this.trouble3Text.setVisibility(View.GONE);
		this.logoImage.setVisibility(View.GONE);
		AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
		this.headTitleLayout.setVisibility(View.VISIBLE);
		Animation headAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.anim_text_top_enter);
		this.headTitleLayout.startAnimation(headAnimation);

		// Attaching the listener right after startAnimation still catches the end, which comes on
		// later frames; its end reveals maskImage.
		headAnimation.setAnimationListener(new GuideFirstMaskListener(this));
		ObjectAnimator maskScaleX = ObjectAnimator.ofFloat(
				this.maskImage, "scaleX", new float[] { 1.5F, 1.0F })
				.setDuration(500L);
		maskScaleX.setInterpolator(interpolator);
		// A 1000 ms delay plus 500 ms duration ends the mask at 1500 ms, the same point at which
		// trouble1Animation's start offset begins.
		maskScaleX.setStartDelay(1000L);
		ObjectAnimator maskScaleY = ObjectAnimator.ofFloat(
				this.maskImage, "scaleY", new float[] { 1.5F, 1.0F })
				.setDuration(500L);
		maskScaleY.setStartDelay(1000L);
		ObjectAnimator maskAlpha = ObjectAnimator.ofFloat(
				this.maskImage, "alpha", new float[] { 0.2F, 1.0F })
				.setDuration(500L);
		maskAlpha.setStartDelay(1000L);
		maskScaleX.start();
		maskScaleY.start();
		maskAlpha.start();

		// Its end, at about 1500 ms, makes trouble1Text visible.
		maskAlpha.addListener(new GuideFirstTrouble1Listener(this));

		Animation trouble1Animation = AnimationUtils.loadAnimation(
				getActivity(), R.anim.anim_text_right_enter);
		trouble1Animation.setStartOffset(1500L);
		
		trouble1Animation.setAnimationListener(new GuideFirstTrouble2Listener(this));
		this.trouble1Text.startAnimation(trouble1Animation);

		Animation trouble2Animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.anim_text_left_enter);
		// Offsets step by 800 ms (1500, 2300, 3100); each listener shows the next text when the
		// current one's animation ends.
		trouble2Animation.setStartOffset(2300L);
		
		trouble2Animation.setAnimationListener(new GuideFirstTrouble3Listener(this));
		this.trouble2Text.startAnimation(trouble2Animation);

		Animation trouble3Animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.anim_text_right_enter);
		trouble3Animation.setStartOffset(3100L);
		// Ends by posting a 600 ms delayed reveal of logoImage, while the logo zoom below is timed
		// on its own at 4500 ms.
		trouble3Animation.setAnimationListener(new GuideFirstLogoDelayListener(this));
		this.trouble3Text.startAnimation(trouble3Animation);
		ObjectAnimator logoScaleX = ObjectAnimator.ofFloat(
				this.logoImage, "scaleX", new float[] { 1.5F, 1.0F })
				.setDuration(500L);
		logoScaleX.setInterpolator(new AccelerateInterpolator());
		logoScaleX.setStartDelay(4500L);
		ObjectAnimator logoScaleY = ObjectAnimator.ofFloat(
				this.logoImage, "scaleY", new float[] { 1.5F, 1.0F })
				.setDuration(500L);
		logoScaleY.setInterpolator(new AccelerateInterpolator());
		logoScaleY.setStartDelay(4500L);
		logoScaleX.start();
		logoScaleY.start();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.activity_guide_first, container, false);

		this.headTitleLayout = ((LinearLayout) view
				.findViewById(R.id.layout_head_title));
		this.headImage = ((ImageView) view.findViewById(R.id.image_person_head));
		this.maskImage = ((ImageView) view.findViewById(R.id.image_person_mask));
		this.trouble1Text = ((TextView) view.findViewById(R.id.text_trouble1));
		this.trouble2Text = ((TextView) view.findViewById(R.id.text_trouble2));
		this.trouble3Text = ((TextView) view.findViewById(R.id.text_trouble3));
		this.logoImage = ((ImageView) view.findViewById(R.id.image_first_logo));

		return view;
	}

	@Override
	public final void onResume() {
		super.onResume();

		playAnimations();
	}
}
