package com.ralnevia.wechatlock;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.util.GuiseUtil;

/**
 * A row of the disguise list: the blank row (-1) does nothing, "无" (1001) clears the choice, any
 * other row opens its disguise screen in setting mode. That screen stores its id and answers
 * RESULT_OK, which MainActivity.onActivityResult handles.
 */
final class GuiseItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	GuiseItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int guiseId = activity.guiseList.get(position).getGuiseId();
		if (guiseId == -1) {
			return;
		}
		if (guiseId == 1001) {
			MyApplication.getInstance().getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE).edit()
					.putInt("CHOOSED_GUISE_ID", 1001).commit();
			activity.updateOpenImage();
			activity.guiseAdapter.notifyDataSetChanged();
			return;
		}
		// The finger setting starts at FingerLockActivity, which hands the order on to
		// FingerConfirmActivity.
		String className = guiseId == 1003
				? "com.ralnevia.wechatlock.activity.guise.FingerLockActivity"
				: GuiseUtil.getGuiseActivityClassName(guiseId);
		Intent intent = new Intent();
		intent.setClassName(activity, className);
		intent.putExtra("PARAM_IS_FOR_SETTING", true);
		activity.startActivityForResult(intent, 1001);
	}
}
