/*
 * Runs a search each time the keyboard action fires in the search box and shows the server's
 * matches in a list, replacing the previous results.
 */
package com.zallerex.zallerex.activity;

import com.zallerex.zallerex.R;
import com.zallerex.zallerex.adapter.RVideoAdapter;
import com.zallerex.zallerex.model.response.VideoResponse;

public class SearchVideoActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video);

        final RVideoAdapter rVideoAdapter = new RVideoAdapter(this, new java.util.ArrayList<>());
        ((androidx.recyclerview.widget.RecyclerView) findViewById(R.id.rvhomeitem)).setAdapter(rVideoAdapter);

        ((android.widget.EditText) findViewById(R.id.search_text)).setOnEditorActionListener((v, actionId, event) -> {
            com.zallerex.zallerex.network.RetrofitClientInstance.getService(this).searchVideos(v.getText().toString()).enqueue((com.zallerex.zallerex.network.Reply<VideoResponse>) body -> {
                // A failed call leaves the previous results showing, because Reply hands on null.
                if (body != null) {
                    rVideoAdapter.setVideos(body.getData(), false);
                }
            });
            // Returning true consumes every action id, so any editor action starts a search.
            return true;
        });
    }
}
