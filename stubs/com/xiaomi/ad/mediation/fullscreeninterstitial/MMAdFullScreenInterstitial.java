/*
 * Stand-in for the Xiaomi ad SDK's full-screen interstitial loader, which cannot be had here: it
 * answers one ad, or a test's MiMoNewSdk.nextErrorCode.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdFullScreenInterstitial {
    private static final String TAG = "MMAdFullScreenInterstitial";
    private final String positionId;

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    public MMAdFullScreenInterstitial(Activity activity, String positionId) {
        this.positionId = positionId;
    }

    public void onCreate() {
        Log.d(TAG, "onCreate " + positionId);
    }

    /**
     * The config is never read, so its settings have no effect here, whereas the SDK builds its
     * request from them.
     */
    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        MiMoNewSdk.answer(TAG, "load " + positionId,
                () -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd()),
                listener::onFullScreenInterstitialAdLoadError);
    }
}
