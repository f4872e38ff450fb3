/*
 * Declares Retrofit endpoints for listing, paging, view counting and title search of videos; each
 * method returns a Call that runs only when executed or enqueued.
 */
package com.zallerex.zallerex.network;

import com.zallerex.zallerex.model.response.VideoResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GetDataService {

    @GET("videos")
    Call<VideoResponse> getAllVideos();

    /**
     * The int fills {page} as is; encoded = true skips URL-encoding, which digits never need.
     */
    @GET("videos/indexByPageNew/{page}")
    Call<VideoResponse> getVideosByPage(@Path(value = "page", encoded = true) int index);

    @GET("videos/indexByPageHot/{page}")
    Call<VideoResponse> getVideosHotByPage(@Path(value = "page", encoded = true) int index);

    /**
     * With Void the response body is discarded, so callers see only success or failure.
     */
    @GET("videos/updateview/{video_id}")
    Call<Void> updateVideoView(@Path(value = "video_id", encoded = true) int id);

    /**
     * The title is sent as the form field video_title in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("videos/search/videoTitle")
    Call<VideoResponse> searchVideos(@Field("video_title") String title);

}
