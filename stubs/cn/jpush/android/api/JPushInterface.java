// Stand-in for the JPush push SDK, which no package registry serves: it does no push,
// only logs the calls the app makes.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPush";

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "setDebugMode " + debug);
    }

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    // No push server: the tags are only logged and the callback is not called.
    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        Log.d(TAG, "setTags " + tags);
    }
}
