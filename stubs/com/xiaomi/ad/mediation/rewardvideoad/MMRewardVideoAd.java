/*
 * Stand-in for the Xiaomi ad SDK's reward video ad, which cannot be had here: showAd reports it shown,
 * the video complete, the reward, then closed.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMRewardVideoAd {
    private static final String TAG = "MMRewardVideoAd";
    private RewardVideoAdInteractionListener listener;

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }

    MMRewardVideoAd() {
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, this stub plays no video: it posts shown, complete, reward and closed at
     * once.
     */
    public void showAd(Activity activity) {
        Log.d(TAG, "showAd");
        MiMoNewSdk.MAIN.post(() -> listener.onAdShown(this));
        MiMoNewSdk.MAIN.post(() -> listener.onAdVideoComplete(this));
        MiMoNewSdk.MAIN.post(() -> listener.onAdReward(this, new MMAdReward()));
        MiMoNewSdk.MAIN.post(() -> listener.onAdClosed(this));
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }
}
