/*
 * Tests score registration and the world ranking against a ScoreRankServer started on a free local
 * port before each test and stopped after it. scorerank.url points at that server for the
 * duration. Scores reach the server either by playing to game over and confirming the name dialog,
 * or directly through the controllers. The world ranking, and the rank and reverse options of
 * GetScoreController, are then checked against what was registered.
 */
package jp.co.selnovex.satbox.airforcezero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import jp.co.selnovex.satbox.airforcezero.parts.StarItem_Green;
import jp.co.selnovex.satbox.airforcezero.parts.StarItem_Red;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.scoreranklib.GetScoreController;
import jp.co.selnovex.satbox.scoreranklib.KindGames;
import jp.co.selnovex.satbox.scoreranklib.RegistScoreController;
import jp.co.selnovex.satbox.scoreranklib.Score;
import scorerank.ScoreRankServer;

/** The world ranking and score registration, against the ranking server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldRankingTest {
    private ScoreRankServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and getPort reports the one chosen.
        server = new ScoreRankServer(0);
        server.start();
        System.setProperty("scorerank.url", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the address so later tests do not see this server.
        System.clearProperty("scorerank.url");
    }

    /** Plays until game over and answers the name dialog with OK. */
    private void playAndRegister(String offered, String name, String total) {
        // The latest dialog from an earlier round is remembered, so the wait below looks for a new
        // one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        GameDriver game = new GameDriver();
        game.pick(new StarItem_Green(new Position(), game.activity), "50");
        // Green brings the score to 50, and red raises it to the requested total when that total
        // is not 50.
        if (!"50".equals(total)) {
            game.pick(new StarItem_Red(new Position(), game.activity), total);
        }
        game.crash();
        GameDriver.waitFor("the name dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = (EditText) dialog.findViewById(R.id.dialog_edittext);
        // The first round offers an empty name. The next offers the last name entered, for example
        // "Ace".
        assertEquals(offered, edit.getText().toString());
        edit.setText(name);
        // OK registers the score on the server and then opens the local ranking.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent in place, so the next line can read it.
        GameDriver.waitFor("the local ranking", () -> shadowOf(game.activity).peekNextStartedActivity() != null);
        assertEquals(GameRankMy.class.getName(),
                shadowOf(game.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registeredScoresShowInTheWorldRankingBestFirst() {
        playAndRegister("", "Ace", "50");
        playAndRegister("Ace", "Bee", "60");

        HighScoreActivity ranking = Robolectric.buildActivity(HighScoreActivity.class).setup().get();
        ListView list = (ListView) ranking.findViewById(R.id.world_rank);
        // The adapter is only set after the ranking arrives from the server, so the test polls for
        // it.
        GameDriver.waitFor("the world ranking", () -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        // Bee's 60 ranks above Ace's 50.
        String[][] expected = {{"1", "Bee", "60"}, {"2", "Ace", "50"}};
        for (int i = 0; i < expected.length; i++) {
            HighScore row = (HighScore) rows.getItem(i);
            assertEquals(expected[i][0], String.valueOf(row.getRank()));
            assertEquals(expected[i][1], row.getName());
            assertEquals(expected[i][2], String.valueOf(row.getHighScore()));
        }
    }

    @Test
    public void worldRankingSaysSoWhenTheServerCannotBeReached() {
        // The server is stopped before the screen opens, so the fetch fails and a toast reports
        // it.
        server.stop();
        Robolectric.buildActivity(HighScoreActivity.class).setup();
        GameDriver.waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not get the world ranking.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fetches at most rank scores, lowest first when reverse is true, and waits up to 10 s for the
     * background work. The looper is idled so the result reaches getHighScoreList before the list
     * is read.
     */
    private List<Score> fetch(int rank, boolean reverse) throws Exception {
        GetScoreController get = new GetScoreController(KindGames.AIR_FORCE_ZERO);
        get.setRank(rank);
        get.setReverse(reverse);
        get.getHighScore();
        get.get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        return get.getHighScoreList();
    }

    @Test
    public void rankAndReverseChooseWhatTheServerReturns() throws Exception {
        // Scores are sent out of order, and each get(10 s) must return true before the next one is
        // sent.
        for (int score : new int[] {200, 100, 300}) {
            RegistScoreController regist = new RegistScoreController(KindGames.AIR_FORCE_ZERO, score, "p" + score);
            regist.registScore();
            assertEquals(true, regist.get(10, TimeUnit.SECONDS));
        }
        ShadowLooper.idleMainLooper();

        // A limit of 2 with reverse off gives the top two: 300, then 200.
        List<Score> best = fetch(2, false);
        assertEquals(2, best.size());
        assertEquals(300, best.get(0).getScore());
        assertEquals(200, best.get(1).getScore());

        // Reverse lists from the bottom: 100, then p200.
        List<Score> lowest = fetch(2, true);
        assertEquals(100, lowest.get(0).getScore());
        assertEquals("p200", lowest.get(1).getName());
        // A limit of 10 with three scores returns all three.
        assertEquals(3, fetch(10, false).size());
    }
}
