/* Stand-in for the AppNext SDK (not served): plain, no ads; every load fails (no fill) on the main thread. */
package com.appnext.core.callbacks;

public interface OnAdOpened {
    void adOpened();
}
