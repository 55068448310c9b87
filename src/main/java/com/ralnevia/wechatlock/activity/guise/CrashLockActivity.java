/*
 * Fake crash screen with two modes, chosen by the PARAM_IS_FOR_SETTING extra. In lock mode it
 * shows a WeChat-style background and reveals the crash dialog after 400 ms. Only dragging the OK
 * button right by more than a third of the screen width unlocks, setting application state 1; a
 * tap or short drag goes through returnToHome, and Back opens the launcher. In setting mode the
 * hint images are shown, and a long enough drag stores 1002 as the chosen guise id and finishes
 * with RESULT_OK after 500 ms. Any pause before a successful drag sets state 0.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnevia.wechatlock.MainActivity;
import com.ralnevia.wechatlock.activity.base.BaseGuiseActivity;
import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.util.ToastUtil;
import com.ft.eqd.swwl.R;

public class CrashLockActivity extends BaseGuiseActivity implements View.OnClickListener, View.OnTouchListener {

    private WindowManager windowManager;

    /**
     * Raw screen x at ACTION_DOWN; the drag distance on ACTION_UP is measured from here.
     */
    private int touchDownX;
    private int touchDownY;
    private int lastTouchX;

    private RelativeLayout layoutRoot;
    private Button okButton;
    LinearLayout dialogLayout;
    private ImageView tipImage;
    private ImageView fingerImage;

    private boolean fromSetting = false;
    /**
     * Set when a drag passes the threshold, so the pause that follows does not set the application
     * state to 0.
     */
    private boolean swipeCompleted = false;

    /**
     * In setting mode a short drag only shows a hint to drag farther. In lock mode it sets state
     * 2, opens the launcher and finishes.
     */
    private void returnToHome() {
        if (fromSetting) {
            ToastUtil.showToast(this, "哎呦！滑动距离再大一点");
        } else {
            ((MyApplication) getApplication()).setState(2);
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Same split as returnToHome, except that the lock-mode path leaves the
                // application state unchanged.
                if (fromSetting) {
                    returnToHome();
                } else {
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.addCategory(Intent.CATEGORY_HOME);
                    startActivity(home);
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
        Log.v("appTag", "CrashLockActivity, onCreate()");
        setContentView(R.layout.activity_guise_crash);
        // Lock mode when the extra is missing.
        fromSetting = getIntent().getBooleanExtra("PARAM_IS_FOR_SETTING", false);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutRoot = (RelativeLayout) findViewById(R.id.layout_root);
        tipImage = (ImageView) findViewById(R.id.image_crash_tip);
        fingerImage = (ImageView) findViewById(R.id.image_crash_finger);
        dialogLayout = (LinearLayout) findViewById(R.id.layout_crash_dialog);

        if (fromSetting) {
            tipImage.setVisibility(View.VISIBLE);
            fingerImage.setVisibility(View.VISIBLE);
            layoutRoot.setBackgroundColor(getResources().getColor(R.color.collapse_setting_bg));
        } else {
            dialogLayout.setVisibility(View.GONE);
            // The dialog is hidden now, and ShowCrashViewTask is posted to run 400 ms later.
            new Handler().postDelayed(new ShowCrashViewTask(this), 400);
            tipImage.setVisibility(View.GONE);
            fingerImage.setVisibility(View.GONE);
            layoutRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_guise_wechat_bg));
        }
        okButton = (Button) findViewById(R.id.btn_ok);
        // Only a touch listener is attached; what the button does is decided by the drag distance
        // at release.
        okButton.setOnTouchListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In lock mode Back opens the launcher and finishes; in setting mode Back keeps its
        // default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && !fromSetting) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("CrashLockActivity", "onPause()");
        // Covers every way of leaving before a completed drag, including Home, Back and
        // returnToHome's finish.
        if (!swipeCompleted) {
            ((MyApplication) getApplication()).setState(0);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        if (v.getId() == R.id.btn_ok) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = (int) event.getRawX();
                touchDownY = (int) event.getRawY();
                lastTouchX = touchDownX;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                lastTouchX = (int) event.getRawX();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only rightward travel counts. On a display 1080 px wide the limit is 360, so a
                // drag from x=100 to x=500 (400) passes and one to x=400 (300) fails. Leftward
                // drags are negative and always fail.
                int moveDistance = (int) (event.getRawX()) - touchDownX;
                int limitDistance = windowManager.getDefaultDisplay().getWidth() / 3;
                Log.i("appTag", "onTouch(), limitDistance:" + limitDistance + " moveX: " + moveDistance);
                if (moveDistance > limitDistance) {
                    swipeCompleted = true;
                    if (fromSetting) {
                        vibrate();
                        SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE).edit();
                        editor.putInt("CHOOSED_GUISE_ID", 1002);
                        editor.commit();
                        ToastUtil.showToast(this, "设置成功");
                        setResult(RESULT_OK, new Intent(this, MainActivity.class));
                        // The result is set first, and FinishCrashTask is posted to close the
                        // screen 500 ms later.
                        new Handler().postDelayed(new FinishCrashTask(this), 500);
                    } else {
                        ((MyApplication) getApplication()).setState(1);
                        finish();
                    }
                    // Only a passing drag marks the event as consumed; down, move and short
                    // releases all return false.
                    handled = true;
                } else {
                    returnToHome();
                    swipeCompleted = false;
                }
            }
        }
        return handled;
    }

}
