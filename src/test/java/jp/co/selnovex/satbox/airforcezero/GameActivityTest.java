/*
 * End-to-end Robolectric tests that drive a live GameActivity through GameDriver. Each test gets a
 * fresh game whose drawing thread paints onto a bitmap canvas, and the game is stopped after the
 * test. The tests act through touches, BACK key events and objects injected into the singleton
 * managers, then poll with GameDriver.waitFor until the view or manager state matches. Polling is
 * needed because frames advance on a background thread, paced by a clock that pass() moves
 * forward.
 */
package jp.co.selnovex.satbox.airforcezero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import jp.co.selnovex.satbox.airforcezero.manager.AllyBulletManager;
import jp.co.selnovex.satbox.airforcezero.manager.AllyManager;
import jp.co.selnovex.satbox.airforcezero.manager.EnemyManager;
import jp.co.selnovex.satbox.airforcezero.manager.MusicManager;
import jp.co.selnovex.satbox.airforcezero.manager.RockManager;
import jp.co.selnovex.satbox.airforcezero.parts.BaseObject;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyBoss1;
import jp.co.selnovex.satbox.airforcezero.parts.StarItem_Green;
import jp.co.selnovex.satbox.airforcezero.parts.StarItem_Red;
import jp.co.selnovex.satbox.airforcezero.util.Position;

/** Play, pause and game over, through GameActivity and its StageView. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {
    private GameDriver game;

    @Before
    public void startGame() {
        // A new driver builds a new activity and view for each test, so no frame loop is shared
        // between tests.
        game = new GameDriver();
    }

    @After
    public void stopGame() {
        // Ends the drawing thread, which would otherwise keep running after the test returns.
        game.stop();
    }

    private String text(int id) {
        return ((TextView) game.activity.findViewById(id)).getText().toString();
    }

    private boolean visible(int id) {
        return game.activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Treats null as an empty slot, since managers return null for objects they have removed (see
     * the rock test in RulesTest). Returns true as soon as one index in 0 to count-1 is filled.
     */
    private static boolean any(int count, java.util.function.IntFunction<Object> objects) {
        for (int i = 0; i < count; i++) {
            if (objects.apply(i) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void gameStartsMovesFiresAndScores() {
        int x = game.ally().getPosition().x;
        int y = game.ally().getPosition().y;
        // The fighter starts centred across a 320-wide screen at three quarters of its 470 height.
        // For example, a 32-wide sprite starts at x = 144, and y = 1410 / 4 = 352 after integer
        // division.
        assertEquals((320 - game.ally().getSize().mWidth) / 2, x);
        assertEquals(470 * 3 / 4, y);
        assertEquals("stage 1 starts without a shield", 0, game.ally().getPower());
        assertTrue(visible(R.id.message));
        assertEquals("READY", text(R.id.message));

        // the score shown is the sum of what the view sends
        game.pick(new StarItem_Green(new Position(), game.activity), "50");
        // Green alone shows 50, so reaching 60 means red added 10. The displayed score is a
        // running sum.
        game.pick(new StarItem_Red(new Position(), game.activity), "60");
        // Touches are sent only after READY is hidden, that is, once play has begun.
        GameDriver.waitFor("READY to go", () -> !visible(R.id.message));

        // Removes rocks and enemies so nothing stops the fighter's shots before they are seen.
        game.clearSky();
        // A drag moves the fighter by the finger's delta, not to the finger. Down at (100,300) and
        // move to (60,290) shift it by (-40,-10).
        game.touch(MotionEvent.ACTION_DOWN, 100, 300);
        game.touch(MotionEvent.ACTION_MOVE, 60, 290);
        assertEquals(x - 40, game.ally().getPosition().x);
        assertEquals(y - 10, game.ally().getPosition().y);
        AllyBulletManager bullets = AllyBulletManager.getInstance(game.activity);
        // Holding the touch makes the fighter fire, so a bullet slot fills without any further
        // input.
        GameDriver.waitFor("a shot", () -> any(bullets.countObject(), bullets::getPosition));
        EnemyManager enemies = EnemyManager.getInstance(game.activity);
        // Enemies reappear after clearSky, which shows that spawning goes on.
        GameDriver.waitFor("an enemy", () -> any(enemies.countObject(), enemies::getObject));
    }

    @Test
    public void backPausesAndResumes() {
        RockManager rocks = RockManager.getInstance(game.activity);
        // Takes whatever rock sits in slot 0 as a probe whose y shows whether frames are
        // advancing.
        BaseObject rock = rocks.getObject(0);
        // The first BACK press turns pause on.
        game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.view.getPause());
        GameDriver.waitFor("the pause view", () -> visible(R.id.pause_tv));
        // y is sampled only after the pause view shows, so no frame is still in flight. It must
        // stay the same across 300 ms of real and clock time.
        int y = rock.getPosition().y;
        GameDriver.pass(300);
        assertEquals("the game goes on while paused", y, rock.getPosition().y);

        // The second BACK press toggles pause off again.
        game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(game.view.getPause());
        // Both conditions are needed: the pause view is hidden, and the probe rock has moved
        // again.
        GameDriver.waitFor("the game to go on", () -> !visible(R.id.pause_tv) && rock.getPosition().y != y);
    }

    @Test
    public void gameOverEntersTheScoreInTheLocalRanking() {
        // The reference is kept so the test can later check that game over released the singleton
        // and a new one was made.
        AllyManager allyManager = AllyManager.getInstance(game.activity);
        game.pick(new StarItem_Green(new Position(), game.activity), "50");
        // The shield drops to zero and a rock lands on the fighter, which ends the game with the
        // 50 points picked.
        game.crash();

        GameDriver.waitFor("the name dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("GAME OVER", text(R.id.message));
        // Cancelling the name dialog still saves the score locally and moves on to the local
        // ranking.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted to the main thread, such as finishing and starting the
        // next screen.
        ShadowLooper.idleMainLooper();

        assertTrue(game.activity.isFinishing());
        Intent next = shadowOf(game.activity).getNextStartedActivity();
        // The score screen shown next is GameRankMy, the local ranking.
        assertEquals(GameRankMy.class.getName(), next.getComponent().getClassName());
        assertNotSame("the managers are released", allyManager, AllyManager.getInstance(game.activity));

        // Opens the ranking with the intent the game sent, as the app would.
        GameRankMy rank = Robolectric.buildActivity(GameRankMy.class, next).setup().get();
        ListView list = (ListView) rank.findViewById(R.id.ranklistview);
        View first = list.getAdapter().getView(0, null, list);
        // The 50 just scored sits in the top row.
        assertEquals("50", ((TextView) first.findViewById(R.id.txtItem1)).getText().toString());
        MusicManager.getInstance(game.activity).release();
    }

    @Test
    public void defeatedBossLeadsToTheNextStage() {
        // An empty sky leaves the boss as the only target.
        game.clearSky();
        EnemyBoss1 boss = new EnemyBoss1(game.screen(), game.activity);
        // The view is the defeat listener, so the boss's defeat reaches StageView, which moves the
        // stage on.
        boss.setBossDefeatListener(game.view);
        // Drops the boss to 1 power so one shot defeats it. For example, power 40 gives
        // gainPower(-39).
        boss.gainPower(1 - boss.getPower());
        // Places the boss in the fighter's column, 40 px beyond the boss's own height above the
        // fighter, in the path of its shots.
        boss.setPosition(new Position(game.ally().getPosition().x,
                game.ally().getPosition().y - boss.getSize().mHeight - 40));
        EnemyManager.getInstance(game.activity).addObject(boss);
        // A touch down starts the fighter firing at the boss.
        game.touch(MotionEvent.ACTION_DOWN, 100, 300);

        GameDriver.waitFor("stage 2", () -> game.view.getStage() == 2);
    }
}
