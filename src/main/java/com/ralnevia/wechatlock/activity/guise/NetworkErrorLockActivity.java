/*
 * Lock screen disguised as a network-error page and unlocked by shaking the phone hard. onCreate
 * attaches it to the shared ShakeDetector, whose strong-shake callback either saves this disguise
 * as the chosen one (setting mode) or sets the application state to 1 and closes. Listening stops
 * in onPause and restarts in onResume, and leaving without unlocking sets the state to 0.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.ralnevia.wechatlock.MainActivity;
import com.ralnevia.wechatlock.activity.base.BaseGuiseActivity;
import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.util.ToastUtil;
import com.ft.eqd.swwl.R;

// 用于锁定的Activity
public class NetworkErrorLockActivity extends BaseGuiseActivity implements View.OnClickListener, ShakeListener {

private boolean forSetting = false;		/*是否是由于用户设置伪装界面而跳转到此的 */
private boolean unlocked = false;


@Override
public final void onShakeStrong() {
	// Set before finish so that the onPause which finishing triggers does not reset the
	// application state to 0.
	unlocked = true;

	if (forSetting) {
		vibrate();
		ToastUtil.showToast(this, "设置成功");

		// In setting mode the disguise id 1004 is saved with commit, which writes synchronously
		// before the result is set.
		SharedPreferences pref = MyApplication.getInstance().getSharedPreferences("preference_globl_setting", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("CHOOSED_GUISE_ID", 1004);
		editor.commit();

		setResult(RESULT_OK, new Intent(this, MainActivity.class));

		// Finishing waits 500 ms, so the vibration and success toast begin before the screen
		// closes.
		new Handler().postDelayed(new FinishNetworkErrorTask(this), 500);
	} else {
		ToastUtil.showToast(this, "解锁成功");
		((MyApplication) getApplication()).setState(1);

		finish();
	}
}

//给个提示
@Override
public final void onShakeWeak() {
	ToastUtil.showToast(this, "Come on, 用力摇!");
}

private ShakeDetector shakeDetector;
private ImageView logoView;

@Override
public void onClick(View v) {
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.activity_guise_refresh);

	Intent intent = getIntent();
	forSetting = intent.getBooleanExtra("PARAM_IS_FOR_SETTING", false);

	// The detector is a process-wide singleton, so this listener replaces any one set earlier by
	// another screen.
	shakeDetector = ShakeDetector.getInstance(this);
	shakeDetector.setListener(this);
	shakeDetector.startListening();

	logoView = (ImageView) findViewById(R.id.image_refresh_logo_tip);
	if (forSetting) {
		logoView.setVisibility(View.VISIBLE);
	} else {
		logoView.setVisibility(View.INVISIBLE);
	}
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean result;
	// Outside setting mode, Back opens the home screen and finishes rather than returning to the
	// screen below; in setting mode Back behaves as usual.
	if (keyCode == KeyEvent.KEYCODE_BACK && !forSetting) {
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

	shakeDetector.stopListening();

	// Any pause before a strong shake, such as pressing Home, sets the application state to 0.
	if (!unlocked) {
		((MyApplication) getApplication()).setState(0);
	}
}

@Override
protected void onResume() {
	super.onResume();
	// Listening starts again after a pause.
	shakeDetector.startListening();
}

@Override
protected void onStart() {
	super.onStart();

}

}
