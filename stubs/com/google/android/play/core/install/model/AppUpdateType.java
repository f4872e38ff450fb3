// Stand-in for Play Core 1.x in-app updates (not served).
package com.google.android.play.core.install.model;

public class AppUpdateType {

    public static final int IMMEDIATE = 1;
}
