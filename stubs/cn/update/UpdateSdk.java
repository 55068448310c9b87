// Stand-in for an update SDK the splash calls, which no package registry serves: does nothing.
package cn.update;

import android.app.Activity;

public class UpdateSdk {
    public static void m1(Activity activity) {
    }

    public static void m3(Activity activity) {
    }

    public static void m4(Activity activity) {
    }
}
