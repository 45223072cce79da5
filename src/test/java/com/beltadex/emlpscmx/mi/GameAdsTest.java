/*
 * Checks the ads the game screen asks for, and the Xiaomi login that starts them. open sets the
 * login's answer code, builds UnityPlayerActivity and drains the main Looper. Each test then calls
 * the screen's ad methods and moves the clock with idleFor, reading results from log counts and
 * from the content view's children. Child 0 is the Unity view, so a child count of 1 means no ad
 * overlay and 2 means one is present. Most tests open with CANCELLED so that the login-driven ad
 * start stays out of the counts.
 */
package com.beltadex.emlpscmx.mi;

import static com.beltadex.emlpscmx.mi.Screens.count;
import static com.beltadex.emlpscmx.mi.Screens.idleFor;
import static com.beltadex.emlpscmx.mi.Screens.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.beltadex.emlpscmx.mi.unity.UnityPlayerActivity;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Xiaomi login and the ads that the Unity game asks for. */
@RunWith(RobolectricTestRunner.class)
public class GameAdsTest {

    private UnityPlayerActivity game;
    private ViewGroup content;

    /** The game screen after a login answered with the given code. */
    private void open(int loginCode) {
        // This is a static field, so it is set before the build; the login the screen makes on
        // start then gets this code.
        MiCommplatform.nextLoginCode = loginCode;
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        content = game.findViewById(android.R.id.content);
        idleFor(0);
    }

    /**
     * A login answer which, like -18006, ends the start-up chain early (see
     * onlyLoginInProgressAndCancelStopShort).
     */
    private static final int CANCELLED = -12;

    @Test
    public void loginSuccessStartsUmengAndAds() {
        open(0);
        assertTrue(logged("logcatTag", "uid = "));
        // Timeline after login: by 2 seconds the Unity ad tag is set and one template ad is shown.
        // Umeng init follows at 3 seconds, the native preload by 12 and a second banner load by
        // 47.
        idleFor(2);
        assertTrue(logged("UnityPlayer", "ADEMPTY.SetAdTagToTrue()"));
        assertEquals(1, count("MMTemplateAd", "showAd"));
        // This pins the delay: Umeng init must not have run within the first 2 seconds.
        assertFalse(logged("UMConfigure", "init appKey="));
        idleFor(1);
        assertTrue(logged("UMConfigure", "init appKey=" + UnityPlayerActivity.Umkey));
        idleFor(9);
        assertTrue(logged("logcatTag", "成功预加载原生广告"));
        idleFor(35);
        assertEquals(2, count("MMAdBanner", "load"));
    }

    @Test
    public void onlyLoginInProgressAndCancelStopShort() {
        // These are parallel arrays of login codes and whether the chain still runs for each. -102
        // and 7 are other answers that must not stop it.
        int[] codes = {-18006, CANCELLED, -102, 7};
        boolean[] goesOn = {false, false, true, true};
        for (int i = 0; i < codes.length; i++) {
            // Logs pile up over the loop's several activities, so each round compares with the
            // count taken before its open, not with zero.
            long before = count("UnityPlayer", "SetAdTagToTrue");
            open(codes[i]);
            idleFor(2);
            assertEquals("code " + codes[i], goesOn[i], count("UnityPlayer", "SetAdTagToTrue") > before);
        }
    }

    @Test
    public void bannerShowsAtBottomAndComesBackOnceAfterClose() {
        open(CANCELLED);
        game.ADShowBanner();
        idleFor(0);
        FrameLayout banner = (FrameLayout) content.getChildAt(1);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // Disabling removes the banner at once, with no Looper turn needed.
        game.DisableShowBanner();
        assertEquals(1, content.getChildCount());
        game.EnableShowBanner();
        idleFor(0);
        ((ViewGroup) content.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(1, content.getChildCount());
        // After a 30-second wait exactly one more load happens, three in all: the first show, the
        // re-enable and this one. The banner is then back as child 1.
        game.DestroyBannerAdAndPreShowDelay();
        idleFor(30);
        assertEquals(3, count("MMAdBanner", "load"));
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void interstitialShowsHidesBannerAndWaits20Seconds() {
        open(CANCELLED);
        game.ADShowBanner();
        idleFor(0);
        game.ADShowChaPing();
        idleFor(0);
        assertTrue(logged("MMFullScreenInterstitialAd", "showAd"));
        // While the interstitial shows, the banner is taken off the screen.
        assertEquals(1, content.getChildCount());
        // A second request within 20 seconds loads nothing. After idleFor(20) the next request
        // loads again.
        game.ADShowChaPing();
        assertEquals(1, count("MMAdFullScreenInterstitial", "load"));
        idleFor(20);
        game.ADShowChaPing();
        assertEquals(2, count("MMAdFullScreenInterstitial", "load"));
    }

    @Test
    public void nativeAdShowsWaits50SecondsAndPreloadsAfterClose() {
        open(CANCELLED);
        game.ADShowNative();
        idleFor(0);
        FrameLayout nativeAd = (FrameLayout) content.getChildAt(1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) nativeAd.getLayoutParams();
        // The native ad's container is 1280 by 1080, centred, with a left padding of 100.
        assertEquals(1280, params.width);
        assertEquals(1080, params.height);
        assertEquals(Gravity.CENTER, params.gravity);
        assertEquals(100, nativeAd.getPaddingLeft());
        game.ADShowNative();
        assertEquals(1, count("MMAdTemplate", "load"));
        // Clicking closes the ad and empties the container. The preload that follows is counted as
        // the second load after 10 seconds.
        nativeAd.getChildAt(0).performClick();
        assertEquals(0, nativeAd.getChildCount());
        idleFor(10);
        assertEquals(2, count("MMAdTemplate", "load"));
        idleFor(40);
        // At 50 seconds the preloaded ad is shown without a new load, so loads stay at 2 while
        // shows reach 2.
        game.ADShowNative();
        idleFor(0);
        assertEquals(2, count("MMAdTemplate", "load"));
        assertEquals(2, count("MMTemplateAd", "showAd"));
        game.DestroyNativeAd();
        // The container itself stays in the content view after DestroyNativeAd.
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void rewardGoesToUnityOrFailureToast() {
        open(CANCELLED);
        game.ADShowReward("gold");
        idleFor(0);
        assertTrue(logged("UnityPlayer", "ReceiveRewardFromAndroid(gold)"));
        idleFor(2);
        // The success toast comes 2 seconds after the reward is sent to Unity.
        assertEquals("恭喜您,成功获取奖励", ShadowToast.getTextOfLatestToast());

        // Makes the next ad load fail. The reward must then never reach Unity, and the failure
        // toast shows within 1 second.
        MiMoNewSdk.nextErrorCode = -1;
        game.ADShowReward("gem");
        idleFor(1);
        assertFalse(logged("UnityPlayer", "ReceiveRewardFromAndroid(gem)"));
        assertEquals("广告播放失败,很遗憾,您未获取奖励", ShadowToast.getTextOfLatestToast());
    }
}
