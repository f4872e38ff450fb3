/*
 * The server's video-list reply. data stays null if the JSON lacks it.
 */
package com.zallerex.zallerex.model.response;

import com.zallerex.zallerex.model.Video;

import java.util.List;

public class VideoResponse {

    private List<Video> data;

    public List<Video> getData() { return data; }
}
