/*
 * Stand-in for the Xiaomi ad SDK's template (native) ad loader, which cannot be had here: it answers
 * one ad for the config's container, or a test's MiMoNewSdk.nextErrorCode.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    private static final String TAG = "MMAdTemplate";
    private final String positionId;

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    public MMAdTemplate(Context context, String positionId) {
        this.positionId = positionId;
    }

    public void onCreate() {
        Log.d(TAG, "onCreate " + positionId);
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        MiMoNewSdk.answer(TAG, "load " + positionId,
                () -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.getContainer()))),
                listener::onTemplateAdLoadError);
    }
}
