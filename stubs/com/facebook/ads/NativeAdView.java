/*
 * Stand-in for the Facebook Audience Network SDK (6.x API as the app calls it), which is not
 * served. The ad service is not rebuilt: every load answers that there is no ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    /** Only reached after onAdLoaded, which the stand-in never reports: an empty view. */
    public static View render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
        return new View(context);
    }
}
