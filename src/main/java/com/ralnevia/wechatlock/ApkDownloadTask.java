package com.ralnevia.wechatlock;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;

import com.ralnevia.wechatlock.cache.MemoryCache;
import com.ralnevia.wechatlock.model.AccountInfo;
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

/**
 * The main screen's update download, the same job activity.ApkDownloadTask does for the splash:
 * the cached version info's url-release goes to downloadDir, with progress bar and notification.
 * The file is kept and installed only when it is signed like the installed app.
 */
final class ApkDownloadTask extends AsyncTask<Object, Integer, Boolean> {
	final MainActivity activity;
	PendingIntent pendingIntent = null;
	Notification notification = new Notification(R.drawable.ic_launcher,
			"正在下载最新版本", System.currentTimeMillis());

	ApkDownloadTask(MainActivity activity) {
		this.activity = activity;
	}

	private void notifyProgress(String text, PendingIntent intent) {
		notification.setLatestEventInfo(activity, activity.getResources().getString(R.string.app_name),
				text, intent);
		activity.notificationManager.notify(R.string.app_name, notification);
	}

	private void sendMessage(String text) {
		Message msg = new Message();
		msg.what = 100;
		msg.obj = text;
		activity.handler.sendMessage(msg);
	}

	private boolean isSignedLikeInstalledApp(File apkFile) throws PackageManager.NameNotFoundException {
		PackageManager manager = activity.getPackageManager();
		PackageInfo archiveInfo = manager.getPackageArchiveInfo(apkFile.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| !activity.getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		PackageInfo installedInfo = manager.getPackageInfo(activity.getPackageName(),
				PackageManager.GET_SIGNATURES);
		return installedInfo.signatures != null && installedInfo.signatures.length > 0
				&& new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
						.equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
	}

	@Override
	protected final void onPreExecute() {
		if (!NetWorkUtil.isNetworkAvailable(activity)) {
			cancel(true);
			MainActivity.showToast(activity, "网络不好哦!");
			MainActivity.clearUpdateTask(activity);
			return;
		}
		AccountInfo appModel = (AccountInfo) MemoryCache.get("appModel");
		activity.appDownloadPath = activity.downloadDir + "weisuo_V" + appModel.getVersionName() + ".apk";
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent installIntent = GuiseUtil.getInstallApkIntent(activity.appDownloadPath);
		installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		pendingIntent = PendingIntent.getActivity(activity, R.string.app_name, installIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notifyProgress("准备下载安装..... ", pendingIntent);
		activity.updateButton.setClickable(false);
		activity.cancelButton.setClickable(false);
	}

	@Override
	protected final Boolean doInBackground(Object... params) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			sendMessage("SD卡未挂载，请安装好SD卡之后重试");
			return false;
		}
		File apkFile = new File(activity.appDownloadPath);
		try {
			new File(activity.downloadDir).mkdirs();
			AccountInfo appModel = (AccountInfo) MemoryCache.get("appModel");
			HttpURLConnection connection = (HttpURLConnection) new URL(appModel.getReleaseUrl())
					.openConnection();
			connection.setConnectTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				sendMessage("下载失败");
				return false;
			}
			InputStream inputStream = connection.getInputStream();
			int totalLength = connection.getContentLength();
			FileOutputStream fileOutputStream = new FileOutputStream(apkFile);
			int totalLoaded = 0;
			int readedSize;
			byte[] buffer = new byte[102400];
			while ((readedSize = inputStream.read(buffer)) > 0) {
				totalLoaded += readedSize;
				fileOutputStream.write(buffer, 0, readedSize);
				publishProgress(totalLoaded * 100 / totalLength);
			}
			inputStream.close();
			fileOutputStream.close();
			if (!isSignedLikeInstalledApp(apkFile)) {
				apkFile.delete();
				sendMessage("安装包校验失败");
				return false;
			}
			return true;
		} catch (Exception e) {
			apkFile.delete();
			sendMessage("下载失败");
			return false;
		}
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		activity.progressBar.setProgress(values[0]);
		notifyProgress("正在下载最新版本, 下载进度：" + values[0] + "%", pendingIntent);
	}

	@Override
	protected final void onPostExecute(Boolean success) {
		activity.updateButton.setClickable(true);
		activity.cancelButton.setClickable(true);
		if (success) {
			notifyProgress("恭喜你，最新版本下载完成, 请点击安装 ", pendingIntent);
			MainActivity.installApk(activity, activity.appDownloadPath);
		} else {
			notifyProgress("最新版本下载失败!", null);
		}
	}
}
