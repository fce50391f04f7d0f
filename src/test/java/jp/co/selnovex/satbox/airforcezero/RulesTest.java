/*
 * Tests the game rules on managers and parts directly, without a running view. Before each test a
 * fighter goes into the AllyManager singleton at (100,300), and items placed at its position
 * overlap it. pick() adds one item and runs one hit pass, returning the points that pass produced.
 * The singletons are released after each test so every test starts from new managers.
 */
package jp.co.selnovex.satbox.airforcezero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.selnovex.satbox.airforcezero.manager.AllyBulletManager;
import jp.co.selnovex.satbox.airforcezero.manager.AllyManager;
import jp.co.selnovex.satbox.airforcezero.manager.ItemManager;
import jp.co.selnovex.satbox.airforcezero.manager.RockManager;
import jp.co.selnovex.satbox.airforcezero.manager.StageManager;
import jp.co.selnovex.satbox.airforcezero.parts.AllyBase;
import jp.co.selnovex.satbox.airforcezero.parts.BlackItem;
import jp.co.selnovex.satbox.airforcezero.parts.ItemBase;
import jp.co.selnovex.satbox.airforcezero.parts.Rock2;
import jp.co.selnovex.satbox.airforcezero.parts.ShieldItem;
import jp.co.selnovex.satbox.airforcezero.parts.SpeedItem;
import jp.co.selnovex.satbox.airforcezero.parts.StarItem_Purple;
import jp.co.selnovex.satbox.airforcezero.parts.StarItem_Yellow;
import jp.co.selnovex.satbox.airforcezero.util.HitObject;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Random;
import jp.co.selnovex.satbox.airforcezero.util.Size;

/** The rules the game rests on: hits, the replayable random numbers, item pick-ups and rock destruction. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private Context context;
    private AllyManager allyManager;
    private ItemManager itemManager;
    private AllyBase ally;

    @Before
    public void placeTheFighter() {
        context = RuntimeEnvironment.getApplication();
        // The stage manager is a singleton that outlives a test, so a game-over flag left set
        // earlier is cleared first.
        StageManager.getInstance().setGameOverFlag(false);
        allyManager = AllyManager.getInstance(context);
        itemManager = ItemManager.getInstance(context);
        ally = new AllyBase(context);
        ally.setAllyState(context.getResources(), 1);
        // Items in these tests are created at this position so they always touch the fighter.
        ally.setPosition(new Position(100, 300));
        allyManager.addObject(ally);
    }

    @After
    public void release() {
        // Releasing makes getInstance build new managers next time, so no objects carry into the
        // next test.
        allyManager.release();
        itemManager.release();
        RockManager.getInstance(context).release();
        AllyBulletManager.getInstance(context).release();
    }

    /**
     * One hit pass collects every item overlapping the fighter and returns the summed score.
     */
    private int pick(ItemBase item) {
        itemManager.addObject(item);
        return itemManager.hit(allyManager);
    }

    /**
     * Counts filled item slots, treating a null position as an empty slot.
     */
    private int items() {
        int n = 0;
        for (int i = 0; i < itemManager.countObject(); i++) {
            n += itemManager.getPosition(i) == null ? 0 : 1;
        }
        return n;
    }

    @Test
    public void hitIsAnOverlapOfTwoRectangles() {
        Size size = new Size(10, 10);
        // Each box spans 0 to 9, and the second starts at 9, so they share the pixel (9,9).
        assertTrue(HitObject.isHit(new Position(0, 0), size, new Position(9, 9), size));
        // A thin tall bar crossing the box counts as a hit even though no corner lies inside the
        // other.
        assertTrue(HitObject.isHit(new Position(5, 0), new Size(2, 30), new Position(0, 10), size));
        // Boxes that only touch at x = 10 do not hit, because the first one ends at 9.
        assertFalse(HitObject.isHit(new Position(0, 0), size, new Position(10, 0), size));
        // The second box spans y -10 to -1, ending just before the first begins at 0.
        assertFalse(HitObject.isHit(new Position(0, 0), size, new Position(3, -10), size));
    }

    @Test
    public void reseedingReplaysTheSameNumbers() {
        // Random is a singleton, so reseeding it sets the sequence the whole game draws from. The
        // same seed must give the same 20 draws.
        Random random = Random.getInstance();
        random.setSeed(3);
        int[] first = new int[20];
        for (int i = 0; i < first.length; i++) {
            first[i] = random.nextInt(1000);
        }
        random.setSeed(3);
        for (int i = 0; i < first.length; i++) {
            assertEquals(first[i], random.nextInt(1000));
        }
    }

    @Test
    public void speedUpStopsAtItsLimitThenScores() {
        Position at = ally.getPosition();
        int speed = allyManager.getShotSpeed();
        // Each SpeedItem lowers the shot speed by 1 and scores 0 until it reaches 4. For example,
        // starting at 6 gives 5, then 4, after which another pick scores 1000 and the speed stays
        // at 4.
        for (int limit = 4; speed > limit; speed--) {
            assertEquals(0, pick(new SpeedItem(at, context)));
            assertEquals(speed - 1, allyManager.getShotSpeed());
        }
        assertEquals(1000, pick(new SpeedItem(at, context)));
        assertEquals(4, allyManager.getShotSpeed());
        // A second hit pass scores 0 because the picked item was removed.
        assertEquals("a picked item is gone", 0, itemManager.hit(allyManager));
    }

    @Test
    public void shieldGrowsToNineThenScores() {
        // A shield at 8 grows to 9 with no points. At 9 the next ShieldItem scores 1000 instead
        // and the power stays at 9.
        ally.setPower(8);
        assertEquals(0, pick(new ShieldItem(ally.getPosition(), context)));
        assertEquals(9, ally.getPower());
        assertEquals(1000, pick(new ShieldItem(ally.getPosition(), context)));
        assertEquals(9, ally.getPower());
    }

    @Test
    public void itemsPickedInOneFrameAddUp() {
        // Two items overlap the fighter before one hit pass runs, and their scores add up in that
        // single pass.
        itemManager.addObject(new StarItem_Purple(ally.getPosition(), context));
        assertEquals(30 + 40, pick(new StarItem_Yellow(ally.getPosition(), context)));
    }

    @Test
    public void blackItemTakesTheBestShotAway() {
        // Shots are bit flags: 8 | 2 = 10. A black item swaps 8 for 1, giving 3, and then takes 2,
        // leaving 1.
        ally.setShot(8 | 2);
        assertEquals(0, pick(new BlackItem(ally.getPosition(), context)));
        assertEquals("power shot back to the normal shot", 1 | 2, ally.getShot());
        assertEquals(0, pick(new BlackItem(ally.getPosition(), context)));
        assertEquals(1, ally.getShot());

        // With only the base shot left, a black item takes shield power, from 1 to 0.
        ally.setPower(1);
        assertEquals(0, pick(new BlackItem(ally.getPosition(), context)));
        assertEquals(0, ally.getPower());
        // With no shield and only the base shot, a black item costs 1000 points.
        assertEquals("nothing left to take", -1000, pick(new BlackItem(ally.getPosition(), context)));
    }

    @Test
    public void shotThatDestroysARockDropsAnItemAndScores() {
        RockManager rocks = RockManager.getInstance(context);
        AllyBulletManager bullets = AllyBulletManager.getInstance(context);
        // Uses the same 320x470 screen the game tests see.
        Rock2 rock = new Rock2(new Rect(0, 0, 320, 470), context);
        rock.setPosition(new Position(ally.getPosition().x, ally.getPosition().y));
        rocks.addObject(rock);

        // A Rock2 needs as many bullets as its power. Every bullet before the last scores 0 and
        // leaves the rock in slot 0.
        int hits = rock.getPower();
        for (int i = 1; i < hits; i++) {
            bullets.addBullet(ally);
            assertEquals(0, bullets.hitBullet(rocks, itemManager));
            assertNotNull(rocks.getObject(0));
        }
        bullets.addBullet(ally);
        // The last bullet returns the rock's score, 300 for Rock2, empties its slot and adds one
        // item to the item manager.
        assertEquals(rock.getScore(), bullets.hitBullet(rocks, itemManager));
        assertTrue(rock.getScore() > 0);
        assertNull("the rock is destroyed", rocks.getObject(0));
        assertEquals("the rock drops an item", 1, items());
    }
}
