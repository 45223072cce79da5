/*
 * Drives one launch from start to game under Robolectric. MainActivity is built and the consent
 * dialog's enter button is clicked. Screens.next then follows each started intent in turn, while
 * idleFor moves the main Looper's clock forward. The idle times set the pace: 0 seconds runs the
 * work the click posted, and 3 seconds each let the splash and the notice move on.
 */
package com.beltadex.emlpscmx.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.beltadex.emlpscmx.mi.Screens.idleFor;
import static com.beltadex.emlpscmx.mi.Screens.logged;
import static com.beltadex.emlpscmx.mi.Screens.next;

import android.app.Dialog;
import android.view.ViewGroup;

import com.beltadex.emlpscmx.mi.unity.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app starts as a phone starts it, and agreeing leads through splash and notice to the game. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsConsentThenAgreeLeadsToGame() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Before any consent is given, launch must already pre-initialise Umeng with the game
        // screen's own key and channel constants.
        assertTrue(logged("UMConfigure", "preInit appKey=" + UnityPlayerActivity.Umkey
                + " channel=" + UnityPlayerActivity.QuDao));
        assertTrue(logged("c", "r MainActivity"));
        assertEquals(1, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_enter).performClick();
        // idleFor(0) runs the tasks the click posted without moving the clock, so the splash
        // intent is started by the time next reads it.
        idleFor(0);

        HorizontalSplashAdActivity splash = next(main, HorizontalSplashAdActivity.class);
        idleFor(3);
        LoadSoActivity notice = next(splash, LoadSoActivity.class);
        idleFor(3);
        UnityPlayerActivity game = next(notice, UnityPlayerActivity.class);
        ViewGroup content = game.findViewById(android.R.id.content);
        // The game screen hosts the Unity view as the first child of its content.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
    }
}
