/*
 * Builds the home screen: a toolbar with search and downloads icons, and a ViewPager of two
 * HomeFragment tabs ("New" with 1, "Hot" with 2) linked to a TabLayout. On create it also starts
 * the Mobile Ads SDK, fetches Firebase Remote Config ad flags and a CDN value into the
 * "MyPrefsFile" preferences, and on Lollipop and later asks Play Core for an immediate app update.
 * Back presses go through a rate-the-app prompt and a double-press exit check. The exit check
 * bumps the "launch_times" counter that later back presses read.
 */
package com.zallerex.zallerex;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zallerex.zallerex.adapter.RVideoAdapter;
import com.zallerex.zallerex.model.Video;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    private GridView gridViewHome;
    private android.widget.ImageView search, downloaded;
    private int page = 0;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private RVideoAdapter rVideoAdapter;
    private List<Video> videoList;
    private com.google.android.gms.ads.AdView mAdView;
    private com.zallerex.zallerex.adapter.TabAdapter tabAdapter;
    private com.google.android.material.tabs.TabLayout tabLayout;
    private androidx.viewpager.widget.ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Light status bar icons need API 23, so older devices keep the default dark icons.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        search = findViewById(R.id.search_video);
        downloaded = findViewById(R.id.download_video);

        search.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                goToSearch();
            }
        });

        downloaded.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Opening downloads first needs storage write permission, so the click routes
                // through the permission check, not straight to the screen.
                requestPermission();
            }
        });

        tabAdapter = new com.zallerex.zallerex.adapter.TabAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        // The number passed to each HomeFragment tells the two tabs apart; tab order here is the
        // order the pager and tab strip show.
        tabAdapter.addFragment(new com.zallerex.zallerex.fragment.HomeFragment(1), "New");
        tabAdapter.addFragment(new com.zallerex.zallerex.fragment.HomeFragment(2), "Hot");

        viewPager.setAdapter(tabAdapter);
        // Tab titles come from the adapter, so fragments must be added before this call.
        tabLayout.setupWithViewPager(viewPager);

        com.google.android.gms.ads.MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // Runs on every creation, so the cached ad flags refresh each time the activity is
        // rebuilt.
        updateAds();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            final com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(this);

            com.google.android.play.core.tasks.Task<com.google.android.play.core.appupdate.AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

            // 123 is the request code handed to the update flow; onActivityResult ignores all
            // results, so it is not read back anywhere.
            final int RC_APP_UPDATE = 123;

            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                try {
                    // Starts an immediate update flow whenever the info request succeeds; a
                    // failure to send the intent is only logged.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE, this, RC_APP_UPDATE);
                } catch (android.content.IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            });
        }

    }

    private void requestPermission() {

        // Checks WRITE_EXTERNAL_STORAGE, the permission DownloadedActivity relies on to read the
        // shared storage folder.
        boolean isPermission = (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED);

        if (!isPermission) {
            // Code 112 must match the check in onRequestPermissionsResult, or the grant would
            // never open the downloads screen.
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);
        } else {
            goToDownloaded();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 112) {
            // grantResults can be empty if the request was interrupted, so the length is checked
            // before index 0 is read.
            if (grantResults.length > 0
                    && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {

                goToDownloaded();

            } else {
                Toast.makeText(MainActivity.this, getString(R.string.allow_storage_permission), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void goToDownloaded() {
        startActivity(new android.content.Intent(this, com.zallerex.zallerex.activity.DownloadedActivity.class));
    }

    private void goToSearch() {
        startActivity(new android.content.Intent(this, com.zallerex.zallerex.activity.SearchVideoActivity.class));
    }

    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press within that
     * window exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * The first call arms the flag and shows a toast. A second call while it is armed performs the
     * real back action and adds one to "launch_times". Example: a stored counter of 0 becomes 1 on
     * the first real exit, so later back presses take the rating path in onBackPressed.
     */
    private void doubleBackToExit() {

        if (doubleBackToExitPressedOnce) {

            super.onBackPressed();

            android.content.SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
            int counter = sharedPreferences.getInt("launch_times", 0);
            android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
            // commit writes synchronously, so the new count is stored before the activity
            // finishes.
            editor.putInt("launch_times", counter + 1).commit();

            return;
        }

        this.doubleBackToExitPressedOnce = true;

        Toast.makeText(this, "Silahkan pencet Back lagi untuk keluar dari aplikasi", Toast.LENGTH_SHORT).show();

        // The Handler binds to the main thread's looper, so the reset runs on the UI thread, like
        // the back presses that read the flag.
        new android.os.Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }

        }, 2000);

    }

    @Override
    public void onBackPressed() {

        // The rating config is rebuilt and re-initialised on every back press, before the prompt
        // is checked.
        com.kobakei.ratethisapp.RateThisApp.Config config = new com.kobakei.ratethisapp.RateThisApp.Config(0, 0);
        config.setTitle(R.string.ratetitle);
        config.setMessage(R.string.ratebody);
        config.setYesButtonText(R.string.ratepositive);
        config.setNoButtonText(R.string.ratenegative);
        config.setCancelButtonText(R.string.ratelater);
        com.kobakei.ratethisapp.RateThisApp.init(config);

        com.kobakei.ratethisapp.RateThisApp.onCreate(this);

        android.content.SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        int counter = sharedPreferences.getInt("launch_times", 0);

        // Until one exit has been counted, back presses skip the rating prompt and go straight to
        // the double-press check.
        if (counter > 0) {

            // If the rating dialog is shown, this press is used up by it and does not count toward
            // exiting.
            if (!com.kobakei.ratethisapp.RateThisApp.showRateDialogIfNeeded(this)) {
                doubleBackToExit();
            }

            // No and Cancel close the activity directly; Yes leaves it open.
            com.kobakei.ratethisapp.RateThisApp.setCallback(new com.kobakei.ratethisapp.RateThisApp.Callback() {
                @Override
                public void onYesClicked() {

                }

                @Override
                public void onNoClicked() {
                    finish();
                }

                @Override
                public void onCancelClicked() {
                    finish();
                }
            });

        } else {
            doubleBackToExit();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }

    private void updateAds() {
        final com.google.firebase.remoteconfig.FirebaseRemoteConfig mFirebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        // Defaults from the XML resource apply until a fetch succeeds and is activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        // Fetched values are cached for 1800 seconds, 30 minutes, before a new network fetch is
        // made.
        final long cacheExpiration = 1800;

        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(MainActivity.this, new com.google.android.gms.tasks.OnCompleteListener<Void>() {
            @Override
            public void onComplete(@androidx.annotation.NonNull com.google.android.gms.tasks.Task<Void> task) {

                if (task.isSuccessful()) {

                    // The fetched values are activated before they are read, so the getString
                    // calls below return the new values, not the defaults.
                    mFirebaseRemoteConfig.activateFetched();

                    // Boolean.valueOf yields true only for "true" in any letter case; any other or
                    // empty value becomes false.
                    final boolean home_banner = Boolean.valueOf(mFirebaseRemoteConfig.getString("zallerex_home_banner"));
                    final boolean item_banner = Boolean.valueOf(mFirebaseRemoteConfig.getString("zallerex_item_banner"));
                    final boolean sharewa_interstitial = Boolean.valueOf(mFirebaseRemoteConfig.getString("zallerex_sharewa_interstitial"));
                    final boolean download_interstitial = Boolean.valueOf(mFirebaseRemoteConfig.getString("zallerex_download_interstitial"));
                    final String cdn = mFirebaseRemoteConfig.getString("zallerex_cdn");

                    android.content.SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                    android.content.SharedPreferences.Editor editor = sharedPreferences.edit();

                    // Each put is followed by its own commit on the same editor; after the last
                    // line all five keys are saved. If the fetch fails, nothing is written and the
                    // earlier stored values stay.
                    editor.putBoolean("home_banner", home_banner).commit();
                    editor.putBoolean("item_banner", item_banner).commit();
                    editor.putBoolean("sharewa_interstitial", sharewa_interstitial).commit();
                    editor.putBoolean("download_interstitial", download_interstitial).commit();
                    editor.putString("zallerex_cdn", cdn).commit();
                }
            }
        });
    }
}
