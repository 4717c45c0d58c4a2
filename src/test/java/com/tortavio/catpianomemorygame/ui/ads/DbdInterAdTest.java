/*
 * Tests the ad helpers with no ad ever arriving: showing an interstitial when none has loaded, and
 * the extras that adRequest adds.
 */
package com.tortavio.catpianomemorygame.ui.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbdInterAdTest {

    @Test
    public void showWithNoAdLoadedCallsOnClosedAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DbdInterAd interAd = new DbdInterAd("unit", true);
        // No ad has arrived by the time show is called on the next line, so none is held.
        interAd.loadInterstitial(activity, false);
        boolean[] closed = {false};
        interAd.showInterstitial(activity, () -> {
            closed[0] = true;
            // Returning null satisfies the Kotlin () -> Unit type as it is seen from Java.
            return null;
        });
        assertTrue(closed[0]);
    }

    @Test
    public void npaAsksForNonPersonalisedAds() {
        assertEquals("1", DbdBannerAdKt.adRequest(true).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        // With npa false, no AdMob extras bundle is added at all.
        assertNull(DbdBannerAdKt.adRequest(false).getNetworkExtrasBundle(AdMobAdapter.class));
    }
}
