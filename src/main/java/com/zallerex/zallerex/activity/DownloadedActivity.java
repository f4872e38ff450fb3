/*
 * Lists downloaded videos by scanning the "StatusVid" folder in external storage for files with
 * the "mp4" extension. It fills a list of Video items and shows them in a two-column staggered
 * grid through RVideoAdapterOffline. If the folder cannot be listed, a toast is shown and the grid
 * is left empty.
 */
package com.zallerex.zallerex.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zallerex.zallerex.R;
import com.zallerex.zallerex.adapter.RVideoAdapterOffline;
import com.zallerex.zallerex.model.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadedActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    private RVideoAdapterOffline rVideoAdapter;
    private List<Video> videoList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        initView();
    }

    private void initView() {
        videoList = new ArrayList<Video>();

        String mPath = android.os.Environment.getExternalStorageDirectory().toString() + "/StatusVid";
        Log.d("Files", "Path: " + mPath);
        File f = new File(mPath);
        // listFiles returns null when the folder does not exist or cannot be read, and an empty
        // array when it holds no entries.
        File file[] = f.listFiles();

        if(file != null) {
            for (int i = 0; i < file.length; i++) {
                Video video = new Video();
                String extension = "";

                Uri uri = Uri.fromFile(new File(mPath + file[i].getName()));
                extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                Log.d("Files", extension);

                // matches needs the whole extension to equal "mp4", so "MP4" or "mp4v" files are
                // skipped.
                if (extension.matches("mp4")) {
                    Log.d("Files", "FileName:" + file[i].getName());
                    // Only the bare file name is stored as the URL, not the full path.
                    video.setVideo_url(file[i].getName());
                    video.setVideo_desc("StatusVid");
                    videoList.add(video);
                }
            }
        } else {
            // An existing but empty folder does not reach this branch, so it shows an empty grid
            // with no toast.
            Toast.makeText(getApplicationContext(), getString(R.string.empty_download), Toast.LENGTH_SHORT).show();
        }

        recyclerView = findViewById(R.id.rvhomeitem);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Lets the layout move items between the two columns to close gaps left by items of
        // different heights.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        rVideoAdapter = new RVideoAdapterOffline(DownloadedActivity.this, videoList);
        recyclerView.setAdapter(rVideoAdapter);
    }
}
