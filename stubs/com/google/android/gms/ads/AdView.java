// Stand-in for the Google Mobile Ads SDK's banner view. The project only declares fields of this
// type; its banners are AdManagerAdViews.
package com.google.android.gms.ads;

public class AdView {
}
