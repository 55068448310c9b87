/*
 * Changes the unlock password on a four-spot numeric keypad screen. The screen opens asking for
 * the old password; settingMode is true during that step and false once a new password is being
 * chosen. The typed digits in input, the flag firstInputPending, and the two entries firstPassword
 * and confirmPassword form the shared state. The package-visible static helpers take the activity
 * and move that state between steps: failed old-password check, switch to choosing a new code, end
 * of the first entry, and saving. The reset link clears the state without changing the step.
 */
package com.ralnevia.wechatlock.activity;

import android.content.Intent;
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
import com.ralnevia.wechatlock.model.LabelCount;
import com.ralnevia.wechatlock.util.EncodedPrefs;
import com.ralnevia.wechatlock.util.ToastUtil;
import com.ft.eqd.swwl.R;

import java.util.ArrayList;
import java.util.List;

public class ModifyActivity extends BaseActivity implements View.OnClickListener {
    TextView titleText;
    TextView resetText;
    private ImageView spot1;
    private ImageView spot2;
    private ImageView spot3;
    private ImageView spot4;
    private ImageView[] spots;
    private GridView keyboardGrid;
    private TextView forgetText;
    List<LabelCount> keys;
    LayoutInflater inflater;
    /**
     * Holds the digits typed so far. refreshSpots fills one spot per character.
     */
    StringBuilder input = new StringBuilder();
    /**
     * Stays true until the first of the two new-code entries is done. Each clearing path sets it
     * back to true.
     */
    boolean firstInputPending = true;
    boolean settingMode = true;
    String firstPassword = null;
    String confirmPassword = null;

    /**
     * Spot i is shown checked when i <= input.length() - 1, that is, when i < length. With input
     * "37", spots 0 and 1 are checked and spots 2 and 3 are normal. With more than four
     * characters, all four are checked.
     */
    final void refreshSpots() {
        for (int i = 0; i < spots.length; i++) {
            if (i <= input.length() - 1) {
                spots[i].setImageResource(R.drawable.image_verify_spot_checked);
            } else {
                spots[i].setImageResource(R.drawable.image_verify_spot_normal);
            }
        }
    }

    /**
     * Setting settingMode to false makes a later reset show the new-password title instead of the
     * old-password one. Both entries and the typed digits are cleared so the new code starts from
     * empty.
     */
    static void startSettingNewPassword(ModifyActivity activity) {
        activity.settingMode = false;
        activity.titleText.setText(Html.fromHtml("<font color='#000000'>请设置您的解锁密码</font>"));
        activity.firstInputPending = true;
        activity.firstPassword = null;
        activity.confirmPassword = null;
        activity.input = new StringBuilder();
        activity.refreshSpots();
    }

    /**
     * Unlike startSettingNewPassword, this leaves settingMode and the title as they are, so the
     * screen keeps asking for the old password.
     */
    static void onOldPasswordWrong(ModifyActivity activity) {
        ToastUtil.showToast(activity, "原密码输入错误");
        activity.firstInputPending = true;
        activity.firstPassword = null;
        activity.confirmPassword = null;
        activity.input = new StringBuilder();
        activity.refreshSpots();
    }

    /**
     * Only firstPassword is stored, under "APP_VERIFY_PASSWORD" through EncodedPrefs.
     * confirmPassword is not read here, so comparing the two entries is up to the caller.
     */
    static void saveNewPassword(ModifyActivity activity) {
        EncodedPrefs.putEncodedPref("APP_VERIFY_PASSWORD", activity.firstPassword);
        ToastUtil.showToast(activity, "修改密码成功");
        activity.startActivity(new Intent(activity, MainActivity.class));
        // finish() after starting MainActivity keeps this screen out of the back stack.
        activity.finish();
    }

    static void clearFirstInputPending(ModifyActivity activity) {
        activity.firstInputPending = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the entry and both codes. settingMode is left unchanged, and the title asks
            // again for the code that this mode takes.
            case R.id.text_verify_reset:
                firstInputPending = true;
                firstPassword = null;
                confirmPassword = null;
                input = new StringBuilder();
                refreshSpots();
                titleText.setText(Html.fromHtml(settingMode ? "<font color='#000000'>请输入原解锁密码</font>"
                        : "<font color='#000000'>请设置您的解锁密码</font>"));
                break;
            case R.id.text_forget_password:
                // Only shows a toast pointing to clearing the app's data in system settings.
                // Nothing is reset here.
                ToastUtil.showToast(ModifyActivity.this, "在系统设置中删除应用数据");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);

        setContentView(R.layout.activity_verify);
        resetText = (TextView) findViewById(R.id.text_verify_reset);
        spot1 = (ImageView) findViewById(R.id.image_spot_1);
        spot2 = (ImageView) findViewById(R.id.image_spot_2);
        spot3 = (ImageView) findViewById(R.id.image_spot_3);
        spot4 = (ImageView) findViewById(R.id.image_spot_4);
        spots = new ImageView[]{spot1, spot2, spot3, spot4};
        titleText = (TextView) findViewById(R.id.text_verify_title);
        keyboardGrid = (GridView) findViewById(R.id.grid_keyboard);
        forgetText = (TextView) findViewById(R.id.text_forget_password);

        titleText.setText(Html.fromHtml("<font color='#000000'>请输入原解锁密码</font>"));
        // The forget link is shown only when a decoded stored password exists and is non-empty.
        // With nothing stored, the default is null and the link stays hidden.
        if (!TextUtils.isEmpty(EncodedPrefs.getDecodedPref("APP_VERIFY_PASSWORD", null))) {
            forgetText.setVisibility(View.VISIBLE);
        } else {
            forgetText.setVisibility(View.GONE);
        }

        resetText.setOnClickListener(this);
        forgetText.setOnClickListener(this);

        // Twelve keys in keypad order: 1 to 9, a blank key with value -1, then 0, then the delete
        // key with value -2 whose third argument is true.
        keys = new ArrayList<LabelCount>();
        keys.add(new LabelCount("1", 1, false));
        keys.add(new LabelCount("2", 2, false));
        keys.add(new LabelCount("3", 3, false));
        keys.add(new LabelCount("4", 4, false));
        keys.add(new LabelCount("5", 5, false));
        keys.add(new LabelCount("6", 6, false));
        keys.add(new LabelCount("7", 7, false));
        keys.add(new LabelCount("8", 8, false));
        keys.add(new LabelCount("9", 9, false));
        keys.add(new LabelCount("", -1, false));
        keys.add(new LabelCount("0", 0, false));
        keys.add(new LabelCount("", -2, true));

        // The adapter receives this activity, whose keys list and state fields are package-visible
        // to it.
        keyboardGrid.setAdapter(new KeyboardGridAdapter(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
