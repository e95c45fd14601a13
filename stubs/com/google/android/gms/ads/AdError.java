/* Stand-in for the Google Mobile Ads SDK (not served): plain, no ads; every load fails (no fill) on the main thread. */
package com.google.android.gms.ads;

public class AdError {
}
