// Stand-in for Firebase Remote Config (not served): with no server here, the values are the defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private final Map<String, String> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() { return instance; }

    public void setDefaults(int resourceId) {
        XmlPullParser parser = android.app.ActivityThread.currentApplication().getResources().getXml(resourceId);
        try {
            String key = null;
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                if (parser.getName().equals("key")) key = parser.nextText();
                else if (parser.getName().equals("value")) values.put(key, parser.nextText());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Completes at once without contacting any server.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) { return com.google.android.gms.tasks.Tasks.forResult(null); }

    /**
     * Always returns false, so fetched values never replace the defaults.
     */
    public boolean activateFetched() { return false; }

    public String getString(String key) { return values.getOrDefault(key, ""); }
}
