/*
 * Shows a pull-to-refresh list of videos from one of two paged feeds. A refresh loads page 0 and
 * replaces the list, while reaching the bottom loads the next page and appends it. The scroll
 * listener and the reply handler share the page counter, the ended flag and the spinner state.
 */
package com.zallerex.zallerex.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zallerex.zallerex.R;
import com.zallerex.zallerex.adapter.RVideoAdapter;
import com.zallerex.zallerex.model.response.VideoResponse;
import com.zallerex.zallerex.network.GetDataService;
import com.zallerex.zallerex.network.Reply;

public class HomeFragment extends androidx.fragment.app.Fragment {

    /**
     * 1 selects getVideosByPage; any other value selects getVideosHotByPage.
     */
    private final int type;
    private int page;
    private boolean ended;
    private RVideoAdapter rVideoAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    public HomeFragment(int type) {
        this.type = type;
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_home, container, false);
        swipeRefreshLayout.setOnRefreshListener(() -> loadPage(0));
        rVideoAdapter = new RVideoAdapter(getActivity(), new java.util.ArrayList<>());
        RecyclerView recyclerView = swipeRefreshLayout.findViewById(R.id.rvhomeitem);
        recyclerView.setAdapter(rVideoAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // page advances only when a reply arrives, so the refreshing check is what stops
                // repeated scroll events from requesting the same page twice.
                if (!ended && !swipeRefreshLayout.isRefreshing() && !recyclerView.canScrollVertically(1)) {
                    loadPage(page + 1);
                }
            }
        });
        loadPage(0);
        return swipeRefreshLayout;
    }

    private void loadPage(final int index) {
        swipeRefreshLayout.setRefreshing(true);
        GetDataService service = com.zallerex.zallerex.network.RetrofitClientInstance.getService(getActivity());
        (type == 1 ? service.getVideosByPage(index) : service.getVideosHotByPage(index)).enqueue((Reply<VideoResponse>) body -> {
            swipeRefreshLayout.setRefreshing(false);
            if (body != null) {
                // Only a non-null body updates page and ended. After a failure the next scroll
                // retries the same index, and a refresh that returns data clears ended.
                page = index;
                ended = body.getData().isEmpty();
                // For example, pages 0 and 1 with 6 videos each give 12 rows.
                rVideoAdapter.setVideos(body.getData(), index > 0);
            }
        });
    }
}
