/*
 * Acts as a launcher screen: it starts three ad SDKs and then, if a connection is available, runs
 * two background requests one after the other. GetAppID shows a blocking progress dialog,
 * downloads the app list and stores this package's id in Constants.AppID. It then starts
 * GetDashboardData, which reads the dashboard JSON for that id into static fields of Global_Class.
 * When that second fetch finishes, the dialog is dismissed and an app-open ad is loaded with the
 * unit id just stored. Every ad outcome starts FunnyDashBoard and finishes this activity, so the
 * order matters because each step reads values the step before it wrote.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.funny.video.status.comedy.funfacts.funnyvideo.R;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Constants;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Global_Class;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.HttpHandler;
import com.appnext.base.Appnext;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunnyMainActivity extends AppCompatActivity {

    /**
     * Created in GetAppID.onPreExecute and dismissed by both tasks; GetDashboardData dereferences
     * it without a null check, so it relies on GetAppID having run first.
     */
    ProgressDialog pDialog;
    /**
     * Callback passed to AppOpenAd.load; its branches decide when the app leaves this screen.
     */
    AppOpenAd.AppOpenAdLoadCallback loadCallback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The SDK setup runs whether or not there is a connection, and the Google ads completion
        // listener is empty, so nothing waits for initialisation to finish.
        AudienceNetworkAds.initialize(this);
        Appnext.init(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Without a connection no request starts, so this class neither loads the ad nor moves on
        // to FunnyDashBoard.
        if (Global_Class.CheckInternetConnection(this)) {

            new GetAppID().execute();
        }
    }

    /**
     * Reads Global_Class.appOpenAdmob, so it must run after GetDashboardData has filled that
     * field; every branch of the callback ends by starting FunnyDashBoard and finishing this
     * activity.
     */
    private void initAppOpenAds() {
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        ad.show(FunnyMainActivity.this);
                        // The full-screen callback is attached right after show(); on dismissal
                        // the dashboard opens at once, with no delay.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);

                                // A failed show opens the dashboard after 3000 ms on a Handler
                                // tied to the current thread's looper.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(FunnyMainActivity.this, FunnyDashBoard.class));
                                        finish();
                                    }
                                }, 3000);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                startActivity(new Intent(FunnyMainActivity.this, FunnyDashBoard.class));
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        // A failed load takes the same 3000 ms delayed path, so the user still
                        // reaches the dashboard when no ad is available.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(FunnyMainActivity.this, FunnyDashBoard.class));
                                finish();
                            }
                        }, 3000);
                    }
                };
        AppOpenAd.load(
                FunnyMainActivity.this, Global_Class.appOpenAdmob, new AdRequest.Builder().build(),
                1,
                loadCallback);
    }

    /**
     * Fetches the dashboard record for Constants.AppID, which GetAppID must set before it starts
     * this task.
     */
    private class GetDashboardData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // The URL is the base, the dashboard path and the app id joined directly; no separator
            // is added here.
            String jsonStr = sh.makeServiceCall(Constants.MainUrl + Constants.DashBoard + Constants.AppID);
            if (jsonStr != null) {
                try {
                    // Each key is read with getString, which throws JSONException if the key is
                    // missing; fields assigned before that key keep their new values and later
                    // fields keep their old ones.
                    JSONObject jsonObject = new JSONObject(jsonStr);

                    Global_Class.Account = jsonObject.getString("account");
                    Global_Class.Privacy = jsonObject.getString("privacy_url");
                    Global_Class.liveApp = jsonObject.getString("url");
                    Global_Class.liveAppTitle = jsonObject.getString("live_score");
                    Global_Class.liveAppLink = jsonObject.getString("event_datetime");
                    Global_Class.bannerfacebook = jsonObject.getString("fb_banner");
                    Global_Class.fullfacebook = jsonObject.getString("fb_full");
                    Global_Class.nativefacebook = jsonObject.getString("fb_native");
                    Global_Class.nativebigfacebook = jsonObject.getString("fb_native_big");
                    Global_Class.banneradmob = jsonObject.getString("admob_banner");
                    Global_Class.fulladmob = jsonObject.getString("admob_full");
                    Global_Class.nativeadmob = jsonObject.getString("admob_native");
                    Global_Class.appOpenAdmob = jsonObject.getString("highlight");
                    Global_Class.appIDAdmob = jsonObject.getString("auto_refresh");

                    Global_Class.urlQureka = jsonObject.getString("csk");
                    Global_Class.urlGameZope = jsonObject.getString("mi");

                    Global_Class.fullAppNext = jsonObject.getString("srs_id");

                    // Both counts arrive as strings and are parsed to int; a non-numeric string
                    // throws NumberFormatException, which is not a JSONException, so the catch
                    // below does not handle it.
                    Global_Class.clickcountadmob = Integer.parseInt(jsonObject.getString("click_count"));
                    Global_Class.clickcountFb = Integer.parseInt(jsonObject.getString("clickcountfb"));

                    Global_Class.AdsTypeNativeBanner = jsonObject.getString("appnext_click_count");
                    Global_Class.AdsTypeBanner = jsonObject.getString("appnext_banner");
                    Global_Class.AdsTypeInterstial = jsonObject.getString("appnext_full");
                    Global_Class.AdsTypeNative = jsonObject.getString("appnext_native");

                    Log.e("dd", "" + jsonObject.getString("id"));

                } catch (final JSONException e) {
                    Log.e("TAG", "Json parsing error: " + e.getMessage());

                    // Toasts must be shown on the UI thread, so the error message is posted with
                    // runOnUiThread from doInBackground.
                    FunnyMainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "No Data Available." + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
                Log.e("TAG", "Couldn't get json from server.");

                FunnyMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "No Data Available.", Toast.LENGTH_LONG).show();
                    }
                });

            }

            // onPostExecute runs after both success and handled errors, so the ad load is tried
            // even when parsing failed.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Only caller of initAppOpenAds, so the ad waits until the dashboard values have been
            // stored.
            initAppOpenAds();

        }
    }


    /**
     * Downloads the list of apps and finds the entry whose package_name equals this app's package.
     */
    private class GetAppID extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user cannot dismiss it while the requests run.
            pDialog = new ProgressDialog(FunnyMainActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(Constants.MainUrl + Constants.Apps);
            if (jsonStr != null) {
                try {
                    // The response must be a JSON array of objects; each one needs package_name,
                    // and a matching one also needs id.
                    JSONArray jsonArray = new JSONArray(jsonStr);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // The loop does not stop at a match; each matching entry overwrites
                        // Constants.AppID and starts another GetDashboardData.
                        if (jsonObject.getString("package_name").equals("com.app.funny.video.status.comedy.funfacts.funnyvideo")) {
                            Constants.AppID = jsonObject.getString("id");
                            // It is the dashboard task's onPostExecute, not this one's, that moves
                            // on to the ad.
                            new GetDashboardData().execute();
                        }
                    }
                } catch (final JSONException e) {
                    Log.e("TAG", "Json parsing error: " + e.getMessage());

                    FunnyMainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "No Data Available." + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
                Log.e("TAG", "Couldn't get json from server.");

                FunnyMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "No Data Available.", Toast.LENGTH_LONG).show();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Both tasks dismiss the same dialog; the isShowing check makes whichever runs second
            // do nothing.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }
}
