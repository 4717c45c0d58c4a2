// Stand-in for the Google Mobile Ads SDK: the ad network whose request extras carry "npa".
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
