/*
 * Shows four finger images that the user taps in an order, building a string of the digits 1 to 4
 * with no repeats. In setting mode (the PARAM_IS_FOR_SETTING extra), a full sequence is handed to
 * FingerConfirmActivity under request code 1001. onActivityResult then either passes RESULT_OK
 * back and finishes, or clears the taps so the user can start over. Otherwise the sequence is
 * compared with the decoded GUISE_FINGER_SEQUENCE preference: a match finishes with unlocked set,
 * and a miss clears the taps. onPause writes state 0 to the application whenever unlocked is still
 * false.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralnevia.wechatlock.MainActivity;
import com.ralnevia.wechatlock.activity.base.BaseGuiseActivity;
import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.util.EncodedPrefs;
import com.ralnevia.wechatlock.util.ToastUtil;
import com.ft.eqd.swwl.R;

public class FingerLockActivity extends BaseGuiseActivity implements OnClickListener {
	private ImageView finger1Image;
	private ImageView finger2Image;
	private ImageView finger3Image;
	private ImageView finger4Image;
	private ImageView logoNormalImage;
	private ImageView logoVeryImage;
	
	private boolean isForSetting = false;
	
	/**
	 * Holds the digits tapped so far, in order; for example, it is "3142" after tapping fingers 3,
	 * 1, 4 and 2. It stays at four characters at most because appends stop at length 4.
	 */
	private StringBuilder inputSequence = new StringBuilder();// 各个指纹输入的顺序
	
	/**
	 * Set true only by a matching sequence in lock mode; onPause reads it to decide whether to
	 * reset the application state.
	 */
	private boolean unlocked = false;			// 是否解锁了
	
	/**按下指纹
	 * @param finger 所按下的指纹编号
	 */
	private void pressFinger(int finger) {
		// indexString is "-1" only when this finger's digit is not yet in the sequence. Otherwise
		// it carries the sequence text, which holds only the digits 1 to 4 and so never equals
		// "-1".
		String indexString = inputSequence.indexOf(String.valueOf(finger)) == -1 ? "-1" : inputSequence.toString();
		if (indexString.equals("-1")) {
			// A tap is ignored once four digits are held; the pressed image is swapped before the
			// digit is appended.
			if (inputSequence.length() < 4) {
				switch (finger) {
					case 1:
						finger1Image.setImageResource(R.drawable.image_guise_finger_a_pressed);
						break;
					case 2:
						finger2Image.setImageResource(R.drawable.image_guise_finger_b_pressed);
						break;
					case 3:
						finger3Image.setImageResource(R.drawable.image_guise_finger_c_pressed);
						break;
					case 4:
						finger4Image.setImageResource(R.drawable.image_guise_finger_d_pressed);
						break;
					default:
						break;
				}
				inputSequence.append(String.valueOf(finger));
			}
		} else {
			// Tapping a finger that is already in the sequence adds nothing; for example, tapping
			// 1 then 1 leaves "1".
			ToastUtil.showToast(FingerLockActivity.this, "请不要重复点击");
		}
		
		// Checked after every tap, so the fourth distinct tap triggers confirmation or comparison
		// at once.
		if (inputSequence.length() == 4) {
			if (isForSetting) {
				Intent intent = new Intent(this, FingerConfirmActivity.class);
				intent.putExtra("PARAM_NUMBER_SEQUENCE", inputSequence.toString());
				startActivityForResult(intent, 1001);
			} else {
				// An empty stored value never matches because the isEmpty check comes first, so
				// lock mode cannot unlock before a sequence has been saved.
				String prefer = EncodedPrefs.getDecodedPref("GUISE_FINGER_SEQUENCE", "");
				if (!TextUtils.isEmpty(prefer) && prefer.equals(inputSequence.toString())) {
					unlocked = true;
					finish();
				} else {
					unlocked = false;
					ToastUtil.showToast(FingerLockActivity.this, "输入错误，请重试");
					// The wrong order is cleared, so the next taps start over.
					inputSequence.delete(0, inputSequence.length());
					// All four images return to their normal drawables to match the emptied
					// sequence.
					finger1Image.setImageResource(R.drawable.image_guise_finger_a_normal);
					finger2Image.setImageResource(R.drawable.image_guise_finger_b_normal);
					finger3Image.setImageResource(R.drawable.image_guise_finger_c_normal);
					finger4Image.setImageResource(R.drawable.image_guise_finger_d_normal);
				}
			}
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1001 is handled. RESULT_OK is passed on to this screen's caller with
		// an Intent for MainActivity, while RESULT_CANCELED resets the taps so a new order can be
		// entered.
		if (1001 == requestCode) {
			if (Activity.RESULT_OK == resultCode) {
				setResult(Activity.RESULT_OK, new Intent(FingerLockActivity.this, MainActivity.class));
				finish();
			} else if (resultCode == Activity.RESULT_CANCELED) {
				inputSequence.delete(0, inputSequence.length());
				finger1Image.setImageResource(R.drawable.image_guise_finger_a_normal);
				finger2Image.setImageResource(R.drawable.image_guise_finger_b_normal);
				finger3Image.setImageResource(R.drawable.image_guise_finger_c_normal);
				finger4Image.setImageResource(R.drawable.image_guise_finger_d_normal);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Maps each finger view's id to its digit, 1 to 4; any other view does nothing.
		switch (v.getId()) {
			case R.id.image_finger_1:
				pressFinger(1);
				break;
			case R.id.image_finger_2:
				pressFinger(2);
				break;
			case R.id.image_finger_3:
				pressFinger(3);
				break;
			case R.id.image_finger_4:
				pressFinger(4);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guise_finger);
		
		// Defaults to false, so a launch without the extra acts as the lock screen.
		isForSetting = getIntent().getBooleanExtra("PARAM_IS_FOR_SETTING", false);
		
		finger1Image = (ImageView) findViewById(R.id.image_finger_1);
		finger2Image = (ImageView) findViewById(R.id.image_finger_2);
		finger3Image = (ImageView) findViewById(R.id.image_finger_3);
		finger4Image = (ImageView) findViewById(R.id.image_finger_4);
		logoNormalImage = (ImageView) findViewById(R.id.image_finger_logo_normal);
		logoVeryImage = (ImageView) findViewById(R.id.image_finger_logo_very);
		
		// Only the highlighted logo image is given the animation.
		Animation am = AnimationUtils.loadAnimation(this, R.anim.anim_finger_logo);
		logoVeryImage.startAnimation(am);
		
		finger1Image.setOnClickListener(this);
		finger2Image.setOnClickListener(this);
		finger3Image.setOnClickListener(this);
		finger4Image.setOnClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// In lock mode, Back is consumed: the home screen is started and this screen finishes. In
		// setting mode, the default handling runs.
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
		Log.i("FingerLockActivity", "onPause()");
		// In setting mode unlocked is never set, so every pause writes state 0, including the one
		// when FingerConfirmActivity opens.
		if (!unlocked) {
			((MyApplication)getApplication()).setState(0);
		}
	}
}
