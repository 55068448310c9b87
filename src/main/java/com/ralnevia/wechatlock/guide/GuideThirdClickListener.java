/*
 * Start button handler for the last guide page: launches MainActivity if a decoded
 * APP_VERIFY_PASSWORD preference exists, otherwise VerifyActivity with PARAM_FOR_VERIFY false,
 * then stores FIRST_RUN false and finishes the guide's activity.
 */
package com.ralnevia.wechatlock.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.ralnevia.wechatlock.MainActivity;
import com.ralnevia.wechatlock.activity.VerifyActivity;
import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.util.EncodedPrefs;

final class GuideThirdClickListener implements android.view.View.OnClickListener {
	
	 final GuideThirdFragment owner;
	 
	 GuideThirdClickListener(GuideThirdFragment owner) {
			super();
			this.owner = owner;
		}
	 

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent();
		// TextUtils.isEmpty counts both null and an empty string, so no stored value sends the
		// user to VerifyActivity.
		if (!TextUtils.isEmpty(EncodedPrefs.getDecodedPref("APP_VERIFY_PASSWORD", null))){
			intent.setClass(owner.getActivity(), MainActivity.class);
		} else {
			intent.setClass(owner.getActivity(), VerifyActivity.class);
			intent.putExtra("PARAM_FOR_VERIFY", false);
		}
		
		owner.startActivity(intent);
		SharedPreferences.Editor editor = MyApplication.getInstance()
				.getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE).edit();
		editor.putBoolean("FIRST_RUN", false);
		// commit writes synchronously, so the flag is saved before finish() runs.
		editor.commit();
		owner.getActivity().finish();

	}

}
