/*
 * Shows an alarm screen with the current time, whose OK button unlocks when dragged rightward by
 * more than a third of the screen width. In lock mode the dialog appears after 400 ms over a
 * background image, and the phone vibrates in a loop until a pause, an unlock or a short slide. A
 * short slide sets state 2, goes home and finishes. In setting mode hint images are shown; a long
 * enough slide stores 1008 under CHOOSED_GUISE_ID, sets RESULT_OK and posts a task 500 ms later,
 * while a short slide only shows a toast. onPause writes state 0 unless unlocked is true.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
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

/**闹钟界面
 */
public class GuiseAlarmclockActivity extends BaseGuiseActivity implements OnClickListener, OnTouchListener {
	private WindowManager windowManager;
	private ImageView alarmTipImage;			
	private ImageView alarmFingerImage;
	private TextView settingTimeText;
	private TextView delayText;
	private Button okButton;
	private RelativeLayout collapseLayout;		// 整体布局
	
	LinearLayout alarmDialogLayout;
	
	private Vibrator vibrator;
	
	boolean isForSetting = false;
	
	/**
	 * Raw screen coordinates recorded on ACTION_DOWN; touchStartX is the origin the release
	 * position is measured from.
	 */
	private int touchStartX;
	private int touchStartY;
	
	private int touchLastX;
	
	/**
	 * Set true on a long enough slide and false after a short one; onPause keeps the application
	 * state only while it is true.
	 */
	private boolean unlocked = false;		// 是否解锁成功
	
	/**
	 *　取消滑动
	 */
	final void cancelSlide() {
		// Stops the looping vibration first, in both modes.
		vibrator.cancel();
		if (isForSetting) {
			ToastUtil.showToast(this, "哎呦！滑动距离再大一点");
		} else {
			((MyApplication)getApplication()).setState(2);
			// After state 2 is set, the home screen is started and this screen finishes; onPause
			// then runs with unlocked still false.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			
			finish();
		}
	}
	@Override
	public void onClick(View v) {
		// A click on btn_ok runs cancelSlide in setting mode. In lock mode it goes home and
		// finishes without calling setState here.
		switch (v.getId()) {
		case R.id.btn_ok:
			if (isForSetting) {
				cancelSlide();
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guise_alarm_clock);
		isForSetting = getIntent().getBooleanExtra("PARAM_IS_FOR_SETTING", false);
		
		// Used in onTouch to read the display width at release time.
		windowManager = (WindowManager)getSystemService(Service.WINDOW_SERVICE);
		
		vibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
		
		alarmTipImage = (ImageView) findViewById(R.id.image_alarm_clock_tip);
		alarmFingerImage = (ImageView) findViewById(R.id.image_alarm_finger);
		
		settingTimeText = (TextView) findViewById(R.id.text_setting_time);
		
		delayText = (TextView) findViewById(R.id.text_delay);
		
		// 设置时间
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String format = simpleDateFormat.format(curDate);
		settingTimeText.setText(format);
		
		alarmDialogLayout = (LinearLayout)findViewById(R.id.layout_alarm_dialog);
		collapseLayout = (RelativeLayout)findViewById(R.id.collapse_layout);
		
		// 设置模式显示提示，否则延迟显示闹钟对话框
		if (isForSetting) {
			alarmTipImage.setVisibility(View.VISIBLE);
			alarmFingerImage.setVisibility(View.VISIBLE);
			collapseLayout.setBackgroundColor(getResources().getColor(R.color.collapse_setting_bg));
		} else {
			alarmDialogLayout.setVisibility(View.GONE);
			// The dialog stays hidden until ShowAlarmViewTask runs on this thread's Handler 400 ms
			// later.
			new Handler().postDelayed(new ShowAlarmViewTask(this), 400);
			
			alarmTipImage.setVisibility(View.GONE);
			alarmFingerImage.setVisibility(View.GONE);
			collapseLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_guise_wechat_bg));
		}	
		
		okButton = (Button)findViewById(R.id.btn_ok);		
		
		// 非设置模式下持续震动，直到取消
		if (isForSetting == false) {
			// The pattern {500, 500} means wait 500 ms, then vibrate for 500 ms; repeat index 0
			// loops it from the start until vibrator.cancel() is called.
			vibrator.vibrate(vibratePattern, 0);
		}
		
		// The button gets a touch listener, so the slide gesture in onTouch decides unlocking;
		// delayText gets its own AlarmClickListener built with this activity.
		okButton.setOnTouchListener(this);
		
		delayText.setOnClickListener(new AlarmClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// In lock mode, Back is consumed by going home and finishing; in setting mode, the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && !isForSetting) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			
			finish();
			result = true;
		} 
		else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Alternating off and on durations, in milliseconds, read by Vibrator.vibrate in onCreate.
	 */
	private static final long[] vibratePattern = {500, 500};
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("CrashLockActivity", "onPause()");
		if (!unlocked) {
			((MyApplication)getApplication()).setState(0);
		}
		// Vibration is cancelled on every pause, whatever route leaves the screen.
		vibrator.cancel();
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		if (v.getId() == R.id.btn_ok) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// The slide's origin is the raw screen X at the moment the finger goes down;
				// touchLastX starts from the same value.
				touchLastX = touchStartX = (int) event.getRawX();
				touchStartY = (int) event.getRawY();
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				int curX = (int) event.getRawX();
				touchLastX = curX;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				
				// Only horizontal travel counts, and its sign matters: a leftward drag gives a
				// negative value and always falls short.
				int moveLenX = (int) event.getRawX() - touchStartX;		// 移动总距离
				int width = windowManager.getDefaultDisplay().getWidth();
				// Uses integer division. For example, a 1080-pixel-wide display gives 360, so a
				// release 400 pixels right of the start unlocks and one 300 pixels right does not.
				int limitDistance = width / 3;					// 滑动距离至少要超过屏幕宽度的1/3才执行解锁
				Log.i("debugTag", "onTouch(), limitDistance:" + limitDistance + " moveX: " + moveLenX);
				if (moveLenX > limitDistance) {
					unlocked = true;
					vibrator.cancel();		// 取消震动
					
					if (this.isForSetting) {
						// In setting mode the choice is saved with commit(), which writes
						// synchronously, before the result is set.
						vibrate();

						// 设置当前选择的密码为该界面对应的
						SharedPreferences settings = MyApplication.getInstance().getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE);
			        	Editor editor = settings.edit();
			        	editor.putInt("CHOOSED_GUISE_ID", 1008);
			        	editor.commit();
			        	
			        	ToastUtil.showToast(GuiseAlarmclockActivity.this, "设置成功");
			        	
			        	// RESULT_OK is set now, and the screen stays open until FinishAlarmTask
			        	// runs 500 ms later.
			        	setResult(Activity.RESULT_OK, new Intent(GuiseAlarmclockActivity.this, MainActivity.class));
			        	
			        	// 延迟
			        	new Handler().postDelayed(new FinishAlarmTask(this), 500);
					} else {
						((MyApplication)getApplication()).setState(1);
						
						// State 1 is set just before finishing, and because unlocked is already
						// true, onPause keeps it.
						finish();
					}
					
					
					// true is returned only for a successful release. For DOWN, MOVE and short
					// slides, false lets the Button's own touch handling run as well.
					result = true;
				} else {// 滑动距离不足
					// cancelSlide runs before unlocked is cleared; in lock mode it has already
					// called finish by this point.
					cancelSlide();
					unlocked = false;
				}
			}
		}
		return result;
	}
}
