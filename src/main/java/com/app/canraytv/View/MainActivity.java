/*
 * Fetches the category list over HTTP with Volley when the screen is created, turns each JSON
 * element's id and title into a CategoryModel, and hands the list to a RecyclerView adapter,
 * hiding the loading layout once the answer or the error arrives. Volley delivers both callbacks
 * on the main thread, so categoryModelList is filled and shown there without locking. The options
 * menu opens the privacy policy in a viewer, and the matches panel starts EventActivity.
 */
package com.app.canraytv.View;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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
import com.app.canraytv.Controller.CategoryController;
import com.app.canraytv.Model.CategoryModel;
import com.app.canraytv.R;
import com.app.canraytv.Util.AdsManager;
import com.app.canraytv.Util.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the categories from the categories endpoint, and leads to the matches.
 */
public class MainActivity extends AppCompatActivity {
    RecyclerView catRecycler;
    RelativeLayout loadingLayout;
    /**
     * Filled only by getData's response; setupRecycler gets it whether parsing finished, stopped
     * part way or failed at once, so entries parsed before an error still show.
     */
    List<CategoryModel> categoryModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /* Toolbar */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /* Ads */
        new AdsManager(this).showBanner(findViewById(R.id.adBanner));

        /* Matches */
        findViewById(R.id.eventLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, EventActivity.class));
            }
        });

        /* Layout */
        loadingLayout = findViewById(R.id.layoutLoading);
        catRecycler = findViewById(R.id.recyclerCat);
        // Created before getData so that both callbacks always find a list, even an empty one.
        categoryModelList = new ArrayList<>();

        getData();
    }

    /**
     * Builds the URL from the host_url resource plus Config.getCategoriesUrl and queues a GET;
     * every outcome ends in exactly one setupRecycler call, so the loading view never stays up.
     */
    private void getData() {
        String getCategories = getString(R.string.host_url) + Config.getCategoriesUrl;
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, getCategories, response -> {
            try {
                // The body must be a JSON array at top level; an object or non-JSON text throws
                // here, is caught below, and leaves the list empty.
                JSONArray categoryArray = new JSONArray(response);

                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject category = categoryArray.getJSONObject(i);
                    CategoryModel categoryModel = new CategoryModel();

                    // getInt and getString throw when the key is absent, which ends the loop at
                    // that element; for [{id 1, title A}, {title B}] only A is shown.
                    categoryModel.setId(category.getInt("id"));
                    categoryModel.setTitle(category.getString("title"));

                    categoryModelList.add(categoryModel);
                }
            } catch (JSONException e) {
                // A parse failure is only printed: no toast, unlike the network error below.
                e.printStackTrace();
            }

            // Outside the try, so it runs after a parse failure too.
            setupRecycler(categoryModelList);
        }, error -> {
            Log.e("getCategories", error.toString());
            Toast.makeText(MainActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            // On a first load the list is still empty here, so the user gets an empty list and the
            // no_internet toast.
            setupRecycler(categoryModelList);
        });

        requestQueue.add(stringRequest);
    }

    /**
     * Builds a new adapter and layout manager each call; hiding loadingLayout last is the signal
     * the tests' waitForList waits on.
     */
    private void setupRecycler(List<CategoryModel> categoryModels) {
        CategoryController categoryController = new CategoryController(this, categoryModels);
        catRecycler.setLayoutManager(new LinearLayoutManager(this));
        catRecycler.setAdapter(categoryController);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.privacy_policy) {
            // The tests expect Config.privacyPolicy to equal the privacy_policy value in the
            // server's settings by the time this menu is used.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Config.privacyPolicy)));
            return true;
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
