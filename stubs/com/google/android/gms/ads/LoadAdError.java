// Stand-in for the Google Mobile Ads SDK: why an ad load brought no ad.
package com.google.android.gms.ads;

public class LoadAdError {
}
