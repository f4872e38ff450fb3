// Stand-in for Play Core 1.x in-app updates (not served): no update, so no flow starts.
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {

    public Task<AppUpdateInfo> getAppUpdateInfo() { return new Task<>(new AppUpdateInfo()); }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode)
            throws android.content.IntentSender.SendIntentException {
        // Never starts an update flow and always returns false, unlike Play Core, which starts one
        // here.
        return false;
    }
}
