package com.ralnevia.wechatlock;

import android.view.View;

/**
 * Runs 300 ms into closing the list: the open button shows again for its return.
 */
final class ShowViewTask implements Runnable {
	final MainActivity activity;

	ShowViewTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.openImage.setVisibility(View.VISIBLE);
	}
}
