package com.ralnevia.wechatlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.ft.eqd.swwl.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import updateserver.UpdateServer;

/**
 * The host's side for the tests: the phone's clock, looper, toasts, installed apps and the
 * update server. The app's own code is driven only through its screens.
 */
public final class Host {

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	public static SharedPreferences prefs() {
		return app().getSharedPreferences("preference_globl_setting", 0);
	}

	/**
	 * Frames follow the looper's clock and are really drawn, as on a phone: view animations, some
	 * of which repeat without end, advance only as time passes (robolectric.properties sets the
	 * native graphics that drawing needs).
	 */
	public static void framesFollowClock() {
		ShadowChoreographer.setPaused(true);
		ShadowView.setUseRealDrawTraversals(true);
	}

	/** Background tasks run at once on the calling thread; their results wait for the looper. */
	public static void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(app(), screen));
	}

	/** The next screen the activity asked for, or null. */
	public static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	public static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null
				: ((TextView) toast.getView().findViewById(R.id.dialog_text)).getText().toString();
	}

	public static void installWeChat() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	/**
	 * The update the app downloads, as the package manager will read it: signed with the given
	 * signature, while the installed app is signed "0a0b".
	 */
	public static File signedApk(String signature) {
		File file = new File(Environment.getExternalStorageDirectory() + "/download/weisuo_V2.0.apk");
		PackageManager pm = app().getPackageManager();
		shadowOf(pm).getInternalMutablePackageInfo(app().getPackageName()).signatures =
				new Signature[] {new Signature("0a0b")};
		PackageInfo info = new PackageInfo();
		info.packageName = app().getPackageName();
		info.signatures = new Signature[] {new Signature(signature)};
		shadowOf(pm).setPackageArchiveInfo(file.getAbsolutePath(), info);
		return file;
	}

	/** Serves the folder's files to the app's version and download addresses, over HTTPS. */
	public static UpdateServer serve(File folder) throws Exception {
		File keyStore = new File("target/update-server.p12");
		UpdateServer server = new UpdateServer(folder, 0, keyStore);
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(UpdateServer.loadKeyStore(keyStore));
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(null, trust.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
		return server;
	}

	public static File versionJson(File folder, int versionCode, int allowVersionCode) throws Exception {
		String json = "{\"version-code\": " + versionCode + ", \"allow-version-code\": " + allowVersionCode
				+ ", \"url-release\": \"https://updates.example/weisuo.apk\", \"version-name\": \"2.0\""
				+ ", \"version-info\": \"新功能\", \"share-title\": \"微锁\""
				+ ", \"share-url\": \"http://www.lockapp.example/\", \"share-timeline\": \"朋友圈标题\""
				+ ", \"share-friend\": \"好友描述\"}";
		Files.write(new File(folder, "version.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
		return folder;
	}
}
