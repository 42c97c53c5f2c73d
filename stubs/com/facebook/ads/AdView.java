/*
 * Stand-in for the Facebook Audience Network SDK (6.x API as the app calls it), which is not
 * served. The ad service is not rebuilt: every load answers that there is no ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner that stays empty: loadAd finds no ad. */
public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
