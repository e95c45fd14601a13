/*
 * A static helper that opens a web address in a custom tab built with default options;
 * FunnyDashBoard uses it for notification URLs.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.custom;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public class AdsLoad {

    /**
     * Opens the URL in a Chrome custom tab, or in the default browser where none is available.
     */
    public static void openChromeCustomTabUrl(Activity activity, String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(activity, Uri.parse(url));
    }
}
