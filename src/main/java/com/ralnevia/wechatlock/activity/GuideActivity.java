/*
 * Runs the first-use guide: a vertically paging DirectionalViewPager holding the fragments from
 * GuidePagerAdapter, with a scroll hint image animated over it. The hint starts with the bottom
 * animation. GuideRepeatAnimListener and GuideFinalAnimListener are attached to the bottom and top
 * animations, and each receives this activity, whose package-visible fields (the image, both
 * animations and tipShown) they can reach. Page changes go to GuidePageChangeListener, which also
 * receives the activity. onCreate also reads the device id from TelephonyManager and registers it
 * with JPush as this device's tag set.
 */
package com.ralnevia.wechatlock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.ralnevia.wechatlock.adapter.GuidePagerAdapter;
import com.ralnevia.wechatlock.widget.DirectionalViewPager;
import com.ft.eqd.swwl.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class GuideActivity extends FragmentActivity implements View.OnClickListener {
    private DirectionalViewPager viewPager;
    ImageView scrollTipImage;
    private FragmentManager fragmentManager;
    GuidePagerAdapter pagerAdapter;
    Animation scrollTipTopAnim;
    Animation scrollTipBottomAnim;
    public ArrayList pages = new ArrayList();
    boolean tipShown = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        fragmentManager = getSupportFragmentManager();

        viewPager = (DirectionalViewPager) findViewById(R.id.directional_viewpager);
        viewPager.setOrientation(DirectionalViewPager.VERTICAL);

        scrollTipImage = (ImageView) findViewById(R.id.image_scroll_tip);
        scrollTipTopAnim = AnimationUtils.loadAnimation(GuideActivity.this, R.anim.anim_scroll_tip_top);
        scrollTipBottomAnim = AnimationUtils.loadAnimation(GuideActivity.this, R.anim.anim_scroll_tip_bottom);
        // The bottom animation starts before its listener is attached on the next line. It begins
        // on a later frame, so the listener still gets its callbacks.
        scrollTipImage.startAnimation(scrollTipBottomAnim);
        scrollTipBottomAnim.setAnimationListener(new GuideRepeatAnimListener(this));
        scrollTipTopAnim.setAnimationListener(new GuideFinalAnimListener(this));

        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        pagerAdapter = new GuidePagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);

        TelephonyManager tm = (TelephonyManager) getSystemService(Activity.TELEPHONY_SERVICE);
        Set<String> set = new HashSet<String>();
        // The id that is logged is the same one put in the tag set, so the set holds exactly one
        // entry.
        Log.i("appDebugTag", "GuideActivity, get phone IMEI: " +tm.getDeviceId());
        set.add(tm.getDeviceId());
        // The outcome of the tag call is delivered to JPushTagAliasListener, which receives this
        // activity.
        JPushInterface.setTags(GuideActivity.this, set, new JPushTagAliasListener(this));
    }

    /**
     * Because FragmentActivity never gets to save its fragment state, the pager's fragments are
     * not restored after the activity is recreated. The new adapter supplies fresh ones.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // skips the superclass call, so no state is saved
    }
}
