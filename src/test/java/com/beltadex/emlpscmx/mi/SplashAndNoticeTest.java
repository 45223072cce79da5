/*
 * Builds the splash and notice screens on their own, without the intents that normally lead to
 * them, and steps the main Looper's clock. The splash screen loads its ad at once and reports the
 * result by toast. Each screen must start the next one only after its wait, and then finish
 * itself. MiMoNewSdk.nextErrorCode makes the ad fail instead.
 */
package com.beltadex.emlpscmx.mi;

import static com.beltadex.emlpscmx.mi.Screens.idleFor;
import static com.beltadex.emlpscmx.mi.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.beltadex.emlpscmx.mi.unity.UnityPlayerActivity;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The splash ad, then the health notice. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndNoticeTest {

    @Test
    public void splashAdShowsThenDismissedLeadsToNotice() {
        HorizontalSplashAdActivity splash = Robolectric.buildActivity(HorizontalSplashAdActivity.class).setup().get();
        idleFor(0);
        assertEquals(splash.getString(R.string.ad_loaded), ShadowToast.getTextOfLatestToast());
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // A click on the ad's view only toasts ad_click and starts nothing. The move to the notice
        // comes after idleFor(3).
        container.getChildAt(0).performClick();
        assertEquals(splash.getString(R.string.ad_click), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(3);
        next(splash, LoadSoActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAdErrorToastsMessageAndGoesToNotice() {
        MiMoNewSdk.nextErrorCode = -300;
        HorizontalSplashAdActivity splash = Robolectric.buildActivity(HorizontalSplashAdActivity.class).setup().get();
        idleFor(0);
        // The error's message, "ad error" plus the code, is formatted into ad_load_error. The
        // failure goes on to the notice with no wait.
        assertEquals(splash.getString(R.string.ad_load_error, "ad error -300"), ShadowToast.getTextOfLatestToast());
        next(splash, LoadSoActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void healthNoticeShowsForThreeSecondsThenGame() {
        LoadSoActivity notice = Robolectric.buildActivity(LoadSoActivity.class).setup().get();
        TextView text = (TextView) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(notice.getString(R.string.health_notice), text.getText().toString());
        // Nothing is started at 2 seconds, but the game has started by 3, which bounds the
        // notice's delay to between 2 and 3 seconds.
        idleFor(2);
        assertNull(shadowOf(notice).getNextStartedActivity());
        idleFor(1);
        next(notice, UnityPlayerActivity.class);
        assertTrue(notice.isFinishing());
    }
}
