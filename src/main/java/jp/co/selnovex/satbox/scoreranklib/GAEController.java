/*
 * Declares score-fetching and score-registration operations, plus setters for a finish listener
 * and an Android Context.
 */
package jp.co.selnovex.satbox.scoreranklib;

import android.content.Context;

public interface GAEController {
	public abstract void setOnFinishListener(HttpCommunicationListener listener);

	public abstract void getHighScore();

	public abstract void registScore();

	public abstract void setActivity(Context context);

}
