/*
 * Stand-in for the Xiaomi ad SDK's template (native) ad, which cannot be had here. showAd puts a labelled
 * placeholder into the container and reports it shown; a click on it closes it (dismissed), as a close
 * button would.
 */
package com.xiaomi.ad.mediation.template;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMTemplateAd {
    private static final String TAG = "MMTemplateAd";
    private final ViewGroup container;
    private View placeholder;

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);

        void onAdRenderFailed();
    }

    MMTemplateAd(ViewGroup container) {
        this.container = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        Log.d(TAG, "showAd");
        placeholder = MiMoNewSdk.showPlaceholder(container, "原生广告（点击关闭）", 0xFFC62828, true, listener::onAdDismissed);
        MiMoNewSdk.MAIN.post(listener::onAdShow);
    }

    public void destroy() {
        Log.d(TAG, "destroy");
        container.removeView(placeholder);
    }
}
