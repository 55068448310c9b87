// Stand-in for a plugin-loader SDK the splash calls, which no package registry serves: does nothing.
package plugin.loader.core.boot;

import android.app.Activity;

public class Initializer {
    public static void init(Activity activity) {
    }
}
