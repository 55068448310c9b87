package com.ralnevia.wechatlock;

import android.os.Handler;
import android.os.Message;

/**
 * The main screen's handler, as SplashMessageHandler is the splash's: message 100 drops the
 * download task and shows its text.
 */
final class MessageHandler extends Handler {
	final MainActivity activity;

	MessageHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 100) {
			MainActivity.clearUpdateTask(activity);
			MainActivity.showToast(activity, String.valueOf(msg.obj));
		}
	}
}
