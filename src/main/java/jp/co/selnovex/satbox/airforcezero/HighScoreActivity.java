/*
 * Fetches this game's world high scores from the ranking server and lists them. The
 * GetScoreController reports back through onFinish on this activity. On success, every returned
 * score becomes a HighScore with a rank that follows its position in the list, and the rows are
 * shown through HighScoreAdapter. On failure, a toast is shown and the list stays empty. Both the
 * OK button and the back key return to the title screen and finish this one.
 */
package jp.co.selnovex.satbox.airforcezero;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.airforcezero.opening.TitleActivity;
import jp.co.selnovex.satbox.airforcezero.util.BaseActivity;
import jp.co.selnovex.satbox.scoreranklib.GetScoreController;
import jp.co.selnovex.satbox.scoreranklib.HttpCommunicationListener;
import jp.co.selnovex.satbox.scoreranklib.KindGames;
import jp.co.selnovex.satbox.scoreranklib.Score;

/**
 * ワールドランキング画面。ランキングサーバからこのゲームのハイスコアを取得して表示します。
 */
public class HighScoreActivity extends BaseActivity implements HttpCommunicationListener {

    private GetScoreController mController;
    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hiscore);

        mListView = (ListView) findViewById(R.id.world_rank);
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                backToTitle();
            }
        });

        // Kept in a field because onFinish reads the result list from this controller after the
        // request completes.
        mController = new GetScoreController(KindGames.AIR_FORCE_ZERO);
        mController.setActivity(this);
        // The listener is set before getHighScore starts the request.
        mController.setOnFinishListener(this);
        mController.getHighScore();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            // Back returns to the title screen instead of the previous activity; true consumes the
            // key.
            backToTitle();
            return true;
        }
        return super.onKeyDown(keycode, event);
    }

    @Override
    public void onFinish(boolean success) {
        if (!success) {
            // Returns without setting an adapter, so the list stays empty.
            Toast.makeText(this, "Could not get the world ranking.", Toast.LENGTH_LONG).show();
            return;
        }
        List<HighScore> highScores = new ArrayList<HighScore>();
        for (Score score : mController.getHighScoreList()) {
            // The rank is the list size before adding, plus one, so the first score gets rank 1
            // and the second rank 2. Ranks follow the server's order, and equal scores still get
            // distinct ranks.
            highScores.add(new HighScore(highScores.size() + 1, score.getScore(), score.getName()));
        }
        mListView.setAdapter(new HighScoreAdapter(this, highScores));
    }

    private void backToTitle() {
        // Finishing after starting the title screen keeps this screen out of the back stack.
        startActivity(new Intent(this, TitleActivity.class));
        finish();
    }

    /**
     * ワールドランキングのリストビューの作成。
     */
    private static class HighScoreAdapter extends ArrayAdapter<HighScore> {
        /**
         * Created once from the context and reused for every new row.
         */
        private LayoutInflater inflater;

        public HighScoreAdapter(Context context, List<HighScore> items) {
            // The layout given here is not used for binding, because getView fills the rows
            // itself.
            super(context, R.layout.list, items);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row is reused and a new one is inflated only when none is given; false
            // leaves attaching the row to the ListView.
            if (v == null) {
                v = inflater.inflate(R.layout.list, parent, false);
            }
            // All three text views are set every time, because a recycled row still holds the text
            // of its previous item.
            HighScore highScore = getItem(position);
            ((TextView) v.findViewById(R.id.ranking)).setText(String.valueOf(highScore.getRank()));
            ((TextView) v.findViewById(R.id.name)).setText(highScore.getName());
            ((TextView) v.findViewById(R.id.score)).setText(String.valueOf(highScore.getHighScore()));
            return v;
        }
    }
}
