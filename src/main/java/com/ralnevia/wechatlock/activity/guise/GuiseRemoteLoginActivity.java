/*
 * Shows a fake remote-login warning as an unlock gate: a pinch on the root layout unlocks the
 * screen. onTouch keeps a small state machine in touchState. ACTION_DOWN sets it to 1; a second
 * finger more than 10 px from the first sets it to 2 and records the spacing; any lift checks
 * whether the spacing shrank by more than half, then resets the state to 0. Outside setting mode
 * the dialog starts hidden over a background image and ShowRemoteLoginViewTask runs 400 ms later.
 * In setting mode a hint and a plain colour background show instead. A successful pinch in setting
 * mode stores guise ID 1010 and finishes after 500 ms; otherwise it calls setState(1) and
 * finishes.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.FloatMath;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevia.wechatlock.MainActivity;
import com.ralnevia.wechatlock.activity.base.BaseGuiseActivity;
import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.util.ToastUtil;
import com.ft.eqd.swwl.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GuiseRemoteLoginActivity extends BaseGuiseActivity implements
		OnClickListener, OnTouchListener {

	private boolean isForSetting = false;
	private boolean unlocked = false;

	private RelativeLayout rootLayout;
	private TextView remoteLoginText;
	private EditText replyEdit;
	LinearLayout remoteDialog;
	private Button confirmButton;
	private ImageView remoteTipImage, remoteFingerImage;

	// 0: initial. 1: one finger down. 2: two fingers down far enough apart
	int touchState = 0;
	/**
	 * Distance between the first two pointers at the moment the second finger went down. The check
	 * on lift compares against it.
	 */
	private float initialSpacing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guise_remote_login);
		isForSetting = getIntent().getBooleanExtra("PARAM_IS_FOR_SETTING", false);
		rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
		replyEdit = (EditText) findViewById(R.id.edit_reply);
		remoteTipImage = (ImageView) findViewById(R.id.image_remote_tip);
		remoteLoginText = (TextView) findViewById(R.id.text_remote_login);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		remoteFingerImage = (ImageView) findViewById(R.id.image_remote_finger);
		// Only the current local hour and minute go into the message, so the time shown is always
		// the moment the screen was created.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String loginTime = sdf.format(new Date(System.currentTimeMillis()));
		remoteLoginText
				.setText("你的微信账号于"
						+ loginTime
						+ "通过短信验证码在其他设备上登录。"
						+ "如果这不是你的操作，你的短信验证码可能泄露。请重新登录微信，并注意不要转发短信验证码。");

		remoteDialog = (LinearLayout) findViewById(R.id.layout_remote_dialog);

		if (isForSetting) {
			remoteTipImage.setVisibility(View.VISIBLE);
			rootLayout
					.setBackgroundColor(getResources().getColor(R.color.color_remote_background));
		} else {
			remoteDialog.setVisibility(View.GONE);
			// ShowRemoteLoginViewTask runs after a 400 ms delay on a Handler bound to the main
			// looper.
			new Handler().postDelayed(new ShowRemoteLoginViewTask(this), 400);
			remoteTipImage.setVisibility(View.GONE);
			remoteFingerImage.setVisibility(View.GONE);
			rootLayout
					.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.image_guise_wechat_bg));
		}

		// The confirm button goes to RemoteLoginClickListener, not to this class's onClick.
		confirmButton.setOnClickListener(new RemoteLoginClickListener(this));

		rootLayout.setOnTouchListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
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
		// Unless a pinch succeeded, pausing resets the application state to 0.
		if (!unlocked) {
			((MyApplication) getApplication()).setState(0);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 未解锁；不是设置模式时回到主屏幕
	 */
	final void goHome() {
		// In setting mode only the flag is cleared and the screen stays open.
		unlocked = false;
		if (!isForSetting) {
			((MyApplication) getApplication()).setState(2);
			Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
			mHomeIntent.addCategory(Intent.CATEGORY_HOME);
			this.startActivity(mHomeIntent);
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Only btn_ok is handled. In setting mode goHome just clears unlocked; otherwise the home
		// screen starts directly and this activity finishes.
		switch (v.getId()) {
		case R.id.btn_ok:
			if (isForSetting) {
				goHome();
			} else {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				finish();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 两指距离
	 */
	private static float getFingerSpacing(MotionEvent event) {
		// Uses pointer indices 0 and 1 in view coordinates, so the event must carry at least two
		// pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.layout_root) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE:
				// Moves only log; the decision is made when a finger lifts.
				Log.i("wulianghuanTag", "----------ACTION_MOVE--------------");
				if (touchState == 0) {
				} else if (touchState == 1) {
				} else if (touchState == 2) {
					Log.i("wulianghuanTag",
							"----------onTouchSuccess()--------------");
				}
				break;

			// 手指放开屏幕
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				Log.i("wulianghuanTag",
						"----------MotionEvent.ACTION_POINTER_UP--------------");
				// touchState is 2 only between the second finger going down and the first lift, so
				// the event here still carries both pointers.
				if (touchState == 2) {
					float currentSpacing = getFingerSpacing(event);
					// Example: an initial spacing of 300 and a current spacing of 120 gives a
					// ratio of 2.5, which unlocks. A current spacing of 150 gives exactly 2.0,
					// which does not. A current spacing of 0 makes the float division infinite,
					// which passes.
					if (initialSpacing / currentSpacing > 2.0f) {
						unlocked = true;
						if (isForSetting) {
							vibrate();
							SharedPreferences prefs = MyApplication.getInstance()
									.getSharedPreferences(
											"preference_globl_setting",
											Context.MODE_PRIVATE);
							SharedPreferences.Editor edit = prefs.edit();
							edit.putInt("CHOOSED_GUISE_ID", 1010);
							edit.commit();
							ToastUtil.showToast(this, "设置成功");
							setResult(Activity.RESULT_OK, new Intent(this,
									MainActivity.class));
							new Handler().postDelayed(
									new FinishRemoteLoginTask(this), 500);
						} else {
							((MyApplication) getApplication()).setState(1);
							finish();
						}
					}
				}
				// Reset on every lift, so each pinch must start again from ACTION_DOWN.
				touchState = 0;
				break;

			// 手指按下屏幕
			case MotionEvent.ACTION_DOWN:
				Log.i("wulianghuanTag",
						"----------MotionEvent.ACTION_DOWN--------------");
				touchState = 1;
				break;

			// 当屏幕上已经有一点被按住，此时再按下其他点
			case MotionEvent.ACTION_POINTER_DOWN:
				Log.i("wulianghuanTag",
						"----------MotionEvent.ACTION_POINTER_DOWN--------------");
				// MotionEvent.getX(0)/getY(0)第一根手指
				// MotionEvent.getX(1)/getY(1)第二根手指
				initialSpacing = getFingerSpacing(event);
				// If the fingers are 10 px apart or closer, the state stays at 1 and the lift does
				// nothing.
				if (initialSpacing > 10f) {
					Log.i("wulianghuanTag",
							"----------onTouchSuccess()-------------");
					touchState = 2;
				}
				break;
			}
		}
		// Returning true claims every event, so later moves and lifts keep reaching this listener.
		return true;
	}
}
