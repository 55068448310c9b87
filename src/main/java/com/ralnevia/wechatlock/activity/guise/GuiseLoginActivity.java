/*
 * Shows a login screen where quick taps on the earth image act as the unlock gesture. Each tap
 * within one second of the previous tap raises doubleClickCount, and reaching 2 unlocks. In
 * setting mode this stores 1005 under CHOOSED_GUISE_ID, sets RESULT_OK and posts FinishLoginTask
 * 600 ms later; otherwise it sets state 1 and finishes. onPause writes state 0 unless unlocked is
 * true.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.ralnevia.wechatlock.MainActivity;
import com.ralnevia.wechatlock.activity.base.BaseGuiseActivity;
import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.util.ToastUtil;
import com.ft.eqd.swwl.R;

/**登录界面
 */
public class GuiseLoginActivity extends BaseGuiseActivity implements OnClickListener {
	
	private ImageView tipImage;			// image_login_tip		密码输入提示图
	private ImageView earthImage;		// image_login_earth
	
	private boolean isForSetting = false;
	
	private boolean unlocked = false;	// 是否解锁了
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_login_earth:
				long curClickTime = System.currentTimeMillis();
				// The first tap is compared with a lastClickTime of 0 and never counts. For
				// example, taps at 0 ms, 400 ms and 900 ms give counts 0, 1 and 2, and unlock on
				// the third tap.
				if (curClickTime - lastClickTime < 1000) {
					// A slow tap does not reset the count, so two quick pairs separated by a pause
					// also reach 2.
					doubleClickCount++;
				}
				
				if (doubleClickCount >= 2) {
					unlocked = true;
					if (this.isForSetting) {
						vibrate();
						
						// 设置当前选择的密码为该界面对应的
						SharedPreferences settings = MyApplication.getInstance().getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE);
			        	Editor editor = settings.edit();
			        	editor.putInt("CHOOSED_GUISE_ID", 1005);
			        	editor.commit();
			        	
			        	ToastUtil.showToast(GuiseLoginActivity.this, "设置成功");
			        	
			        	setResult(Activity.RESULT_OK, new Intent(GuiseLoginActivity.this, MainActivity.class));
			        	
			        	// 延迟
			        	new Handler().postDelayed(new FinishLoginTask(this), 600);
					} else {
						ToastUtil.showToast(GuiseLoginActivity.this, "解锁成功");
						((MyApplication)getApplication()).setState(1);
						
						finish();
					}
					
					// Reset after unlocking so that a later sequence starts from zero;
					// lastClickTime is still updated below.
					doubleClickCount = 0;
				}
				lastClickTime = curClickTime;
				break;
			
		default:
			break;
		}
	}
	
	private long lastClickTime = 0;		// 上一次点击时间
	private int doubleClickCount = 0;		// 两次点击时间间隔小于1秒的次数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guise_login);
		
		isForSetting = getIntent().getBooleanExtra("PARAM_IS_FOR_SETTING", false);
		
		tipImage = (ImageView) findViewById(R.id.image_login_tip);
		earthImage = (ImageView) findViewById(R.id.image_login_earth);
		// The tip image appears only in setting mode.
		if (isForSetting) {
			tipImage.setVisibility(View.VISIBLE);
		} else {
			tipImage.setVisibility(View.GONE);
		} 
		
		earthImage.setOnClickListener(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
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
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Every pause before the tap sequence succeeds resets the state to 0.
		if (!unlocked) {
			((MyApplication)getApplication()).setState(0);
		}
	}

}
