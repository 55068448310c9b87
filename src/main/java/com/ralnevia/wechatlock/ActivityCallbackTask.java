package com.ralnevia.wechatlock;

/**
 * Runs 500 ms after onCreate, once the open button has its place on screen.
 */
final class ActivityCallbackTask implements Runnable {
	final MainActivity activity;

	ActivityCallbackTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.measureOpenImagePosition(activity);
	}
}
