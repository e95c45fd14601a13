/*
 * Fetches a URL with HttpURLConnection and reads the whole body into memory as UTF-8 text; callers
 * treat a null result as no data.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.custom;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    /**
     * GETs the URL and returns the response body, or null on any failure, including an error
     * status.
     */
    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            // For an HTTP error status getInputStream throws, which is how such a response reaches
            // the catch and returns null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decoded only after all bytes are in, so a multibyte character split across two reads
            // stays intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
        return null;
    }
}
