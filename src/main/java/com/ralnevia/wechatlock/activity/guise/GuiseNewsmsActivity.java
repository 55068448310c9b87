/*
 * Shows a message screen with the current time and a reply field, and wires a delete image and a
 * send button to listener objects given this activity. The static helpers take the activity as a
 * parameter and change its fields directly. handleReplyCorrect marks it unlocked, then either
 * saves 1009 under CHOOSED_GUISE_ID with RESULT_OK and a task posted 500 ms later, or sets state 1
 * and finishes. handleReplyWrong shows a toast in setting mode, or otherwise sets state 2, goes
 * home and finishes. In lock mode the dialog appears after 400 ms, and onPause writes state 0
 * unless unlocked is true.
 */
package com.ralnevia.wechatlock.activity.guise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevia.wechatlock.MainActivity;
import com.ralnevia.wechatlock.activity.base.BaseGuiseActivity;
import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.util.ToastUtil;
import com.ft.eqd.swwl.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**收短信界面
 */
public class GuiseNewsmsActivity extends BaseGuiseActivity {
	private ImageView smsTipImage;			// image_sms_tip	提示小手	
	private ImageView deleteImage;		// image_sms_delete
	private TextView settingTimeText;	// text_setting_time	显示起设定时间
	
	private RelativeLayout collapseLayout;	// collapse_layout
	private Button sendButton;			// 发送回复
	
	EditText replyEdit;
	LinearLayout smsDialogLayout;
	
	boolean isForSetting = false;
	
	/**
	 * True only after a correct reply, so onPause then keeps the state.
	 */
	boolean unlocked = false;
	
	/**
	 * 回到桌面并关闭当前界面
	 */
	static void goHome(GuiseNewsmsActivity activity) {
		// Starts the home screen, then finishes; unlike handleReplyWrong, it calls no setState, so
		// only onPause changes the state here.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		activity.startActivity(intent);
		activity.finish();
	}
	
	/**
	 * 回复内容正确
	 */
	static void handleReplyCorrect(GuiseNewsmsActivity activity) {
		// unlocked is set first, so the finish below, or the one after the delay in setting mode,
		// pauses without resetting the state.
		activity.unlocked = true;
		if (activity.isForSetting) {
			activity.vibrate();
			
			// 设置当前选择的密码为该界面对应的
			SharedPreferences settings = MyApplication.getInstance().getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE);
			Editor editor = settings.edit();
			// 1009 is written with commit(), which returns only after the preference is stored.
			editor.putInt("CHOOSED_GUISE_ID", 1009);
			editor.commit();
			
			ToastUtil.showToast(activity, "设置成功");
			
			// RESULT_OK reaches the caller now, and FinishNewsmsTask is posted to run 500 ms
			// later.
			activity.setResult(Activity.RESULT_OK, new Intent(activity, MainActivity.class));
			
			// 延迟
			new Handler().postDelayed(new FinishNewsmsTask(activity), 500);
		} else {
			((MyApplication)activity.getApplication()).setState(1);
			// State 1, set just above, survives because onPause sees unlocked as true.
			activity.finish();
		}
	}
	
	/**
	 * 回复内容错误
	 */
	static void handleReplyWrong(GuiseNewsmsActivity activity) {
		activity.unlocked = false;
		// In setting mode a wrong reply only shows a toast, and the screen stays open for another
		// try.
		if (activity.isForSetting) {
			ToastUtil.showToast(activity, "输入字母不正确");
		} else {
			((MyApplication)activity.getApplication()).setState(2);
			// After state 2 is set, the same go-home steps as goHome run; the pause that follows
			// still sees unlocked as false.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			activity.startActivity(intent);
			activity.finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guise_newsms);
		isForSetting = getIntent().getBooleanExtra("PARAM_IS_FOR_SETTING", false);
		
		replyEdit = (EditText) findViewById(R.id.edit_reply);
		smsTipImage = (ImageView) findViewById(R.id.image_sms_tip);
		deleteImage = (ImageView) findViewById(R.id.image_sms_delete);
		
		settingTimeText = (TextView) findViewById(R.id.text_setting_time);
		sendButton = (Button) findViewById(R.id.btn_send);
		
		// 设置时间
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String format = simpleDateFormat.format(curDate);
		settingTimeText.setText(format);
		
		smsDialogLayout = (LinearLayout)findViewById(R.id.layout_sms_dialog);
		collapseLayout = (RelativeLayout)findViewById(R.id.collapse_layout);
		
		// 设置模式显示提示，否则延迟显示短信对话框
		if (isForSetting) {
			smsTipImage.setVisibility(View.VISIBLE);
			collapseLayout.setBackgroundColor(getResources().getColor(R.color.collapse_setting_bg));
		} else {
			smsDialogLayout.setVisibility(View.GONE);
			// The dialog stays hidden until ShowNewsmsViewTask runs 400 ms later.
			new Handler().postDelayed(new ShowNewsmsViewTask(this), 400);
			
			smsTipImage.setVisibility(View.GONE);
			collapseLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_guise_wechat_bg));
		
		}	
		
		// The delete image and the send button each get a separate listener object that holds this
		// activity.
		deleteImage.setOnClickListener(new NewsmsClickListener(this));
		sendButton.setOnClickListener(new NewsmsCodeClickListener(this));
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// In lock mode, Back is consumed by going home and finishing; in setting mode, the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && !isForSetting) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			
			finish();
			result = true;
		}
		else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("CrashLockActivity", "onPause()");
		// Any pause while unlocked is false writes state 0, including the pauses after
		// handleReplyWrong or goHome.
		if (!unlocked) {
			((MyApplication)getApplication()).setState(0);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
