/*
 * Keeps one interstitial ad loading for a context and replaces it after each close.
 * newInstance-style setup happens in newInterstitialAd, which builds the ad, attaches its listener
 * and starts the load. showInterstitial shows the current ad if it has loaded, and otherwise
 * starts a fresh load. With showOnLoad set, the first ad that finishes loading is shown at once,
 * and the flag is then cleared so later loads only wait.
 */
package lorvivex.builds_for_aov.admob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import lorvivex.builds_for_aov.R;

public class MyInterstitialAd {

    private Context mContext;
    private InterstitialAd mInterstitialAd;
    /**
     * When true, the next onAdLoaded shows the ad immediately. It is reset to false after that
     * first show.
     */
    private boolean showOnLoad = false;

    public MyInterstitialAd(Context context) {
        mContext = context;
        mInterstitialAd = newInterstitialAd();
    }

    public MyInterstitialAd(Context context, boolean showOnLoad) {
        mContext = context;
        this.showOnLoad = showOnLoad;
        mInterstitialAd = newInterstitialAd();
    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(mContext.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (showOnLoad) {
                    mInterstitialAd.show();
                    showOnLoad = false;
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdClosed() {
                // Swaps the closed ad for a freshly loading one, so the next showInterstitial has
                // something to show.
                mInterstitialAd = newInterstitialAd();
            }
        });

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
        return interstitialAd;
    }

    public void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // The ad is not loaded yet, so this call shows nothing and starts a new load instead.
            // The previous ad object and its pending load are replaced, and a later call may find
            // the new one ready.
            mInterstitialAd = newInterstitialAd();
        }
    }

}
