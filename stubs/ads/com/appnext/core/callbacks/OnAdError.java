// Stand-in for the Appnext SDK, which no registry serves: only the members the app calls.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
