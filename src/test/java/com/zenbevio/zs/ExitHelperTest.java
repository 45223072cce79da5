/*
 * Checks ExitHelper.exitApp on a bare activity: the activity must be finishing at once, and the
 * head of the main Looper's queue must hold an ExitHelper.ExitRunnable.
 */
package com.zenbevio.zs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** exitApp closes the screen, then leaves the exit to the main Looper (not run here). */
@RunWith(RobolectricTestRunner.class)
public class ExitHelperTest {

    @Test
    public void exitAppFinishesActivityAndPostsExit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExitHelper.exitApp(activity);
        assertTrue(activity.isFinishing());
        // Reflection reads the queue's private head message. The test never idles the Looper, so
        // the posted exit is still waiting there.
        Message head = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        assertTrue(head.getCallback() instanceof ExitHelper.ExitRunnable);
    }
}
