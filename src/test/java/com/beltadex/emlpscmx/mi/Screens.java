package com.beltadex.emlpscmx.mi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** What the tests share: the app's log, the main Looper's clock and the screens it starts. */
final class Screens {

    static boolean logged(String tag, String text) {
        return count(tag, text) > 0;
    }

    static long count(String tag, String text) {
        // Matches by substring over every line logged under the tag in the current test, since
        // ShadowLog is cleared between tests.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    static void idleFor(int seconds) {
        // Moves the main Looper's clock forward and runs each task that falls due; zero runs only
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Opens the screen that the given one started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // This takes the intent off the list; if nothing was started it is null, and the next line
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The new screen is built from the same intent, so its extras reach it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
