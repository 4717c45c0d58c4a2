package com.tortavio.catpianomemorygame.ui.ads

import android.content.Context
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * An ad request; with npa true it asks for non-personalised ads.
 */
fun adRequest(npa: Boolean): AdRequest {
    val builder = AdRequest.Builder()
    if (npa) {
        val extras = Bundle()
        extras.putString("npa", "1")
        builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
    }
    return builder.build()
}

class DbdBannerAd(private val npa: Boolean) {
    /**
     * Loads a banner into a view that a layout holds.
     */
    fun showAd(adView: AdManagerAdView) {
        adView.loadAd(adRequest(npa))
    }

    /**
     * Makes a banner view with the given unit and size, loads it and returns it.
     */
    fun showAdProgrammatically(context: Context, adUnitId: String, adSize: AdSize): AdManagerAdView {
        val adView = AdManagerAdView(context)
        adView.setAdUnitId(adUnitId)
        adView.setAdSize(adSize)
        showAd(adView)
        return adView
    }
}
