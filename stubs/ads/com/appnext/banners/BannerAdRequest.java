// Stand-in for the Appnext SDK, which no registry serves: only the members the app calls.
package com.appnext.banners;

public class BannerAdRequest {
}
