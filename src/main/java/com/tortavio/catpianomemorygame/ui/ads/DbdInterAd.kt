package com.tortavio.catpianomemorygame.ui.ads

import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class DbdInterAd(private val adUnitId: String, private val npa: Boolean) {
    private var interstitialAd: InterstitialAd? = null

    /**
     * Loads an interstitial; with showWhenLoaded true it is shown as soon as it arrives.
     */
    fun loadInterstitial(activity: Activity, showWhenLoaded: Boolean) {
        InterstitialAd.load(activity, adUnitId, adRequest(npa), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                if (showWhenLoaded)
                    showInterstitial(activity) {}
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                interstitialAd = null
            }
        })
    }

    /**
     * Shows the loaded interstitial and calls onClosed when it is dismissed; with none loaded,
     * calls onClosed at once.
     */
    fun showInterstitial(activity: Activity, onClosed: () -> Unit) {
        val ad = interstitialAd
        if (ad == null) {
            onClosed()
            return
        }
        interstitialAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                onClosed()
            }
        })
        ad.show(activity)
    }
}
