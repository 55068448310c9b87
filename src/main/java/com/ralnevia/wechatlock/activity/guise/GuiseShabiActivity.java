/*
 * Shows a guise screen with a central image and three pulsing ring images behind it. onCreate
 * builds three identical pulse sets and starts the first one at once. It sends
 * OncallAnimHandler-style messages 546 and 819 to ShabiAnimHandler at 600 and 1200 ms, and
 * attaches ShabiLongClickListener to the central image. handleUnlock holds the unlock outcome. It
 * marks the screen unlocked; then in setting mode it stores guise ID 1006 and finishes after 500
 * ms through FinishShabiTask, and otherwise it calls setState(1) and finishes. onPause resets the
 * application state to 0 unless the screen was unlocked.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.ralnevia.wechatlock.MainActivity;
import com.ralnevia.wechatlock.activity.base.BaseGuiseActivity;
import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.util.ToastUtil;
import com.ft.eqd.swwl.R;

public class GuiseShabiActivity extends BaseGuiseActivity implements
		OnClickListener {

	boolean isForSetting = false;
	boolean unlocked = false;

	private ImageView shabiImage, animationImage1, settingTipImage;
	ImageView animationImage2, animationImage3;
	private AnimationSet animationSet1;
	AnimationSet animationSet2;
	AnimationSet animationSet3;

	private Handler handler = new ShabiAnimHandler(this);

	/**
	 * 解锁成功：设置模式下保存伪装，否则结束伪装界面
	 */
	static void handleUnlock(GuiseShabiActivity activity) {
		// Set first, so the onPause that follows finishing does not reset the application state to
		// 0.
		activity.unlocked = true;
		if (activity.isForSetting) {
			activity.vibrate();
			SharedPreferences prefs = MyApplication.getInstance()
					.getSharedPreferences("preference_globl_setting",
							Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("CHOOSED_GUISE_ID", 1006);
			// commit writes synchronously, so the stored choice is in place before the result is
			// set.
			edit.commit();
			ToastUtil.showToast(activity, "设置成功");
			activity.setResult(Activity.RESULT_OK, new Intent(activity,
					MainActivity.class));
			new Handler().postDelayed(new FinishShabiTask(activity), 500);
		} else {
			((MyApplication) activity.getApplication()).setState(1);
			activity.finish();
		}
	}

	private static AnimationSet createPulseAnimation() {
		AnimationSet animationSet = new AnimationSet(true);
		// Scales both axes from 1 to 2.3 around the view's center, so each ring grows evenly
		// outward while it fades to 0.1 alpha.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 2.3f, 1, 2.3f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(1800);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.f, 0.1f);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		// The set's 1800 ms duration is pushed to both children, so the alpha animation, which
		// sets none of its own, also runs for 1800 ms.
		animationSet.setDuration(1800);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guise_shabi);
		isForSetting = getIntent().getBooleanExtra("PARAM_IS_FOR_SETTING", false);
		settingTipImage = (ImageView) findViewById(R.id.image_shabi_tip_setting);
		if (isForSetting) {
			settingTipImage.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE hides the hint but keeps its space in the layout, unlike GONE.
			settingTipImage.setVisibility(View.INVISIBLE);
		}
		shabiImage = (ImageView) findViewById(R.id.image_shabi_bi);
		animationImage1 = (ImageView) findViewById(R.id.image_aimation1);
		animationImage2 = (ImageView) findViewById(R.id.image_aimation2);
		animationImage3 = (ImageView) findViewById(R.id.image_aimation3);

		animationSet1 = createPulseAnimation();
		animationSet2 = createPulseAnimation();
		animationSet3 = createPulseAnimation();
		// The 600 and 1200 ms delays below are one third and two thirds of the 1800 ms cycle,
		// which keeps the three rings evenly offset.
		animationImage1.startAnimation(animationSet1);
		// the handler starts the second and third animation later
		handler.sendEmptyMessageDelayed(546, 600);
		handler.sendEmptyMessageDelayed(819, 1200);
		shabiImage.setOnLongClickListener(new ShabiLongClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Outside setting mode, Back launches the home screen and finishes this activity instead
		// of going back. It returns true to consume the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && !isForSetting) {
			Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
			mHomeIntent.addCategory(Intent.CATEGORY_HOME);
			this.startActivity(mHomeIntent);
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("CrashLockActivity", "onPause()");
		// Unless handleUnlock has run, pausing resets the application state to 0.
		if (!unlocked) {
			((MyApplication) getApplication()).setState(0);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// In setting mode this only clears unlocked and shows a toast. Otherwise it starts the
		// home screen and finishes.
		case R.id.btn_ok:
			if (isForSetting) {
				unlocked = false;
				if (isForSetting) {
					ToastUtil.showToast(this, "哎呦！滑动距离再大一点");
				} else {
					((MyApplication) getApplication()).setState(2);
					Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
					mHomeIntent.addCategory(Intent.CATEGORY_HOME);
					this.startActivity(mHomeIntent);
					this.finish();
				}
			} else {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				finish();
			}
			break;
		}

	}
}
