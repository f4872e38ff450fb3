/*
 * Holds one video as Gson fills it from the server's JSON, so the field names must match the JSON
 * keys. The offline adapter reads video_desc as a folder and video_url as a file name.
 */
package com.zallerex.zallerex.model;

public class Video {

    private int video_id;
    private String video_title;
    private String video_url;
    private String video_desc;

    public int getVideo_id() { return video_id; }

    public String getVideo_title() { return video_title; }

    public String getVideo_url() { return video_url; }

    public void setVideo_url(String video_url) { this.video_url = video_url; }

    public String getVideo_desc() { return video_desc; }

    public void setVideo_desc(String video_desc) { this.video_desc = video_desc; }
}
