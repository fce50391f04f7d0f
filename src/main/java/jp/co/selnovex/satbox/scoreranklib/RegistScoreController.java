/*
 * Posts one score to the score server on a background thread. The three-argument constructor
 * supplies the form fields. setActivity and setOnFinishListener must be called before registScore,
 * which starts the task. onPreExecute shows a spinner when a context is set, and doInBackground
 * sends kindGames, score and name as a UTF-8 form. onPostExecute or onCancelled then closes the
 * spinner and reports the outcome to the listener.
 */
package jp.co.selnovex.satbox.scoreranklib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;

public class RegistScoreController extends AsyncTask<Void, Integer, Boolean>
		implements GAEController {	

	private int _kindGames;
	private long _score;
	private String _name;

	private Context _context;
	private ProgressDialog _progress;

	private boolean _success;
	private HttpCommunicationListener _listener;

	/**
	 * No setters exist for the fields, so a task started from this constructor posts kindGames=-1,
	 * score 0 and a null name.
	 */
	public RegistScoreController() {
		super();
		_kindGames = KindGames.UNKNOWN_GAME;
		_score = 0;
		_name = null;

		_context = null;
		_progress = null;

		_success = false;
		_listener = null;
	}
	
	public RegistScoreController(int kindGames, long score, String name) {
		super();
		_kindGames = kindGames;
		_score = score;
		_name = name;
		
		_context = null;
		_progress = null;

		_success = false;
		_listener = null;
	}

	@Override
	public void setActivity(Context context) {

		_context = context;
	}

	@Override
	public void setOnFinishListener(HttpCommunicationListener listener) {

		_listener = listener;
	}

	@Override
	public void getHighScore() {
		// 何もしないメソッド
	}

	@Override
	public void registScore() {
		this.execute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		// Reset first so every failure path, including a swallowed exception, returns false.
		_success = false;

		// 送信するデータの作成
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("kindGames", Integer
				.toString(_kindGames)));
		nvps.add(new BasicNameValuePair("score", Long
				.toString(_score)));
		nvps.add(new BasicNameValuePair("name", _name));

		HttpClient client = new DefaultHttpClient();
		try {
			// Posts to the base URL itself, unlike the GET request, which appends "scorerank?".
			HttpPost postRequest = new HttpPost(
					System.getProperty("scorerank.url", "http://scorerank.example/"));
			postRequest.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));

			// Same limits as the score fetch: 5 s to connect and 10 s between reads.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
			HttpResponse response = client.execute(postRequest);
			int code = response.getStatusLine().getStatusCode();
			// Any status below 400 counts as success; the response body is never read.
			if (code < HttpStatus.SC_BAD_REQUEST) {
				_success = true;
			}

		} catch (Exception e) {

			// 失敗の場合は、何もしない.
		} finally {
			// Releases the connection whether the request succeeded, failed or threw.
			client.getConnectionManager().shutdown();
		}

		return _success;
	}

	@Override
	protected void onPreExecute() {

		if (_context != null) {
			_progress = new ProgressDialog(_context);
			_progress.setTitle("");
			_progress.setMessage("");
			_progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			_progress.show();
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {

		closeDialog();

		if (_listener != null) {
			_listener.onFinish(result);
		}
	}

	/**
	 * AsyncTask calls this instead of onPostExecute after cancellation, so the listener still
	 * hears exactly once, with false.
	 */
	@Override
	protected void onCancelled() {

		closeDialog();

		if (_listener != null) {
			_listener.onFinish(false);
		}
	}

	/**
	 * Nulling _progress after dismissal makes repeated calls harmless and skips the dismissal when
	 * no dialog was shown.
	 */
	private void closeDialog() {

		if (_progress != null) {
			_progress.dismiss();
			_progress = null;
		}
	}
}
