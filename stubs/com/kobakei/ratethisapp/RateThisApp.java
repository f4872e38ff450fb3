// Small working replacement for the RateThisApp library (not served), written from the app's calls.
package com.kobakei.ratethisapp;

import android.content.Context;
import android.content.SharedPreferences;

public class RateThisApp {

    private static Config config;
    private static Callback callback;

    public static void init(Config config) { RateThisApp.config = config; }

    public static void setCallback(Callback callback) { RateThisApp.callback = callback; }

    public static void onCreate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        prefs.edit().putLong("install_date", prefs.getLong("install_date", System.currentTimeMillis()))
                .putInt("launch_times", prefs.getInt("launch_times", 0) + 1).apply();
    }

    /** Yes and No end the asking, Later does not. */
    public static boolean showRateDialogIfNeeded(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        long days = (System.currentTimeMillis() - prefs.getLong("install_date", 0)) / 86400000L;
        // init must come first, because config starts null in this stub and this line then throws,
        // whereas the RateThisApp library starts from a default Config.
        if (prefs.getBoolean("opt_out", false) || prefs.getInt("launch_times", 0) < config.launches || days < config.days) {
            return false;
        }
        new android.app.AlertDialog.Builder(context).setTitle(config.title).setMessage(config.message)
                .setPositiveButton(config.yesButtonText, (dialog, which) -> {
                    prefs.edit().putBoolean("opt_out", true).apply();
                    context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                            android.net.Uri.parse("market://details?id=" + context.getPackageName())));
                    // The callback is called without a null check, so setCallback must come first
                    // in this stub; the library skips a callback that was never set.
                    callback.onYesClicked();
                })
                .setNegativeButton(config.noButtonText, (dialog, which) -> {
                    prefs.edit().putBoolean("opt_out", true).apply();
                    callback.onNoClicked();
                })
                .setNeutralButton(config.cancelButtonText, (dialog, which) -> callback.onCancelClicked()).show();
        return true;
    }

    public interface Callback {
        void onYesClicked();
        void onNoClicked();
        void onCancelClicked();
    }

    public static class Config {
        private final int days, launches;
        private int title, message, yesButtonText, noButtonText, cancelButtonText;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }

        public void setTitle(int title) { this.title = title; }

        public void setMessage(int message) { this.message = message; }

        public void setYesButtonText(int yesButtonText) { this.yesButtonText = yesButtonText; }

        public void setNoButtonText(int noButtonText) { this.noButtonText = noButtonText; }

        public void setCancelButtonText(int cancelButtonText) { this.cancelButtonText = cancelButtonText; }
    }
}
