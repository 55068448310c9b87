// Stand-in for a tracking SDK the splash calls, which no package registry serves: does nothing.
package app.tracker;

public class Tracker {
    public static void stop() {
    }
}
