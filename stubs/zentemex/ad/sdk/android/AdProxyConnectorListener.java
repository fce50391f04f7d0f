/*
 * STAND-IN, not the ad vendor's code: the ad SDK's listener for asset downloads, which AdProxy implements.
 */
package zentemex.ad.sdk.android;

interface AdProxyConnectorListener {

	void onAssetLoaded(AdProxyConnector connector);

	void onAssetFailed(AdProxyConnector connector, Exception exception);
}
