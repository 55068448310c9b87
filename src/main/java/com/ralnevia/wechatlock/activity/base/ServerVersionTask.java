/*
 * Fetches the app's version and share info as JSON in the background and parses it into a new
 * AccountInfo on the activity. It caches that model in MemoryCache under "appModel", then hands
 * the model, or null after a parse failure, to shareToWeChat. onPreExecute cancels the task when
 * no network is available; AsyncTask then skips onPostExecute, so only the toast is shown and no
 * share is attempted.
 */
package com.ralnevia.wechatlock.activity.base;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ralnevia.wechatlock.cache.MemoryCache;
import com.ralnevia.wechatlock.model.AccountInfo;
import com.nineoldandroids.util.HttpUtils;
import com.nineoldandroids.util.NetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ServerVersionTask extends AsyncTask<String, Integer, String> {

    final BaseMainActivity activity;
    private boolean setTimeline = false;

    public ServerVersionTask(BaseMainActivity activity, boolean setTimeline) {
        this.activity = activity;
        this.setTimeline = setTimeline;
    }

    @Override
    protected final String doInBackground(String[] params) {
        // Runs off the main thread; the returned string reaches onPostExecute on the main thread.
        return HttpUtils.getJsonContent("https://www.lockapp.example/version.json");
    }

    @Override
    protected final void onPostExecute(String versionData) {
        super.onPostExecute(versionData);
        // A fresh model each time, so values from an earlier response are never mixed into this
        // one.
        activity.appModel = new AccountInfo();
        try {
            if (TextUtils.isEmpty(versionData)) {
                activity.appModel = null;
            }
            // Each getLong and getString throws JSONException when its key is missing or has the
            // wrong type. The catch turns that into a null model, so all nine keys must be present
            // for a share to proceed.
            JSONObject jsonObject = new JSONObject(versionData);
            activity.appModel.setVersionCode(jsonObject.getLong("version-code"));
            activity.appModel.setAllowVersionCode(jsonObject.getLong("allow-version-code"));
            activity.appModel.setReleaseUrl(jsonObject.getString("url-release"));
            activity.appModel.setVersionName(jsonObject.getString("version-name"));
            activity.appModel.setVersionInfo(jsonObject.getString("version-info"));
            activity.appModel.setShareTitle(jsonObject.getString("share-title"));
            activity.appModel.setShareUrl(jsonObject.getString("share-url"));
            activity.appModel.setShareTimeline(jsonObject.getString("share-timeline"));
            activity.appModel.setShareFriend(jsonObject.getString("share-friend"));
            // Cached only after every field has parsed, so later loadAppModel calls skip the
            // network.
            MemoryCache.put("appModel", activity.appModel);
        } catch (JSONException e) {
            Log.i("BaseMainActivity", "getServerVersion caught exception: " + e.toString() );
            activity.appModel = null;
        } finally {
            // finally runs after success and after a caught JSONException alike. shareToWeChat
            // therefore always gets the outcome, and on null it shows the network toast.
            activity.shareToWeChat(activity.appModel, setTimeline);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before any background work, so cancelling here stops the request
        // from being made.
        if (!NetWorkUtil.isNetworkAvailable(activity)) {
            activity.showToast("网络不给力哦");
            cancel(true);
        }
    }

}
