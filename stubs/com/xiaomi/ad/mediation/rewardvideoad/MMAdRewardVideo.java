/*
 * Stand-in for the Xiaomi ad SDK's reward video loader, which cannot be had here: it answers one ad,
 * or a test's MiMoNewSdk.nextErrorCode.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdRewardVideo {
    private static final String TAG = "MMAdRewardVideo";
    private final String positionId;

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public MMAdRewardVideo(Activity activity, String positionId) {
        this.positionId = positionId;
    }

    public void onCreate() {
        Log.d(TAG, "onCreate " + positionId);
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        MiMoNewSdk.answer(TAG, "load " + positionId + " reward " + config.rewardName,
                () -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd()),
                listener::onRewardVideoAdLoadError);
    }
}
