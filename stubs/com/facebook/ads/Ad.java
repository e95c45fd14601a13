/* Stand-in for Facebook Audience Network (not served): plain, no ads; every load fails (no fill) on the main thread. */
package com.facebook.ads;

public interface Ad {
}
