// Stand-in for Play Core 1.x in-app updates (not served).
package com.google.android.play.core.appupdate;

public class AppUpdateManagerFactory {

    public static AppUpdateManager create(android.content.Context context) { return new AppUpdateManager(); }
}
