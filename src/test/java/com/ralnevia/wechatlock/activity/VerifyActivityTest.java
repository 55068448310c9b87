package com.ralnevia.wechatlock.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ft.eqd.swwl.R;
import com.ralnevia.wechatlock.Host;
import com.ralnevia.wechatlock.MainActivity;
import com.ralnevia.wechatlock.util.EncodedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {
	@Before
	public void setUp() {
		Host.framesFollowClock();
	}

	/** Opens the screen with the intent the splash and the guide build. */
	private static VerifyActivity open(boolean forVerify) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyActivity.class)
				.putExtra("PARAM_FOR_VERIFY", forVerify);
		VerifyActivity screen = Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return screen;
	}

	/** Presses keyboard keys: digits, '<' for delete (the last key). */
	private static void type(Activity screen, String keys) {
		for (char c : keys.toCharArray()) {
			key(screen, c).performClick();
		}
	}

	private static View key(Activity screen, char c) {
		GridView grid = screen.findViewById(R.id.grid_keyboard);
		return grid.getChildAt(c == '<' ? 11 : c == '0' ? 10 : c - '1').findViewById(R.id.btn_keyboard);
	}

	/** Touches the keys where the screen shows them, as a finger does. */
	private static void touch(Activity screen, String keys) {
		for (char c : keys.toCharArray()) {
			View key = key(screen, c);
			int[] at = new int[2];
			key.getLocationInWindow(at);
			float x = at[0] + key.getWidth() / 2f, y = at[1] + key.getHeight() / 2f;
			long t = SystemClock.uptimeMillis();
			View window = screen.getWindow().getDecorView();
			window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // click, then release
		}
	}

	private static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String stored() {
		return EncodedPrefs.getDecodedPref("APP_VERIFY_PASSWORD", null);
	}

	@Test
	public void setsPasswordTypedTwiceAndOpensMain() {
		VerifyActivity screen = open(false);
		type(screen, "1234");
		assertEquals("请再次输入解锁密码", text(screen, R.id.text_verify_title));
		type(screen, "1235");
		assertEquals("两次密码输入不一致", text(screen, R.id.text_verify_title));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.text_verify_reset).getVisibility());
		assertNull(stored());
		type(screen, "9<4"); // a fifth digit is ignored, delete removes the last one
		assertEquals("1234", stored());
		assertEquals("MTIzNA==", RuntimeEnvironment.getApplication()
				.getSharedPreferences("preference_globl_setting", 0).getString("APP_VERIFY_PASSWORD", null));
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void everyKeyTouchedOnTheScreenTypesAndNoneStaysLit() {
		VerifyActivity screen = open(false);
		Bitmap[] untouched = new Bitmap[10];
		for (int d = 0; d < 10; d++) {
			untouched[d] = draw(key(screen, (char) ('0' + d)));
		}
		touch(screen, "1<2<3<4<5<6<7<8<9<0<2580");
		assertEquals("请再次输入解锁密码", text(screen, R.id.text_verify_title));
		for (int d = 0; d < 10; d++) {
			assertTrue("key " + d + " looks as before", untouched[d].sameAs(draw(key(screen, (char) ('0' + d)))));
		}
		touch(screen, "2580");
		assertEquals("2580", stored());
		screen = open(true);
		touch(screen, "2580");
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resetDiscardsTheFirstEntry() {
		VerifyActivity screen = open(false);
		type(screen, "12345678");
		screen.findViewById(R.id.text_verify_reset).performClick();
		assertEquals("请输入解锁密码", text(screen, R.id.text_verify_title));
		type(screen, "5678");
		assertNull(stored());
		type(screen, "5678");
		assertEquals("5678", stored());
	}

	@Test
	public void verifiesStoredPassword() {
		EncodedPrefs.putEncodedPref("APP_VERIFY_PASSWORD", "2468");
		VerifyActivity screen = open(true);
		type(screen, "1357");
		assertEquals("密码输入错误", Host.lastToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());
		long before = System.currentTimeMillis();
		type(screen, "2468"); // the wrong entry was cleared
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		long at = RuntimeEnvironment.getApplication().getSharedPreferences("preference_globl_setting", 0)
				.getLong("LAST_VERIFY_TIMEMILLION", 0);
		assertTrue(at >= before && at <= System.currentTimeMillis());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void forgetLinkOnlyWithStoredPassword() {
		assertEquals(View.GONE, open(false).findViewById(R.id.text_forget_password).getVisibility());
		EncodedPrefs.putEncodedPref("APP_VERIFY_PASSWORD", "2468");
		View forget = open(true).findViewById(R.id.text_forget_password);
		assertEquals(View.VISIBLE, forget.getVisibility());
		forget.performClick();
		assertEquals("在系统设置中删除应用数据", Host.lastToast());
	}
}
