/*
 * Lists matches in a single column. onCreate adds a banner ad and wires the back button, then
 * getData fetches the full match list from host_url plus Config.getMatchesUrl. Each JSON object is
 * mapped to a MatchModel, including its raw links array, and setupRecycler binds the list to a
 * MatchController and hides the loading overlay. Both the success and the error callback reach
 * setupRecycler, so the overlay disappears whether the list is full, partial or empty.
 */
package com.app.canraytv.View;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.canraytv.Controller.MatchController;
import com.app.canraytv.Model.MatchModel;
import com.app.canraytv.R;
import com.app.canraytv.Util.AdsManager;
import com.app.canraytv.Util.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventActivity extends AppCompatActivity {
    RecyclerView matchRecycler;
    List<MatchModel> matchModelList;
    RelativeLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        /* Toolbar */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /* Ads */
        new AdsManager(this).showBanner(findViewById(R.id.adBanner));

        /* Back Button */
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whichever activity started it.
                finish();
            }
        });

        /* Layout */
        loadingLayout = findViewById(R.id.layoutLoading);
        matchRecycler = findViewById(R.id.recyclerEvent);
        matchModelList = new ArrayList<>();

        getData();
    }

    private void getData() {
        String getMatches = getString(R.string.host_url) + Config.getMatchesUrl;
        // A fresh queue is made for this one request and is stopped in both callbacks after it
        // completes.
        RequestQueue requestQueue = Volley.newRequestQueue(EventActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, getMatches, response -> {
            try {
                JSONArray matchArray = new JSONArray(response);

                // Parsing stops at the first entry that throws, while matches added before it are
                // kept and still shown.
                for (int i = 0; i < matchArray.length(); i++) {
                    JSONObject match = matchArray.getJSONObject(i);
                    MatchModel matchModel = new MatchModel();

                    matchModel.setId(match.getInt("id"));
                    matchModel.setTeam1Title(match.getString("team1_name"));
                    matchModel.setTeam1Image(match.getString("team1_image"));
                    matchModel.setTeam2Title(match.getString("team2_name"));
                    matchModel.setTeam2Image(match.getString("team2_image"));
                    // getLong accepts a number or a numeric string. A missing or non-numeric value
                    // throws, which ends parsing at this match.
                    matchModel.setStartTime(match.getLong("start_time"));
                    matchModel.setEndTime(match.getLong("end_time"));
                    matchModel.setCompetition(match.getString("competition_name"));
                    matchModel.setChannel(match.getString("channel_name"));
                    matchModel.setCommentary(match.getString("commentary_name"));

                    // A match without a "links" array throws here, so it and every later match are
                    // left out of the list.
                    matchModel.setLinks(match.getJSONArray("links"));

                    matchModelList.add(matchModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            setupRecycler(matchModelList);
            requestQueue.stop();
        }, error -> {
            Log.e("getMatches", error.toString());
            Toast.makeText(EventActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            // Nothing was parsed on this path, so an empty list is bound just to clear the loading
            // overlay.
            setupRecycler(matchModelList);
            requestQueue.stop();
        });

        requestQueue.add(stringRequest);
    }

    private void setupRecycler(List<MatchModel> matchModels) {
        MatchController matchController = new MatchController(this, matchModels);
        // Shows the matches as one vertical column.
        matchRecycler.setLayoutManager(new LinearLayoutManager(this));
        matchRecycler.setAdapter(matchController);
        loadingLayout.setVisibility(View.GONE);
    }
}
