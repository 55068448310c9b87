/*
 * Fake fingerprint screen where the user taps four finger images in an order, each finger counting
 * once. In setting mode the entered order is compared with the PARAM_NUMBER_SEQUENCE extra. A
 * match stores it encoded under GUISE_FINGER_SEQUENCE, saves 1003 as the chosen guise id, and
 * finishes with RESULT_OK after 500 ms. In unlock mode, chosen by PARAM_IS_FROM_UNLOCK, the order
 * is checked against that stored value; a match sets application state 1 and finishes. The logo
 * button is animated on start, and its touches go to a FingerTouchListener.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.ralnevia.wechatlock.activity.base.BaseGuiseActivity;
import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.util.EncodedPrefs;
import com.ralnevia.wechatlock.util.ToastUtil;
import com.ft.eqd.swwl.R;

public class FingerConfirmActivity extends BaseGuiseActivity implements View.OnClickListener {

    /**
     * Comes from the intent and is compared with equals once four taps are in, so setting mode
     * needs the extra present.
     */
    private String expectedSequence;
    /**
     * Holds the digits 1 to 4 in tap order, each at most once, so its length never exceeds 4.
     */
    private StringBuilder enteredSequence = new StringBuilder();
    private StringBuilder firstSequence = new StringBuilder();
    private boolean fromUnlock = false;

    private ImageView fingerImage1;
    private ImageView fingerImage2;
    private ImageView fingerImage3;
    private ImageView fingerImage4;
    private ImageView tipImage;
    private ImageView logoNormal;
    private Button logoButton;

    long lastTapTime = 0L;

    /**
     * A new press on the logo, or a wrong order in unlock mode, starts the order again: the entry
     * is cleared and the four finger images are put back to normal.
     */
    final void resetSequence() {
        // A new builder replaces the old entry. Alpha 1 undoes the 0.5 dimming that
        // recordFingerTap applies.
        enteredSequence = new StringBuilder();
        fingerImage1.setImageResource(R.drawable.image_guise_finger_a_normal);
        fingerImage2.setImageResource(R.drawable.image_guise_finger_b_normal);
        fingerImage3.setImageResource(R.drawable.image_guise_finger_c_normal);
        fingerImage4.setImageResource(R.drawable.image_guise_finger_d_normal);
        fingerImage1.setAlpha(1f);
        fingerImage2.setAlpha(1f);
        fingerImage3.setAlpha(1f);
        fingerImage4.setAlpha(1f);
    }

    /**
     * A static helper that takes the activity explicitly, callable from other classes in this
     * package.
     */
    static void showToast(FingerConfirmActivity activity, String message) {
        ToastUtil.showToast(activity, message);
    }

    /**
     * Orders 1 to 4 map to the four images. The image is dimmed even on a repeated tap, but then
     * only a toast is shown and no digit is added.
     */
    private void recordFingerTap(int order) {
        switch (order) {
            case 1:
                fingerImage1.setImageResource(R.drawable.image_guise_finger_a_pressed);
                fingerImage1.setAlpha(0.5f);
                break;
            case 2:
                fingerImage2.setImageResource(R.drawable.image_guise_finger_b_pressed);
                fingerImage2.setAlpha(0.5f);
                break;
            case 3:
                fingerImage3.setImageResource(R.drawable.image_guise_finger_c_pressed);
                fingerImage3.setAlpha(0.5f);
                break;
            case 4:
                fingerImage4.setImageResource(R.drawable.image_guise_finger_d_pressed);
                fingerImage4.setAlpha(0.5f);
                break;
        }
        // A digit already entered is not appended again; taps 2, 2, 3 give "23".
        if (enteredSequence.indexOf(String.valueOf(order)) == -1) {
            // Stops a fifth digit; once four are in, the length check below settles the attempt.
            if (enteredSequence.length() < 4) {
                vibrate();
                enteredSequence.append(String.valueOf(order));
            }
        } else {
            ToastUtil.showToast(this, "请不要重复点击");
        }
        // Checked after every tap, so the fourth distinct finger decides the attempt.
        if (enteredSequence.length() == 4) {
            if (fromUnlock) {
                // Read back from the same encoded store the setting mode writes; an empty value
                // never unlocks.
                String savedSequence = EncodedPrefs.getDecodedPref("GUISE_FINGER_SEQUENCE", "");
                // A stored "3142" matches only when fingers 3, 1, 4 and 2 are tapped in that
                // order.
                if (!TextUtils.isEmpty(savedSequence) && savedSequence.equals(enteredSequence.toString())) {
                    ((MyApplication) getApplication()).setState(1);
                    finish();
                } else {
                    ToastUtil.showToast(this, "输入错误，请重试");
                    resetSequence();
                }
            } else {
                // In setting mode a mismatch clears only the digits; the images stay dimmed,
                // unlike after resetSequence.
                if (!expectedSequence.equals(enteredSequence.toString())) {
                    ToastUtil.showToast(this, "两次顺序不一致，请重新点击");
                    enteredSequence = new StringBuilder();
                } else {
                    vibrate();
                    ToastUtil.showToast(this, "恭喜你，设置成功");
                    // Written through EncodedPrefs, so unlock mode's getDecodedPref reads this
                    // exact order.
                    EncodedPrefs.putEncodedPref("GUISE_FINGER_SEQUENCE", expectedSequence);
                    SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE).edit();
                    editor.putInt("CHOOSED_GUISE_ID", 1003);
                    editor.commit();
                    setResult(RESULT_OK, new Intent(this, FingerLockActivity.class));
                    // The result is set now, and FinishFingerTask is posted to close the screen
                    // 500 ms later.
                    new Handler().postDelayed(new FinishFingerTask(this), 500);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_finger_1:
                recordFingerTap(1);
                break;
            case R.id.image_finger_2:
                recordFingerTap(2);
                break;
            case R.id.image_finger_3:
                recordFingerTap(3);
                break;
            case R.id.image_finger_4:
                recordFingerTap(4);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is absent.
        expectedSequence = getIntent().getStringExtra("PARAM_NUMBER_SEQUENCE");
        fromUnlock = getIntent().getBooleanExtra("PARAM_IS_FROM_UNLOCK", false);
        setContentView(R.layout.activity_guise_finger_confirm);
        fingerImage1 = (ImageView) findViewById(R.id.image_finger_1);
        fingerImage2 = (ImageView) findViewById(R.id.image_finger_2);
        fingerImage3 = (ImageView) findViewById(R.id.image_finger_3);
        fingerImage4 = (ImageView) findViewById(R.id.image_finger_4);
        tipImage = (ImageView) findViewById(R.id.image_finger_tip);
        logoNormal = (ImageView) findViewById(R.id.image_finger_logo_normal);
        logoButton = (Button) findViewById(R.id.image_finger_logo_very);
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_finger_logo);
        logoButton.startAnimation(shakeAnimation);
        if (fromUnlock) {
            tipImage.setVisibility(View.GONE);
        }
        fingerImage1.setOnClickListener(this);
        fingerImage2.setOnClickListener(this);
        fingerImage3.setOnClickListener(this);
        fingerImage4.setOnClickListener(this);
        // Logo presses go to FingerTouchListener, not to onClick.
        logoButton.setOnTouchListener(new FingerTouchListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back is consumed in both modes. Only setting mode leaves, with RESULT_CANCELED, so Back
        // does not exit unlock mode.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!fromUnlock) {
                setResult(RESULT_CANCELED, new Intent(this, FingerLockActivity.class));
                finish();
            }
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
    protected void onRestart() {
        super.onRestart();
    }

}
