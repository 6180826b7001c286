/*
 * Shows the channels of one category in a grid. onCreate sets the toolbar title from the launching
 * intent and adds a banner ad, then getData fetches the channels for Config.cid through Volley.
 * Each JSON object becomes a ChannelModel, and setupRecycler binds the list to a ChannelController
 * and hides the loading overlay. Both the success and the error callback end in setupRecycler, so
 * the overlay goes away even when the list is empty or partial.
 */
package com.app.canraytv.View;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.canraytv.Controller.ChannelController;
import com.app.canraytv.Model.ChannelModel;
import com.app.canraytv.R;
import com.app.canraytv.Util.AdsManager;
import com.app.canraytv.Util.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelActivity extends AppCompatActivity {
    RecyclerView chnRecycler;
    RelativeLayout loadingLayout;
    List<ChannelModel> channelModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);

        /* Toolbar */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        Bundle extras = getIntent().getExtras();

        // The launching intent must supply a "title" extra. An empty title leaves the layout's
        // default toolbar text in place.
        String title = extras.getString("title");
        if (!title.isEmpty()) {
            toolbarTitle.setText(title);
        }

        /* Ads */
        new AdsManager(this).showBanner(findViewById(R.id.adBanner));

        /* Layout */
        loadingLayout = findViewById(R.id.layoutLoading);
        chnRecycler = findViewById(R.id.recyclerChn);
        channelModelList = new ArrayList<>();

        getData();
    }

    private void getData() {
        // For a cid of 7, this builds host_url + "/api/api.php?get_channels_by_cat&id=7".
        // Config.cid must be set before this activity starts.
        String getChannels = getString(R.string.host_url) + Config.getChannelsUrl + Config.cid;
        // A new queue is made for this single request and is stopped in both callbacks once the
        // request completes.
        RequestQueue requestQueue = Volley.newRequestQueue(ChannelActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, getChannels, response -> {
            try {
                JSONArray channelArray = new JSONArray(response);

                // A JSONException on any item ends the loop but keeps the items already added, so
                // a bad fifth entry still leaves the first four shown.
                for (int i = 0; i < channelArray.length(); i++) {
                    JSONObject channel = channelArray.getJSONObject(i);
                    ChannelModel channelModel = new ChannelModel();

                    channelModel.setId(channel.getInt("id"));
                    channelModel.setTitle(channel.getString("title"));
                    channelModel.setImage(channel.getString("image"));
                    channelModel.setUrl(channel.getString("url"));

                    channelModelList.add(channelModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            setupRecycler(channelModelList);
            requestQueue.stop();
        }, error -> {
            Log.e("getChannels", error.toString());
            Toast.makeText(ChannelActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            // The list is still empty on this path, so the grid shows nothing, but the loading
            // overlay is still removed.
            setupRecycler(channelModelList);
            requestQueue.stop();
        });

        requestQueue.add(stringRequest);
    }

    private void setupRecycler(List<ChannelModel> channelModels) {
        ChannelController channelController = new ChannelController(this, channelModels);
        // Lays the channels out in three columns per row.
        chnRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        chnRecycler.setAdapter(channelController);

        loadingLayout.setVisibility(View.GONE);
    }
}
