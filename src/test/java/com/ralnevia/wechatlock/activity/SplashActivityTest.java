package com.ralnevia.wechatlock.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ft.eqd.swwl.R;
import com.ralnevia.wechatlock.Host;
import com.ralnevia.wechatlock.MainActivity;
import com.ralnevia.wechatlock.cache.MemoryCache;
import com.ralnevia.wechatlock.util.EncodedPrefs;

import java.io.File;
import java.nio.file.Files;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	UpdateServer server;

	@Before public void setUp() throws Exception {
		Host.framesFollowClock();
		Host.runTasksInline();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = Host.serve(tmp.getRoot());
	}

	@After public void tearDown() {
		server.stop();
		System.clearProperty("https.proxyHost");
	}

	private static Intent route(SplashActivity splash) {
		Host.idle(100); // the first frame, which starts the 1000 ms animation, comes at the end of an idle
		Host.idle(1400);
		Intent next = Host.next(splash);
		assertTrue(splash.isFinishing());
		return next;
	}

	@Test public void launchStartsServiceChecksVersionMakesShortcutOnceAndGuidesFirstRun() throws Exception {
		Host.versionJson(tmp.getRoot(), 1, 1);
		Context app = Host.app();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertEquals(com.ralnevia.wechatlock.service.DetectService.class.getName(),
				shadowOf((android.app.Application) app).getNextStartedService().getComponent().getClassName());
		assertEquals(1, shadowOf((android.app.Application) app).getBroadcastIntents().size());
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
				shadowOf((android.app.Application) app).getBroadcastIntents().get(0).getAction());
		assertTrue(Host.prefs().getBoolean("SHORTCUT_SETTING", false));
		Host.idle(100);
		assertNotNull(MemoryCache.get("appModel"));
		assertEquals(GuideActivity.class.getName(), route(splash).getComponent().getClassName());

		android.app.ActivityManager.RunningServiceInfo running = new android.app.ActivityManager.RunningServiceInfo();
		running.service = new android.content.ComponentName(app, com.ralnevia.wechatlock.service.DetectService.class);
		shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(java.util.Collections.singletonList(running));
		Host.start(SplashActivity.class);
		assertNull(shadowOf((android.app.Application) app).getNextStartedService());
		assertEquals(1, shadowOf((android.app.Application) app).getBroadcastIntents().size());
	}

	@Test public void routesByPasswordAndFiveMinuteVerification() {
		Host.prefs().edit().putBoolean("FIRST_RUN", false).commit();
		Intent next = route(Host.start(SplashActivity.class));
		assertEquals(VerifyActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("PARAM_FOR_VERIFY", true));

		EncodedPrefs.putEncodedPref("APP_VERIFY_PASSWORD", "1234");
		Host.prefs().edit().putLong("LAST_VERIFY_TIMEMILLION", System.currentTimeMillis() - 240000).commit();
		assertEquals(MainActivity.class.getName(), route(Host.start(SplashActivity.class)).getComponent().getClassName());

		Host.prefs().edit().putLong("LAST_VERIFY_TIMEMILLION", System.currentTimeMillis() - 300001).commit();
		next = route(Host.start(SplashActivity.class));
		assertEquals(VerifyActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("PARAM_FOR_VERIFY", false));
	}

	@Test public void noNetworkShowsToastAndMovesOn() throws Exception {
		Host.versionJson(tmp.getRoot(), 3, 2);
		shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SplashActivity splash = Host.start(SplashActivity.class);
		assertEquals("网络不好哦!", Host.lastToast());
		assertEquals(GuideActivity.class.getName(), route(splash).getComponent().getClassName());
		assertNull(MemoryCache.get("appModel"));
	}

	@Test public void forcedUpdateHoldsSplashAndInstallsSignedDownload() throws Exception {
		Host.versionJson(tmp.getRoot(), 3, 2);
		Files.write(new File(tmp.getRoot(), "weisuo.apk").toPath(), new byte[250000]);
		File file = Host.signedApk("0a0b");
		SplashActivity splash = Host.start(SplashActivity.class);
		Host.idle(100);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_update).getVisibility());
		assertEquals("更新版本V2.0", ((TextView) splash.findViewById(R.id.text_verion_name)).getText().toString());
		Host.idle(2000);
		assertNull(Host.next(splash));

		splash.findViewById(R.id.btn_update).performClick();
		ProgressBar bar = splash.findViewById(R.id.progress_bar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		Host.idle(100);
		assertEquals(100, bar.getProgress());
		android.app.NotificationManager nm = (android.app.NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		Intent install = Host.next(splash);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(file), install.getData());
		assertEquals(250000, file.length());
		assertTrue(splash.isFinishing());
	}

	@Test public void optionalUpdateAndCancelMoveOn() throws Exception {
		Host.versionJson(tmp.getRoot(), 2, 1);
		SplashActivity splash = Host.start(SplashActivity.class);
		Host.idle(100);
		assertEquals(View.GONE, splash.findViewById(R.id.layout_update).getVisibility());
		assertEquals(GuideActivity.class.getName(), route(splash).getComponent().getClassName());

		Host.versionJson(tmp.getRoot(), 3, 2);
		splash = Host.start(SplashActivity.class);
		Host.idle(100);
		splash.findViewById(R.id.btn_cancel).performClick();
		assertEquals(GuideActivity.class.getName(), Host.next(splash).getComponent().getClassName());
	}

	@Test public void failedDownloadsInstallNothing() throws Exception {
		Host.versionJson(tmp.getRoot(), 3, 2);
		File file = Host.signedApk("ffff");
		SplashActivity splash = Host.start(SplashActivity.class);
		Host.idle(100);
		View update = splash.findViewById(R.id.btn_update);
		update.performClick(); // 404
		Host.idle(100);
		assertEquals("下载失败", Host.lastToast());
		assertTrue(update.isClickable()); // the user can retry, or cancel
		assertTrue(splash.findViewById(R.id.btn_cancel).isClickable());

		Files.write(new File(tmp.getRoot(), "weisuo.apk").toPath(), new byte[1000]);
		update.performClick(); // signed by someone else
		Host.idle(100);
		assertFalse(file.exists());
		assertNull(Host.next(splash));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		update.performClick();
		Host.idle(100);
		assertEquals("SD卡未挂载，请安装好SD卡之后重试", Host.lastToast());
		assertNull(Host.next(splash));

		shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		update.performClick();
		Host.idle(100);
		assertEquals("网络不好哦!", Host.lastToast());
		assertFalse(splash.isFinishing());
	}
}
