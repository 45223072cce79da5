/*
 * Stand-in for the Xiaomi ad SDK's banner loader, which cannot be had here: it answers one banner
 * for the config's container, or a test's MiMoNewSdk.nextErrorCode.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private static final String TAG = "MMAdBanner";
    private final String positionId;

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }

    public MMAdBanner(Context context, String positionId) {
        this.positionId = positionId;
    }

    public void onCreate() {
        Log.d(TAG, "onCreate " + positionId);
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        MiMoNewSdk.answer(TAG, "load " + positionId,
                () -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.getContainer()))),
                listener::onBannerAdLoadError);
    }
}
