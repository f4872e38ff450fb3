/*
 * Opens videos from external storage instead of the server, reading video_desc as the folder and
 * video_url as the file name. No view count is sent.
 */
package com.zallerex.zallerex.adapter;

import android.content.Context;
import android.content.Intent;

import com.zallerex.zallerex.model.Video;

import java.io.File;
import java.util.List;

public class RVideoAdapterOffline extends RVideoAdapter {

    public RVideoAdapterOffline(Context context, List<Video> videoList) {
        super(context, videoList);
    }

    @Override
    protected void open(Video video) {
        File file = new File(android.os.Environment.getExternalStorageDirectory() + "/" + video.getVideo_desc(), video.getVideo_url());
        // The MIME type is always video/mp4, whatever the file's extension.
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(file), "video/mp4"));
    }
}
