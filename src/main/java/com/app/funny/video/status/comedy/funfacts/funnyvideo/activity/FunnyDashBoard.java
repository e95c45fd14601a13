/*
 * Shows the backend's video list for the current app and hands a tapped row to the full-screen
 * feed. onCreate wires the RecyclerView to List_Adapter over Array_List, opens any "url" extra,
 * and only when Global_Class reports a connection starts GetVideos. GetVideos fetches and parses
 * the JSON off the main thread, then on the main thread appends the videos to the same Array_List
 * the adapter was given and notifies it. A failed fetch leaves the list empty and shows a toast.
 * Later intents reach openNotificationUrl through onNewIntent.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.funny.video.status.comedy.funfacts.funnyvideo.R;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.adapter.List_Adapter;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.AdsLoad;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Constants;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Element;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Global_Class;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.HttpHandler;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.InterFace;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists this app's videos; a tap opens the full-screen feed at that video. A "url" extra, put on
 * the intent by a push notification, is opened in a custom tab.
 */
public class FunnyDashBoard extends AppCompatActivity {

    RecyclerView recyclerView;
    List<Element> Array_List = new ArrayList<>();
    List_Adapter list_adapter;
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funny_dash_board);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // GetVideos fills Array_List in place and then notifies list_adapter, so this field must
        // stay the one list object handed to the adapter here.
        list_adapter = new List_Adapter(this, Array_List, new InterFace.OnClickData() {
            @Override
            public void OnClickData(int pos) {
                // List_Adapter has copied the list into Global_Class.Array_List, which the feed
                // reads at "pos".
                Intent intent = new Intent(FunnyDashBoard.this, FunnyDisplayFullScreen.class);
                intent.putExtra("pos", pos);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(list_adapter);

        // Runs before the connection check, so a notification URL opens even when offline.
        openNotificationUrl(getIntent());

        // With no connection nothing is fetched and no toast appears; the list simply stays empty.
        if (Global_Class.CheckInternetConnection(this)) {
            new GetVideos().execute();
        }
    }

    /**
     * A notification tap while the dashboard is on top comes here, because its intent is single
     * top.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openNotificationUrl(intent);
    }

    private void openNotificationUrl(Intent intent) {
        String url = intent.getStringExtra("url");
        // Covers both a missing extra and an empty one, so an ordinary launch opens nothing.
        if (!TextUtils.isEmpty(url)) {
            AdsLoad.openChromeCustomTabUrl(this, url);
        }
    }

    /**
     * Reads this app's video list. Constants.AppID, found by FunnyMainActivity, is appended to the
     * URL.
     */
    private class GetVideos extends AsyncTask<Void, Void, List<Element>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot dismiss it; only onPostExecute does, on success
            // and failure alike.
            pDialog = new ProgressDialog(FunnyDashBoard.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected List<Element> doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // makeServiceCall returns null for any connection or HTTP error; that case and a parse
            // error below both end as null and the same toast.
            String jsonStr = sh.makeServiceCall(Constants.MainUrl + Constants.Videos + Constants.AppID);
            if (jsonStr == null) {
                Log.e("TAG", "Couldn't get json from server.");
                return null;
            }
            try {
                List<Element> videos = new ArrayList<>();
                // The body must be a JSON array of objects. getString throws if any of name, type,
                // image or video is missing, and one bad item discards the whole list, not just
                // that item.
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    videos.add(new Element(jsonObject.getString("name"), jsonObject.getString("type"),
                            jsonObject.getString("image"), jsonObject.getString("video")));
                }
                // An empty array gives an empty list, not null, so no toast shows and the screen
                // stays blank.
                return videos;
            } catch (JSONException e) {
                Log.e("TAG", "Json parsing error: " + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Element> videos) {
            super.onPostExecute(videos);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if (videos == null) {
                Toast.makeText(getApplicationContext(), "No Data Available.", Toast.LENGTH_LONG).show();
                return;
            }
            // Appends to whatever is there; the list holds one fetch's items because GetVideos
            // runs once per activity instance, from onCreate.
            Array_List.addAll(videos);
            list_adapter.notifyDataSetChanged();
        }
    }
}
