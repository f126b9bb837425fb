// Stand-in for the Appnext SDK, which no registry serves: only the members the app calls.
package com.appnext.base;

import android.content.Context;

public class Appnext {
    /**
     * Does nothing here.
     */
    public static void init(Context context) {
    }
}
