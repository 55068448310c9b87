package com.ralnevia.wechatlock.activity.guise;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.EditText;

import com.ft.eqd.swwl.R;
import com.ralnevia.wechatlock.Host;
import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.util.EncodedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;

/** The disguise screens as DetectService (lock mode) and the main screen's list (setting mode) start them. */
@RunWith(RobolectricTestRunner.class)
// Instrumented so that the screens' System.currentTimeMillis follows the looper clock.
@Config(instrumentedPackages = "com.ralnevia.wechatlock.activity.guise")
public class GuiseScreensTest {

	private ActivityController<? extends Activity> ctl;

	@Before
	public void setUp() throws Exception {
		Host.framesFollowClock();
		idle(1000); // the clock starts near 0: a first tap must not count as quick (as on a phone)
	}

	private static void idle(long ms) {
		Host.idle(ms);
	}

	private static String toast() {
		return Host.lastToast();
	}

	private static MyApplication app() {
		return MyApplication.getInstance();
	}

	private static int chosen() {
		return app().getSharedPreferences("preference_globl_setting", 0).getInt("CHOOSED_GUISE_ID", 1001);
	}

	/** Lock mode as DetectLoop starts it (and then sets state 3), or setting mode as the guise list does. */
	private <T extends Activity> T open(Class<T> screen, boolean setting) throws Exception {
		return start(screen, new Intent(app(), screen)
				.putExtra(setting ? "PARAM_IS_FOR_SETTING" : "PARAM_IS_FROM_UNLOCK", true));
	}

	private <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
		app().setState(3);
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		ctl = c;
		idle(500); // lock-mode dialogs appear after 400 ms
		idle(50); // a task posted at the first layout (OncallLocationTask) runs on the next turn
		return c.get();
	}

	private static boolean isHome(Intent i) {
		return i != null && Intent.ACTION_MAIN.equals(i.getAction()) && i.hasCategory(Intent.CATEGORY_HOME);
	}

	/** The gesture unlocked: state 1, the screen closes, and its onPause keeps state 1. */
	private void assertUnlocked(Activity a) {
		assertEquals(1, app().getState());
		assertTrue(a.isFinishing());
		assertFalse(isHome(shadowOf(a).getNextStartedActivity()));
		ctl.pause();
		assertEquals(1, app().getState());
	}

	/** A wrong gesture in lock mode: state 2, launcher, closes. */
	private static void assertSentHome(Activity a) {
		assertEquals(2, app().getState());
		assertTrue(isHome(shadowOf(a).getNextStartedActivity()));
		assertTrue(a.isFinishing());
	}

	/** The gesture in setting mode chose this guise; the screen closes after its short delay. */
	private static void assertChosen(Activity a, int id) throws Exception {
		assertEquals(id, chosen());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("设置成功", toast());
		assertFalse(a.isFinishing());
		idle(600);
		assertTrue(a.isFinishing());
	}

	private static MotionEvent event(int action, float x, float y) {
		return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
	}

	private static void swipe(View v, float x, float y, float dx, float dy) {
		v.dispatchTouchEvent(event(ACTION_DOWN, x, y));
		v.dispatchTouchEvent(event(ACTION_MOVE, x + dx, y + dy));
		v.dispatchTouchEvent(event(ACTION_UP, x + dx, y + dy));
	}

	/** Swipes btn_ok right by a third of the display width plus extra. */
	private static void swipeOk(Activity a, int extra) {
		int third = a.getWindowManager().getDefaultDisplay().getWidth() / 3;
		swipe(a.findViewById(R.id.btn_ok), 2, 10, third + extra, 0);
	}

	@Test
	public void crashSwipeUnlocksOrChooses() throws Exception {
		CrashLockActivity a = open(CrashLockActivity.class, false);
		swipeOk(a, 1);
		assertUnlocked(a);

		swipeOk(a = open(CrashLockActivity.class, false), 0); // exactly a third is too short
		assertSentHome(a);

		swipeOk(a = open(CrashLockActivity.class, true), 0);
		assertEquals("哎呦！滑动距离再大一点", toast());
		assertFalse(a.isFinishing());
		swipeOk(a, 1);
		assertChosen(a, 1002);
	}

	@Test
	public void alarmSwipeUnlocksOrChooses() throws Exception {
		GuiseAlarmclockActivity a = open(GuiseAlarmclockActivity.class, false);
		swipeOk(a, 1);
		assertUnlocked(a);

		swipeOk(a = open(GuiseAlarmclockActivity.class, false), 0);
		assertSentHome(a);
		open(GuiseAlarmclockActivity.class, false).findViewById(R.id.text_delay).performClick();
		assertSentHome(ctl.get());

		a = open(GuiseAlarmclockActivity.class, true);
		a.findViewById(R.id.text_delay).performClick();
		swipeOk(a, 0);
		assertEquals("哎呦！滑动距离再大一点", toast());
		assertFalse(a.isFinishing());
		swipeOk(a, 1);
		assertChosen(a, 1008);
	}

	@Test
	public void loginThreeQuickTaps() throws Exception {
		GuiseLoginActivity a = open(GuiseLoginActivity.class, false);
		View earth = a.findViewById(R.id.image_login_earth);
		for (int i = 0; i < 3; i++) { // a full second apart is not quick
			earth.performClick();
			idle(1000);
		}
		assertFalse(a.isFinishing());
		for (int i = 0; i < 3; i++) {
			earth.performClick();
			idle(999);
		}
		assertUnlocked(a);
		assertEquals("解锁成功", toast());

		earth = open(GuiseLoginActivity.class, true).findViewById(R.id.image_login_earth);
		for (int i = 0; i < 3; i++) {
			earth.performClick();
			idle(400);
		}
		assertChosen(ctl.get(), 1005);
	}

	@Test
	public void shabiLongPress() throws Exception {
		GuiseShabiActivity a = open(GuiseShabiActivity.class, false);
		a.findViewById(R.id.image_shabi_bi).performLongClick();
		assertUnlocked(a);

		open(GuiseShabiActivity.class, true).findViewById(R.id.image_shabi_bi).performLongClick();
		assertChosen(ctl.get(), 1006);
	}

	private static void reply(Activity a, String text) {
		((EditText) a.findViewById(R.id.edit_reply)).setText(text);
		a.findViewById(R.id.btn_send).performClick();
	}

	@Test
	public void newSmsReplyWs() throws Exception {
		GuiseNewsmsActivity a = open(GuiseNewsmsActivity.class, false);
		reply(a, " WS ");
		assertUnlocked(a);

		reply(a = open(GuiseNewsmsActivity.class, false), "w");
		assertSentHome(a);
		open(GuiseNewsmsActivity.class, false).findViewById(R.id.image_sms_delete).performClick();
		assertSentHome(ctl.get());

		a = open(GuiseNewsmsActivity.class, true);
		a.findViewById(R.id.image_sms_delete).performClick();
		reply(a, "wx");
		assertEquals("输入字母不正确", toast());
		assertFalse(a.isFinishing());
		reply(a, "ws");
		assertChosen(a, 1009);
	}

	/** Two pointers on layout_root, 20 px from the top, spread apart horizontally. */
	private static MotionEvent pinch(int action, int pointers, float spread) {
		PointerProperties[] props = new PointerProperties[pointers];
		PointerCoords[] coords = new PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			props[i] = new PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new PointerCoords();
			coords[i].x = 20 + i * spread;
			coords[i].y = 20;
		}
		return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, pointers, props, coords,
				0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static void pinch(Activity a, float from, float to) {
		View root = a.findViewById(R.id.layout_root);
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		root.dispatchTouchEvent(pinch(ACTION_DOWN, 1, 0));
		root.dispatchTouchEvent(pinch(ACTION_POINTER_DOWN | second, 2, from));
		root.dispatchTouchEvent(pinch(ACTION_MOVE, 2, to));
		root.dispatchTouchEvent(pinch(ACTION_POINTER_UP | second, 2, to));
		root.dispatchTouchEvent(pinch(ACTION_UP, 1, 0));
	}

	@Test
	public void remoteLoginPinch() throws Exception {
		GuiseRemoteLoginActivity a = open(GuiseRemoteLoginActivity.class, false);
		pinch(a, 200, 100); // exactly half
		assertFalse(a.isFinishing());
		pinch(a, 200, 99);
		assertUnlocked(a);

		open(GuiseRemoteLoginActivity.class, false).findViewById(R.id.btn_confirm).performClick();
		assertSentHome(ctl.get());

		pinch(a = open(GuiseRemoteLoginActivity.class, true), 200, 90);
		assertChosen(a, 1010);
	}

	@Test
	public void oncallSwipeDownFromSms() throws Exception {
		GuiseOncallActivity a = open(GuiseOncallActivity.class, false);
		View decor = a.getWindow().getDecorView();
		int min = a.getResources().getDimensionPixelOffset(R.dimen.min_oncall_scroll_distance);
		swipe(decor, a.smsX + 10, a.smsY + 5, 0, min + 1);
		assertUnlocked(a);
		assertEquals("解锁成功", toast());

		a = open(GuiseOncallActivity.class, false);
		swipe(a.getWindow().getDecorView(), a.smsX + 10, a.smsY + 5, 0, min);
		assertSentHome(a);
		for (int box : new int[] { R.id.btn_go_accept, R.id.btn_go_reject }) {
			a = open(GuiseOncallActivity.class, false);
			int[] call = new int[2], to = new int[2];
			a.callButton.getLocationOnScreen(call);
			a.findViewById(box).getLocationOnScreen(to);
			swipe(a.getWindow().getDecorView(), call[0] + 10, call[1] + 10, to[0] - call[0] + 40, to[1] - call[1]);
			assertSentHome(a);
		}

		a = open(GuiseOncallActivity.class, true);
		swipe(a.getWindow().getDecorView(), a.smsX + 10, a.smsY + 5, 0, 5);
		assertFalse(a.isFinishing());
		swipe(a.getWindow().getDecorView(), a.smsX + 10, a.smsY + 5, 0, min + 1);
		assertChosen(a, 1007);
	}

	private static void shake(float x, long gapMs) throws Exception {
		Context c = MyApplication.getInstance();
		SensorManager sm = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
		idle(gapMs);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, 0, 0 }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	@Test
	public void networkErrorStrongShake() throws Exception {
		SensorManager sm = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		NetworkErrorLockActivity a = open(NetworkErrorLockActivity.class, false);
		ctl.pause().resume(); // the screen goes off and on again: shaking still counts
		shake(0, 1000); // a sample after a long gap only sets the baseline
		shake(10, 100); // speed 1000: ignored
		assertNull(toast());
		shake(22, 100); // 1200: weak
		assertEquals("Come on, 用力摇!", toast());
		shake(40, 60); // under 70 ms since the last sample: not sampled
		assertFalse(a.isFinishing());
		shake(32, 10); // 10 in 70 ms, 1428: strong
		assertEquals("解锁成功", toast());
		assertUnlocked(a);

		a = open(NetworkErrorLockActivity.class, true);
		shake(0, 1000);
		shake(14, 100);
		assertChosen(a, 1004);
	}

	private static final int[] FINGERS = { R.id.image_finger_1, R.id.image_finger_2, R.id.image_finger_3,
			R.id.image_finger_4 };

	private static void tap(Activity a, String fingers) {
		for (char f : fingers.toCharArray()) {
			a.findViewById(FINGERS[f - '1']).performClick();
		}
	}

	private static void press(View v, long ms) throws Exception {
		v.dispatchTouchEvent(event(ACTION_DOWN, 5, 5));
		idle(ms);
		v.dispatchTouchEvent(event(ACTION_UP, 5, 5));
	}

	@Test
	public void fingerOrderIsSetThenUnlocks() throws Exception {
		FingerLockActivity set = open(FingerLockActivity.class, true);
		tap(set, "1234");
		IntentForResult req = shadowOf(set).getNextStartedActivityForResult();
		FingerConfirmActivity confirm = start(FingerConfirmActivity.class, req.intent);
		confirm.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(confirm).getResultCode());
		shadowOf(set).receiveResult(req.intent, Activity.RESULT_CANCELED, null); // starts the order over

		tap(set, "2413");
		req = shadowOf(set).getNextStartedActivityForResult();
		assertEquals(1001, req.requestCode);
		assertEquals("2413", req.intent.getStringExtra("PARAM_NUMBER_SEQUENCE"));
		confirm = start(FingerConfirmActivity.class, req.intent);
		tap(confirm, "2431");
		assertEquals("两次顺序不一致，请重新点击", toast());
		tap(confirm, "2413");
		assertEquals("恭喜你，设置成功", toast());
		assertEquals("2413", EncodedPrefs.getDecodedPref("GUISE_FINGER_SEQUENCE", ""));
		assertEquals(1003, chosen());
		assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
		assertFalse(confirm.isFinishing());
		idle(600);
		assertTrue(confirm.isFinishing());
		shadowOf(set).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
		assertTrue(set.isFinishing());

		FingerConfirmActivity a = open(FingerConfirmActivity.class, false); // as DetectLoop starts it
		tap(a, "22");
		assertEquals("请不要重复点击", toast());
		tap(a, "431");
		assertEquals("输入错误，请重试", toast());
		assertFalse(a.isFinishing());
		View logo = a.findViewById(R.id.image_finger_logo_very);
		press(logo, 1200);
		idle(500);
		assertEquals("你丫谁呀!?", toast());
		tap(a, "24");
		press(logo, 1000); // a press of a second is short, and starts the order again
		assertEquals("敢不敢多按一会儿!", toast());
		tap(a, "2413");
		assertUnlocked(a);

		a = open(FingerConfirmActivity.class, false);
		tap(a, "2431");
		assertEquals("输入错误，请重试", toast());
		tap(a, "2413"); // a wrong order is cleared, so these taps are a new try
		assertUnlocked(a);

		FingerLockActivity lock = open(FingerLockActivity.class, false);
		tap(lock, "1234");
		assertEquals("输入错误，请重试", toast());
		tap(lock, "2413");
		assertTrue(lock.isFinishing());
	}

	/** Back in lock mode goes to the launcher; leaving without the gesture resets the state to 0. */
	@Test
	public void lockModeBackGoesHomeAndPauseResets() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(CrashLockActivity.class,
				NetworkErrorLockActivity.class, GuiseLoginActivity.class, GuiseShabiActivity.class,
				GuiseOncallActivity.class, GuiseAlarmclockActivity.class, GuiseNewsmsActivity.class,
				GuiseRemoteLoginActivity.class)) {
			Activity a = open(screen, false);
			assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			assertTrue(screen.getSimpleName(), isHome(shadowOf(a).getNextStartedActivity()));
			assertTrue(a.isFinishing());
			open(screen, false);
			ctl.pause();
			assertEquals(screen.getSimpleName(), 0, app().getState());
		}
	}
}
