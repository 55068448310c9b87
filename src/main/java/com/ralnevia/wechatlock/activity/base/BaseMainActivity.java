/*
 * Shares the app's info to WeChat as a webpage message. loadAppModel takes the AccountInfo from
 * MemoryCache; when it is absent, it starts a ServerVersionTask, whose result comes back through
 * shareToWeChat. Before sending, the stored guise id is kept aside and overwritten with 1001. A
 * SaveGuiseIdRunnable writes the old value back five seconds later. Subclasses react to each sent
 * request through onShareSent.
 */
package com.ralnevia.wechatlock.activity.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;

import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.cache.MemoryCache;
import com.ralnevia.wechatlock.model.AccountInfo;
import com.ralnevia.wechatlock.util.EncodedPrefs;
import com.ralnevia.wechatlock.util.GuiseUtil;
import com.ralnevia.wechatlock.util.ToastUtil;
import com.ft.eqd.swwl.R;
import com.nineoldandroids.util.Utils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public abstract class BaseMainActivity extends BaseActivity {

    /**
     * Created and registered in onCreate, so shareToWeChat may only run after onCreate.
     */
    private IWXAPI wxApi;

    /**
     * Package-visible so ServerVersionTask can fill it in; it stays null until loaded, or after
     * loading failed.
     */
    AccountInfo appModel = null;

    /**
     * Shares appModelParam as a webpage. setTimeline true posts to scene 1 with the timeline text
     * as title and the timeline thumbnail; false posts to scene 0 with the share title and the
     * launcher icon. A null model means the info could not be loaded, so only a toast is shown.
     */
    final void shareToWeChat(AccountInfo appModelParam, boolean setTimeline) {
        if (appModelParam == null) {
            ToastUtil.showToast(this, "网络不给力哦");
            return;
        }
        // The chosen target is recorded even when the WeChat check below then fails.
        EncodedPrefs.putEncodedPref("LATEST_SHARE_TYPE", setTimeline ? "朋友圈" : "朋友");
        if (!GuiseUtil.isPackageInstalled(this, "com.tencent.mm")) {
            ToastUtil.showToast(this, "请先安装微信客户端");
            return;
        }
        // Switch the chosen guise off while WeChat is open; the previous one is restored after a delay
        int choosedGuiseId = MyApplication.getInstance().getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE).getInt("CHOOSED_GUISE_ID", 1001);
        SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE).edit();
        editor.putInt("CHOOSED_GUISE_ID", 1001);
        editor.commit();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = appModelParam.getShareUrl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        if (setTimeline) {
            message.title = appModelParam.getShareTimeline();
        } else {
            message.title = appModelParam.getShareTitle();
        }
        message.description = appModelParam.getShareFriend();
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), setTimeline ? R.drawable.icon_logo_share_timeline : R.drawable.ic_launcher);
        message.thumbData = Utils.bitmapToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp gives each send its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = setTimeline ? 1 : 0;
        wxApi.sendReq(req);

        // Runs right after sendReq and before the restore is scheduled.
        onShareSent();
        // The Handler uses the calling thread's looper. 5 * 1000 ms later the saved id is written
        // back through MyApplication, whether or not this activity still exists.
        new Handler().postDelayed(new SaveGuiseIdRunnable(this, choosedGuiseId), 5 * 1000);
    }

    /**
     * Hook for subclasses, called once for each request passed to sendReq.
     */
    protected abstract void onShareSent();

    protected final void loadAppModel(boolean setTimeline) {
        // A cache hit shares at once; a miss goes to the network, and the share happens in the
        // task's onPostExecute.
        appModel = (AccountInfo) MemoryCache.get("appModel");
        if (appModel == null) {
            // The single empty argument is not read by doInBackground.
            new ServerVersionTask(this, setTimeline).execute("");
        } else {
            shareToWeChat(appModel, setTimeline);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

}
