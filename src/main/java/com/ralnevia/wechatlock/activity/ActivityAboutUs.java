/*
 * Shows the about screen. onCreate binds the views and wires the close button, which finishes the
 * activity and is the only click handled. It then fades the close button and the image in from
 * transparent over 500 ms and starts a translate animation on the info block. Whatever follows
 * that animation is left to AboutUsAnimationListener, which receives this activity.
 * aboutInfoLayout is package-visible, unlike the other view fields, so the listener can reach it.
 */
package com.ralnevia.wechatlock.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevia.wechatlock.activity.base.BaseActivity;
import com.ft.eqd.swwl.R;
import com.nineoldandroids.animation.ObjectAnimator;

public class ActivityAboutUs extends BaseActivity implements View.OnClickListener {
    private ImageButton closeButton;
    LinearLayout aboutInfoLayout;
    private ImageView usImage;
    private TextView asYouText;
    private RelativeLayout questionLayout;
    private TextView joinUsText;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        closeButton = (ImageButton) findViewById(R.id.btn_close);
        aboutInfoLayout = (LinearLayout) findViewById(R.id.layout_about_info);
        usImage = (ImageView) findViewById(R.id.image_us);
        asYouText = (TextView) findViewById(R.id.text_as_you);
        questionLayout = (RelativeLayout) findViewById(R.id.layout_question);
        joinUsText = (TextView) findViewById(R.id.text_join_us);

        closeButton.setOnClickListener(this);

        // The "alpha" property is animated by name through the nineoldandroids ObjectAnimator,
        // from 0 (invisible) to 1 (opaque).
        ObjectAnimator alpha = ObjectAnimator.ofFloat(closeButton, "alpha", 0f, 1f);
        alpha.setDuration(500).start();

        alpha = ObjectAnimator.ofFloat(usImage, "alpha", 0f, 1f);
        alpha.setDuration(500).start();

        Animation animTranslate = AnimationUtils.loadAnimation(ActivityAboutUs.this, R.anim.anim_about_translate);
        aboutInfoLayout.startAnimation(animTranslate);
        // The listener is set just after startAnimation. The animation only begins on a later
        // drawn frame, so its callbacks still reach the listener.
        animTranslate.setAnimationListener(new AboutUsAnimationListener(this));
    }

    @Override
    protected void onPause() {
        // Only calls through to the superclass. Nothing is saved or stopped on pause.
        super.onPause();
    }
}
