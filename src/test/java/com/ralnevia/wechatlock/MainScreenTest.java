package com.ralnevia.wechatlock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ft.eqd.swwl.R;
import com.nineoldandroids.animation.ValueAnimator;
import com.ralnevia.wechatlock.activity.guise.*;
import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.cache.MemoryCache;
import com.ralnevia.wechatlock.service.DetectService;
import com.ralnevia.wechatlock.util.EncodedPrefs;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Collections;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Rule
	public TemporaryFolder site = new TemporaryFolder();
	private UpdateServer server;

	@Before
	public void setUp() {
		Host.framesFollowClock();
		new MemoryCache();
		LockStateManager.exitApp();
		WXAPIImpl.lastReq = null;
		ValueAnimator.clearAllAnimations(); // the last test's endless bounce
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
		System.clearProperty("https.proxyHost");
	}

	/** Lets time pass frame by frame, as on a phone. */
	private static void run(int ms) {
		for (int t = 0; t < ms; t += 50) {
			Host.idle(50);
		}
	}

	private static MainActivity main() {
		MainActivity main = Host.start(MainActivity.class);
		run(1500);
		assertTrue(main.openImage.isEnabled());
		return main;
	}

	private static MainActivity openList() {
		MainActivity main = main();
		main.openImage.performClick();
		assertTrue(main.isListOpening);
		run(1000);
		assertEquals(View.VISIBLE, main.guiseListLayout.getVisibility());
		assertSame(main.guiseAdapter, main.guiseListView.getAdapter());
		return main;
	}

	private static int openRes(MainActivity main) {
		return shadowOf(main.openImage.getDrawable()).getCreatedFromResId();
	}

	private static int guise() {
		return Host.prefs().getInt("CHOOSED_GUISE_ID", 0);
	}

	private static void choose(int id) {
		Host.prefs().edit().putInt("CHOOSED_GUISE_ID", id).commit();
	}

	private static boolean back(Activity a) {
		return a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static void home() {
		Host.app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		Host.idle(100);
	}

	private static void swipe(View v) {
		long t = SystemClock.uptimeMillis();
		int w = v.getContext().getResources().getDisplayMetrics().widthPixels;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10 + w / 2, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10 + w / 2, 5, 0));
	}

	private static MyApplication app() {
		return MyApplication.getInstance();
	}

	@Test
	public void fingerTipShowsUntilTheFirstTapOnTheOpenButton() {
		MainActivity main = main();
		assertEquals(View.VISIBLE, main.fingerImage.getVisibility());
		main.openImage.performClick();
		assertEquals(View.GONE, main.fingerImage.getVisibility());
		assertNull(main.fingerImage.getAnimation()); // a running animation would still draw it
		assertFalse(Host.prefs().getBoolean("FIRST_FINGER_TIP", true));
	}

	@Test
	public void choosingADisguiseMarksTheOpenButtonAndNoneClearsIt() {
		MainActivity main = openList();
		assertEquals(R.drawable.image_main_open_selector, openRes(main));
		main.guiseListView.performItemClick(null, 1, 1);
		IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1001, r.requestCode);
		assertEquals(CrashLockActivity.class.getName(), r.intent.getComponent().getClassName());
		assertTrue(r.intent.getBooleanExtra("PARAM_IS_FOR_SETTING", false));
		CrashLockActivity crash = Host.start(CrashLockActivity.class, r.intent);
		swipe(crash.findViewById(R.id.btn_ok));
		assertEquals(1002, guise());
		assertEquals(Activity.RESULT_OK, shadowOf(crash).getResultCode());
		shadowOf(main).receiveResult(r.intent, Activity.RESULT_OK, shadowOf(crash).getResultIntent());
		assertEquals(R.drawable.image_main_open_already_selector, openRes(main));

		main.guiseListView.performItemClick(null, 0, 0);
		assertEquals(1001, guise());
		assertEquals(R.drawable.image_main_open_selector, openRes(main));
		assertNull(shadowOf(main).getNextStartedActivityForResult());

		main.findViewById(R.id.btn_close).performClick();
		run(1000);
		assertFalse(main.isListOpening);
		main.openImage.performClick();
		run(1000);
		assertTrue(back(main));
		run(1000);
		assertFalse(main.isListOpening);
		assertFalse(main.isFinishing());
	}

	@Test
	public void eachRowOpensItsOwnDisguiseAndACancelledSettingChangesNothing() {
		MainActivity main = openList();
		Class<?>[] screens = {CrashLockActivity.class, GuiseOncallActivity.class, GuiseNewsmsActivity.class,
				GuiseAlarmclockActivity.class, GuiseRemoteLoginActivity.class, GuiseLoginActivity.class,
				NetworkErrorLockActivity.class, GuiseShabiActivity.class, FingerLockActivity.class};
		IntentForResult r = null;
		for (int i = 0; i < screens.length; i++) {
			main.guiseListView.performItemClick(null, i + 1, i + 1);
			r = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(screens[i].getName(), r.intent.getComponent().getClassName());
		}
		main.guiseListView.performItemClick(null, 10, 10);
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		choose(1002);
		shadowOf(main).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
		assertEquals(R.drawable.image_main_open_selector, openRes(main));
	}

	private static void top(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg + ".ui.LauncherUI");
		shadowOf((ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	private static Intent awaitStart() throws InterruptedException {
		Intent started = null;
		for (int n = 0; n < 200 && started == null; n++) {
			Thread.sleep(10);
			started = shadowOf(app()).getNextStartedActivity();
		}
		return started;
	}

	@Test
	public void previewOpensWeChatArmsTheLockAndTheDisguiseCoversIt() throws Exception {
		choose(1002);
		MainActivity main = openList();
		assertEquals(View.GONE, main.guiseListView.getChildAt(0).findViewById(R.id.btn_preview).getVisibility());
		View preview = main.guiseListView.getChildAt(1).findViewById(R.id.btn_preview);
		assertEquals(View.VISIBLE, preview.getVisibility());
		preview.performClick();
		assertEquals("您的手机还没安装微信，请先安装微信", Host.lastToast());
		assertNull(Host.next(main));

		Host.installWeChat();
		app().setState(1);
		preview.performClick();
		assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"), Host.next(main).getComponent());
		assertEquals(0, app().getState());
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(DetectService.class.getName(), service.getComponent().getClassName());
		top("com.tencent.mm");
		ServiceController<DetectService> detect = Robolectric.buildService(DetectService.class, service).create();
		try {
			Intent cover = awaitStart();
			assertEquals(CrashLockActivity.class.getName(), cover.getComponent().getClassName());
			assertTrue(cover.getBooleanExtra("PARAM_IS_FROM_UNLOCK", false));
		} finally {
			detect.destroy();
		}
	}

	@Test
	public void aRunningDetectServiceIsNotStartedAgain() {
		choose(1002);
		Host.installWeChat();
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(Host.app(), DetectService.class);
		shadowOf((ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));
		MainActivity main = openList();
		main.guiseListView.getChildAt(1).findViewById(R.id.btn_preview).performClick();
		assertNotNull(Host.next(main));
		app().setState(1);
		home();
		assertEquals(0, app().getState());
		assertNull(shadowOf(app()).getNextStartedService());
	}

	@Test
	public void sharingSendsTheFetchedPageToWeChatAndRestoresTheDisguise() throws Exception {
		server = Host.serve(Host.versionJson(site.getRoot(), 1, 1));
		Host.runTasksInline();
		Host.installWeChat();
		choose(1005);
		MainActivity main = main();
		main.shareButton.performClick();
		assertEquals(View.VISIBLE, main.shareLayout.getVisibility());
		main.findViewById(R.id.btn_share_to_friend).performClick();
		run(100);
		SendMessageToWX.Req req = WXAPIImpl.lastReq;
		assertEquals(0, req.scene);
		assertEquals("微锁", req.message.title);
		assertEquals("好友描述", req.message.description);
		assertEquals("http://www.lockapp.example/", req.message.mediaObject.webpageUrl);
		assertTrue(req.message.thumbData.length > 0);
		assertEquals("朋友", EncodedPrefs.getDecodedPref("LATEST_SHARE_TYPE", ""));
		assertEquals(1001, guise());
		run(1000);
		assertEquals(View.GONE, main.shareLayout.getVisibility());
		assertEquals(View.VISIBLE, main.openImage.getVisibility());
		assertTrue(main.shareButton.isEnabled());
		Host.idle(4000);
		assertEquals(1005, guise());

		server.stop(); // the fetched info is kept
		server = null;
		main.shareButton.performClick();
		main.findViewById(R.id.btn_share_to_timeline).performClick();
		req = WXAPIImpl.lastReq;
		assertEquals(1, req.scene);
		assertEquals("朋友圈标题", req.message.title);
		assertEquals("朋友圈", EncodedPrefs.getDecodedPref("LATEST_SHARE_TYPE", ""));
	}

	@Test
	public void sharingNeedsTheNetworkTheShareInfoAndWeChat() throws Exception {
		Host.runTasksInline();
		choose(1005);
		MainActivity main = main();
		main.shareButton.performClick();
		View friend = main.findViewById(R.id.btn_share_to_friend);
		ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		friend.performClick();
		run(100);
		assertEquals("网络不给力哦", Host.lastToast());

		shadowOf(cm).setActiveNetworkInfo(network);
		server = Host.serve(site.getRoot()); // no version.json there
		friend.performClick();
		run(100);
		assertEquals("网络不给力哦", Host.lastToast());

		Host.versionJson(site.getRoot(), 1, 1);
		friend.performClick();
		run(100);
		assertEquals("请先安装微信客户端", Host.lastToast());
		assertNull(WXAPIImpl.lastReq);
		assertEquals(1005, guise());
		assertEquals(View.VISIBLE, main.shareLayout.getVisibility());
	}

	@Test
	public void backTwiceWithinTwoSecondsExitsTheOpenScreens() throws Exception {
		MainActivity main = main();
		Activity about = Host.start(com.ralnevia.wechatlock.activity.ActivityAboutUs.class);
		assertTrue(back(main));
		assertEquals("再按一次退出程序", Host.lastToast());
		Thread.sleep(2100); // the app reads the wall clock
		back(main);
		assertFalse(main.isFinishing());
		app().setState(1);
		back(main);
		assertTrue(main.isFinishing());
		assertTrue(about.isFinishing());
		assertEquals(0, app().getState());
	}

	@Test
	public void anOpenMorePanelClosesBeforeBackCountsTowardsExit() {
		MainActivity main = main();
		main.findViewById(R.id.btn_reference).performClick();
		run(1000);
		assertTrue(back(main));
		run(1000);
		assertEquals(View.GONE, main.moreLayout.getVisibility());
		assertNull(Host.lastToast());
		back(main);
		assertEquals("再按一次退出程序", Host.lastToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void homeFromAnyScreenStartsDetectServiceAndRelocksWeChat() {
		Host.start(com.ralnevia.wechatlock.activity.ActivityAboutUs.class);
		app().setState(1);
		Host.app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
		Host.idle(100);
		assertEquals(1, app().getState());
		assertNull(shadowOf(app()).getNextStartedService());
		home();
		assertEquals(0, app().getState());
		assertEquals(DetectService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}
}
