package zentemex.ad.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An ad response becomes an image or icon ad in its container, and a click opens its link. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private static final String CLICK = "http://ads.example/click?id=7";
    /**
     * A file URL with nothing behind it, so no image data is loaded.
     */
    private static final String NO_IMAGE = "file:///nonexistent/ad.png";

    private Activity activity;
    private MasAdView adView;

    @Before
    public void showAdView() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adView = new MasAdView(activity);
        activity.setContentView(adView);
    }

    private static String image(String type) {
        return "{\"type\":\"" + type + "\",\"imageurl\":\"" + NO_IMAGE + "\",\"clickurl\":\"" + CLICK + "\"}";
    }

    private static String icon(String type) {
        return "{\"type\":\"" + type + "\",\"icon1url\":\"" + NO_IMAGE + "\",\"icon2url\":\"" + NO_IMAGE + "\","
                + "\"text1\":\"Play Air Force Zero\",\"text2\":\"Free shooting game\",\"clickurl\":\"" + CLICK + "\"}";
    }

    /** Hands the view an ad response and returns the container it shows. */
    private ViewGroup show(String response) {
        assertNotNull(adView.showAdResponse(response));
        // The ad views are added through the main looper, so it is idled before counting children.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adView.getChildCount());
        return (ViewGroup) adView.getChildAt(0);
    }

    private void clickAndWait(View view) {
        view.performClick();
        // Idles 3 s of looper time so delayed click handling runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private void assertOpensClickUrl() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(CLICK, intent.getDataString());
    }

    @Test
    public void iconAdShowsItsTextsAndClickLeadsToItsUrl() {
        ViewGroup container = show(icon("2"));
        ViewGroup icons = (ViewGroup) container.getChildAt(0);
        assertEquals(View.VISIBLE, icons.getVisibility());
        // The container's first child holds icon ads and its second image ads; only the ad's own
        // kind is visible.
        assertEquals(View.INVISIBLE, container.getChildAt(1).getVisibility());
        // Ids 11 and 12 are the icon ad's two text views.
        assertEquals("Play Air Force Zero", ((TextView) icons.findViewById(11)).getText().toString());
        assertEquals("Free shooting game", ((TextView) icons.findViewById(12)).getText().toString());

        clickAndWait(icons);
        assertOpensClickUrl();
    }

    @Test
    public void imageAdShowsTheImageAndClickStartsView() {
        ViewGroup container = show(image("1"));
        assertEquals(View.VISIBLE, container.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, container.getChildAt(0).getVisibility());

        clickAndWait(container.getChildAt(1));
        assertOpensClickUrl();
    }

    @Test
    public void overlayAdsOpenTheOverlayOnClick() {
        // Types 3 and 4 open an AdOverlay dialog instead of starting an activity, as the null
        // intent below shows.
        clickAndWait(show(image("3")).getChildAt(1));
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay instanceof AdOverlay);
        assertTrue(overlay.isShowing());
        overlay.dismiss();

        clickAndWait(show(icon("4")).getChildAt(0));
        // Each click opens a new overlay, not the dismissed one.
        assertTrue(ShadowDialog.getLatestDialog() != overlay);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdOverlay);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownTypeOrWrongFieldCountGivesNoAd() {
        // Type 9 is not an ad type the view knows.
        assertNull(adView.showAdResponse(image("9")));
        // An image ad without its click URL, and an icon ad with an extra field, both give null.
        assertNull(adView.showAdResponse("{\"type\":\"1\",\"imageurl\":\"" + NO_IMAGE + "\"}"));
        assertNull(adView.showAdResponse(icon("2").replace("}", ",\"extra\":\"x\"}")));
        shadowOf(Looper.getMainLooper()).idle();
        // None of the three responses added a child.
        assertEquals(0, adView.getChildCount());
    }
}
