/*
 * Stand-in for the Facebook Audience Network SDK (6.x API as the app calls it), which is not
 * served. The ad service is not rebuilt: every load answers that there is no ad.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public NativeAdLoadConfig buildLoadAdConfig() {
        return new NativeAdLoadConfig();
    }

    public void loadAd(NativeAdLoadConfig config) {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    /** Builder and config in one: withAdListener sets this ad's listener at once. */
    public class NativeAdLoadConfig {
        public NativeAdLoadConfig withAdListener(NativeAdListener adListener) {
            listener = adListener;
            return this;
        }

        public NativeAdLoadConfig build() {
            return this;
        }
    }
}
