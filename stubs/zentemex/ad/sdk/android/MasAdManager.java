/*
 * STAND-IN, not the ad vendor's code: the ad SDK's manager class is missing from this tree;
 * only the screen size that AdContainer asks for.
 */
package zentemex.ad.sdk.android;

import android.content.Context;

class MasAdManager {

	static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
