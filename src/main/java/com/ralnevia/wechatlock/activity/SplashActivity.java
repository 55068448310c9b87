/*
 * Launch screen that starts DetectService if it is not running, checks the network, launches
 * VersionCheckTask and plays a two-part logo animation. When the right logo's animation ends,
 * SplashAnimationListener calls navigateNext unless navigationBlocked is set. navigateNext routes
 * to GuideActivity, VerifyActivity or MainActivity from stored preferences. showUpdateLayout shows
 * an update panel from updateInfo; its update button starts ApkDownloadTask and its cancel button
 * navigates on. onStart adds a home-screen shortcut once and records that in SHORTCUT_SETTING.
 */
package com.ralnevia.wechatlock.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.tracker.Tracker;

import cn.update.UpdateSdk;

import com.ralnevia.wechatlock.MainActivity;
import com.ralnevia.wechatlock.activity.base.BaseActivity;
import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.model.AccountInfo;
import com.ralnevia.wechatlock.service.DetectService;
import com.ralnevia.wechatlock.util.EncodedPrefs;
import com.ralnevia.wechatlock.util.GuiseUtil;
import com.ralnevia.wechatlock.util.ToastUtil;
import com.ft.eqd.swwl.R;
import com.nineoldandroids.util.NetWorkUtil;
import com.umeng.example.analytics.MyUm;

import plugin.loader.core.boot.Initializer;

import java.io.File;

/**
 * 点击闪屏起动的activity，检查升级
 *
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {
    ProgressBar progressBar;
    TextView versionNameText;
    TextView updateContentText;
    ImageView bottomImage;
    LinearLayout updateLayout;
    Button updateButton;
    Button cancelButton;
    private ImageView logoLeft;
    private ImageView logoRight;
    AccountInfo updateInfo;
    NotificationManager notificationManager;
    /**
     * Set in onCreate to the external storage download folder.
     */
    String downloadDir = "";
    String apkFilePath = "";

    /**
     * Flags shared with the tasks, listener and handler. splashAnimationDone is set when the right
     * logo animation ends.
     */
    boolean splashAnimationDone = false;
    boolean noNetwork = false;
    boolean updateChecked = false;
    /**
     * When true, the animation's end no longer navigates, so navigation then waits for the cancel
     * button or other code.
     */
    boolean navigationBlocked = false;
    /**
     * Non-null while a download is running. It is cleared by clearDownloadTask and by
     * SplashMessageHandler's message 100, and onKeyDown uses it to cancel on back.
     */
    ApkDownloadTask downloadTask = null;
    /**
     * Built while the activity is constructed on the main thread, so its messages are handled
     * there.
     */
    Handler handler = new SplashMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Initializer.init(this);
        Tracker.stop();

        MyUm.ac(this);
        UpdateSdk.m4(this);
        UpdateSdk.m3(this);
        UpdateSdk.m1(this);

        setContentView(R.layout.activity_splash);
        //判断服务是否在运行
        if(!GuiseUtil.isServiceRunning(this,DetectService.class.getName())){
            Log.v("lockAppTag","SplashActivity, startDetectService()");
            Intent intent=new Intent(this,DetectService.class);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startService(intent);
        }

        notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        logoLeft = (ImageView) findViewById(R.id.image_splash_logo_left);
        logoRight = (ImageView) findViewById(R.id.image_splash_logo_right);
        bottomImage = (ImageView) findViewById(R.id.image_splash_bottom);
        updateLayout = (LinearLayout) findViewById(R.id.layout_update);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        versionNameText = (TextView) findViewById(R.id.text_verion_name);
        updateContentText = (TextView) findViewById(R.id.text_update_content);
        progressBar.setMax(100);
        updateButton = (Button) findViewById(R.id.btn_update);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        // The trailing slash lets a file name be appended directly.
        downloadDir = Environment.getExternalStorageDirectory() + "/download/";
        updateButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Without a network connection no version check runs and noNetwork is set, but the logo
        // animation still plays and navigation still follows.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, "网络不好哦!");
            noNetwork = true;
        } else {
            //检查升级信息
            new VersionCheckTask(this).execute();
        }
        Animation leftAnimation = AnimationUtils.loadAnimation(this,
                R.anim.anim_splash_left);
        Animation rightAnimation = AnimationUtils.loadAnimation(this,
                R.anim.anim_splash_right);
        logoLeft.startAnimation(leftAnimation);
        // The one-second sleep runs on the UI thread, so onCreate and the first frame are held
        // back by that second. If the sleep is interrupted, the right animation is never started,
        // and its end listener never navigates.
        try {
            Thread.sleep(1000);
            logoRight.startAnimation(rightAnimation);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The listener is attached after startAnimation; this still works because the animation
        // only runs once the view is drawn, after onCreate returns.
        rightAnimation.setAnimationListener(new SplashAnimationListener(this));
        Tracker.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels a running download and removes its notification, whose id is
        // R.string.app_name, then leaves the rest to the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (downloadTask != null && !downloadTask.isCancelled()) {
                downloadTask.cancel(true);
                notificationManager.cancel(R.string.app_name);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picks the next screen and finishes the splash. FIRST_RUN, which defaults to true, leads to
     * the guide. A stored password leads to VerifyActivity in verify mode if the last verification
     * is older than five minutes, and to MainActivity otherwise. No password leads to
     * VerifyActivity in setup mode.
     */
    void navigateNext() {
        Intent nextIntent;
        SharedPreferences preferences = MyApplication.getInstance()
                .getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE);
            // 第一次运行app
        if (preferences.getBoolean("FIRST_RUN", true)) {
            nextIntent = new Intent(SplashActivity.this, GuideActivity.class);
        } else if (!TextUtils.isEmpty(EncodedPrefs.getDecodedPref("APP_VERIFY_PASSWORD",
                null))) {
            long currentTime = System.currentTimeMillis();
            // A missing timestamp defaults to now, so the difference is 0 and verification is
            // skipped. Otherwise, for example, a verification 6 minutes ago gives 360000 ms, which
            // is more than 300000 ms, so VerifyActivity opens.
            long verifyTime = preferences.getLong("LAST_VERIFY_TIMEMILLION",
                    currentTime);
            if (currentTime - verifyTime > 5 * 60 * 1000) {
                nextIntent = new Intent(SplashActivity.this, VerifyActivity.class);
                nextIntent.putExtra("PARAM_FOR_VERIFY", true);
            } else {
                nextIntent = new Intent(SplashActivity.this, MainActivity.class);
            }

        } else {
            nextIntent = new Intent(SplashActivity.this, VerifyActivity.class);
            nextIntent.putExtra("PARAM_FOR_VERIFY", false);
        }
        startActivity(nextIntent);
        finish();
    }

    static void showToast(SplashActivity activity, String message) {
        ToastUtil.showToast(activity, message);
    }

    // 安装下载好的apk文件
    static void installApk(SplashActivity activity, String path) {
        // Does nothing if the file is missing. Otherwise it opens the system installer for the
        // file Uri with the APK mime type, in a new task.
        File file = new File(path);
        if (file.exists()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
    }

    static void markNoNetwork(SplashActivity activity) {
        activity.noNetwork = true;
    }

    static void markUpdateChecked(SplashActivity activity) {
        activity.updateChecked = true;
    }

    /**
     * Once set, the end of the splash animation no longer calls navigateNext.
     */
    static void blockNavigation(SplashActivity activity) {
        activity.navigationBlocked = true;
    }

    // 显示升级提示
    static void showUpdateLayout(SplashActivity activity) {
        // Requires updateInfo to be set first, or getVersionName throws a NullPointerException.
        // Touches views, so it must run on the UI thread.
        activity.bottomImage.setVisibility(View.GONE);
        activity.versionNameText.setText("更新版本V" + activity.updateInfo.getVersionName());
        activity.updateContentText.setText(activity.updateInfo.getVersionInfo());
        activity.updateLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_splash_update);
        activity.updateLayout.startAnimation(animation);
    }

    static void clearDownloadTask(SplashActivity activity) {
        activity.downloadTask = null;
    }

    @Override
    public void onClick(View v) {
        // Update starts the download and shows the progress bar, whose maximum is 100. Cancel
        // skips the update and navigates straight away.
        switch (v.getId()) {
            case R.id.btn_update:
                downloadTask = new ApkDownloadTask(SplashActivity.this);
                downloadTask.execute();
                progressBar.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_cancel:
                navigateNext();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences sp=MyApplication.getInstance().getSharedPreferences("preference_globl_setting",MODE_PRIVATE);
        // Runs on every start but only does work until SHORTCUT_SETTING is true. It looks in the
        // launcher's favorites provider for a shortcut titled with the app name, and a null cursor
        // counts as not installed. If none is found, it broadcasts INSTALL_SHORTCUT with an intent
        // that relaunches SplashActivity, then stores the flag so later starts skip both the query
        // and the broadcast.
        if(!sp.getBoolean("SHORTCUT_SETTING",false)){
            String AUTHORITY = "com.android.launcher.settings";
            // FROYO and later query the launcher2 authority; earlier versions keep the original
            // one.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.FROYO)
                AUTHORITY = "com.android.launcher2.settings";
            String[] CONTACT_PROJECTION = new String[] { "title", "iconResource" };
            Cursor cursor = SplashActivity.this.getContentResolver().query(
                    Uri.parse("content://" + AUTHORITY + "/favorites?notify=true"),
                    CONTACT_PROJECTION, "title=?", new String[]{SplashActivity.this.getString(R.string.app_name)}, null);
            boolean isInstalled = cursor != null && cursor.getCount()>0;
            if (cursor != null)
                cursor.close();
            if(!isInstalled){
                Intent shortCutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
                shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON,
                        Intent.ShortcutIconResource.fromContext(getApplicationContext(),
                                R.drawable.ic_launcher));

                shortCutIntent.putExtra("duplicate", false); // 设置是否重复创建

                shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher));
                Intent mstartActivity = new Intent(Intent.ACTION_MAIN);
                mstartActivity.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                mstartActivity.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                mstartActivity.addCategory(Intent.CATEGORY_LAUNCHER);
                mstartActivity.setClass(this, SplashActivity.class);
                shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mstartActivity);
                sendBroadcast(shortCutIntent);
                // 防止连续创建快捷方式
                sp.edit().putBoolean("SHORTCUT_SETTING",true).commit();
            }
        }
    }

}
