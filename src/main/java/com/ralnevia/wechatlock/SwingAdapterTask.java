package com.ralnevia.wechatlock;

import android.view.View;

/**
 * Runs 200 ms into opening the list: shows the list panel with the disguise adapter.
 */
final class SwingAdapterTask implements Runnable {
	final MainActivity activity;

	SwingAdapterTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.guiseListLayout.setVisibility(View.VISIBLE);
		activity.guiseListView.setAdapter(activity.guiseAdapter);
	}
}
