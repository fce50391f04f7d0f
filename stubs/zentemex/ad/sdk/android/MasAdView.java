/*
 * STAND-IN, not the ad vendor's code: the ad SDK's view class is missing from this tree and the ad service
 * is not rebuilt. It holds the ad container that AdProxy builds; as no ad server answers here,
 * showAdResponse(String) takes an ad response and hands it to AdProxy.create, as the view would after a request.
 */
package zentemex.ad.sdk.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RelativeLayout;

import org.json.JSONException;

public class MasAdView extends RelativeLayout {

	/** AdProxy posts the built ad views through this handler */
	static final Handler handler = new Handler(Looper.getMainLooper());

	private AdContainer mAdContainer = null;
	private long mLastRequestTime = 0L;

	public MasAdView(Context context) {
		super(context);
	}

	public int getBackgroundColor() {
		return Color.BLACK;
	}

	public int getPrimaryTextColor() {
		return Color.WHITE;
	}

	public int getSecondaryTextColor() {
		return Color.LTGRAY;
	}

	/**
	 * Builds an ad from an ad response (JSON), as the view does when the ad server answers.
	 * @return the AdProxy of the ad, or null when the response gives no ad
	 */
	public AdProxy showAdResponse(String adResponse) {
		mLastRequestTime = SystemClock.uptimeMillis();
		try {
			AdContainer container = new AdContainer(null, getContext(), this);
			AdProxy adProxy = AdProxy.create(new AdProxy.ResponseHandler(this), adResponse, null,
					getPrimaryTextColor(), getSecondaryTextColor(), getBackgroundColor(), container);
			if (adProxy == null) {
				onAdFailed(this);
			}
			return adProxy;
		} catch (JSONException e) {
			AdUtil.onFailedToReceiveAd(this);
			return null;
		}
	}

	/** Shows the container that holds the ad. */
	void displayAd(AdProxy adproxy, AdContainer adcontainer) {
		adcontainer.setEventStatus(adproxy);
		removeAllViews();
		addView(adcontainer);
		mAdContainer = adcontainer;
	}

	static void onAdFailed(MasAdView adview) {
		Log.w("MasAdView", "no ad");
	}

	static AdContainer getAdContainer(MasAdView adview) {
		return adview.mAdContainer;
	}

	static long getLastRequestTime(MasAdView adview) {
		return adview.mLastRequestTime;
	}
}
