/*
 * Stand-in for the Xiaomi ad SDK's banner ad, which cannot be had here. show puts a labelled placeholder
 * into the container and reports it shown; a click on it closes it (dismissed), as a close button would.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMBannerAd {
    private static final String TAG = "MMBannerAd";
    private final ViewGroup container;
    private View placeholder;

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    public void show(AdBannerActionListener listener) {
        Log.d(TAG, "show");
        placeholder = MiMoNewSdk.showPlaceholder(container, "横幅广告（点击关闭）", 0xFF2E7D32, true, listener::onAdDismissed);
        MiMoNewSdk.MAIN.post(listener::onAdShow);
    }

    public void destroy() {
        Log.d(TAG, "destroy");
        container.removeView(placeholder);
    }
}
