/*
 * Callback that receives one flag saying whether a communication finished successfully.
 */
package jp.co.selnovex.satbox.scoreranklib;

public interface HttpCommunicationListener {
	public void onFinish(boolean success);
}
