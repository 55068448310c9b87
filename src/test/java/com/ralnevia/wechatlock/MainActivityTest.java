package com.ralnevia.wechatlock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ft.eqd.swwl.R;
import com.ralnevia.wechatlock.activity.ActivityAboutUs;
import com.ralnevia.wechatlock.activity.ActivityFeedback;
import com.ralnevia.wechatlock.activity.ModifyActivity;
import com.ralnevia.wechatlock.activity.SplashActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	UpdateServer server;

	@Before public void setUp() throws Exception {
		Host.framesFollowClock();
		Host.runTasksInline();
		com.nineoldandroids.animation.ValueAnimator.clearAllAnimations(); // other tests' endless ones stall the frame loop
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = Host.serve(tmp.getRoot());
	}

	@After public void tearDown() {
		server.stop();
		System.clearProperty("https.proxyHost");
	}

	/** The splash checks the served version; then the main screen's more panel checks it. */
	private MainActivity checkVersion(int versionCode) throws Exception {
		Host.versionJson(tmp.getRoot(), versionCode, 1);
		Host.start(SplashActivity.class);
		Host.idle(100);
		MainActivity main = Host.start(MainActivity.class);
		main.findViewById(R.id.btn_reference).performClick();
		main.findViewById(R.id.text_check_version).performClick();
		return main;
	}

	private static void click(MainActivity main, int id) {
		main.findViewById(id).performClick();
		Host.idle(100);
	}

	private static String next(MainActivity main) {
		Intent next = Host.next(main);
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test public void morePanelOpensScreensAndMarketAndCloses() {
		MainActivity main = Host.start(MainActivity.class);
		View more = main.findViewById(R.id.layout_more);
		click(main, R.id.btn_reference);
		assertEquals(View.VISIBLE, more.getVisibility());
		click(main, R.id.text_modify);
		assertEquals(ModifyActivity.class.getName(), next(main));
		click(main, R.id.text_about);
		assertEquals(ActivityAboutUs.class.getName(), next(main));
		click(main, R.id.text_feedback);
		assertEquals(ActivityFeedback.class.getName(), next(main));
		click(main, R.id.text_comment);
		Intent market = Host.next(main);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), market.getData());
		click(main, R.id.btn_close_more);
		assertEquals(View.VISIBLE, more.getVisibility());
		Host.idle(1000);
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test public void checkVersionTellsNoNetworkOrLatest() throws Exception {
		MainActivity main = Host.start(MainActivity.class);
		click(main, R.id.btn_reference);
		click(main, R.id.text_check_version);
		assertEquals("网络不给力哦！", Host.lastToast());

		main = checkVersion(1);
		assertEquals("恭喜你，已经是最新版本！", Host.lastToast());
		assertEquals(View.GONE, main.findViewById(R.id.layout_update).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.image_new_version).getVisibility());
	}

	@Test public void newerVersionDownloadsSignedApkAndInstalls() throws Exception {
		Files.write(new File(tmp.getRoot(), "weisuo.apk").toPath(), new byte[250000]);
		File file = Host.signedApk("0a0b");
		MainActivity main = checkVersion(2);
		assertEquals(View.VISIBLE, main.findViewById(R.id.image_new_version).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_update).getVisibility());
		assertEquals("更新版本V2.0", ((TextView) main.findViewById(R.id.text_verion_name)).getText().toString());

		click(main, R.id.btn_update);
		ProgressBar bar = main.findViewById(R.id.progress_bar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(100, bar.getProgress());
		assertEquals(1, shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		Intent install = Host.next(main);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(file), install.getData());
		assertEquals(250000, file.length());
	}

	@Test public void failedDownloadsInstallNothing() throws Exception {
		File file = Host.signedApk("ffff");
		MainActivity main = checkVersion(2);
		click(main, R.id.btn_update); // 404
		assertEquals("下载失败", Host.lastToast());

		Files.write(new File(tmp.getRoot(), "weisuo.apk").toPath(), new byte[1000]);
		click(main, R.id.btn_update); // signed by someone else
		assertEquals("安装包校验失败", Host.lastToast());
		assertFalse(file.exists());

		Host.signedApk("0a0b");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		click(main, R.id.btn_update);
		assertEquals("SD卡未挂载，请安装好SD卡之后重试", Host.lastToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(main, R.id.btn_update);
		assertEquals("网络不好哦!", Host.lastToast());
		assertFalse(file.exists());
		assertNull(Host.next(main));
	}

	@Test public void cancelHidesPanelAndBackCancelsDownload() throws Exception {
		Files.write(new File(tmp.getRoot(), "weisuo.apk").toPath(), new byte[1000]);
		Host.signedApk("0a0b");
		MainActivity main = checkVersion(2);
		View panel = main.findViewById(R.id.layout_update);
		main.findViewById(R.id.btn_update).performClick();
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // closes more
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, shadowOf(nm).size());
		Host.idle(100);
		assertNull(Host.next(main));

		click(main, R.id.btn_cancel);
		assertEquals(View.VISIBLE, panel.getVisibility());
		Host.idle(700);
		assertEquals(View.GONE, panel.getVisibility());
	}
}
