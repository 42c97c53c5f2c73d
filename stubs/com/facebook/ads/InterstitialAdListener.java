/*
 * Stand-in for the Facebook Audience Network SDK (6.x API as the app calls it), which is not
 * served. The ad service is not rebuilt: every load answers that there is no ad.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
