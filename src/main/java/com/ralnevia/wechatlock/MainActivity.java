/*
 * Drives the app's main screen. It shows a bouncing open button; tapping it sends the button
 * off-screen while a list of disguise choices slides up. The screen also has a "more" panel, a
 * share panel and an update dialog, each shown and hidden with property animations. Every click
 * goes to onClick, which switches on the view id, and the flags isMoreOpen and isListOpening
 * record which panel is up so that onClick and onKeyDown choose the matching close animation.
 * onCreate must run first: it binds every view, builds guiseList and its adapter, and keeps the
 * open and share buttons disabled until a delayed task runs. The chosen disguise id is read from
 * the preference file preference_globl_setting, and version data comes from MemoryCache under the
 * key appModel.
 */
package com.ralnevia.wechatlock;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EdgeEffect;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevia.wechatlock.activity.ActivityAboutUs;
import com.ralnevia.wechatlock.activity.ActivityFeedback;
import com.ralnevia.wechatlock.activity.ModifyActivity;
import com.ralnevia.wechatlock.activity.base.BaseMainActivity;
import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.cache.MemoryCache;
import com.ralnevia.wechatlock.model.AccountInfo;
import com.ralnevia.wechatlock.model.RangeInfo;
import com.ralnevia.wechatlock.util.ToastUtil;
import com.ft.eqd.swwl.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseMainActivity implements View.OnClickListener {
	
	// 分享
	private ImageButton shareToFriendButton;
	private ImageButton shareToTimelineButton;
	private ImageButton closeShareButton;
	// 更多
	private ImageButton closeMoreButton;
	private TextView modifyText;
	private TextView commentText;
	
	private TextView checkVersionText;
	private ImageView newVersionImage;
	
	private TextView aboutText;
	private TextView feedbackText;
	
	// 云朵飘动效果
	private ImageView cloudLeft;
	private ImageView cloudRight;

	// 打开动画
	ImageView openImage;
	/**
	 * Screen position of the open button with the status bar removed, filled by
	 * measureOpenImagePosition; openImageY is the rest height for the bounce and the target height
	 * when the button returns in closeGuiseList.
	 */
	int openImageX, openImageY;
	/**
	 * True from the moment the more panel starts sliding in until closeMorePanel runs; while set,
	 * the close and open buttons ignore taps.
	 */
	private boolean isMoreOpen = false;

	// 更多访问
	LinearLayout moreAccessLayout;
	RelativeLayout moreLayout;
	LinearLayout shareLayout;
	FrameLayout guiseListLayout; // 假面列表主面板

	// 假面列表
	ListView guiseListView;
	GuiseListAdapter guiseAdapter;
	List<RangeInfo> guiseList;
	private Button closeButton; // 底部按钮
	ImageButton shareButton, referenceButton; // 分享，参考图片
	ObjectAnimator bounceAnimator = null; // 弹跳动画
	LayoutInflater layoutInflater;
	private Display display;
	ImageView fingerImage;
	/**
	 * Set as soon as the open animation starts, not when it ends, so a back press during the
	 * slide-up already closes the list.
	 */
	boolean isListOpening = false; // 列表是否在打开或显示状态
	private View guiseFooterView; // 假面列表的脚部视图

	// 版本更新
	NotificationManager notificationManager;
	/**
	 * Set in onCreate to the external storage root plus "/download/", so it always ends with a
	 * slash.
	 */
	String downloadDir = "";
	String appDownloadPath = "";
	ProgressBar progressBar;

	Button updateButton, cancelButton;
	LinearLayout updateLayout;
	private TextView versionNameText, updateContentText;

	/**
	 * Non-null while a download started from the update button exists; a back press cancels it and
	 * its notification.
	 */
	ApkDownloadTask updateTask = null;

	/**
	 * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
	 * always lands in the toast branch.
	 */
	private long lastBackPressTime = 0;

	// 记录打开按钮在屏幕中的位置（减去状态栏高度）
	static void measureOpenImagePosition(MainActivity activity) {
		// The visible display frame's top edge is taken as the status bar height. For example,
		// with the button at screen y 250 and the frame top at 50, openImageY becomes 200.
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		int[] location = new int[2];
		activity.openImage.getLocationOnScreen(location);
		activity.openImageX = location[0];
		activity.openImageY = location[1] - statusBarHeight;
		Log.i("guiseTag", "mImageOpenY: " + activity.openImageY);
	}

	static void showToast(MainActivity activity, String message) {
		ToastUtil.showToast(activity, message);
	}

	final void updateOpenImage() {
		// 1001 is both the default and the id of the "无" entry built in onCreate, so with nothing
		// saved the plain button image is shown.
		int selectedId = MyApplication.getInstance()
				.getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE) // 创建或读取设置
				.getInt("CHOOSED_GUISE_ID", 1001);// 读取现在设定的设定图ID
		if (1001 == selectedId) { // 如果现在选择“无”，那么显示原始的打开按钮
			openImage.setImageResource(R.drawable.image_main_open_selector);
		} else { // "已设定"状态的按钮
			openImage.setImageResource(R.drawable.image_main_open_already_selector);
		}
	}

	// 打开按钮上下跳动
	static void startBounceAnimation(MainActivity activity) {
		activity.openImage.setVisibility(View.VISIBLE);
		// The animator is built only once, so it keeps the openImageY it saw on that first call;
		// later re-measurements do not move the bounce range.
		if (activity.bounceAnimator == null) {
			activity.bounceAnimator = ObjectAnimator.ofFloat(activity.openImage, "y",
					activity.openImageY, activity.openImageY + 15).setDuration(800);
			// REVERSE plays every other cycle backwards, so the button moves 15 px down and back,
			// 800 ms each way, effectively without end.
			activity.bounceAnimator.setRepeatCount(Integer.MAX_VALUE);
			activity.bounceAnimator.setRepeatMode(ValueAnimator.REVERSE); // 往返
		}
		activity.bounceAnimator.start();
	}

	// 安装下载好的APK
	static void installApk(MainActivity activity, String path) {
		File apkFile = new File(path);
		// A missing file is ignored, with no message to the user.
		if (apkFile.exists()) {
			Intent installIntent = new Intent();
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setAction(Intent.ACTION_VIEW);
			installIntent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			activity.startActivity(installIntent);
		}
	}

	static void resetListOpening(MainActivity activity) {
		activity.isListOpening = false;
	}

	static void clearUpdateTask(MainActivity activity) {
		activity.updateTask = null;
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return for request code 1001 refreshes the button image and the list;
		// cancelled returns leave both as they were.
		if (1001 == requestCode
				&& Activity.RESULT_OK == resultCode) { // 如果是假面设定页面回来，就更新打开按钮图案
			updateOpenImage();
			guiseAdapter.notifyDataSetChanged();
		}
	}

	private void hideShareLayout() {
		// Shrinks the share panel from full size to 30% over 300 ms; hiding the panel and
		// restoring the other controls is left to MenuCloseListener when the animation ends.
		PropertyValuesHolder pvD = PropertyValuesHolder.ofFloat("scaleX", 1.0f,
				0.3f);
		PropertyValuesHolder pvE = PropertyValuesHolder.ofFloat("scaleY", 1.0f,
				0.3f);
		ObjectAnimator ani = ObjectAnimator.ofPropertyValuesHolder(
				shareLayout,pvD, pvE);
		ani.setDuration(300);
		ani.start();

		ani.addListener(new MenuCloseListener(this));

	}

	// 点击退出按钮，隐藏更多界面
	private void closeMorePanel() {
		// The flag is cleared at the start, so the panel counts as closed while it is still
		// sliding out.
		isMoreOpen = false;
		openImage.setVisibility(View.VISIBLE);
		// The panel slides down by a full screen height in 500 ms while fading over 800 ms. The
		// end listener sits on the longer fade, so it runs only after both animations have
		// finished.
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(moreLayout, "y", 0,
				display.getHeight()).setDuration(500);
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(moreLayout, "alpha",
				1, 0).setDuration(800);
		animator2.start();
		animator3.start();
		animator3.addListener(new HideViewsAnimListener(this));
	}

	// 点击关闭按钮，隐藏假面列表
	private void closeGuiseList() {
		Log.i("guiseTag", "---------closeList()-------");
		Log.i("guiseTag", "---------closeList()-------mImageOpenY: "
				+ openImageY);
		// ShowViewTask runs at 300 ms, partway through the open button's return, which starts at
		// 200 ms and lasts 400 ms.
		new Handler().postDelayed(new ShowViewTask(this), 300);
		// The reverse of the open sequence: the button rises from the bottom edge to openImageY
		// while growing from 20% to full size and fading in.
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(openImage, "y",
				display.getHeight(), openImageY).setDuration(400);
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(openImage, "scaleX",
				0.2f, 1f).setDuration(400);
		ObjectAnimator animator4 = ObjectAnimator.ofFloat(openImage, "scaleY",
				0.2f, 1f).setDuration(400);
		ObjectAnimator animator5 = ObjectAnimator.ofFloat(openImage, "alpha",
				0f, 1f).setDuration(400);
		animator2.setStartDelay(200);
		animator3.setStartDelay(200);
		animator4.setStartDelay(200);
		animator5.setStartDelay(200);
		// The list slides a full screen height down in 500 ms and fades out in 400 ms, so both are
		// done before the button's animation ends at 600 ms.
		ObjectAnimator animator6 = ObjectAnimator.ofFloat(guiseListLayout, "y",
				0, display.getHeight()).setDuration(500);
		ObjectAnimator animator7 = ObjectAnimator.ofFloat(guiseListLayout,
				"alpha", 1, 0).setDuration(400);
		animator2.start();
		animator3.start();
		animator4.start();
		animator5.start();
		animator6.start();
		animator7.start();
		Log.i("guiseTag",
				"---------closeList()------- animator6.start()");
		// The listener is on the button's y animator, whose 200 ms delay plus 400 ms duration
		// makes it the last to finish at 600 ms.
		animator2.addListener(new ListCloseListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_close:
			// The close button does nothing while the more panel covers the list.
			if (!isMoreOpen) {
				closeGuiseList();
			}
			break;
	
		case R.id.btn_reference:
			// The flag is set before the slide-in, so the list buttons are locked out during the
			// animation too.
			isMoreOpen = true;
			moreLayout.setVisibility(View.VISIBLE);
			// Mirror of closeMorePanel: slides up from a full screen height to 0 in 500 ms and
			// fades in over 800 ms; the listener is on the shorter slide.
			ObjectAnimator animator5 = ObjectAnimator.ofFloat(moreLayout, "y",
					display.getHeight(), 0).setDuration(500);
			ObjectAnimator animator6 = ObjectAnimator.ofFloat(moreLayout,
					"alpha", 0, 1).setDuration(800);
			animator5.start();
			animator6.start();
			animator5.addListener(new MoreAccessAnimListener(this));
			break;
		case R.id.image_main_open:
			SharedPreferences sp = MyApplication.getInstance()
					.getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE); // 创建或读取设置
			boolean isFirstIn = sp.getBoolean("FIRST_FINGER_TIP",
					true); // 是否第一次点击打开按钮
			// On the first tap the finger hint is hidden and FIRST_FINGER_TIP is saved as false,
			// so the hint stays hidden on later launches. commit writes synchronously before the
			// open animation starts.
			if (isFirstIn) {
				fingerImage.clearAnimation(); // a running animation would keep drawing the gone tip
				fingerImage.setVisibility(View.GONE);
				SharedPreferences.Editor editor = MyApplication.getInstance()
						.getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE).edit();
				editor.putBoolean("FIRST_FINGER_TIP", false); // 不是第一次点击打开按钮了，手指图案隐藏
				editor.commit();
			}
			if (!isMoreOpen) {
				Log.i("guiseTag", "---------openList()-------");
				
				openImage.clearAnimation();
				// The bounce must be stopped first, or it would keep driving the y property
				// against the fly-out animator below.
				if (bounceAnimator != null && bounceAnimator.isRunning()) { // 如果有跳动的动画，那么终止它
					bounceAnimator.cancel();
				}

				// With only an end value, the button moves from its current y to the bottom edge,
				// so this works wherever the bounce left it.
				ObjectAnimator animator = ObjectAnimator.ofFloat(openImage, "y",
						display.getHeight()).setDuration(400);
				ObjectAnimator animator1 = ObjectAnimator.ofFloat(openImage,
						"scaleX", 1f, 0.2f).setDuration(400);
				ObjectAnimator animator2 = ObjectAnimator.ofFloat(openImage,
						"scaleY", 1f, 0.2f).setDuration(400);
				ObjectAnimator animator3 = ObjectAnimator.ofFloat(openImage,
						"alpha", 1f, 0f).setDuration(400);
				animator.start();
				animator1.start();
				animator2.start();
				animator3.start();
				// The list starts after the button has been moving for 200 ms. The fade ends at
				// 750 ms and the slide at 850 ms, so HideViewAnimListener runs slightly before the
				// slide finishes.
				ObjectAnimator animator4 = ObjectAnimator.ofFloat(guiseListLayout,
						"y", display.getHeight(), 0).setDuration(650);
				ObjectAnimator animator10 = ObjectAnimator.ofFloat(guiseListLayout,
						"alpha", 0, 1).setDuration(550);
				animator4.setStartDelay(200);
				animator10.setStartDelay(200);
				animator4.start();
				animator10.start();
				// SwingAdapterTask is posted for 200 ms, the same moment the list starts to move.
				new Handler().postDelayed(new SwingAdapterTask(this), 200);
				animator10.addListener(new HideViewAnimListener(this));
				isListOpening = true;
			}
			break;

		case R.id.btn_share:
				openImage.clearAnimation();
				openImage.setVisibility(View.GONE);

				// Share and reference stay disabled while the share panel is up; nothing in this
				// method turns them back on.
				shareButton.setEnabled(false);
				referenceButton.setEnabled(false);
				shareLayout.setVisibility(View.VISIBLE);
				PropertyValuesHolder pvA = PropertyValuesHolder.ofFloat(
						"scaleX", 0.5f, 1.0f);
				PropertyValuesHolder pvB = PropertyValuesHolder.ofFloat(
						"scaleY", 0.5f, 1.0f);
				ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(
						shareLayout,pvA, pvB);
				scale.setDuration(300);
				scale.start();
			break;
		
		case R.id.btn_close_more:
			closeMorePanel();
			break;
		case R.id.text_check_version:
			// 检测版本新功能
			AccountInfo appModel = (AccountInfo)MemoryCache.get("appModel");
			// No cached appModel is taken to mean the version check never got data from the
			// network, hence the network toast.
			if (appModel == null) {
				ToastUtil.showToast(this, "网络不给力哦！");
			} else if (appModel.hasNewVersion()) {
				// The version name is shown after a literal "V" prefix, and the change text is
				// shown as stored.
				versionNameText.setText("更新版本V" + appModel.getVersionName());
				updateContentText.setText(appModel.getVersionInfo());
				updateLayout.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(
						MainActivity.this, R.anim.anim_splash_update);
				updateLayout.startAnimation(animation);
			} else {
				ToastUtil.showToast(this, "恭喜你，已经是最新版本！");
			}
		
			break;
		case R.id.text_comment:
			// 跳转用户评论市场
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent commentIntent = new Intent(Intent.ACTION_VIEW, uri);
			commentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(commentIntent);
			break;
	
		case R.id.text_modify:
			Intent modifyIntent = new Intent(this, ModifyActivity.class);
			startActivity(modifyIntent);
			break;
		case R.id.text_about:
			Intent aboutIntent = new Intent(this, ActivityAboutUs.class);
			startActivity(aboutIntent);
			break;
		case R.id.text_feedback:
			// 用户意见反馈
			Intent feedbackIntent = new Intent(this, ActivityFeedback.class);
			startActivity(feedbackIntent);
			break;
		case R.id.btn_share_to_friend:
			// The argument picks the share target: false for the friend button, true for the
			// timeline button.
			loadAppModel(false);
			break;
		case R.id.btn_share_to_timeline:
			loadAppModel(true);
			break;
		case R.id.btn_close_share:
			hideShareLayout();
			break;
		case R.id.btn_update:
			// A fresh task is made on every tap, because an AsyncTask can be executed only once;
			// the progress bar (max 100 from onCreate) is shown once it starts.
			updateTask = new ApkDownloadTask(this);
			updateTask.execute();
			progressBar.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_cancel:
			Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim_hidden_update);
			updateLayout.startAnimation(animation);
			// Hiding the dialog itself happens in HideAfterAnimListener once the hide animation
			// ends.
			animation.setAnimationListener(new HideAfterAnimListener(MainActivity.this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		layoutInflater = LayoutInflater.from(this);

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Built by string concatenation on the File's path, so the stored directory always has a
		// trailing slash.
		downloadDir = Environment.getExternalStorageDirectory() + "/download/";

		display = getWindowManager().getDefaultDisplay();
		referenceButton = (ImageButton) findViewById(R.id.btn_reference);
		this.cloudLeft = (ImageView) findViewById(R.id.image_cloud_left);
		this.cloudRight = (ImageView) findViewById(R.id.image_cloud_right);
		this.openImage = (ImageView) findViewById(R.id.image_main_open);
		this.fingerImage = (ImageView) findViewById(R.id.image_main_finger);
		shareLayout = (LinearLayout) findViewById(R.id.layout_share); // 分享ImageButton布局
		this.shareToFriendButton = (ImageButton) shareLayout
				.findViewById(R.id.btn_share_to_friend);
		this.shareToTimelineButton = (ImageButton) shareLayout
				.findViewById(R.id.btn_share_to_timeline);
		this.closeShareButton = (ImageButton) shareLayout
				.findViewById(R.id.btn_close_share);

		// 更新设定图标
		updateOpenImage();
		// 更多
		this.moreLayout = (RelativeLayout) findViewById(R.id.layout_more);
		this.closeMoreButton = (ImageButton) findViewById(R.id.btn_close_more);

		guiseListLayout = (FrameLayout) findViewById(R.id.layout_guise_list);
		guiseListView = (ListView) findViewById(R.id.list_guise);
		// 以下代码是为了去掉EdgeEffect
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			AbsListView listView = guiseListView;
			EdgeEffect ef = new EdgeEffect(listView.getContext());
			Class clsEdgeEffect = ef.getClass();
			ColorDrawable transparent = new ColorDrawable();
			Field f = null;
			try {
				f = clsEdgeEffect.getDeclaredField("mEdge");
				f.setAccessible(true);
				f.set(ef, transparent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			transparent = new ColorDrawable();
			try {
				f = clsEdgeEffect.getDeclaredField("mGlow");
				f.setAccessible(true);
				f.set(ef, transparent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Class cls = Class
						.forName("android.widget.AbsListView");
				try {
					f = cls.getDeclaredField("mEdgeGlowTop");
					f.setAccessible(true);
					f.set(listView, ef);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					f = cls.getDeclaredField("mEdgeGlowBottom");
					f.setAccessible(true);
					f.set(listView, ef);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.closeButton = (Button) findViewById(R.id.btn_close);
		this.guiseFooterView = findViewById(R.layout.layout_guise_footer);

		this.shareButton = (ImageButton) findViewById(R.id.btn_share);
		this.moreAccessLayout = (LinearLayout) findViewById(R.id.layout_more_access); // 更多底部按钮窗口
		this.modifyText = (TextView) findViewById(R.id.text_modify);
		this.commentText = (TextView) findViewById(R.id.text_comment);
		this.checkVersionText = (TextView) findViewById(R.id.text_check_version);
		this.newVersionImage = (ImageView) findViewById(R.id.image_new_version);
		this.aboutText = (TextView) findViewById(R.id.text_about);
		this.feedbackText = (TextView) findViewById(R.id.text_feedback);
		this.progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
		this.versionNameText = (TextView) findViewById(R.id.text_verion_name);
		this.updateContentText = (TextView) findViewById(R.id.text_update_content);
		this.progressBar.setMax(100);
		this.updateButton = (Button) findViewById(R.id.btn_update);
		this.cancelButton = (Button) findViewById(R.id.btn_cancel);
		this.updateLayout = (LinearLayout) findViewById(R.id.layout_update);

		// 预先加载动画
		Animation anim_cloud_left = AnimationUtils.loadAnimation(
				MainActivity.this, R.anim.anim_main_cloud_left);
		Animation anim_cloud_right = AnimationUtils.loadAnimation(
				MainActivity.this, R.anim.anim_main_cloud_right);
		Animation anim_open = AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.anim_main_open);
		final Animation anim_finger = AnimationUtils.loadAnimation(
				MainActivity.this, R.anim.anim_main_finger);

		// 启动动画
		this.cloudLeft.startAnimation(anim_cloud_left);
		this.cloudRight.startAnimation(anim_cloud_right);

		// Both buttons start disabled; they are expected to be turned back on by
		// ActivityCallbackTask, posted below for 500 ms.
		this.openImage.setEnabled(false); // 刚开始不启动打开功能
		this.shareButton.setEnabled(false); // 刚开始不启动分享功能

		new Handler().postDelayed(new ActivityCallbackTask(this), 500);

		// 启动打开按钮动画
		this.openImage.startAnimation(anim_open);
		// The finger animation is handed to the listener, which can start it once the open
		// button's entry animation ends.
		anim_open.setAnimationListener(new FingerTipAnimListener(this, anim_finger)); // 当打开动画完毕后
		AccountInfo appModel1 = (AccountInfo)MemoryCache.get("appModel");

		// With nothing cached, the new-version badge keeps whatever visibility the layout gives
		// it.
		if (appModel1 != null) {
			// 检测版本新功能
			if (appModel1.hasNewVersion()) {
				newVersionImage.setVisibility(View.VISIBLE);
			} else {
				newVersionImage.setVisibility(View.GONE);
			}
		}

		this.referenceButton.setOnClickListener(this);

		this.openImage.setOnClickListener(this);
		this.closeButton.setOnClickListener(this);
		this.shareButton.setOnClickListener(this);

		this.shareToFriendButton.setOnClickListener(this);
		this.shareToTimelineButton.setOnClickListener(this);
		this.closeShareButton.setOnClickListener(this);
		this.closeMoreButton.setOnClickListener(this);

		this.modifyText.setOnClickListener(this);
		this.commentText.setOnClickListener(this);
		this.checkVersionText.setOnClickListener(this);
		this.updateButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		this.aboutText.setOnClickListener(this);
		this.feedbackText.setOnClickListener(this);

		// ===== 假面列表相关Begin =====

		guiseListView
				.setOnItemClickListener(new GuiseItemClickListener(this));

		// Display order is the order of the add calls, not the id order: 1001, 1002, 1007, 1009,
		// 1008, 1010, 1005, 1004, 1006, 1003. The ids are what get saved as CHOOSED_GUISE_ID and
		// checked in updateOpenImage.
		guiseList = new ArrayList();
		// 白板
		guiseList.add(new RangeInfo(1001,
				R.drawable.image_guise_logo_none, "无",
				"不设置假面伪装，您的微信将赤裸裸的暴露"));

		// 出现微信崩溃的假象
		guiseList.add(new RangeInfo(1002,
				R.drawable.image_guise_logo_crash, "微信崩溃",
				"打开微信显示微信崩溃的假象"));

		// 出现来电提醒的假象
		guiseList.add(new RangeInfo(1007,
				R.drawable.image_guise_logo_oncall, "未知来电解锁",
				"打开微信，出现未知来电的假象"));

		// 出现一条短信未读的假象
		guiseList.add(new RangeInfo(1009,
				R.drawable.image_guise_logo_newsms, "新短信解锁",
				"打开微信显示1条系统短信假象"));

		// 出现闹铃提醒的假象
		guiseList.add(new RangeInfo(1008,
				R.drawable.image_guise_logo_alarm_clock, "闹钟解锁",
				"打开微信显示自定义闹钟的假象"));

		// 出现异地登入的假象
		guiseList.add(new RangeInfo(1010,
				R.drawable.image_guise_logo_remote_login, "异地登录",
				"打开微信出现异地登录的假象"));
		guiseList.add(new RangeInfo(1005,
				R.drawable.image_guise_logo_wechat_login, "微信登录界面",
				"打开微信显示微信登录界面的假象"));
		guiseList.add(new RangeInfo(1004,
				R.drawable.image_guise_logo_network, "网络未连接",
				"打开微信出现网络未连接的假象"));
		// 出现语音解锁的假象
		guiseList.add(new RangeInfo(1006,
				R.drawable.image_guise_logo_voice, "语音解锁",
				"打开微信，将显示语音解锁的假象"));
		// 出现指纹解锁的假象
		guiseList.add(new RangeInfo(1003,
				R.drawable.image_guise_logo_finger, "指纹解锁",
				"打开微信显示指纹解锁界面假象"));

		// Last entry with id -1 and empty texts; how it is drawn is left to GuiseListAdapter.
		guiseList.add(new RangeInfo(-1, R.drawable.image_guise_logo_wechat_login, "",
				""));
		// Built after guiseList is filled and before any item can be tapped.
		guiseAdapter = new GuiseListAdapter(this);

		// ===== 假面列表相关End =====
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v("MainActivity", "onDestroy");
	}

	

	@Override
	public boolean onKeyDown(int keyCode, final KeyEvent keyEvent) {
		// Every branch below except the final fall-through consumes the key by returning true.
		boolean returnValue = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Open panels are closed in priority order, list first and then the more panel, each
			// using one back press.
			if (isListOpening) {
				closeGuiseList();
				return returnValue;
			}
			if (isMoreOpen) {
				closeMorePanel();
				return returnValue;
			}
			// Runs before the double-press check, so even the first back press, the one that only
			// shows a toast, cancels a running download and removes the notification whose id is
			// R.string.app_name.
			if (this.updateTask != null && !this.updateTask.isCancelled()) {
				this.updateTask.cancel(true);
				this.notificationManager.cancel(R.string.app_name);
			}
			// Key repeats from holding the button are ignored, so only separate presses count
			// toward the double press.
			if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
					&& keyEvent.getRepeatCount() == 0) {
				long currentMillions = System.currentTimeMillis();
				// A second press within 2000 ms exits. For example, presses at 10000 and 11500
				// exit (gap 1500), while presses at 10000 and 13000 show the toast again and store
				// 13000.
				if (currentMillions - lastBackPressTime > 2000) {
					ToastUtil.showToast(this, "再按一次退出程序");
					lastBackPressTime = System.currentTimeMillis();
					return returnValue;
				}
				// The same steps are used for the Home key below: LockStateManager.recover, then
				// exitApp.
				LockStateManager.recover();
				LockStateManager.exitApp();
				return returnValue;
			}
		} else if (keyCode == KeyEvent.KEYCODE_HOME) { // 如果是Home键，执行恢复行为
			LockStateManager.recover();
			LockStateManager.exitApp();
			return returnValue;
		}
		returnValue = super.onKeyDown(keyCode, keyEvent);
		return returnValue;
	}

	/**
	 * Created with the activity instance when the activity is built, so it can refer back to this
	 * screen.
	 */
	Handler handler = new MessageHandler(this);
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected final void onShareSent() {
		hideShareLayout();
	}

}
