package apps.exaple.myapplication.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import apps.exaple.myapplication.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

/**
 * Start screen that shows a native ad and, on tap, tries an interstitial before opening
 * FolderListActivity.
 */
public class Splash_Main extends Activity {
    Button btn_tap_start;
    ProgressDialog progressDialog;
    public boolean canLoadInterstitial = true;
    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_main);

        // The dialog is shown on tap and dismissed when the interstitial loads or fails, and at
        // the latest when the next screen opens.
        progressDialog = new ProgressDialog(Splash_Main.this);
        progressDialog.setMessage("Ads Loading....");

        btn_tap_start= findViewById(R.id.btn_start);

        nativeAd = new NativeAd(this, getString(R.string.fb_ntv));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Video has finished downloading
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            // The native ad is added to the layout only once it has loaded. On error the container
            // stays empty.
            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                        .setBackgroundColor(Color.LTGRAY)
                        .setTitleTextColor(Color.WHITE)
                        .setButtonColor(Color.CYAN);

                View adView = NativeAdView.render(Splash_Main.this, nativeAd, NativeAdView.Type.HEIGHT_300,viewAttributes);
                LinearLayout adContainer = findViewById(R.id.native_ad_container);

                // Add the ad view to your activity layout
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        // Load a new ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

        btn_tap_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressDialog.show();

                Intent intent = new Intent(Splash_Main.this, FolderListActivity.class);

                // CLEAR_TOP removes any activities above an existing FolderListActivity in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                showFacebookInterstitial(intent);

                }


        });

    }

    /**
     * Every path ends in intentAfterInterstitial: after dismissal, on error, when loaded but not
     * shown, for an "NA" placement, or when setup throws. Each tap creates a new interstitial.
     */
    public void showFacebookInterstitial(final Intent intent) {

        try {

            // Instantiate an InterstitialAd object.
            final InterstitialAd interstitialAd = new InterstitialAd(this, getString(R.string.fb_int));

            // Create a listener object for the interstitial ad.
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Callback for when this interstitial ad is displayed.
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    intentAfterInterstitial(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    progressDialog.dismiss();
                    intentAfterInterstitial(intent);

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    progressDialog.dismiss();

                    // With canLoadInterstitial set to false, the loaded ad is not shown and the
                    // next screen opens at once.
                    if (interstitialAd.isAdLoaded() && canLoadInterstitial) {
                        interstitialAd.show();
                    } else {
                        intentAfterInterstitial(intent);

                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Callback for when an ad is clicked.
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Callback for when an impression is logged for an ad.
                }
            };

            InterstitialAd.InterstitialLoadAdConfig loadAdConfig =
                    interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();

            // A placement id of "NA" skips loading and goes straight to the next screen.
            if (!interstitialAd.getPlacementId().equals("NA")) {
                interstitialAd.loadAd(loadAdConfig);
            } else {
                intentAfterInterstitial(intent);

            }

        } catch (Exception e) {
            intentAfterInterstitial(intent);
            e.printStackTrace();
        }

    }

    public void intentAfterInterstitial(Intent intent) {
           progressDialog.dismiss();
           startActivity(intent);
    }

    @Override
    public void onBackPressed() {
            // Finishes this screen and also sends the task to the background.
            finish();
            moveTaskToBack(true);
    }
}
