/*
 * Click handler for one key of ModifyActivity's keypad, bound by KeyboardGridAdapter to a single
 * LabelCount. Digit keys (value 0 or more) append their label to the activity's input up to four
 * characters, and value -2 removes the last one. Each change redraws the spots. Once four
 * characters are held, settingMode compares them with the decoded APP_VERIFY_PASSWORD. Otherwise
 * the code runs the two-step new-password entry, first storing firstPassword and then comparing
 * the confirmation against it.
 */
package com.ralnevia.wechatlock.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralnevia.wechatlock.model.LabelCount;
import com.ralnevia.wechatlock.util.EncodedPrefs;
import com.ft.eqd.swwl.R;

final class KeyboardClickListener implements View.OnClickListener {
	final KeyboardGridAdapter adapter;
	final LabelCount keyItem;

	KeyboardClickListener(KeyboardGridAdapter adapter, LabelCount keyItem) {
		super();
		this.adapter = adapter;
		this.keyItem = keyItem;
	}

	@Override
	public final void onClick(View v) {
		// 防止 “再次新密码”出错提示
		adapter.modifyActivity.resetText.setVisibility(View.INVISIBLE);
		// Any other negative value, such as the -1 blank key, matches neither branch and only
		// hides resetText.
		if (keyItem.getValue() >= 0) {

			// 如果密码小于4位,那么可以输入数字
			if (adapter.modifyActivity.input.length() < 4) {
				adapter.modifyActivity.input.append(keyItem.getLabel());
				adapter.modifyActivity.refreshSpots();
			}
		}
		// 如果为删除键,那么可以删除字符
		else if (keyItem.getValue() == -2) {
			if (adapter.modifyActivity.input.length() > 0) {
				adapter.modifyActivity.input.deleteCharAt(adapter.modifyActivity.input
						.length() - 1);
				adapter.modifyActivity.refreshSpots();
			}

		}
		// 当输入满4位的时候,验证是否输入了正确的密码
		if (adapter.modifyActivity.input.length() == 4) {
			// This check runs after every click, not only after a digit, so pressing the blank key
			// with four characters already entered repeats the check.
			if (adapter.modifyActivity.settingMode) {
				final String verifyPassword = EncodedPrefs.getDecodedPref(
						"APP_VERIFY_PASSWORD", null);
				// With no stored password nothing happens, and the four characters stay in the
				// input until they are deleted.
				if (!TextUtils.isEmpty(verifyPassword)
						&& !TextUtils.isEmpty(adapter.modifyActivity.input.toString())) {
					if (verifyPassword.equals(adapter.modifyActivity.input.toString())) {
						ModifyActivity.startSettingNewPassword(adapter.modifyActivity);
					} else {
						ModifyActivity.onOldPasswordWrong(adapter.modifyActivity);

					}
				}
			} else {
				// 当输入满4位的时候,验证重复新密码是否统一
				if (adapter.modifyActivity.firstInputPending) {
					ModifyActivity.clearFirstInputPending(adapter.modifyActivity);
					adapter.modifyActivity.firstPassword = adapter.modifyActivity.input
							.toString();
					// A fresh buffer lets the confirmation be typed, while firstPassword keeps the
					// first entry, for example "1234".
					adapter.modifyActivity.input = new StringBuilder();
					adapter.modifyActivity.titleText.setText(Html
							.fromHtml("<font color='#000000'>请再次输入解锁密码</font>"));
					adapter.modifyActivity.refreshSpots();
				} else {
					adapter.modifyActivity.confirmPassword = adapter.modifyActivity.input
							.toString();
					// For example, "1234" followed by "1243" shows the orange message, shakes the
					// title and reveals resetText. The input is not cleared here, so the user must
					// delete digits or tap reset.
					if (!adapter.modifyActivity.firstPassword
							.equals(adapter.modifyActivity.confirmPassword)) {
						adapter.modifyActivity.titleText.setText(Html
								.fromHtml("<font color='#F26C00'>两次密码输入不一致</font>"));
						final Animation shake = AnimationUtils.loadAnimation(
								adapter.modifyActivity, R.anim.shake);
						adapter.modifyActivity.titleText.startAnimation(shake);
						adapter.modifyActivity.resetText.setVisibility(View.VISIBLE);
					} else {
						ModifyActivity.saveNewPassword(adapter.modifyActivity);
					}
				}
			}
		}
	}

}
