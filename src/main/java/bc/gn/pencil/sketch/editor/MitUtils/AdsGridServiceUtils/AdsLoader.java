/*
 * Fetches a list of promoted apps from a remote service and hands it to a listener. The
 * constructor takes the base address from LoadMakSekure and calls start when the network is up.
 * start queues a download-count post on the first run recorded in shared preferences, then queues
 * the ad request. Volley later calls parseAdsResponse, which fills adsList and successCode, and
 * notifyListener reads both to decide whether to call onAdsLoaded. sendClickCount is a separate
 * post that callers make when an ad is chosen.
 */
package bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import bc.gn.pencil.sketch.editor.MitUtils.AppController;
import bc.gn.pencil.sketch.editor.MitUtils.LoadMakSekure;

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

public class AdsLoader {
    /**
     * Same key and same preferences file (named after the package) as TrendingAppActivity, so one
     * flag covers both: whichever runs first sends the download count and the other sends none.
     */
    private static String prefKey = "install_pref";
    /**
     * Stays 0 until a response parses, and only 1 counts as success; a reply whose success field
     * cannot be read leaves the previous value.
     */
    private int successCode = 0;
    private String updateResponse = "";
    /**
     * Base to which endpoint file names such as getad.php are appended directly, with no separator
     * added.
     */
    private String serverUrl = "";
    Activity activity;
    public AdsListener listener;
    /**
     * Filled only by parseAdsResponse; nothing here clears it, so every parsed response adds to
     * earlier entries.
     */
    private ArrayList<AppAd> adsList;
    private LoadMakSekure secureLoader;

    public AdsLoader(Activity context) {
        this.activity = context;
        secureLoader = new LoadMakSekure(activity);
        // The native call needs the MakSekure library, which LoadMakSekure loads in its static
        // initializer before this can run.
        serverUrl = secureLoader.MitAdsService();
        adsList = new ArrayList<AppAd>();

        // The listener is set only when the activity implements AdsListener.
        if (this.activity instanceof AdsListener) {
            listener = (AdsListener) this.activity;
        }

        // When offline at construction nothing is fetched; start is public, so a caller can run it
        // later.
        if (AdConfig.isNetworkConnected()) {
            start();
        }

    }

    public void start() {
        // isFirstLaunch returns false only on its first call, so the count goes out once; both
        // requests are asynchronous and their replies may arrive in either order.
        if (!isFirstLaunch()) {
            sendDownloadCount();
        }

        fetchAds();
    }

    public void setListener(AdsListener listener) {
        this.listener = listener;
    }

    /**
     * A JSONException stops the loop but keeps items already added: for data with three entries
     * where the second lacks app_icon, one ad is added, the exception is caught, and
     * notifyListener still runs with successCode 1 and one ad.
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
                    // The static setter makes AppAd.ads point at this same list rather than a
                    // copy; repeating it per item only reassigns the same reference.
                    ad.setAds(adsList);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Outside the try, so the listener check runs even when parsing failed.
        notifyListener();

    }

    /**
     * Posts this app's package name as a form field; the reply is kept in updateResponse and
     * errors are ignored.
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
     * Returns the stored flag and stores true when it was unset, so the first call returns false
     * and later calls, across launches, return true.
     */
    private boolean isFirstLaunch() {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(),
                Context.MODE_PRIVATE);
        boolean isfirstTime = prefs.getBoolean(prefKey, false);
        if (!isfirstTime) {

            prefs.edit().putBoolean(prefKey, true).apply();
        }
        return isfirstTime;
    }

    private void notifyListener() {
        boolean isFound = false;
        // Both conditions are needed: success 1 with an empty data array sends nothing, and a
        // later reply with success 0 sends nothing even if items from an earlier one remain.
        if (successCode == 1 && adsList.size() > 0) {
            isFound = true;
        }

        if (isFound) {
            if (adsList != null) {
                listener.onAdsLoaded(adsList);

            }
        }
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
                    // On failure only a log line is written; the listener gets no call.
                    Log.e("Error Grid Ads", "==>" + error.getMessage());

                }
            }) {

                // Declares a form-encoded body to match the map from getParams, which Volley
                // encodes as that body.
                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> pairs = new HashMap<String, String>();
                    pairs.put("packagename", activity.getPackageName());
                    // Type 1 selects this loader's ad set; TrendingAppActivity asks the same
                    // endpoint for type 4.
                    pairs.put("adtype", "1");
                    return pairs;
                }

            };
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface AdsListener {
        void onAdsLoaded(ArrayList<AppAd> adsList);
    }

    /**
     * Records that clickedPackage was chosen from this app; it is final because the anonymous
     * request reads it when Volley builds the body.
     */
    public void sendClickCount(final String clickedPackage) {
        try {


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
