/*
 * Fetches a high-score ranking from a score server on a background thread and turns the JSON reply
 * into Score objects. getHighScore starts the task. onPreExecute shows a spinner when setActivity
 * supplied a context. doInBackground builds the GET URL from the game kind, rank count and reverse
 * flag, reads the body and passes it to createHighScoreList. onPostExecute dismisses the spinner
 * and reports the parse outcome to the listener. The context, listener, rank and reverse must be
 * set before getHighScore, because the task reads them when it runs.
 */
package jp.co.selnovex.satbox.scoreranklib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetScoreController extends AsyncTask<Void, Integer, Boolean>
		implements GAEController {

	/**
	 * These six fields are reused as scratch values for each JSON entry in createHighScoreList,
	 * and each Score is built from their values at that moment.
	 */
	private long _id;
	private int _kindGames;
	private long _score;
	private Date _date;
	private String _name;
	private String _version;

	private Context _context;
	private ProgressDialog _progress;

	private List<Score> _scoreList;

	private boolean _success;
	private HttpCommunicationListener _listener;

	/**
	 * Sent as the rank query parameter, which is the number of entries requested; defaults to 10.
	 */
	private int _rank;
	/**
	 * When true, a bare "&reverse" flag with no value is appended to the query.
	 */
	private boolean _reverse;
	
	/**
	 * The game kind stays UNKNOWN_GAME (-1) because no setter changes it, so requests send
	 * kindGames=-1.
	 */
	public GetScoreController() {
		super();

		_id = 0;
		_kindGames = KindGames.UNKNOWN_GAME;
		_score = 0;
		_date = null;
		_name = null;
		_version = null;

		_context = null;
		_progress = null;

		_scoreList = null;

		_success = false;
		_listener = null;
		_rank = 10;
		_reverse = false;
	}
	
	/**
	 * 効果:ゲームの種類を指定するコンストラクタ。 事前条件:指定するゲームの種類はサーバ側と同じでなければならない。
	 * 事後条件:なし。
	 * 
	 * @param kindGames
	 *            ゲームの種類
	 */
	public GetScoreController(int kindGames) {
		super();

		_id = 0;
		_kindGames = kindGames;
		_score = 0;
		_date = null;
		_name = null;
		_version = null;

		_context = null;
		_progress = null;

		_scoreList = null;

		_success = false;
		_listener = null;
		_rank = 10;
		_reverse = false;
	}

	@Override
	public void setOnFinishListener(HttpCommunicationListener listener) {
		_listener = listener;
	}

	/*
	 * 効果:ゲームのハイスコアを非同期で取得する。 事前条件:サーバ側のゲームの種類と合っていること。
	 * 事後条件:サーバからのデータ取得とパースに成功した場合、ハイスコアのリストが作成される。
	 */
	@Override
	public void getHighScore() {
		// AsyncTask allows execute only once per instance, so a second call on the same controller
		// throws IllegalStateException.
		this.execute();
	}

	@Override
	public void registScore() {
		// 何もしないメソッド
	}

	@Override
	public void setActivity(Context context) {
		_context = context;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean result = true;

		HttpClient client = new DefaultHttpClient();
		try {
			// Waits at most 5 s to connect and 10 s between reads; a timeout throws into the catch
			// and yields false.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
			StringBuffer sb = new StringBuffer();
			// The base comes from the scorerank.url system property and must end with a slash.
			// Example: kind 1, rank 10 and reverse true give
			// <base>scorerank?kindGames=1&format=json&rank=10&reverse.
			sb.append(System.getProperty("scorerank.url", "http://scorerank.example/"));
			sb.append("scorerank?");
			sb.append("kindGames");
			sb.append("=");
			sb.append(Integer.toString(_kindGames));
			sb.append("&format=");
			sb.append("json");
			sb.append("&rank=");
			sb.append(Integer.toString(_rank));
			if(_reverse){
				sb.append("&reverse");
			}
			
			Log.d("RegistScore", sb.toString());
			
			HttpGet getRequest = new HttpGet(sb.toString());

			HttpResponse getResponse = client.execute(getRequest);

			int code = getResponse.getStatusLine().getStatusCode();
			// Any status below 400, including redirects, is treated as a readable body.
			if (code < HttpStatus.SC_BAD_REQUEST) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(getResponse.getEntity()
								.getContent(), HTTP.UTF_8));

				StringBuilder builder = new StringBuilder();
				// Lines are joined without their breaks, which the JSON parser tolerates.
				for (;;) {
					String line = reader.readLine();
					if (line == null)
						break;
					builder.append(line);
				}
				// JSON形式のString型を引数にして取得したハイスコアをリストに格納する。
				createHighScoreList(builder.toString());
			} else {
				result = false;
			}

		} catch (Exception e) {
			Log.d("RegistScore", e.toString());
			result = false;
		} finally {
			// Runs on success, error status or exception alike, releasing the connection.
			client.getConnectionManager().shutdown();
		}

		return result;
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

		if (_progress != null) {
			_progress.dismiss();
			_progress = null;
		}

		if (_listener != null) {
			// The listener receives _success rather than result, so a reply that arrives but fails
			// to parse reports false.
			_listener.onFinish(_success);
		}
	}

	/**
	 * Expects {"HighScore":[{kindGames,name,score,date,version?},...]}. An existing list is
	 * cleared rather than replaced, so earlier references see the new contents. A JSONException
	 * leaves entries added before the error in the list while _success stays false. An unparsable
	 * date makes Date(String) throw IllegalArgumentException, which only doInBackground's catch
	 * handles.
	 */
	public void createHighScoreList(String json) {

		if (_scoreList == null) {
			_scoreList = new ArrayList<Score>();
		} else {
			_scoreList.clear();
		}

		_success = false;

		try {
			JSONObject root = new JSONObject(json);

			Log.d("ScoreRankSample", json);

			JSONArray scoreArray = root.getJSONArray("HighScore");

			for (int i = 0; i < scoreArray.length(); i++) {
				JSONObject obj = scoreArray.getJSONObject(i);
				// The id is the entry's 0-based position in the array, not a server value.
				this._id = i;
				this._kindGames = obj.getInt("kindGames");
				this._name = obj.getString("name");
				this._score = obj.getLong("score");
				this._date = new Date(obj.getString("date"));
				
				// The version is optional; entries without it get an empty string.
				if(obj.has("version")){
					this._version = obj.getString("version");					
				} else {
					this._version = "";
				}
				
				_scoreList.add(new Score(_id, _kindGames, _score, _date, _name, _version));
			}
			_success = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 効果:ハイスコアのリストを取得する。 事前条件:GET通信によって、ハイスコアのデータを取得済みであること。
	 * 事後条件:何もない。
	 */
	public List<Score> getHighScoreList() {
		// Returns null until createHighScoreList has run once; read it after the listener fires.
		return _scoreList;
	}
	
	public void setRank(int rank){
		_rank = rank;
	}
	
	public int getRank(){
		return _rank;
	}
	
	public void setReverse(boolean flag){
		_reverse = flag;
	}
	
	public boolean getReverse(){
		return _reverse;
	}
}
