/*
 * Numeric keypad screen that either checks the stored password or sets a new one, depending on the
 * PARAM_FOR_VERIFY extra. onCreate builds twelve LabelCount keys and hands them to
 * VerifyGridAdapter. Typed digits are kept in inputBuffer and mirrored by four spot images through
 * refreshSpots. onUnlockSucceeded, onPasswordWrong and onSetupSucceeded are the outcomes that
 * other code triggers. Both success paths record LAST_VERIFY_TIMEMILLION, which SplashActivity
 * uses for its five-minute check, then open MainActivity.
 */
package com.ralnevia.wechatlock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevia.wechatlock.MainActivity;
import com.ralnevia.wechatlock.activity.base.BaseActivity;
import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.model.LabelCount;
import com.ralnevia.wechatlock.util.EncodedPrefs;
import com.ralnevia.wechatlock.util.ToastUtil;
import com.ft.eqd.swwl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图形验证解锁密码
 *
 */
public class VerifyActivity extends BaseActivity implements View.OnClickListener {
    TextView resetText;
    private ImageView spotView1;
    private ImageView spotView2;
    private ImageView spotView3;
    private ImageView spotView4;
    private ImageView[] spotViews;

    TextView titleText;
    private GridView keyboardGrid;
    private TextView forgetPasswordText;
    List<LabelCount> keyItems;
    LayoutInflater inflater;
    /**
     * Replaced rather than cleared by resetInput, so other code must read it through the activity
     * and not through a kept reference.
     */
    StringBuilder inputBuffer = new StringBuilder();
    /**
     * Two-step setup state: whether the first entry is still pending and what each entry was.
     * resetInput restores all three.
     */
    boolean isFirstInput = true;
    /**
     * Overwritten in onCreate, where a missing extra means setup mode, not verify mode.
     */
    boolean verifyMode = true;
    String firstPassword = null;
    String secondPassword = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_verify);
        // 是否是验证还是修改密码
        verifyMode = getIntent().getBooleanExtra("PARAM_FOR_VERIFY",
                false);
        resetText = (TextView) findViewById(R.id.text_verify_reset);
        spotView1 = (ImageView) findViewById(R.id.image_spot_1);
        spotView2 = (ImageView) findViewById(R.id.image_spot_2);
        spotView3 = (ImageView) findViewById(R.id.image_spot_3);
        spotView4 = (ImageView) findViewById(R.id.image_spot_4);

        spotViews = new ImageView[] { spotView1, spotView2, spotView3,
                spotView4 };
        titleText = (TextView) findViewById(R.id.text_verify_title);
        keyboardGrid = (GridView) findViewById(R.id.grid_keyboard);
        forgetPasswordText = (TextView) findViewById(R.id.text_forget_password);
        // Only verify mode sets the title here; setup mode keeps the title from the layout.
        if (verifyMode) {
            titleText
                    .setText(Html.fromHtml("<font color='#000000'>请输入解锁密码</font>"));
        }
        String verifyPassword = EncodedPrefs.getDecodedPref(
                "APP_VERIFY_PASSWORD", null);
        // The forget-password link is shown only when a password is stored; tapping it just shows
        // a toast.
        if (!TextUtils.isEmpty(verifyPassword)) {
            forgetPasswordText.setVisibility(View.VISIBLE);
        } else {
            forgetPasswordText.setVisibility(View.GONE);
        }
        resetText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        // The order sets the keypad layout: 1 to 9, a blank key (-1), 0 and delete (-2). These are
        // the same negative codes that ModifyActivity's keypad classes treat as empty and delete.
        keyItems = new ArrayList();
        keyItems.add(new LabelCount("1", 1, false));
        keyItems.add(new LabelCount("2", 2, false));
        keyItems.add(new LabelCount("3", 3, false));
        keyItems.add(new LabelCount("4", 4, false));
        keyItems.add(new LabelCount("5", 5, false));
        keyItems.add(new LabelCount("6", 6, false));
        keyItems.add(new LabelCount("7", 7, false));
        keyItems.add(new LabelCount("8", 8, false));
        keyItems.add(new LabelCount("9", 9, false));
        keyItems.add(new LabelCount("", -1, false));
        keyItems.add(new LabelCount("0", 0, false));
        keyItems.add(new LabelCount("", -2, true));
        keyboardGrid.setAdapter(new VerifyGridAdapter(this));

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns to the first-entry state with an empty buffer and the default title, and redraws all
     * spots as empty.
     */
    final void resetInput() {
        isFirstInput = true;
        firstPassword = null;
        secondPassword = null;
        inputBuffer = new StringBuilder();
        titleText
                .setText(Html.fromHtml("<font color='#000000'>请输入解锁密码</font>"));
        refreshSpots();
    }

    /**
     * Spot i is checked when i is less than the input length. For example, with 2 digits spots 0
     * and 1 are checked and spots 2 and 3 are normal; 4 or more digits check all of them.
     */
    final void refreshSpots() {
        for (int i = 0; i < spotViews.length; i++) {
            if (i <= inputBuffer.length() - 1) {
                spotViews[i]
                        .setImageResource(R.drawable.image_verify_spot_checked);
            } else {
                spotViews[i]
                        .setImageResource(R.drawable.image_verify_spot_normal);
            }
        }
    }

    /**
     * Stores the unlock time before leaving, so SplashActivity skips verification for the next
     * five minutes.
     */
    static void onUnlockSucceeded(VerifyActivity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor editor = MyApplication.getInstance()
                .getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE).edit();
        editor.putLong("LAST_VERIFY_TIMEMILLION", currentTimeMillis);
        editor.commit();
        ToastUtil.showToast(activity, "解锁成功");
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /**
     * resetInput also clears any half-finished setup state, so a wrong entry always restarts from
     * the first entry.
     */
    static void onPasswordWrong(VerifyActivity activity) {
        ToastUtil.showToast(activity, "密码输入错误");
        activity.resetInput();
    }

    /**
     * Saves firstPassword encoded under APP_VERIFY_PASSWORD, so it must already hold the confirmed
     * entry. The timestamp is written too, so the new password is not asked for again within five
     * minutes.
     */
    static void onSetupSucceeded(VerifyActivity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor editor = MyApplication.getInstance()
                .getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE).edit();
        editor.putLong("LAST_VERIFY_TIMEMILLION", currentTimeMillis);
        editor.commit();
        EncodedPrefs.putEncodedPref("APP_VERIFY_PASSWORD", activity.firstPassword);
        ToastUtil.showToast(activity, "设置成功");
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /**
     * Marks the first of the two setup entries as done.
     */
    static void clearFirstInputPending(VerifyActivity activity) {
        activity.isFirstInput = false;
    }

    @Override
    public void onClick(View v) {
        // Reset clears all input and any pending setup; forget-password only shows a hint toast.
        switch (v.getId()) {
        case R.id.text_verify_reset:
            resetInput();
            break;
        case R.id.text_forget_password:
            ToastUtil.showToast(this, "在系统设置中删除应用数据");
            break;
        default:
            break;
        }
    }

}
