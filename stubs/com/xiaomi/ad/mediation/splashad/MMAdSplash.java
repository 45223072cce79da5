/*
 * Stand-in for the Xiaomi ad SDK's splash ad, which cannot be had here. load puts a labelled placeholder
 * into the config's container and reports it shown; a click on it reports a click; it is dismissed
 * three seconds after it shows. A test's MiMoNewSdk.nextErrorCode makes the load fail instead.
 */
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdSplash {
    private static final String TAG = "MMAdSplash";
    private static final int SHOW_TIME = 3000;
    private final String positionId;

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    public MMAdSplash(Activity activity, String positionId) {
        this.positionId = positionId;
    }

    public void onCreate() {
        Log.d(TAG, "onCreate " + positionId);
    }

    /**
     * Unlike the SDK, this stub fetches no ad; it always shows the same placeholder.
     */
    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        MiMoNewSdk.answer(TAG, "load " + positionId, () -> {
            ViewGroup container = config.getContainer();
            MiMoNewSdk.showPlaceholder(container, "开屏广告", 0xFF1565C0, false, listener::onAdClicked);
            listener.onAdShow();
            MiMoNewSdk.MAIN.postDelayed(() -> {
                container.removeAllViews();
                listener.onAdDismissed();
            }, SHOW_TIME);
        }, listener::onError);
    }
}
