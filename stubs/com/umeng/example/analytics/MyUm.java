// Stand-in for an analytics helper the splash calls, which no package registry serves: does nothing.
package com.umeng.example.analytics;

import android.app.Activity;

public class MyUm {
    public static void ac(Activity activity) {
    }
}
