/*
 * Tests the title screen's navigation and the local ranking list, each on its own Robolectric
 * activity. They read where each screen went from the intents it started and what it shows from
 * list rows built by the adapter.
 */
package jp.co.selnovex.satbox.airforcezero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.selnovex.satbox.airforcezero.opening.TitleActivity;

/** The title screen and the local ranking. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * getNextStartedActivity consumes the intent it returns, so each call reads the next screen
     * started.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void titleButtonsOpenTheGameAndTheLocalRanking() {
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        title.findViewById(R.id.start_button).performClick();
        assertEquals(GameActivity.class.getName(), started(title));

        // A fresh title screen means the check reads only the intent from the ranking button.
        title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        title.findViewById(R.id.ranking_button).performClick();
        assertEquals(GameRankMy.class.getName(), started(title));
    }

    @Test
    public void localRankingShowsEnteredScoresBestFirstWithDates() {
        Context context = RuntimeEnvironment.getApplication();
        // Scores are entered out of order, so the list has to sort them.
        for (int score : new int[] {1200, 3400, 500}) {
            new GameMyEntry(context, "LOCAL", score).onMyScoreEntry();
        }

        GameRankMy rank = Robolectric.buildActivity(GameRankMy.class).setup().get();
        ListView list = (ListView) rank.findViewById(R.id.ranklistview);
        // The list always holds 99 rows. Rows not yet filled show score 0, as row 4 does here.
        assertEquals(99, list.getAdapter().getCount());
        // Best first: 3400, 1200 and 500, then a filler row with 0.
        String[] expected = {"3400", "1200", "500", "0"};
        for (int i = 0; i < expected.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(String.valueOf(i + 1), text(row, R.id.txtRankNo));
            assertEquals(expected[i], text(row, R.id.txtItem1));
        }
        View first = list.getAdapter().getView(0, null, list);
        // Filled rows show a yyyy/MM/dd date and an HH:mm:ss time.
        assertTrue(text(first, R.id.txtItem21).matches("\\d{4}/\\d{2}/\\d{2}"));
        assertTrue(text(first, R.id.txtItem22).matches("\\d{2}:\\d{2}:\\d{2}"));
        // Filler rows carry the date 9999/99/99.
        assertEquals("9999/99/99", text(list.getAdapter().getView(3, null, list), R.id.txtItem21));

        // Tapping this view opens HighScoreActivity, the world ranking.
        rank.findViewById(R.id.rank_tx_touch).performClick();
        assertEquals(HighScoreActivity.class.getName(), started(rank));

        rank = Robolectric.buildActivity(GameRankMy.class).setup().get();
        // BACK sends the player to the title screen and finishes the ranking screen.
        rank.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(TitleActivity.class.getName(), started(rank));
        assertTrue(rank.isFinishing());
    }
}
