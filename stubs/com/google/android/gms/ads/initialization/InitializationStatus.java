// Stand-in for the Google Mobile Ads SDK: the status that initialization hands to its listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
