// Stand-in for the Appnext SDK, which no registry serves: only the members the app calls.
package com.appnext.nativeads;

public class NativeAdRequest {
    /**
     * Each enum keeps only the value the app uses.
     */
    public enum CachingPolicy { STATIC_ONLY }

    public enum CreativeType { ALL }

    public enum VideoLength { SHORT }

    public enum VideoQuality { LOW }

    public NativeAdRequest setCachingPolicy(CachingPolicy cachingPolicy) {
        return this;
    }

    public NativeAdRequest setCreativeType(CreativeType creativeType) {
        return this;
    }

    public NativeAdRequest setVideoLength(VideoLength videoLength) {
        return this;
    }

    public NativeAdRequest setVideoQuality(VideoQuality videoQuality) {
        return this;
    }
}
