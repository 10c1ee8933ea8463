/*
 * Tests the two start screens under Robolectric, whose paused main looper keeps a virtual clock:
 * wait() moves it forward and runs every task due by then. That lets each test pin a delayed step
 * to the millisecond, waiting 1499 ms to see nothing yet and one more to see the dialog closed and
 * the next screen started. The static helpers for going offline, going online again, waiting and
 * reading the next started activity are shared with MainActivityTest. Offline cases clear the
 * active network, which both the ad load and the screens' connectivity check read.
 */
package com.selsato.guidzoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * Compared with the toast text as a whole, so it must match the app's message exactly, line
     * break included.
     */
    static final String NO_NETWORK = "No internet connection.\nPlease check your network and connectivity";

    /** Sets the device offline and returns the network that it had, to set it online again. */
    static NetworkInfo goOffline() {
        // The previous NetworkInfo is returned so goOnline can restore the same object; with null
        // as the active network, InterstitialAd.load reports a failed load.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        return online;
    }

    static void goOnline(NetworkInfo online) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online);
    }

    /**
     * idleFor advances the looper's clock by millis and runs the due tasks in order.
     */
    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each start is seen once and a
     * second call reports the next start or null.
     */
    static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void continueChecksThenOpensStart() {
        Start2Activity activity = Robolectric.setupActivity(Start2Activity.class);
        activity.findViewById(R.id.button1).performClick();

        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Checking a few things...", shadowOf(dialog).getMessage());
        // At 1499 ms nothing has started; the single extra millisecond proves the step is due
        // exactly 1500 ms after the click.
        wait(1499);
        assertNull(nextStarted(activity));
        wait(1);
        assertFalse(dialog.isShowing());
        assertEquals(StartActivity.class.getName(), nextStarted(activity));
        // The start screen is expected to finish after opening StartActivity, so back does not
        // return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTapsOnlyToast() {
        goOffline();
        Start2Activity start2 = Robolectric.setupActivity(Start2Activity.class);
        start2.findViewById(R.id.button1).performClick();
        assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // Clears the toast from Start2Activity so the next check sees only the one from
        // StartActivity's card.
        ShadowToast.reset();
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.cvStart).performClick();
        assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());

        // Waiting past 1500 ms shows that the offline taps scheduled no delayed start and opened
        // no dialog.
        wait(2000);
        assertNull(nextStarted(start2));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startShowsLoadedAdThenOpensHome() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        activity.findViewById(R.id.cvStart).performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Checking a few things...", shadowOf(dialog).getMessage());
        // The same 1500 ms boundary as on Start2Activity; the dialog must be closed by the time
        // home opens.
        wait(1499);
        assertNull(nextStarted(activity));
        wait(1);
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startWithExpiredAdStillOpensHome() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        // Waiting before the click makes the ad loaded during setup older than an hour when shown,
        // so show posts a failure instead of a dismissal.
        wait(3600001);
        activity.findViewById(R.id.cvStart).performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        wait(1500);
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startWithoutAdOpensHomeDirectly() {
        // Offline during setup makes the ad load fail, so no ad exists to show and home opens
        // after the wait.
        NetworkInfo online = goOffline();
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        goOnline(online);
        activity.findViewById(R.id.cvStart).performClick();
        wait(1500);
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensStoreListing() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        activity.findViewById(R.id.cvRate).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.selsato.guidzoom", intent.getDataString());
    }

    @Test
    public void shareSendsStoreLink() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        activity.findViewById(R.id.cvShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real share intent in EXTRA_INTENT, so subject and text are read
        // from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Meeting Guide", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.selsato.guidzoom"));
    }
}
