/*
 * Collects a free-text feedback message and reports it as a "feedback" event through the Umeng
 * analytics agent, then closes. On submit, the text is trimmed; if nothing is left, a toast is
 * shown and the screen stays open. Otherwise one string is built from the local time, the text,
 * the channel from the app's metadata, and the device brand and model; it is sent, a success toast
 * is shown, and the activity finishes. On open, the close button fades in over 500 ms and the text
 * box plays a slide-in animation.
 */
package com.ralnevia.wechatlock.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ralnevia.wechatlock.activity.base.BaseActivity;
import com.ralnevia.wechatlock.util.GuiseUtil;
import com.ralnevia.wechatlock.util.ToastUtil;
import com.ft.eqd.swwl.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityFeedback extends BaseActivity  implements View.OnClickListener {
    private ImageButton closeButton;
    private LinearLayout feedbackLayout;
    private EditText adviceEdit;
    private Button submitButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_submit:
                String advice = adviceEdit.getText().toString().trim();
                // Trimming first makes input of only whitespace count as empty. For example, "
                // \n" trims to "" and is rejected.
                if(TextUtils.isEmpty(advice)){
                    ToastUtil.showToast(ActivityFeedback.this, "你不留下点什么嘛!");
                    // return leaves the whole method, not just the switch, so the activity stays
                    // open and the typed text is kept.
                    return;
                }

                Date date = new Date();
                // The formatter uses the device's default time zone, so the time sent is local
                // clock time as year-month-day and 24-hour hours:minutes:seconds.
                SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");

                // The whole report goes as the single value string of the event whose id is
                // "feedback". Nothing is kept locally after sending.
                MobclickAgent.onEvent(this, "feedback","时间：" + formatter.format(date) + ", 反馈意见: " + advice
                        + ", 渠道: " + GuiseUtil.getMetaData("UMENG_CHANNEL") + ", 手机品牌：" + Build.BRAND
                        + ", 手机型号：" + Build.MODEL);
                ToastUtil.showToast(ActivityFeedback.this, "提交成功！");
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        closeButton = (ImageButton) findViewById(R.id.btn_close);
        feedbackLayout = (LinearLayout) findViewById(R.id.layout_feedback);
        adviceEdit = (EditText) findViewById(R.id.edit_advice);
        submitButton = (Button) findViewById(R.id.btn_submit);

        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(closeButton, "alpha", 0f, 1f);
        alpha.setDuration(500).start();

        Animation animTranslate = AnimationUtils.loadAnimation(ActivityFeedback.this, R.anim.anim_feedback_edit_open);
        adviceEdit.startAnimation(animTranslate);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
