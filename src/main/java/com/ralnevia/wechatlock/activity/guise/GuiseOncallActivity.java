/*
 * Shows a fake incoming-call screen that works as an unlock gate. A downward swipe that starts and
 * ends inside a box around the SMS and call controls unlocks the screen. A short tap in that box,
 * or dragging the call button onto the accept or reject target, sends the user to the home screen
 * instead. Both the bottom area and the call button report to the one onTouch method, which tells
 * them apart by view id. The three ring images pulse in a staggered way through OncallAnimHandler,
 * and a vibration loops from onCreate until onPause. A successful swipe in setting mode stores
 * guise ID 1007 and finishes after 600 ms; outside setting mode it calls setState(1) and finishes
 * at once.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnevia.wechatlock.MainActivity;
import com.ralnevia.wechatlock.activity.base.BaseGuiseActivity;
import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.util.ToastUtil;
import com.ft.eqd.swwl.R;

public class GuiseOncallActivity extends BaseGuiseActivity implements OnTouchListener {

	/**
	 * Read from the PARAM_IS_FOR_SETTING extra. When true, the hint images show and no vibration
	 * starts. Back falls through to the default handling, and a successful swipe saves this guise
	 * instead of just finishing.
	 */
	private boolean isForSetting = false;
	/**
	 * Set to true only by a successful swipe. onPause checks it, so a pause after unlocking does
	 * not reset the application state to 0.
	 */
	private boolean unlocked = false;
	/**
	 * Minimum downward movement in pixels, loaded from a dimension resource in onCreate. A swipe
	 * must exceed it strictly.
	 */
	private int minScrollDistance = 0;

	private RelativeLayout rootLayout;
	private FrameLayout bottomLayout;
	private ImageView animationImage1;
	ImageView animationImage2, animationImage3;
	ImageView goSmsImage, rejectImage, acceptImage;
	private ImageView tipImage, smsFingerImage;
	private Vibrator vibrator;
	/**
	 * In Vibrator.vibrate(long[], int) the first entry is the initial delay and the rest alternate
	 * on and off. This pattern therefore means 500 ms off, then 500 ms on, and with repeat index 0
	 * it loops from the start.
	 */
	private final static long[] vibratePattern = { 500, 500 };
	private AnimationSet animationSet1;
	AnimationSet animationSet2, animationSet3;

	private Handler handler = new OncallAnimHandler(this);

	/**
	 * Each ring image gets its own set, so the three can run out of phase. ScaleAnimation(1, 2.3f,
	 * 1, 1, ...) widens the view to 2.3 times its width but leaves the height unchanged. The pivot
	 * is the bottom center (0.5 of the width, 1.0 of the height), and the view fades from full to
	 * 0.1 alpha while it widens.
	 */
	private static AnimationSet createPulseAnimation() {
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 2.3f, 1, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
		scaleAnimation.setDuration(2100);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.f, 0.1f);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		// An AnimationSet pushes its own duration down to its children, so the alpha animation,
		// which sets none of its own, also runs for 2100 ms.
		animationSet.setDuration(2100);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;
	}

	/**
	 * The delays of 700 and 1400 ms are one third and two thirds of the 2100 ms cycle, so the
	 * three rings stay evenly offset. ACTION_UP on the call button calls this method again to
	 * restart the rings after a drag has hidden them.
	 */
	private void startGuideAnimation() {
		animationImage1.setVisibility(View.VISIBLE);
		animationImage2.setVisibility(View.VISIBLE);
		animationImage3.setVisibility(View.VISIBLE);
		animationImage1.startAnimation(animationSet1);
		// the handler starts the second and third animation later
		handler.sendEmptyMessageDelayed(546, 700);
		handler.sendEmptyMessageDelayed(819, 1400);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guise_oncall);
		// Must be set before the vibrate call below; onPause also cancels through this field.
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		isForSetting = getIntent().getBooleanExtra("PARAM_IS_FOR_SETTING", false);
		rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
		bottomLayout = (FrameLayout) findViewById(R.id.layout_bottom);
		animationImage1 = (ImageView) findViewById(R.id.image_animation1);
		animationImage2 = (ImageView) findViewById(R.id.image_animation2);
		animationImage3 = (ImageView) findViewById(R.id.image_animation3);
		goSmsImage = (ImageView) findViewById(R.id.btn_go_sms);
		rejectImage = (ImageView) findViewById(R.id.btn_go_reject);
		acceptImage = (ImageView) findViewById(R.id.btn_go_accept);
		tipImage = (ImageView) findViewById(R.id.image_oncall_tip);
		smsFingerImage = (ImageView) findViewById(R.id.image_oncall_sms_finger);
		callButton = (Button) findViewById(R.id.btn_call);

		if (isForSetting) {
			tipImage.setVisibility(View.VISIBLE);
			smsFingerImage.setVisibility(View.VISIBLE);
		} else {
			tipImage.setVisibility(View.GONE);
			smsFingerImage.setVisibility(View.GONE);
		}

		// Posted through the button, so OncallLocationTask runs on the UI thread after onCreate
		// returns, once the view is attached.
		callButton.post(new OncallLocationTask(this));
		if (!isForSetting) {
			// The pattern loops until vibrator.cancel() in onPause. It is skipped in setting
			// mode.
			vibrator.vibrate(vibratePattern, 0);
		}
		// Both views share this activity's onTouch, which branches on v.getId().
		bottomLayout.setOnTouchListener(this);
		callButton.setOnTouchListener(this);

		// The sets must exist before startGuideAnimation starts animationSet1 and the handler
		// messages arrive.
		animationSet1 = createPulseAnimation();
		animationSet2 = createPulseAnimation();
		animationSet3 = createPulseAnimation();
		startGuideAnimation();
		minScrollDistance = getResources().getDimensionPixelOffset(
				R.dimen.min_oncall_scroll_distance);
		Log.i("wulianghuanTag", "oncreate(), mMinScrollDis: "
				+ minScrollDistance);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Outside setting mode, Back launches the home screen and finishes this activity instead
		// of returning to the previous screen. It returns true to consume the key.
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
		// Unless a swipe succeeded, leaving the screen resets the application state to 0. The
		// vibration is cancelled in every case, which ends the endless loop started in onCreate.
		if (!unlocked) {
			((MyApplication) getApplication()).setState(0);
		}
		vibrator.cancel();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private int downRawX, downRawY, startRawX;
	/**
	 * Distance from the finger to the call button's margins at ACTION_DOWN, which lets the button
	 * follow the finger without jumping to it.
	 */
	private int dragOffsetX, dragOffsetY;

	/**
	 * Raw-pixel reference positions used by the hit tests in onTouch. Like any int field, each
	 * starts at 0 until assigned.
	 */
	int smsX, smsY, callY, callX;
	int acceptX, acceptY, rejectX, rejectY;
	Button callButton;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.layout_bottom) {
			Log.i("wulianghuanTag", "onTouch(), R.id.layout_bottom");
			// Returning true on DOWN and MOVE keeps the rest of the gesture coming to this
			// listener, so that ACTION_UP arrives.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Log.i("wulianghuanTag", "onTouch(), MotionEvent.ACTION_DOWN");
				downRawX = startRawX = (int) event.getRawX();
				downRawY = (int) event.getRawY();
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				Log.i("wulianghuanTag", "onTouch(), MotionEvent.ACTION_UP");
				int x = (int) event.getRawX();
				int y = (int) event.getRawY();
				// Positive when the finger moved down the screen, because raw y grows downward.
				int moveRawY = y - downRawY;
				Log.i("wulianghuanTag",
						"onTouch(), MotionEvent.ACTION_UP, moveY: " + moveRawY);

				// Hit box in raw pixels: x from smsX-80 to smsX+170, y from smsY-30 to
				// callY+200, bounds exclusive. For example, smsX = 100 accepts x in (20,
				// 270).
				int oriX = downRawX;
				int oriY = downRawY;
				int smsW = 80;
				int left = smsX - smsW;
				int right = smsX + 170;
				int top = smsY - 30;
				int bottom = callY + 200;

				boolean downXInside = left < oriX && oriX < right;
				boolean downYInside = top < oriY && oriY < bottom;
				boolean upXInside = left < x && x < right;
				boolean upYInside = top < y && y < bottom;
				// Both the start and the end of the gesture must fall in the box. If either lies
				// outside, nothing happens and the method ends by returning false.
				boolean isTap = downXInside && upXInside && downYInside
						&& upYInside;
				if (isTap) {
					// Example: with minScrollDistance 100, a press at y 500 and a release at 650
					// gives moveRawY 150, which unlocks. A release at 560 gives 60 and counts as a
					// tap. An upward swipe is negative, so it also counts as a tap.
					if (moveRawY > minScrollDistance) {
						unlocked = true;
						if (isForSetting) {
							vibrate();
							SharedPreferences prefs = MyApplication.getInstance()
									.getSharedPreferences(
											"preference_globl_setting",
											Context.MODE_PRIVATE);
							SharedPreferences.Editor edit = prefs.edit();
							edit.putInt("CHOOSED_GUISE_ID", 1007);
							// commit writes synchronously, so the choice is stored before the
							// result is set.
							edit.commit();
							ToastUtil.showToast(this, "设置成功");
							setResult(Activity.RESULT_OK, new Intent(this,
									MainActivity.class));
							// The activity stays up for 600 ms before FinishOncallTask runs.
							new Handler().postDelayed(
									new FinishOncallTask(this), 600);
						} else {
							ToastUtil.showToast(this, "解锁成功");
							((MyApplication) getApplication()).setState(1);
							finish();
						}
						return true;
					}// 判断滑动距离
					else { // 如果垂直滑动距离很小，认为是拨号界面的点击行为，返回主屏幕后不再返回
						// In setting mode a tap only clears unlocked and leaves the screen open.
						if (!isForSetting) {
							((MyApplication) getApplication()).setState(2);
							Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
							mHomeIntent.addCategory(Intent.CATEGORY_HOME);
							this.startActivity(mHomeIntent);
							this.finish();
						}
						unlocked = false;
					}// 判断滑动距离
				}// 是否在范围内点击
			} // 判断up
		}// 判断bottom layout
		else if (v.getId() == R.id.btn_call) {
			final int eventAction = event.getAction();

			int touchRawX = (int) event.getRawX();
			int touchRawY = (int) event.getRawY();

			// Masking removes the pointer-index bits, so multi-touch action codes still match
			// these plain cases.
			switch (eventAction & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				FrameLayout.LayoutParams initLayoutParams = (FrameLayout.LayoutParams) v
						.getLayoutParams();
				Log.i("wulianghuanTag", "ACTION_DOWN, initLeftMargin: "
						+ initLayoutParams.leftMargin + ", initTopMargin: "
						+ initLayoutParams.topMargin);
				// Example: a touch at raw x 300 with leftMargin 40 gives dragOffsetX 260. A later
				// move to x 350 then sets leftMargin to 90.
				dragOffsetX = touchRawX - initLayoutParams.leftMargin;
				dragOffsetY = touchRawY - initLayoutParams.topMargin;
				Log.i("wulianghuanTag", "ACTION_DOWN, _xDelta: " + dragOffsetX
						+ ", _yDelta: " + dragOffsetY);
				break;
			case MotionEvent.ACTION_MOVE:
				// Any movement stops and hides the pulsing rings; ACTION_UP restarts them.
				animationImage1.clearAnimation();
				animationImage2.clearAnimation();
				animationImage3.clearAnimation();
				animationImage1.setVisibility(View.GONE);
				animationImage2.setVisibility(View.GONE);
				animationImage3.setVisibility(View.GONE);
				// 判断是否在指示复选框子啊

				boolean isTap = false;
				// The screen splits at callX: the right half tests the accept box (acceptX+30 to
				// acceptX+120, from 100 above to 120 below acceptY), the left half tests the
				// reject box.
				if (touchRawX > callX) {
					// Example: with callX 360 and acceptX 500, a touch at x 560 is tested against
					// the accept box, whose x range is (530, 620).
					int left = acceptX + 30;
					int right = acceptX + 120;
					int top = acceptY - 100;
					int bottom = acceptY + 120;
					if (left < touchRawX && touchRawX < right && top < touchRawY
							&& touchRawY < bottom) {
						isTap = true;
						AlphaAnimation alphaAnimation = new AlphaAnimation(1,
								0.2f);
						alphaAnimation.setDuration(100);
						acceptImage.startAnimation(alphaAnimation);
						// In setting mode, reaching a target only flashes its image.
						if (!isForSetting) {
							((MyApplication) getApplication()).setState(2);
							Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
							mHomeIntent.addCategory(Intent.CATEGORY_HOME);
							this.startActivity(mHomeIntent);
							this.finish();
						}
					}
				} else {
					int left = rejectX - 60;
					int right = rejectX + 150;
					int top = rejectY - 100;
					int bottom = rejectY + 120;
					if (left < touchRawX && touchRawX < right && top < touchRawY
							&& touchRawY < bottom) {
						isTap = true;
						AlphaAnimation alphaAnimation = new AlphaAnimation(1,
								0.2f);
						alphaAnimation.setDuration(100);
						rejectImage.startAnimation(alphaAnimation);
						if (!isForSetting) {
							((MyApplication) getApplication()).setState(2);
							Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
							mHomeIntent.addCategory(Intent.CATEGORY_HOME);
							this.startActivity(mHomeIntent);
							this.finish();
						}
					}
				}

				// The button follows the finger only while it is outside both targets. On a target
				// the method returns true and leaves the margins as they are.
				if (!isTap) {
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v
							.getLayoutParams();

					layoutParams.leftMargin = touchRawX - dragOffsetX;
					layoutParams.topMargin = touchRawY - dragOffsetY;
					Log.i("wulianghuanTag",
							"ACTION_MOVE, leftMargin: "
									+ layoutParams.leftMargin + ", topMargin: "
									+ layoutParams.topMargin);
					v.setLayoutParams(layoutParams);
				} else {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// On release the button snaps back to leftMargin 0. Its topMargin becomes the top
				// of the window's visible frame, which is read from the decor view and equals the
				// status bar height when one shows.
				Rect r = new Rect();
				Window mainWindow = getWindow();
				View mainDecorView = mainWindow.getDecorView();
				mainDecorView.getWindowVisibleDisplayFrame(r);
				int statusBarHeight = r.top;
				Log.i("wulianghuanTag", "ACTION_UP,statusBarHeight: "
						+ statusBarHeight);

				FrameLayout.LayoutParams upLayoutParams = (FrameLayout.LayoutParams) v
						.getLayoutParams();
				upLayoutParams.leftMargin = 0;
				upLayoutParams.topMargin = statusBarHeight;
				v.setLayoutParams(upLayoutParams);
				startGuideAnimation();
				break;
			}
			// Redraws the root so that the changed margins and visibility show.
			rootLayout.invalidate();
		}
		// For the call button, false lets the Button's own touch handling consume the event.
		// Because the button is clickable, later events keep reaching the view, and so this
		// listener as well.
		return false;
	}
}
