package com.ralnevia.wechatlock;

import android.app.Activity;

import com.ralnevia.wechatlock.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open screens, so exitApp() can finish them all, and moves MyApplication's lock
 * state (0 initial, 1 unlocked, 2 killing, 3 locked), which DetectLoop reads: in state 0 or 2 the
 * disguise covers WeChat the next time it is in front.
 */
public final class LockStateManager {

	private static final List<Activity> activities = new ArrayList<Activity>();

	/**
	 * Set by prepareLock and dropped by reset, so a screen created in between cancels it.
	 */
	private static boolean lockPrepared = false;

	public static void register(Activity activity) {
		activities.add(activity);
	}

	public static void unregister(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Drops a prepared lock. The app's state is left alone, so an unlock (state 1) survives the
	 * disguise screen's own onDestroy.
	 */
	public static void reset() {
		lockPrepared = false;
	}

	/**
	 * Home leaves WeChat to be covered the next time it comes to the front.
	 */
	public static void homePressed() {
		MyApplication.getInstance().setState(0);
	}

	public static void prepareLock() {
		lockPrepared = true;
	}

	/**
	 * Covers WeChat at once when a lock was prepared.
	 */
	public static void activateLock() {
		if (lockPrepared) {
			lockPrepared = false;
			MyApplication.getInstance().setState(0);
		}
	}

	/**
	 * Leaving the app: WeChat is covered again the next time it comes to the front.
	 */
	public static void recover() {
		MyApplication.getInstance().setState(0);
	}

	public static void exitApp() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
