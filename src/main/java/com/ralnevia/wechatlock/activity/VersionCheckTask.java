/*
 * Fetches the server's version JSON in the background. On the UI thread it parses the JSON into a
 * new AccountInfo, stores it on the activity and in MemoryCache under "appModel", and sets
 * apkFilePath. It then compares the server's versionCode with the installed one. If the server's
 * is newer, the download task is cleared; when allow-version-code is also above the installed
 * version, navigation is blocked and the update layout is shown. Otherwise the activity moves on
 * if its splash animation has finished. JSON errors or missing package info are only logged, and
 * then nothing navigates.
 */
package com.ralnevia.wechatlock.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ralnevia.wechatlock.cache.MemoryCache;
import com.ralnevia.wechatlock.model.AccountInfo;
import com.nineoldandroids.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
final class VersionCheckTask extends AsyncTask {
	final SplashActivity activity;

	VersionCheckTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return HttpUtils.getJsonContent("https://updates.example/version.json");
	}

	@Override
	protected final void onPostExecute(Object result) {
		String json = (String) result;
		super.onPostExecute(json);
		// Runs before parsing, so the check counts as done even when parsing fails.
		SplashActivity.markUpdateChecked(this.activity);
		this.activity.updateInfo = new AccountInfo();
		try {
			if (TextUtils.isEmpty(json))
				this.activity.updateInfo = null;
			// getLong and getString throw JSONException on a missing key, which skips caching and
			// navigation entirely.
			JSONObject jsonObject = new JSONObject(json);
			this.activity.updateInfo.setVersionCode(jsonObject
					.getLong("version-code"));
			this.activity.updateInfo.setAllowVersionCode(jsonObject
					.getLong("allow-version-code"));
			this.activity.updateInfo.setReleaseUrl(jsonObject.getString("url-release"));
			this.activity.updateInfo.setVersionName(jsonObject
					.getString("version-name"));
			this.activity.updateInfo.setVersionInfo(jsonObject
					.getString("version-info"));
			//以下字段用于微信分享
			this.activity.updateInfo.setShareTitle(jsonObject.getString("share-title"));
			this.activity.updateInfo.setShareUrl(jsonObject.getString("share-url"));
			this.activity.updateInfo.setShareTimeline(jsonObject.getString("share-timeline"));
			this.activity.updateInfo.setShareFriend(jsonObject.getString("share-friend"));
			MemoryCache.put("appModel", this.activity.updateInfo);
			PackageManager manager = this.activity.getPackageManager();
			PackageInfo packageInfo = manager.getPackageInfo(
					this.activity.getPackageName(), 0);
			long installedVersion = packageInfo.versionCode;
			// downloadDir is joined without a separator, so it must end with one; version-name 2.1
			// gives downloadDir + "weisuo_V2.1.apk".
			this.activity.apkFilePath = this.activity.downloadDir + "weisuo_V"
					+ this.activity.updateInfo.getVersionName() + ".apk";
			// For example, with installed 5 and version-code 7: allow-version-code 6 forces the
			// update, while allow-version-code 5 makes it optional and lets navigation proceed.
			if (this.activity.updateInfo.getVersionCode() > installedVersion) {
				SplashActivity.clearDownloadTask(this.activity);
				this.activity.updateInfo.markNewVersion();
				if (this.activity.updateInfo.getAllowVersionCode() > installedVersion) {
					SplashActivity.blockNavigation(this.activity);
					this.activity.updateInfo.markForcedUpdate();
					SplashActivity.showUpdateLayout(this.activity);
				} else if (this.activity.splashAnimationDone) {
					this.activity.navigateNext();
				}
			} else {
				this.activity.updateLayout.setVisibility(View.GONE);
				if (this.activity.splashAnimationDone) {
					this.activity.navigateNext();
				}
			}
		} catch (JSONException e) {
			Log.i("SplashActivity",
					"getServerVersion caught exception: "
							+ e.toString());
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("MainActivity", "initData(), getPackageInfo catch Exception");
		}
	}
}
