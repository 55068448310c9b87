// Stand-in for a bootstrap SDK the Application calls, which no package registry serves: does nothing.
package app.bootstrap;

import android.app.Application;

public class BootstrapApplication {
    public static void setup(Application application) {
    }
}
