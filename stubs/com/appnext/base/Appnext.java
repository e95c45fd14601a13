/* Stand-in for the AppNext SDK (not served): plain, no ads; every load fails (no fill) on the main thread. */
package com.appnext.base;

import android.content.Context;

public class Appnext {
    public static void init(Context context) {
    }
}
