/*
 * Stand-in for the Xiaomi ad SDK's full-screen interstitial ad, which cannot be had here:
 * showAd reports it shown, then closed.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMFullScreenInterstitialAd {
    private static final String TAG = "MMFullScreenInterstitialAd";
    private FullScreenInterstitialAdInteractionListener listener;

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);
    }

    MMFullScreenInterstitialAd() {
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is drawn and the activity is unused. Closing follows showing at once on the main
     * queue, whereas the SDK waits for the user to close the ad.
     */
    public void showAd(Activity activity) {
        Log.d(TAG, "showAd");
        MiMoNewSdk.MAIN.post(() -> listener.onAdShown(this));
        MiMoNewSdk.MAIN.post(() -> listener.onAdClosed(this));
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }
}
