/*
 * Handler for SplashActivity messages. Message 100 clears downloadTask and shows msg.obj as a
 * toast through String.valueOf, so a null obj shows "null". All other codes are ignored.
 */
package com.ralnevia.wechatlock.activity;

import android.os.Handler;
import android.os.Message;

import com.ralnevia.wechatlock.util.ToastUtil;

final class SplashMessageHandler extends Handler {
	final SplashActivity splashActivity;

	SplashMessageHandler(SplashActivity splashActivity) {
		super();
		this.splashActivity = splashActivity;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			splashActivity.downloadTask = null;
			ToastUtil.showToast(splashActivity, String.valueOf(msg.obj));
			break;
		default:
			break;
		}

	}
}
