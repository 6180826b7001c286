/*
 * Acts as the launch screen and loads remote settings before anything else runs. getData fetches
 * the settings JSON and copies the app, update and ad fields into static Config fields. It then
 * compares the server version with the installed one: a higher server version or a different
 * application id shows a non-cancelable update dialog, and otherwise nextActivity starts OneSignal
 * and opens MainActivity. AdsManager and later screens read Config, so they rely on this request
 * succeeding first. On a network or JSON error only a toast appears and this screen stays.
 */
package com.app.canraytv.View;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.canraytv.R;
import com.app.canraytv.Util.Config;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        getData();
    }

    private void getData() {
        String getSettings = getString(R.string.host_url) + Config.getSettings;
        RequestQueue requestQueue = Volley.newRequestQueue(FirstActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, getSettings, response -> {
            try {
                JSONObject settings = new JSONObject(response);

                /* App Settings */
                Config.applicationId = settings.getString("application_id");
                // The version arrives as a string and is parsed as a float, so "1.5" becomes 1.5f.
                Config.versionName = Float.parseFloat(settings.getString("version_name"));
                // parseBoolean gives true only for "true", in any letter case. Any other text,
                // such as "1" or "yes", gives false.
                Config.useExternalPlayer = Boolean.parseBoolean(settings.getString("external_player"));
                Config.externalPlayerId = settings.getString("external_player_id");
                Config.onesignalId = settings.getString("onesignal_id");
                Config.privacyPolicy = settings.getString("privacy_policy");

                /* App Ads Settings */
                JSONObject ads = settings.getJSONObject("ads");
                // The same rule as above applies, so ads stay off unless the status is exactly
                // "true", ignoring case.
                Config.adStatus = Boolean.parseBoolean(ads.getString("status"));
                Config.adNetwork = ads.getString("network");
                // getInt also accepts a numeric string, such as "3".
                Config.interstitialInterval = ads.getInt("interstitial_interval");

                Config.admobBanner = ads.getString("admob_banner");
                Config.admobInterstitial = ads.getString("admob_interstitial");
                Config.admobNative = ads.getString("admob_native");

                Config.fanBanner = ads.getString("fan_banner");
                Config.fanInterstitial = ads.getString("fan_interstitial");
                Config.fanNative = ads.getString("fan_native");

                Config.applovinBanner = ads.getString("applovin_banner");
                Config.applovinInterstitial = ads.getString("applovin_interstitial");
                Config.applovinNative = ads.getString("applovin_native");

                /* Check For App Update */
                float version = Float.parseFloat(getAppVersion());

                // The dialog also opens when versions match but the server's application id
                // differs from this package name.
                if (Config.versionName > version || !Config.applicationId.equals(getPackageName())) {
                    /* New Update is Available */
                    dialogUpdate(Config.applicationId);
                } else {
                    /* Else! Continue to App */
                    nextActivity();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("jsonError", e.toString());
                Toast.makeText(FirstActivity.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            Log.e("Error", error.toString());
            Toast.makeText(FirstActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        });

        requestQueue.add(stringRequest);
    }

    private String getAppVersion() {
        String versionName = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            // Removes letters and hyphens before float parsing, so "1.4-beta" becomes "1.4".
            versionName = versionName.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    private void dialogUpdate(String pkName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FirstActivity.this);

        builder.setTitle(getString(R.string.update_dialog_title));
        builder.setMessage(getString(R.string.update_dialog_message));
        // The dialog cannot be cancelled, so back or an outside tap leaves it open; only its
        // button closes it, by finishing this activity.
        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.update_dialog_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                try {
                    // If no installed app can open the update link, a toast says so. The activity
                    // finishes in either case.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://update-portal.example/"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(FirstActivity.this, "No app can open the update link", Toast.LENGTH_SHORT).show();
                }

                finish();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void nextActivity() {
        /* OneSignal Notification */
        OneSignal.initWithContext(this);
        OneSignal.setAppId(Config.onesignalId);

        // This activity is not finished here, so it stays on the back stack beneath MainActivity.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }
}
