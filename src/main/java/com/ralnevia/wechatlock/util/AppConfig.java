package com.ralnevia.wechatlock.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Lazily loaded singleton holding the values from the config.properties asset.
 */
public final class AppConfig {
    private static AppConfig instance;
    private boolean debugEnabled;
    private String urlApkInfo;
    private String urlHost;

    private AppConfig(InputStream is) {
        Properties props = new Properties();
        try {
            props.load(is);
        } catch (IOException e) {
            throw new RuntimeException("加载配置文件失败");
        }

        // Boolean.valueOf turns a missing key, or anything other than "true" in any case, into
        // false. Missing URL keys leave those fields null.
        this.debugEnabled = Boolean.valueOf(props.getProperty("DEBUG"));
        this.urlApkInfo = props.getProperty("URL_APKINFO");
        this.urlHost = props.getProperty("URL_HOST");
    }

    /**
     * Returns null if the asset cannot be opened, and the next call tries again. A parse failure
     * escapes as a RuntimeException.
     */
    public synchronized static AppConfig getInstance(Context context) {
        if (instance == null) {
            InputStream is = null;

            try {
                is = context.getAssets().open("config.properties");
                instance = new AppConfig(is);
            } catch (IOException e) {
                Log.w("", e);
            } finally {

                try {
                    is.close();

                } catch (Exception e) {
                }
            }
        }// end if

        return instance;
    }

    public final String getUrlApkInfo() {
        return this.urlApkInfo;
    }

    public final String getUrlHost() {
        return this.urlHost;
    }
}
