/*
 * Shows a screen of promoted apps, requested from the same remote service as AdsLoader but with ad
 * type 4. onCreate takes the base address from LoadMakSekure and, if online, starts loading;
 * otherwise it shows the no-internet panel. Loading queues a first-run download count and the ad
 * request. The reply goes through parseAdsResponse into adsList and successCode, and showAds, when
 * at least one ad was parsed, reveals the grid, attaches an AppGridAdapter over adsList and wires
 * each click to a click-count post and the app's store page.
 */
package bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import bc.gn.pencil.sketch.editor.MitUtils.AdOpener;
import bc.gn.pencil.sketch.editor.MitUtils.AppController;
import bc.gn.pencil.sketch.editor.MitUtils.LoadMakSekure;
import bc.gn.pencil.sketch.editor.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendingAppActivity extends AppCompatActivity {

    /**
     * Revealed by showAds together with the grid; otherwise it keeps the visibility set in the
     * layout.
     */
    LinearLayout adsTextLayout;
    /**
     * Holds this activity so anonymous listeners and requests can reach it.
     */
    private Activity activity;
    private GridView adsGrid;
    private ArrayList<AppAd> adsList;
    /**
     * Same key and preferences file as AdsLoader, so the first-run flag is shared between them.
     */
    private static String prefKey = "install_pref";
    private int successCode = 0;
    private String updateResponse = "";
    private String serverUrl = "";
    private LoadMakSekure secureLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trendind_app);

        // Assigned first because startAdsLoad, reached below, reads it for preferences and the
        // package name.
        activity = this;
        secureLoader = new LoadMakSekure(activity);
        serverUrl = secureLoader.MitAdsService();

        ImageView buttonBack = this.findViewById(R.id.btn_Adsback);
        RelativeLayout noInternetLayout = this.findViewById(R.id.no_internet_layout);
        adsTextLayout = this.findViewById(R.id.layout_adstext);
        adsGrid = this.findViewById(R.id.ads_gridview);

        adsList = new ArrayList<AppAd>();

        // Checked only once, at creation; there is no retry if the network comes back while the
        // screen is open.
        if (AdConfig.isNetworkConnected()) {
            noInternetLayout.setVisibility(View.GONE);

            startAdsLoad();
        }else
        {
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        buttonBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The download count is sent once, on the first launch, which sets install_pref; later launches
     * send none.
     */
    private void startAdsLoad() {
        if (!isFirstLaunch()) {

            sendDownloadCount();
        }
        fetchAds();
    }

    /**
     * Returns the stored flag and stores true when it was unset, so it reports false on its first
     * call only; startAdsLoad negates it.
     */
    private boolean isFirstLaunch() {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        boolean isfirstTime = prefs.getBoolean(prefKey, false);
        if (!isfirstTime) {

            // apply updates the in-memory value at once and writes to disk in the background, so a
            // second call in the same process already sees true.
            prefs.edit().putBoolean(prefKey, true).apply();
        }
        return isfirstTime;
    }

    private void fetchAds() {
        try {
            String ads_fetch_url = serverUrl + "getad.php";

            StringRequest request = new StringRequest(Request.Method.POST,
                    ads_fetch_url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    parseAdsResponse(response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // A failed request leaves the grid as the layout set it; the user sees no
                    // message.
                    Log.e("Error Grid Ads", "==>" + error.getMessage());
                }
            }) {

                // Form-encoded content type to match the body Volley builds from getParams.
                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> pairs = new HashMap<String, String>();
                    pairs.put("packagename", activity.getPackageName());
                    // Type 4 picks this screen's ad set; AdsLoader asks the same endpoint for type
                    // 1.
                    pairs.put("adtype", "4");
                    return pairs;
                }

            };
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing as AdsLoader: items are added until the first entry missing a field, and
     * showAds runs afterwards either way. For a reply of success 1 with two valid entries adsList
     * gains two ads; a reply without a success field leaves successCode at its last value.
     */
    private void parseAdsResponse(String response) {

        try {
            JSONObject jObj = new JSONObject(response);
            successCode = jObj.getInt("success");

            if (successCode == 1) {

                JSONArray jsonArray = jObj.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);

                    String app_name = json.getString("app_name");
                    String package_name = json.getString("package_name");
                    String app_icon = json.getString("app_icon");

                    AppAd ad = new AppAd();
                    ad.setAppName(app_name);
                    ad.setPackageName(package_name);
                    ad.setAppIcon(app_icon);

                    adsList.add(ad);

                    // Points the static AppAd.ads at this activity's list, the same reference each
                    // time round.
                    ad.setAds(adsList);


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showAds();

    }

    private void showAds() {
        boolean isFound = false;
        // Success 1 with an empty data array shows nothing, and success 0 shows nothing even if an
        // earlier reply left items.
        if (successCode == 1 && adsList.size() > 0) {
            isFound = true;
        }

        if (isFound) {
            if (adsGrid != null) {
                adsGrid.setVisibility(View.VISIBLE);
                adsTextLayout.setVisibility(View.VISIBLE);

                // The adapter gets adsList itself, so a grid position is the same index into
                // adsList that the click handler below uses.
                final AppGridAdapter gridAdapter = new AppGridAdapter(activity,
                        R.layout.ads_griditem, adsList);
                adsGrid.setAdapter(gridAdapter);

                adsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        String clicked_packagename = adsList.get(position)
                                .getPackageName();

                        // The click post goes on the application-wide queue before the store page
                        // opens, so it does not depend on this screen staying open.
                        sendClickCount(clicked_packagename);

                        AdOpener.openAppPage(activity, clicked_packagename);

                    }
                });

            }
        }

    }

    /**
     * Posts this app's package name; the reply is stored and failures are ignored.
     */
    private void sendDownloadCount() {
        try {
            String ads_fetch_url = serverUrl + "updatedownloadcount.php";

            StringRequest request = new StringRequest(Request.Method.POST,
                    ads_fetch_url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    updateResponse = response;

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> pairs = new HashMap<String, String>();
                    pairs.put("packagename", activity.getPackageName());
                    return pairs;
                }

            };
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getParams runs later, when Volley builds the body, so each request sends the package it was
     * made for, even after a second click.
     */
    public void sendClickCount(final String clickedPackage) {
        try {
            // Sends this app as frompackagename and the chosen ad as clickedpackagename; errors
            // are ignored.
            String ads_fetch_url = serverUrl + "updatecount.php";

            StringRequest request = new StringRequest(Request.Method.POST,
                    ads_fetch_url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    updateResponse = response;

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> pairs = new HashMap<String, String>();
                    pairs.put("frompackagename", activity.getPackageName());
                    pairs.put("clickedpackagename", clickedPackage);
                    return pairs;
                }

            };
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
