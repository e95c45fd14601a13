/* Stand-in for Facebook Audience Network (not served): plain, no ads; every load fails (no fill) on the main thread. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
