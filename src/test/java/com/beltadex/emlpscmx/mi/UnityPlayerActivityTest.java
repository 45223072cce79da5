/*
 * Checks that the game screen passes its lifecycle, memory, focus and input calls on to
 * UnityPlayer, whose log under the UnityPlayer tag records them in order. It also checks the
 * methods the Unity game calls: opening the privacy screen, asking before quitting on back, and
 * requesting permissions. Each test builds its own UnityPlayerActivity. The native variant is only
 * checked for its log line and for a UnityPlayer as its first content child.
 */
package com.beltadex.emlpscmx.mi;

import static com.beltadex.emlpscmx.mi.Screens.logged;
import static com.beltadex.emlpscmx.mi.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.beltadex.emlpscmx.mi.privacyview.PrivacyPolicyActivity;
import com.beltadex.emlpscmx.mi.unity.UnityPlayerActivity;
import com.beltadex.emlpscmx.mi.unity.UnityPlayerNativeActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.stream.Collectors;

/** The game screen's host duties and the calls the Unity game makes. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Test
    public void lifecycleAndInputGoToUnityPlayer() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity game = controller.get();
        // onLowMemory and a RUNNING_CRITICAL trim each give one lowMemory, while UI_HIDDEN gives
        // none, hence the two lowMemory entries expected below.
        game.onLowMemory();
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        game.onConfigurationChanged(new Configuration());
        game.onWindowFocusChanged(false);
        long now = SystemClock.uptimeMillis();
        // These four events produce the four injectEvent entries. The key event carrying the
        // characters "abc" must also be reported as handled.
        game.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertTrue(game.dispatchKeyEvent(new KeyEvent(now, "abc", 0, 0)));
        game.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        game.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        controller.pause().stop().destroy();
        // Only the first word of each log line is kept and only the tail is matched, since the
        // calls made during setup come earlier in the log. Tearing down must end with pause,
        // pause, quit.
        String calls = ShadowLog.getLogsForTag("UnityPlayer").stream()
                .map(l -> l.msg.split(" ")[0]).collect(Collectors.joining(","));
        assertTrue(calls, calls.endsWith("lowMemory,lowMemory,configurationChanged,windowFocusChanged,"
                + "injectEvent,injectEvent,injectEvent,injectEvent,pause,pause,quit"));
        // Umeng page tracking is expected under the screen's simple class name.
        assertTrue(logged("MobclickAgent", "onResume UnityPlayerActivity"));
        assertTrue(logged("MobclickAgent", "onPause UnityPlayerActivity"));
    }

    @Test
    public void yinSiZhengCeOpensPrivacyPolicy() {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        game.YinSiZhengCe();
        next(game, PrivacyPolicyActivity.class);
    }

    @Test
    public void backKeyAsksToQuitAndCancelKeepsGame() {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The back key is consumed and brings up an exit dialog. Its negative button leaves the
        // game running.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(game.isFinishing());
    }

    @Test
    public void setPermissionsAsksOnlyForThoseNotGranted() {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        String[] all = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.MOUNT_UNMOUNT_FILESYSTEMS", "android.permission.WAKE_LOCK",
                "android.permission.REQUEST_INSTALL_PACKAGES", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_WIFI_STATE",
                "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.INTERNET"};
        // Grants the first nine permissions, leaving only INTERNET ungranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Arrays.copyOf(all, 9));
        game.SetPermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // Request code 101 and exactly one request log line, naming INTERNET, show that only the
        // missing permission is asked for.
        assertEquals(101, request.requestCode);
        assertEquals(1, ShadowLog.getLogsForTag("logcatTag").stream()
                .filter(l -> l.msg.startsWith("动态申请权限 : ")).count());
        assertTrue(logged("logcatTag", "动态申请权限 : android.permission.INTERNET"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(all[9]);
        // With all ten granted, a fresh screen asks for nothing. A new activity is needed because
        // the first one's shadow still holds its earlier request.
        UnityPlayerActivity granted = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        granted.SetPermissions();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void nativeActivityLogsDeprecationAndHostsUnity() {
        UnityPlayerNativeActivity game = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
        assertTrue(logged("logcatTag", "UnityPlayerNativeActivity has been deprecated"));
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
    }
}
