/*
 * Checks that MyInterstitialAd shows an interstitial only once one has loaded, and has another
 * ready after the first has closed. The count of shown dialogs accumulates across the whole test.
 */
package lorvivex.builds_for_aov;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lorvivex.builds_for_aov.admob.MyInterstitialAd;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @Test
    public void showInterstitialShowsALoadedAdAndReloadsAfterItCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyInterstitialAd ad = new MyInterstitialAd(activity);
        // Not loaded yet: nothing is shown and a new load starts.
        ad.showInterstitial();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        // After idling, the load started by the first call is expected to be finished, so the
        // second call shows a dialog.
        TestDb.idle();
        ad.showInterstitial();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Five seconds of looper time must be enough for the next ad to load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ad.showInterstitial();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
