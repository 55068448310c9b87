package com.ralnevia.wechatlock.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevia.wechatlock.app.MyApplication;
import com.sun.misc.BASE64Decoder;
import com.sun.misc.BASE64Encoder;

import java.io.IOException;

/**
 * Stores strings Base64-encoded in the shared global settings file.
 */
public final class EncodedPrefs {
    public static String getDecodedPref(String key, String defaultValue) {
        String value = MyApplication.getInstance()
                .getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE)
                .getString(key, defaultValue);
        // If decoding throws, the raw stored string or the default is returned. The default goes
        // through the same decoding as a stored value.
        try {
            value = new String((new BASE64Decoder()).decodeBuffer(value));
        } catch (IOException e) {

        } catch (Throwable e) {

        }

        return value;
    }

    public static void putEncodedPref(String key, String value) {
        SharedPreferences.Editor editor = MyApplication.getInstance()
                .getSharedPreferences("preference_globl_setting", Context.MODE_PRIVATE).edit();

        // trim strips the line break the encoder appends. The platform charset is used both here
        // and when decoding.
        value = new String((new BASE64Encoder()).encodeBuffer(value.getBytes())).trim();
        editor.putString(key, value);

        // commit writes synchronously before returning.
        editor.commit();
    }
}
