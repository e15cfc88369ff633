/*
 * Shared base activity that shows a full-screen interstitial ad on every other call to
 * incrementAdsCount. The counter is static, so all activities that extend this class share one
 * count within the process. Each shown ad is built, requested and displayed by
 * loadDasInterstitial, which shows it as soon as it finishes loading.
 */
package lorvovia.com.newwebeasy.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import lorvovia.com.newwebeasy.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Base Activity
 *
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Shared by every subclass instance and never reset in this class, so the count continues
     * across screens.
     */
    protected static long adsCounting = 0;
    /**
     * Interval between ads: with 2, the counts 0, 2, 4 and so on trigger an ad, while 1, 3, 5 do
     * not.
     */
    protected static long ADS_OVER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void incrementAdsCount() {
        // The check runs before the increment, so the very first call (count 0) already loads an
        // ad.
        if (adsCounting % ADS_OVER == 0) {
            loadDasInterstitial();
        }
        adsCounting++;
    }

    void loadDasInterstitial() {
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ads_interstitial_article_details));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Showing from onAdLoaded displays the ad right after the load, with no extra call
                // needed.
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e(">>>NewsAds", "Load Ads failed: " + i);
            }

            @Override
            public void onAdClosed() {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

}
