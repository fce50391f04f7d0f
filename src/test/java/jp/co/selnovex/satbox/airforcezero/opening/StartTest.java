package jp.co.selnovex.satbox.airforcezero.opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import jp.co.selnovex.satbox.airforcezero.manager.CacheImageManager;

/** The launcher preloads the managers, then opens the title screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loadingEndsWithTheTitleScreen() throws Exception {
        ActivityController<ObjectInit> controller = Robolectric.buildActivity(ObjectInit.class).setup();
        ObjectInit init = controller.get();

        Intent next = null;
        // Up to 500 rounds of 20 ms sleep, about 10 s, idling the main looper before each check.
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(init).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull("loading never ended", next);
        assertEquals(TitleActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(init.isFinishing());
        // Loading has filled the image cache by the time the title starts.
        assertNotNull(CacheImageManager.getObject());

        TitleActivity title = Robolectric.buildActivity(TitleActivity.class, next).setup().get();
        System.out.println("Title screen is up: " + title.getClass().getName());
    }
}
