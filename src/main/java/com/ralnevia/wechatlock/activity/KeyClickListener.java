/*
 * Handles a tap on one keypad key: it edits the activity's shared inputBuffer and acts once the
 * buffer holds four characters. Keys with a value of 0 or more append their label, -2 deletes the
 * last character, and other values (such as the -1 placeholder) only hide the reset text. At four
 * characters, verify mode compares the buffer with the decoded stored password. Setup mode first
 * saves the buffer as firstPassword and clears it, then compares the second entry with the first.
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

final class KeyClickListener implements View.OnClickListener {

	private final LabelCount item;
	private final VerifyGridAdapter adapter;

	KeyClickListener(VerifyGridAdapter adapter,
			LabelCount item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// Hidden on every tap; it is shown again only when the two setup entries differ.
		this.adapter.activity.resetText.setVisibility(View.INVISIBLE);
		if (this.item.getValue() >= 0) {
			// Caps input at four characters, so further digit taps are ignored.
			if (this.adapter.activity.inputBuffer.length() < 4) {
				this.adapter.activity.inputBuffer.append(this.item.getLabel());
				this.adapter.activity.refreshSpots();
			}
		} else if (this.item.getValue() == -2) {
			if (this.adapter.activity.inputBuffer.length() > 0) {
				this.adapter.activity.inputBuffer.deleteCharAt(this.adapter.activity.inputBuffer.length() - 1);
				this.adapter.activity.refreshSpots();
			}
		}

		// The buffer is not cleared here, so a later tap on a full buffer runs this check again.
		if (this.adapter.activity.inputBuffer.length() == 4) {
			if(this.adapter.activity.verifyMode){
				String appPassword = EncodedPrefs.getDecodedPref("APP_VERIFY_PASSWORD", null);
				// If no password is stored, nothing happens and the four digits stay entered.
				if(TextUtils.isEmpty(appPassword) || TextUtils.isEmpty(this.adapter.activity.inputBuffer.toString())){
					return;
				}
				if(appPassword.equals(this.adapter.activity.inputBuffer.toString())){
					//验证通过
					VerifyActivity.onUnlockSucceeded(this.adapter.activity);
				}else{
					//验证失败
					VerifyActivity.onPasswordWrong(this.adapter.activity);
				}
			}else {
				if(!this.adapter.activity.isFirstInput){
					this.adapter.activity.secondPassword = this.adapter.activity.inputBuffer.toString();
					if(this.adapter.activity.firstPassword.equals(this.adapter.activity.secondPassword)){
						VerifyActivity.onSetupSucceeded(this.adapter.activity);
					}else{
						// On a mismatch the second entry stays in the buffer; the title shakes and
						// the reset prompt appears.
						this.adapter.activity.titleText.setText(Html.fromHtml("<font color='#F26C00'>两次密码输入不一致</font>"));
						Animation shakeAnimation = AnimationUtils.loadAnimation(this.adapter.activity, R.anim.shake);
						this.adapter.activity.titleText.startAnimation(shakeAnimation);
						this.adapter.activity.resetText.setVisibility(View.VISIBLE);
					}
				}else {
					VerifyActivity.clearFirstInputPending(this.adapter.activity);
					this.adapter.activity.firstPassword = this.adapter.activity.inputBuffer.toString();
					//将输入缓存置空
					this.adapter.activity.inputBuffer = new StringBuilder();
					this.adapter.activity.titleText.setText(Html.fromHtml("<font color='#000000'>请再次输入解锁密码</font>"));
					this.adapter.activity.refreshSpots();
				}
			}
			}
	}
}
