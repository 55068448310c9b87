package com.ralnevia.wechatlock.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.ralnevia.wechatlock.Host;
import com.ralnevia.wechatlock.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DetectServiceTest {
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
	private final ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
	private DetectService service;

	@Before
	public void setUp() {
		Host.framesFollowClock();
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.home";
		launcher.activityInfo.name = "Home";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
		inFront("com.tencent.mm");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.stopped = true;
		}
	}

	/** The loop reads the task list on its own thread, so only its top activity is swapped. */
	private void inFront(String pkg) {
		task.topActivity = new ComponentName(pkg, pkg + ".Main");
	}

	private void detect(int guiseId) {
		app.getSharedPreferences("preference_globl_setting", 0).edit().putInt("CHOOSED_GUISE_ID", guiseId).commit();
		service = Robolectric.buildService(DetectService.class).create().get();
	}

	private Intent started() throws InterruptedException {
		Intent intent = null;
		for (int n = 0; n < 200 && intent == null; n++) {
			Thread.sleep(10);
			intent = shadowOf(app).getNextStartedActivity();
		}
		return intent;
	}

	private void awaitState(int state) throws InterruptedException {
		for (int n = 0; n < 200 && app.getState() != state; n++) {
			Thread.sleep(10);
		}
		assertEquals(state, app.getState());
	}

	@Test
	public void coversWeChatUntilUnlockedAndAgainAfterTheLauncher() throws Exception {
		detect(1002);
		Intent cover = started();
		assertEquals("com.ralnevia.wechatlock.activity.guise.CrashLockActivity", cover.getComponent().getClassName());
		assertTrue(cover.getBooleanExtra("PARAM_IS_FROM_UNLOCK", false));
		awaitState(3);

		app.setState(1); // the disguise was unlocked
		assertNull(started());
		inFront("com.example.home");
		awaitState(0);
		inFront("com.tencent.mm");
		assertEquals("com.ralnevia.wechatlock.activity.guise.CrashLockActivity", started().getComponent().getClassName());
		awaitState(3);
	}

	@Test
	public void noneLeavesWeChatOpenAndFingerCoversWithItsConfirmScreen() throws Exception {
		detect(1001);
		assertNull(started());
		assertEquals(0, app.getState());
		service.stopped = true;

		app.setState(2); // a disguise sent the user home
		detect(1003);
		assertEquals("com.ralnevia.wechatlock.activity.guise.FingerConfirmActivity",
				started().getComponent().getClassName());
		awaitState(3);
	}
}
