/*
 * Downloads the release APK named in the activity's update info to external storage, reports
 * progress through one status-bar notification and the activity's progress bar, and installs the
 * file only if its package name and signing certificates match the installed app. onPreExecute
 * runs first on the UI thread. It stops the task when there is no network; otherwise it posts the
 * first notification with an install intent and disables the update and cancel buttons.
 * doInBackground runs downloadApk, which publishes percentages plus two sentinels that
 * onProgressUpdate turns into notification text: 1000 for verified and complete, -100 for failed.
 * onPostExecute enables the buttons again and, on "success", starts the install and finishes the
 * activity.
 */
package com.ralnevia.wechatlock.activity;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import com.ralnevia.wechatlock.util.GuiseUtil;
import com.ft.eqd.swwl.R;
import com.nineoldandroids.util.NetWorkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

final class ApkDownloadTask extends AsyncTask {
	/**
	 * Built once in onPreExecute and reused by the progress and completion notifications, so
	 * tapping either one opens the installer; the failure notification passes null instead.
	 */
	PendingIntent pendingIntent = null;
	/**
	 * Starts at -1 so that a first report of 0 percent still passes the greater-than test in
	 * onProgressUpdate.
	 */
	int lastProgress = -1;
	/**
	 * A single Notification object is edited and posted again under the id R.string.app_name, so
	 * each update replaces the previous entry instead of adding a new one.
	 */
	Notification notification = new Notification(R.drawable.ic_launcher,
			"正在下载最新版本", System.currentTimeMillis());
	final SplashActivity activity;

	public ApkDownloadTask(SplashActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns false if the archive cannot be parsed, has no signatures, declares another package
	 * name, or if the installed package's info is missing or unsigned.
	 */
	private boolean isSignedLikeInstalledApp(File apkFile) {
		PackageManager manager = this.activity.getPackageManager();
		PackageInfo archiveInfo = manager.getPackageArchiveInfo(
				apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0)
			return false;
		String packageName = this.activity.getPackageName();
		if (!packageName.equals(archiveInfo.packageName))
			return false;
		try {
			PackageInfo installedInfo = manager.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			if (installedInfo.signatures == null
					|| installedInfo.signatures.length == 0)
				return false;
			// Compares the certificates as sets, so their order does not matter; an archive
			// carrying one extra certificate still fails.
			return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Returns "success" or "failed". An unmounted SD card or a non-200 response sends message
	 * what=100 to the activity handler; any exception reports -100 through the notification
	 * instead.
	 */
	private String downloadApk() {
		String str = "success";
		try {
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Message msg = new Message();
				msg.what = 100;
				msg.obj = "SD卡未挂载，请安装好SD卡之后重试";
				this.activity.handler.sendMessage(msg);
				str = "failed";
				return str;
			}
			File dir = new File(this.activity.downloadDir);
			// The result of mkdirs is not checked; if the directory cannot be created, opening the
			// FileOutputStream throws and the catch below reports -100.
			if (!dir.exists())
				dir.mkdirs();
			File apkFile = new File(this.activity.apkFilePath);
			HttpURLConnection connection = (HttpURLConnection) new URL(
					this.activity.updateInfo.getReleaseUrl()).openConnection();
			connection.setConnectTimeout(30000);
			connection.connect();
			int responseCode = connection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = connection
						.getInputStream();
				int totalLength = connection.getContentLength();
				FileOutputStream fileOutputStream = new FileOutputStream(
						apkFile);
				int totalLoaded = 0;
				int readedSize = 0;
				byte[] buffer = new byte[102400];
				while ((readedSize = inputStream.read(buffer)) > 0) {
					totalLoaded += readedSize;
					fileOutputStream.write(buffer, 0, readedSize);
					// Multiplies as a long so large files do not overflow: 30,000,000 bytes times
					// 100 exceeds the int range, while 30,000,000 of 40,000,000 bytes gives 75.
					publishProgress(new Integer[] { (int) (totalLoaded * 100L
							/ totalLength) });
				}
				inputStream.close();
				fileOutputStream.close();
				// Runs only after both streams are closed, so the package parser reads the
				// complete file; a mismatch deletes the file, so the path never reaches
				// installApk.
				if (!isSignedLikeInstalledApp(apkFile)) {
					apkFile.delete();
					publishProgress(new Integer[] { -100 });
					return "failed";
				}
				// 1000 lies outside the 0–100 percentage range, which lets onProgressUpdate tell
				// completion apart from progress.
				publishProgress(new Integer[] { 1000 });
			} else {
				Message msg = new Message();
				msg.what = 100;
				msg.obj = "下载失败";
				this.activity.handler.sendMessage(msg);
				str = "failed";
			}
		} catch (Exception e) {
			publishProgress(new Integer[] { -100 });
			str = "failed";
		}
		return str;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Runs on the worker thread; its string is passed to onPostExecute on the UI thread.
		return downloadApk();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The value is the status string from downloadApk, not a file path; the APK location comes
		// from activity.apkFilePath.
		String apkFilePath = (String) result;
		super.onPostExecute(apkFilePath);
		this.activity.updateButton.setClickable(true);
		this.activity.cancelButton.setClickable(true);
		// Any result other than "success" leaves the activity open with its buttons enabled, so
		// the user can retry.
		if ((!TextUtils.isEmpty(apkFilePath))
				&& ("success").equals(apkFilePath)) {
			SplashActivity.installApk(this.activity, this.activity.apkFilePath);
			this.activity.finish();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// In this branch the buttons are never disabled, and no notification is posted.
		if (!NetWorkUtil.isNetworkAvailable(this.activity)) {
			cancel(true);
			SplashActivity.showToast(this.activity, "网络不好哦!");
			SplashActivity.markNoNetwork(this.activity);
		} else {
			this.notification.flags = Notification.FLAG_AUTO_CANCEL;

			Intent installAPKIntent = GuiseUtil
					.getInstallApkIntent(this.activity.apkFilePath);
			installAPKIntent.setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// Request code R.string.app_name with FLAG_UPDATE_CURRENT means a later run reuses the
			// same PendingIntent and refreshes its extras.
			this.pendingIntent = PendingIntent.getActivity(this.activity,
					R.string.app_name, installAPKIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			this.notification.setLatestEventInfo(this.activity, this.activity
					.getResources().getString(R.string.app_name), "准备下载安装..... ",
					this.pendingIntent);
			this.activity.notificationManager.notify(R.string.app_name,
					this.notification);
			this.activity.updateButton.setClickable(false);
			this.activity.cancelButton.setClickable(false);
		}
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		Integer[] percent = (Integer[]) values;
		super.onProgressUpdate(percent);
		// -100 is let through regardless of lastProgress, so the failure notice always shows.
		if (percent[0] > this.lastProgress || percent[0] == -100)
			if (percent[0] == 1000) {
				this.notification.setLatestEventInfo(this.activity,
						this.activity.getResources().getString(
								R.string.app_name),
						"恭喜你，最新版本下载完成, 请点击安装 ", this.pendingIntent);
				this.activity.notificationManager
						.notify(R.string.app_name, this.notification);
			} else if (percent[0] == -100) {
				this.notification.setLatestEventInfo(this.activity,
						this.activity.getResources().getString(
								R.string.app_name), "最新版本下载失败!", null);
				this.activity.notificationManager.notify(R.string.app_name,
						this.notification);
			} else {
				this.notification
						.setLatestEventInfo(this.activity, this.activity
								.getResources().getString(R.string.app_name),
								"正在下载最新版本, 下载进度：" + percent[0] + "%", pendingIntent);
				// Only ordinary percentages move the progress bar; the sentinels change the
				// notification alone.
				this.activity.progressBar.setProgress(percent[0]);
				this.activity.notificationManager.notify(R.string.app_name,
						this.notification);
			}
	}
}
