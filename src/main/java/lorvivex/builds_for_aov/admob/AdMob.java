/*
 * Loads a banner ad into the activity's adView, using a request that also registers one test
 * device.
 */
package lorvivex.builds_for_aov.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import lorvivex.builds_for_aov.R;

public class AdMob {

    /**
     * The activity's current layout must contain R.id.adView. Any exception from finding the view
     * or loading the ad is caught and dropped, so the activity carries on without a banner.
     */
    public static void initAd(Activity activity) {
        try {
            AdView mAdView = activity.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .setRequestAgent("android_studio:ad_template").addTestDevice("15409B71B6F7A9C3CD84E23542C7B1F4")
                    .build();
            mAdView.loadAd(adRequest);

        } catch (Exception e) {

        }
    }

}
