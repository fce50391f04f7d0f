/*
 * STAND-IN, not the ad vendor's code: the ad SDK's helper class is missing from this tree.
 */
package zentemex.ad.sdk.android;

import android.util.Log;

class AdUtil {

	static boolean isLogEnable() {
		return Log.isLoggable("AdProxy", Log.DEBUG);
	}

	static void onFailedToReceiveAd(MasAdView adview) {
		if (adview != null) {
			MasAdView.onAdFailed(adview);
		}
	}
}
