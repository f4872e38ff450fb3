// Stand-in for Play Core 1.x in-app updates (not served): the answer, no update.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
}
