/*
 * STAND-IN, not the ad vendor's code: the ad SDK's asset download is missing from this tree,
 * and nothing here creates one; only the members AdProxy calls.
 */
package zentemex.ad.sdk.android;

interface AdProxyConnector {

	String getAssetName();

	byte[] getData();

	void start();

	void disconnect();
}
