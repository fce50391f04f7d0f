package jp.co.selnovex.satbox.airforcezero;

import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import jp.co.selnovex.satbox.airforcezero.manager.AllyManager;
import jp.co.selnovex.satbox.airforcezero.manager.EnemyManager;
import jp.co.selnovex.satbox.airforcezero.manager.ItemManager;
import jp.co.selnovex.satbox.airforcezero.manager.RockManager;
import jp.co.selnovex.satbox.airforcezero.parts.AllyBase;
import jp.co.selnovex.satbox.airforcezero.parts.BaseObject;
import jp.co.selnovex.satbox.airforcezero.parts.Rock2;
import jp.co.selnovex.satbox.airforcezero.parts.RockBase;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.view.StageView;

/**
 * Starts GameActivity as the app does, and does the host's part that Robolectric leaves out:
 * it hands StageView a SurfaceHolder whose lockCanvas() gives a Canvas over a Bitmap.
 */
final class GameDriver {
    final GameActivity activity;
    final StageView view;

    GameDriver() {
        // Without a MediaInfo, ShadowMediaPlayer rejects the game's sound sources; each gets a
        // 1000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        view = (StageView) activity.findViewById(R.id.stageView);
        // The view must already be laid out: createBitmap throws on a zero width or height.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Every other SurfaceHolder method returns null; one with a primitive return type would
        // throw on unboxing.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> "lockCanvas".equals(method.getName()) ? new Canvas(screen) : null);
        view.surfaceCreated(holder);
    }

    AllyBase ally() {
        return AllyManager.getInstance(activity).getObject();
    }

    Rect screen() {
        return new Rect(0, 0, view.getWidth(), view.getHeight());
    }

    void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Puts an item on the fighter and waits until the score shown is the given total. */
    void pick(BaseObject item, String total) {
        // The item's top-left at the fighter's top-left overlaps it at once, whatever either size.
        item.setPosition(new Position(ally().getPosition().x, ally().getPosition().y));
        ItemManager.getInstance(activity).addObject(item);
        TextView score = (TextView) activity.findViewById(R.id.score);
        // The score text is updated on the main looper, which waitFor idles each round.
        waitFor("score " + total, () -> total.equals(score.getText().toString()));
    }

    /**
     * Pauses the game and, once its loop waits, takes the falling rocks and the enemies away, then goes on:
     * nothing then stands between the fighter's shots and the screen for a while.
     */
    void clearSky() {
        view.setPause(true);
        // Waiting for the pause view, not just the flag, gives the loop time to stop moving
        // objects before they are deleted.
        waitFor("the pause", () -> activity.findViewById(R.id.pause_tv).getVisibility() == View.VISIBLE);
        RockManager rocks = RockManager.getInstance(activity);
        EnemyManager enemies = EnemyManager.getInstance(activity);
        for (int i = 0; i < rocks.countObject(); i++) {
            if (rocks.getObject(i) != null && ((RockBase) rocks.getObject(i)).isDestroy()) {
                rocks.deleteObject(i);
            }
            enemies.deleteObject(i);
        }
        view.setPause(false);
    }

    /** The shield runs out and a rock falls on the fighter. */
    void crash() {
        AllyManager.getInstance(activity).setShield(0);
        Rock2 rock = new Rock2(screen(), activity);
        // Same top-left as the fighter, so the rock overlaps it at once.
        rock.setPosition(new Position(ally().getPosition().x, ally().getPosition().y));
        RockManager.getInstance(activity).addObject(rock);
    }

    /** Stops the drawing thread and releases the game, as the app does when leaving the game screen. */
    void stop() {
        view.release();
        synchronized (view) {
            view.endView();
        }
    }

    /**
     * Lets time pass for the drawing thread: StageView paces its frames by the clock, which Robolectric keeps
     * still until a test moves it, so the clock moves as the time really passes.
     */
    static void pass(long millis) {
        try {
            // Both steps are needed: sleeping gives the drawing thread real time to run, and
            // advancing moves the clock it paces frames by.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
    }

    static void waitFor(String what, BooleanSupplier condition) {
        // A 20 s wall-clock limit; each round passes 20 ms, so at most about 1000 rounds.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // In Robolectric's paused looper mode, posted main-thread work runs only when idled,
            // so it runs before each check.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            pass(20);
        }
        fail("timed out waiting for " + what);
    }
}
