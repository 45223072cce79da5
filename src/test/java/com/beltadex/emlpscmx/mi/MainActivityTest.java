/*
 * Checks the privacy consent on MainActivity. firstLaunch builds the screen with no stored choice
 * and keeps the latest dialog. Each test then inspects the dialog's text and window, follows its
 * link or its enter button, or stores a choice first to act as a returning user. The choice is the
 * IsAgree flag in the PRIVACY preferences that privacy() reads. Robolectric gives each test fresh
 * preferences, so only returningUserSkipsDialog starts with the flag set.
 */
package com.beltadex.emlpscmx.mi;

import static com.beltadex.emlpscmx.mi.Screens.idleFor;
import static com.beltadex.emlpscmx.mi.Screens.logged;
import static com.beltadex.emlpscmx.mi.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spanned;
import android.view.ViewGroup;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.beltadex.emlpscmx.mi.privacyview.PrivacyPolicyActivity;
import com.beltadex.emlpscmx.mi.unity.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The privacy consent on the launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private Dialog dialog;

    private void firstLaunch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstLaunchShowsConsentWithBlueLinkAt80PercentWidth() {
        firstLaunch();
        assertTrue(dialog.isShowing());
        // Not cancelable: the back key cannot close the dialog without a choice.
        assertFalse(shadowOf(dialog).isCancelable());
        Spanned tips = (Spanned) ((TextView) dialog.findViewById(R.id.tv_privacy_tips)).getText();
        String key2 = main.getString(R.string.privacy_tips_key2);
        // The shown text is exactly the privacy_tips string. Only the privacy_tips_key2 substring
        // carries a blue colour span and a clickable span, with the same bounds. For example, if
        // key2 starts at 10 and is 6 long, both spans run from 10 to 16.
        assertEquals(main.getString(R.string.privacy_tips), tips.toString());
        ForegroundColorSpan[] colours = tips.getSpans(0, tips.length(), ForegroundColorSpan.class);
        assertEquals(Color.BLUE, colours[0].getForegroundColor());
        int start = tips.toString().indexOf(key2);
        assertEquals(start, tips.getSpanStart(colours[0]));
        assertEquals(start + key2.length(), tips.getSpanEnd(colours[0]));
        ClickableSpan link = tips.getSpans(0, tips.length(), ClickableSpan.class)[0];
        assertEquals(start, tips.getSpanStart(link));
        assertEquals(start + key2.length(), tips.getSpanEnd(link));
        int screenWidth = main.getWindowManager().getDefaultDisplay().getWidth();
        // The width is the screen width times 0.8, cut to an int; a 480-pixel screen gives 384.
        assertEquals((int) (screenWidth * 0.8), dialog.getWindow().getAttributes().width);
    }

    @Test
    public void linkOpensPrivacyPolicy() {
        firstLaunch();
        TextView tipsView = dialog.findViewById(R.id.tv_privacy_tips);
        Spanned tips = (Spanned) tipsView.getText();
        // Calls the span's onClick directly, as a tap on the link would.
        tips.getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tipsView);
        PrivacyPolicyActivity policy = next(main, PrivacyPolicyActivity.class);
        ViewGroup content = policy.findViewById(android.R.id.content);
        // The policy text is the first child of the screen's root layout.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy), text.getText().toString());
    }

    @Test
    public void agreeStartsSdksSavesChoiceAndOpensSplash() {
        firstLaunch();
        dialog.findViewById(R.id.btn_enter).performClick();
        // The dialog closes and the SDKs start inside the click itself, with personalised ads
        // turned off.
        assertFalse(dialog.isShowing());
        assertEquals("同意隐私协议", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("MiCommplatform", "onUserAgreed"));
        assertTrue(logged("MiMoNewSdk", "init appId=" + UnityPlayerActivity.appId));
        assertTrue(logged("MiMoNewSdk", "setPersonalizedAdEnabled false"));
        // The flag is absent until idleFor(0), so the save is expected to be posted to the main
        // Looper rather than made during the click.
        assertFalse(privacy().contains("IsAgree"));
        idleFor(0);
        assertTrue(privacy().getBoolean("IsAgree", false));
        next(main, HorizontalSplashAdActivity.class);
        // MainActivity finishes itself once the splash is started.
        assertTrue(main.isFinishing());
    }

    @Test
    public void returningUserSkipsDialog() {
        // commit writes synchronously, so the flag is in place before the screen reads it on
        // start.
        privacy().edit().putBoolean("IsAgree", true).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Null means no dialog was created at all, not merely that it was hidden.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("之前已经同意过隐私协议", ShadowToast.getTextOfLatestToast());
        idleFor(0);
        next(main, HorizontalSplashAdActivity.class);
    }

    private static SharedPreferences privacy() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PRIVACY", Context.MODE_PRIVATE);
    }
}
