/*
 * Adds short vibration feedback for the disguise screens on top of BaseActivity, with the vibrator
 * fetched in onCreate.
 */
package com.ralnevia.wechatlock.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

public class BaseGuiseActivity extends BaseActivity {

    private Vibrator vibrator;

    public final void vibrate() {
        // Null before onCreate, or when getSystemService returned nothing; the call then does
        // nothing.
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

}
