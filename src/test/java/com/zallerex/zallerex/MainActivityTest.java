/*
 * Drives MainActivity and the screens it starts under Robolectric against a backend script on
 * localhost port 8089. Retrofit replies are posted to the main looper, so the tests poll with
 * await, which idles that looper between sleeps. The tests expect the backend to serve 12 videos
 * in pages of 6. The tap test changes server state, so it checks a relative count.
 */
package com.zallerex.zallerex;

import static android.content.Context.MODE_PRIVATE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zallerex.zallerex.activity.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String STORAGE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final android.content.SharedPreferences prefs = activity.getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once per class and killed at JVM exit. The fixed one-second sleep is the only
        // wait for the server to begin listening.
        Process backend = new ProcessBuilder("python3", "stubs/backend.py").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
        Thread.sleep(1000);
    }

    private static void await(java.util.function.BooleanSupplier condition) throws Exception {
        // Runs up to 100 rounds of 50 ms, about five seconds. Each round runs queued main-looper
        // tasks so posted Retrofit callbacks can fire, and the final assert fails the test on
        // timeout.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private RecyclerView tab(int position) throws Exception {
        // The pager's child at this position holds the tab's list. Waiting for 6 rows means its
        // first page has arrived.
        RecyclerView list = activity.<android.view.ViewGroup>findViewById(R.id.viewPager).getChildAt(position).findViewById(R.id.rvhomeitem);
        await(() -> list.getAdapter().getItemCount() == 6);
        return list;
    }

    private static TextView cell(RecyclerView list, int position) {
        return (TextView) list.getLayoutManager().findViewByPosition(position);
    }

    private <T> T started(Class<T> type) {
        // Consumes the next started intent, checks its target class, and builds that activity from
        // it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity((Class) type, intent).setup().get();
    }

    private static String allVideos() throws Exception {
        return new java.util.Scanner(new java.net.URL("http://localhost:8089/videos").openStream()).nextLine();
    }

    @Test
    public void startShowsNewThenHotSavesRemoteDefaultsAndStartsNoUpdate() {
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("New", tabs.getTabAt(0).getText());
        assertEquals("Hot", tabs.getTabAt(1).getText());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        assertTrue(prefs.getBoolean("item_banner", false));
        assertEquals("http://localhost:8089/cdn/", prefs.getString("zallerex_cdn", null));
    }

    @Test
    public void tabsListMostViewedAndNewestFirstAndPageUntilAnEmptyPage() throws Exception {
        assertEquals("Funny Cat", cell(tab(1), 0).getText());
        RecyclerView list = tab(0);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        assertEquals("Street Food", cell(list, 0).getText());
        list.scrollBy(0, 9999);
        await(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 9999);
        await(() -> !swipe.isRefreshing());
        list.scrollBy(0, 9999);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void tapCountsAViewAndOpensTheVideo() throws Exception {
        // The count is cut from raw JSON text between this marker and the next closing brace, so
        // it depends on the backend's key order and spacing.
        String views = "street_food.mp4\", \"video_views\": ";
        int count = Integer.parseInt(allVideos().split(views)[1].split("}")[0]);
        cell(tab(0), 0).performClick();
        assertEquals("http://localhost:8089/cdn/street_food.mp4", shadowOf(activity).getNextStartedActivity().getDataString());
        // The view update has no callback to await, so the test sleeps instead.
        Thread.sleep(1000);
        assertTrue(allVideos().contains(views + (count + 1) + "}"));
    }

    @Test
    public void searchFindsTitlesHoldingTheTextAmongAllVideos() throws Exception {
        activity.findViewById(R.id.search_video).performClick();
        SearchVideoActivity search = started(SearchVideoActivity.class);
        EditText text = search.findViewById(R.id.search_text);
        RecyclerView list = search.findViewById(R.id.rvhomeitem);
        // BEACH must find 3 titles, so the match ignores case.
        text.setText("BEACH");
        text.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> list.getAdapter().getItemCount() == 3);
        text.setText("opera");
        text.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A search with no match must empty the list rather than keep the old rows.
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(12, com.zallerex.zallerex.network.RetrofitClientInstance.getService(search).getAllVideos().execute().body().getData().size());
    }

    @Test
    public void downloadedAsksForStorageAndOpensOnAGrant() {
        activity.findViewById(R.id.download_video).performClick();
        // Without the storage grant, a permission request starts first.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        activity.onRequestPermissionsResult(112, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.allow_storage_permission), ShadowToast.getTextOfLatestToast());
        // A denial only shows a toast. A grant starts DownloadedActivity, which shows a toast when
        // nothing has been downloaded.
        activity.onRequestPermissionsResult(112, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        started(DownloadedActivity.class);
        assertEquals(activity.getString(R.string.empty_download), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadedListsTheMp4sOfStatusVidAndOpensOne() throws Exception {
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), "StatusVid");
        folder.mkdirs();
        // Two mp4 files and one text file are created, and only the mp4 files may be listed.
        for (String name : "a.mp4 b.mp4 notes.txt".split(" ")) {
            new File(folder, name).createNewFile();
        }
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.findViewById(R.id.download_video).performClick();
        DownloadedActivity downloaded = started(DownloadedActivity.class);
        RecyclerView list = downloaded.findViewById(R.id.rvhomeitem);
        assertEquals(2, list.getAdapter().getItemCount());
        cell(list, 1).performClick();
        // The opened path must be the folder joined with the tapped row's file name.
        assertEquals(new File(folder, cell(list, 1).getText().toString()).getPath(), shadowOf(downloaded).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void secondBackWithinTwoSecondsExitsAndCountsThenBackAsksForARating() {
        activity.onBackPressed();
        assertEquals("Silahkan pencet Back lagi untuk keluar dari aplikasi", ShadowToast.getTextOfLatestToast());
        // Waiting 2001 ms lets the two-second window lapse, so the second Back prompts again and
        // only the third, inside the new window, finishes.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(2001));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The exit is expected to record one launch in MyPrefsFile.
        assertEquals(1, prefs.getInt("launch_times", 0));
        for (int button : new int[]{AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            // Clearing the RateThisApp prefs each round resets the launch count and opt-out, so
            // each fresh activity's first Back must show the dialog. Later and No finish the
            // activity; Yes does not.
            activity.getSharedPreferences("RateThisApp", MODE_PRIVATE).edit().clear().commit();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.onBackPressed();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.ratetitle), shadowOf(dialog).getTitle());
            dialog.getButton(button).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(button != AlertDialog.BUTTON_POSITIVE, main.isFinishing());
        }
    }
}
