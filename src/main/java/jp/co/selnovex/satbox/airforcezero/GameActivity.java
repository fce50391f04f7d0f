/*
 * Hosts the StageView that runs the game and receives its score, start, pause, game-over and
 * release callbacks. Each callback updates this activity's fields and then posts the matching
 * change to the screen through runOnUiThread. When the game ends, the score is saved to the local
 * ranking and a dialog asks for a name for the world ranking. Cancel goes straight to showRanking,
 * while OK reaches it through the registration's finish callback; showRanking releases the
 * StageView and opens the local ranking. The back key toggles pause instead of leaving the screen.
 */
package jp.co.selnovex.satbox.airforcezero;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.selnovex.satbox.airforcezero.event.GameOverListener;
import jp.co.selnovex.satbox.airforcezero.event.GameStartListener;
import jp.co.selnovex.satbox.airforcezero.event.PauseListener;
import jp.co.selnovex.satbox.airforcezero.event.ScoreListener;
import jp.co.selnovex.satbox.airforcezero.event.ViewReleaseListener;
import jp.co.selnovex.satbox.airforcezero.manager.MusicManager;
import jp.co.selnovex.satbox.airforcezero.manager.PreferencesManager;
import jp.co.selnovex.satbox.airforcezero.util.BaseActivity;
import jp.co.selnovex.satbox.airforcezero.view.StageView;
import jp.co.selnovex.satbox.scoreranklib.HttpCommunicationListener;
import jp.co.selnovex.satbox.scoreranklib.KindGames;
import jp.co.selnovex.satbox.scoreranklib.RegistScoreController;

/**
 * ゲーム画面。StageViewを載せ、そのリスナーを受け持ちます。
 * StageViewのリスナーの多くは描画スレッドから呼ばれるので、ViewにはUIスレッドで触れます。
 */
public class GameActivity extends BaseActivity implements ScoreListener, GameStartListener,
        PauseListener, GameOverListener, ViewReleaseListener {

    private StageView mStageView;
    private TextView mScoreView;
    private TextView mMessageView;
    /**
     * Pause label whose visibility follows mPauseShown, so it only changes when the pause state
     * flips.
     */
    private TextView mPauseView;

    /** スコアの合計 */
    private volatile int mScore = 0;
    /** ポーズ表示中か */
    private volatile boolean mPauseShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);

        mScoreView = (TextView) findViewById(R.id.score);
        mMessageView = (TextView) findViewById(R.id.message);
        mPauseView = (TextView) findViewById(R.id.pause_tv);

        mStageView = (StageView) findViewById(R.id.stageView);
        // Registers this activity for five callback kinds; the music callback goes to the shared
        // MusicManager instead.
        mStageView.setOnScoreListener(this);
        mStageView.setOnMusicListener(MusicManager.getInstance(this));
        mStageView.setOnGameStartListener(this);
        mStageView.setOnPauseListener(this);
        mStageView.setOnGameOverListener(this);
        mStageView.setOnReleaseListener(this);
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            // Back flips the pause flag, and returning true consumes the key so the default
            // handling does not close the activity.
            mStageView.setPause(!mStageView.getPause());
            return true;
        }
        return super.onKeyDown(keycode, event);
    }

    /**
     * 前回から得た点数を合計に加えて表示します。
     */
    @Override
    public void setScore(int score) {
        // 描画ループから毎フレーム呼ばれるので、点数が変わったときだけ表示を更新する
        if (score == 0) {
            return;
        }
        // Accumulates the points earned since the last call; for example, a total of 300 plus
        // setScore(100) shows "400". The text is built before posting, so the Runnable shows the
        // value from this call.
        mScore += score;
        final String text = String.valueOf(mScore);
        runOnUiThread(new Runnable() {
            public void run() {
                mScoreView.setText(text);
            }
        });
    }

    @Override
    public void ready() {
        // Shows the ready string in the message view until readyEnd hides it.
        showMessage(getString(R.string.ready), View.VISIBLE);
    }

    @Override
    public void readyEnd() {
        // Clears and hides the message view once the ready phase ends.
        showMessage("", View.INVISIBLE);
    }

    /**
     * 描画ループから毎回呼ばれるので、ポーズ状態が変わったときだけ表示を切り替えます。
     */
    @Override
    public void pause() {
        // Only a change of state posts work, so a run of repeated calls costs nothing. If pause
        // becomes true while mPauseShown is false, the flag is set and VISIBLE is posted; later
        // calls that still see true do nothing.
        final boolean pause = mStageView.getPause();
        if (pause != mPauseShown) {
            mPauseShown = pause;
            runOnUiThread(new Runnable() {
                public void run() {
                    mPauseView.setVisibility(pause ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }

    /**
     * ローカルランキングに登録し、ワールドランキングに登録する名前を尋ねます。
     */
    @Override
    public void gameOver() {
        // Snapshots the total so the local entry and the dialog both use the same score.
        final int score = mScore;
        showMessage(getString(R.string.gameover), View.VISIBLE);
        runOnUiThread(new Runnable() {
            public void run() {
                // Saves the local entry before the dialog opens; both run on the UI thread because
                // the dialog needs it.
                new GameMyEntry(GameActivity.this, "LOCAL", score).onMyScoreEntry();
                showRegistDialog(score);
            }
        });
    }

    @Override
    public void releaseFinish() {
        // Closes the game screen when the StageView reports that it has been released.
        finish();
    }

    private void showMessage(final String message, final int visibility) {
        runOnUiThread(new Runnable() {
            public void run() {
                mMessageView.setText(message);
                mMessageView.setVisibility(visibility);
            }
        });
    }

    private void showRegistDialog(final int score) {
        // Inflated with a null parent because the dialog supplies the container.
        View view = getLayoutInflater().inflate(R.layout.regist, null);
        final EditText nameText = (EditText) view.findViewById(R.id.dialog_edittext);
        // Prefills the field with the name saved from the last registration.
        nameText.setText(PreferencesManager.getInstance(this).getName());

        // Not cancelable, so the player must press OK or Cancel; Cancel goes straight to
        // showRanking and OK reaches it through the registration callback.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameText.getText().toString();
                        // The name is saved before the score is sent, so it is kept even if
                        // registration fails.
                        PreferencesManager.getInstance(GameActivity.this).setName(name);
                        RegistScoreController regist = new RegistScoreController(
                                KindGames.AIR_FORCE_ZERO, score, name);
                        regist.setActivity(GameActivity.this);
                        regist.setOnFinishListener(new HttpCommunicationListener() {
                            public void onFinish(boolean success) {
                                // The ranking is opened whether or not the registration succeeded.
                                showRanking();
                            }
                        });
                        regist.registScore();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel skips the world registration and goes straight to the local
                        // ranking.
                        showRanking();
                    }
                })
                .show();
    }

    /**
     * ゲーム画面を解放し、ローカルランキングへ進みます。
     */
    private void showRanking() {
        // 描画スレッドを止め、その描画ループ(StageViewで同期)が抜けるのを待ってから解放する
        mStageView.release();
        synchronized (mStageView) {
            mStageView.endView();
        }
        startActivity(new Intent(this, GameRankMy.class));
    }
}
