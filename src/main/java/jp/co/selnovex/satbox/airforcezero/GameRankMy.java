/*
 * Shows the player's own local score ranking. On creation it reads 99 ranked entries from the
 * "prefkey" preferences and binds them through a RankAdapter to the list view. A sound loaded into
 * a one-stream SoundPool plays before the screen is left, either for HighScoreActivity through the
 * button or for TitleActivity through Back. Both paths finish this activity, and onDestroy stops
 * and releases the pool.
 */
package jp.co.selnovex.satbox.airforcezero;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.airforcezero.opening.TitleActivity;
import jp.co.selnovex.satbox.airforcezero.util.BaseActivity;

public class GameRankMy extends BaseActivity {

    private float spVolume = 0.5f;
    private SoundPool soundPool;
    private int soundIds;

    private Button btn_world_ranking;
    private ListView mListView;

    /**
     * Placed between the key prefix and the rank number, so with "LOCAL" the first score is read
     * from "MyScoreLOCAL01".
     */
    private String rankID = "LOCAL";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rank);
        // サウンド
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIds = soundPool.load(this, R.raw.se_title, 1);

        mListView = (ListView)findViewById(R.id.ranklistview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Nothing do anything
            }
        });

        btn_world_ranking = (Button) findViewById(R.id.rank_tx_touch);
        btn_world_ranking.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1);
                Intent intent = new Intent(GameRankMy.this, HighScoreActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so leaving HighScoreActivity
                // does not come back here.
                finish();
            }
        });

        // Must run after setContentView, because onScoreEntry looks up the list view in the
        // inflated layout.
        onScoreEntry(this.rankID);
    }

    public void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            soundPool.stop(soundIds);
            soundPool.release();
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Back opens the title screen instead of returning to the previous activity, and returning
        // true stops the default handling.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            soundPool.play(soundIds, spVolume, spVolume, 1, 0, 1);
            Intent intent = new Intent(this, TitleActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keycode, event);
    }

    synchronized private void onScoreEntry(String subPrefID) {
        SharedPreferences pref = getSharedPreferences("prefkey", Context.MODE_PRIVATE);

        List<RankStrDelivery> dataList = new ArrayList<RankStrDelivery>();
        // Ranks run from 1 to 99, and %02d pads each key suffix, so rank 7 reads "MyScoreLOCAL07".
        for (int i = 0; i < 99; i++) {
            String strRankNo = String.format("%02d", i + 1);
            // A rank with no stored score shows as "0".
            String strScore = String.valueOf(pref.getInt("MyScore"+subPrefID+strRankNo, 0));
            String strDate = pref.getString("MyDate"+subPrefID+strRankNo, "9999/99/99 99:99:99");
            // The date is split at fixed offsets around the character at index 10, so a stored
            // date shorter than 19 characters makes substring throw.
            String strYMD = strDate.substring(0, 10);
            String strHMS = strDate.substring(11, 19);
            dataList.add(new RankStrDelivery(i+1, strScore, strYMD, strHMS));
        }

        RankAdapter rankAdapter = new RankAdapter(this, R.layout.row_my, dataList);
        ListView rankListView = (ListView)findViewById(R.id.ranklistview);
        rankListView.setAdapter(rankAdapter);
    }
}
