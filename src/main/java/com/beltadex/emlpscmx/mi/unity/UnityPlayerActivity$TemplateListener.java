package com.beltadex.emlpscmx.mi.unity;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

class UnityPlayerActivity$TemplateListener implements MMAdTemplate.TemplateAdListener {

    final UnityPlayerActivity activity;

    UnityPlayerActivity$TemplateListener(UnityPlayerActivity activity) { this.activity = activity; }
    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> nativeAdList) {
        if(nativeAdList != null && !nativeAdList.isEmpty()) {
            activity.mNativeAd.setValue(nativeAdList.get(0));
            activity.isPreloadNative = true;
            Log.d("logcatTag", "onTemplateAdLoaded() 成功预加载原生广告!");
        } else {
            activity.mNativeAdError.setValue(new MMAdError(-100));
            Log.e("logcatTag", "onTemplateAdLoaded() 预加载原生广告异常失败!");
        }
    }

    @Override
    public void onTemplateAdLoadError(MMAdError error) {
        activity.mNativeAdError.setValue(error);
        Log.e("logcatTag", String.format("onTemplateAdLoadError() 原生广告加载异常! error.Message = {%s}_{%d}", error.errorMessage, error.errorCode));
    }
}
