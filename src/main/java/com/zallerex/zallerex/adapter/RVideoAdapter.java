/*
 * Shows videos as one TextView row each and opens a video when its row is tapped. setVideos
 * replaces or extends the list the adapter was given, and open is the tap hook that
 * RVideoAdapterOffline overrides.
 */
package com.zallerex.zallerex.adapter;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zallerex.zallerex.model.Video;

import java.util.List;

public class RVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    private final List<Video> videoList;

    public RVideoAdapter(Context context, List<Video> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    /**
     * Clears the list first unless append is true, then redraws all rows. videos must not be null,
     * since addAll throws on null.
     */
    public void setVideos(List<Video> videos, boolean append) {
        if (!append) {
            videoList.clear();
        }
        videoList.addAll(videos);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // onBindViewHolder casts the row root to TextView, so item_video must inflate to one.
        return new RecyclerView.ViewHolder(android.view.LayoutInflater.from(context).inflate(com.zallerex.zallerex.R.layout.item_video, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Video video = videoList.get(position);
        ((android.widget.TextView) holder.itemView).setText(video.getVideo_title() != null ? video.getVideo_title() : video.getVideo_url());
        holder.itemView.setOnClickListener(v -> open(video));
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    protected void open(Video video) {
        // The view count is sent fire-and-forget: the empty callback ignores the result, and
        // playback does not wait for it.
        com.zallerex.zallerex.network.RetrofitClientInstance.getService(context).updateVideoView(video.getVideo_id()).enqueue((com.zallerex.zallerex.network.Reply<Void>) body -> {
        });
        String cdn = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getString("zallerex_cdn", "");
        context.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(cdn + video.getVideo_url())));
    }
}
