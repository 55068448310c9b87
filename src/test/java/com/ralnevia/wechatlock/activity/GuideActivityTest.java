package com.ralnevia.wechatlock.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ft.eqd.swwl.R;
import com.ralnevia.wechatlock.Host;
import com.ralnevia.wechatlock.MainActivity;
import com.ralnevia.wechatlock.util.EncodedPrefs;
import com.ralnevia.wechatlock.widget.DirectionalViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
	@Before
	public void setUp() {
		Host.framesFollowClock();
	}

	/** A finger moving from the pager's centre by (dx, dy) of its size (up is dy > 0); the scroll then settles. */
	private static void swipe(View pager, float dx, float dy) {
		float w = pager.getWidth(), h = pager.getHeight(), x = w / 2, y = h / 2;
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i <= 6; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			float f = Math.max(0, i - 1) / 5f;
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, action,
					x - w * dx * f, y - h * dy * f, 0));
		}
		Host.idle(500);
	}

	private static GuideActivity open() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		Host.idle(100);
		return guide;
	}

	@Test
	public void swipesUpToThirdPageWhoseStartOpensPasswordSetup() {
		GuideActivity guide = open();
		DirectionalViewPager pager = guide.findViewById(R.id.directional_viewpager);
		swipe(pager, 0, 0.3f);
		assertEquals(1, pager.getCurrentItem());
		swipe(pager, 0, 0.3f);
		assertEquals(2, pager.getCurrentItem());
		View start = guide.findViewById(R.id.btn_third_start);
		assertFalse(start.isShown());
		Host.idle(1500);
		assertTrue(start.isShown());
		start.performClick();
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(VerifyActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("PARAM_FOR_VERIFY", true));
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("preference_globl_setting", 0)
				.getBoolean("FIRST_RUN", true));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void onlyVerticalSwipesTurnPages() {
		DirectionalViewPager pager = open().findViewById(R.id.directional_viewpager);
		swipe(pager, 0.3f, 0);
		assertEquals(0, pager.getCurrentItem());
		swipe(pager, 0, 0.3f);
		swipe(pager, -0.3f, 0);
		assertEquals(1, pager.getCurrentItem());
		swipe(pager, 0, -0.3f);
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void startOpensMainWhenPasswordStored() {
		EncodedPrefs.putEncodedPref("APP_VERIFY_PASSWORD", "1234");
		GuideActivity guide = open();
		DirectionalViewPager pager = guide.findViewById(R.id.directional_viewpager);
		swipe(pager, 0, 0.3f);
		swipe(pager, 0, 0.3f);
		Host.idle(1500);
		guide.findViewById(R.id.btn_third_start).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}
