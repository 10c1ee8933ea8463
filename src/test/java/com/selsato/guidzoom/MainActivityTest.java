/*
 * Drives MainActivity under Robolectric: each test clicks a card, the back image or the back key
 * and checks which activity the screen starts next. The nine cards are matched to their titles,
 * texts and page classes through parallel arrays, so card n reads index n - 1 everywhere. Ad
 * timing runs on the main looper: InterstitialAd.load posts its answer, and show posts the
 * dismissal, so a tap that shows an ad starts nothing until idle() runs that posted task. Network
 * switching and reading started intents come from StartScreensTest, and the static count is forced
 * through reflection before tests that depend on it.
 */
package com.selsato.guidzoom;

import static com.selsato.guidzoom.StartScreensTest.goOffline;
import static com.selsato.guidzoom.StartScreensTest.goOnline;
import static com.selsato.guidzoom.StartScreensTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Parallel arrays: index i holds the view id, title, body text and page class of card i + 1,
     * so all four must keep the same order.
     */
    static final int[] CARDS = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
            R.id.six, R.id.seven, R.id.eight, R.id.nine};
    static final int[] TITLES = {R.string.title1, R.string.title2, R.string.title3, R.string.title4,
            R.string.title5, R.string.title6, R.string.title7, R.string.title8, R.string.title9};
    static final int[] TEXTS = {R.string.text1, R.string.text2, R.string.text3, R.string.text4,
            R.string.text5, R.string.text6, R.string.text7, R.string.text8, R.string.text9};
    static final Class<?>[] PAGES = {DetailsActivity.class, Detail2Activity.class,
            Detail3Activity.class, Detail4Activity.class, Detail5Activity.class,
            Detail6Activity.class, Detail7Activity.class, Detail8Activity.class,
            Detail9Activity.class};

    /** count is static and outlives a test, so each test that depends on it sets it. */
    static void setCount(int value) throws Exception {
        // getDeclaredField throws NoSuchFieldException if MainActivity has no field named count,
        // and setInt(null, ...) works only because that field is static.
        Field count = MainActivity.class.getDeclaredField("count");
        count.setAccessible(true);
        count.setInt(null, value);
    }

    /**
     * Card numbers are 1-based: tap(activity, 4) clicks CARDS[3]. It returns the class name of the
     * activity started by the click, or null while an ad is showing and nothing has started yet.
     */
    static String tap(MainActivity activity, int card) {
        activity.findViewById(CARDS[card - 1]).performClick();
        return nextStarted(activity);
    }

    /**
     * Runs the tasks already posted to the main looper without moving its clock, which delivers ad
     * load answers and dismissal callbacks.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsBannerCardsAndBackImage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // FLAG_FULLSCREEN is one bit in the window flags, so it is masked out rather than compared
        // with the whole value.
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgBack).getVisibility());
        for (int i = 0; i < 9; i++) {
            // The title is expected as the first child of each card, so a layout that puts another
            // view first fails here.
            CardView card = activity.findViewById(CARDS[i]);
            assertEquals(activity.getString(TITLES[i]), ((TextView) card.getChildAt(0)).getText());
        }
    }

    @Test
    public void cardsFollowTheInterstitialRule() throws Exception {
        setCount(0);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // First tap: the loaded ad is shown, and page 4 opens only when it is dismissed.
        assertNull(tap(activity, 4));
        // This runs the posted dismissal, and only after it is the start of page 4 expected.
        idle();
        assertEquals(Detail4Activity.class.getName(), nextStarted(activity));
        // Count is 1 after the dismissal: the next two taps open their pages at once.
        assertEquals(Detail2Activity.class.getName(), tap(activity, 2));
        assertEquals(Detail3Activity.class.getName(), tap(activity, 3));
        // At count 3 the ad loaded after the dismissal is shown again.
        assertNull(tap(activity, 5));
        idle();
        assertEquals(Detail5Activity.class.getName(), nextStarted(activity));
    }

    @Test
    public void cardWithExpiredAdStillOpensItsPage() throws Exception {
        setCount(0);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // 3600001 ms is one hour plus one: InterstitialAd.show compares the age with a strict >,
        // so at exactly 3600000 the ad would still show. Past it, show posts a failure, the tap
        // starts nothing, and idle() runs the failure, after which page 6 opens.
        StartScreensTest.wait(3600001);
        assertNull(tap(activity, 6));
        idle();
        assertEquals(Detail6Activity.class.getName(), nextStarted(activity));
    }

    @Test
    public void cardWithoutAdOpensAtOnceAndLoadsOne() throws Exception {
        setCount(0);
        // The ad load made while the activity is created reads the network at call time, so it
        // fails even though the device is online again before the tap; that tap's own load then
        // succeeds.
        NetworkInfo online = goOffline();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        goOnline(online);
        assertEquals(Detail9Activity.class.getName(), tap(activity, 9));
        idle();
        // The load started by that tap brings an ad for the next tap that may show one.
        setCount(0);
        assertNull(tap(activity, 1));
        idle();
        assertEquals(DetailsActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void eachCardOpensItsOwnPage() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (int i = 0; i < 9; i++) {
            // Set again before each click, because a click can change the count; at 1 the page
            // opens at once, so no idle() is needed before reading the intent.
            setCount(1);
            activity.findViewById(CARDS[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(PAGES[i].getName(), intent.getComponent().getClassName());
            // The page is built from the intent the click produced and taken through setup(), so
            // its onCreate fills the text; asSubclass narrows the Class<?> to the type
            // buildActivity accepts.
            AppCompatActivity page = Robolectric
                    .buildActivity(PAGES[i].asSubclass(AppCompatActivity.class), intent).setup().get();
            assertEquals(activity.getString(TITLES[i]), page.getSupportActionBar().getTitle());
            assertEquals(activity.getString(TEXTS[i]),
                    ((TextView) page.findViewById(R.id.text)).getText().toString());
        }
    }

    @Test
    public void backImageOpensStart() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.imgBack).performClick();
        assertEquals(StartActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void backKeyLeavesTheApp() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The home screen is expected to finish on the back key rather than return to the start
        // screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
