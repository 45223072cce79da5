/*
 * Shows a landscape splash ad through the Xiaomi mediation SDK as soon as the activity is created,
 * then moves on to LoadSoActivity. onCreate inflates the layout first and then calls requestAd,
 * which builds an MMAdConfig from the fixed size and timeout fields and from views found in that
 * layout, and starts the load with a listener. The listener's onAdDismissed and onError are the
 * two places that start LoadSoActivity and finish this screen; the other callbacks only toast or
 * log. onPause and onResume report the lifecycle to Umeng analytics.
 */
package com.beltadex.emlpscmx.mi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.beltadex.emlpscmx.mi.unity.UnityPlayerActivity;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/**
 * 开屏广告页面
 */
public class HorizontalSplashAdActivity extends Activity {
    private static final String TAG = "logcatTag";
    private MMAdSplash mAdSplash;
    /**
     * Milliseconds: 5 * 1000 = 5000, handed to the SDK as splashAdTimeOut.
     */
    private int timeout = 5 * 1000;
    /**
     * The 1920 x 1080 landscape size is used for both the requested image size and the view size
     * in requestAd.
     */
    private int width = 1920;
    private int height = 1080;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before requestAd, which looks up splash_container and slogan_view_group by id.
        setContentView(R.layout.activity_splash);

        Log.d(TAG, "HorizontalSplashAdActivity.onCreate() 开屏页面显示....");
        requestAd();
    }

    private void requestAd() {
        Log.d(TAG, "HorizontalSplashAdActivity.requestAd() 请求开屏广告..");
        try {
            //创建广告实例
            mAdSplash = new MMAdSplash(this, UnityPlayerActivity.SPLASH_ID);
            mAdSplash.onCreate();
            //创建广告配置
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;

            adConfig.imageHeight = height;
            adConfig.imageWidth = width;
            adConfig.viewWidth = width;
            adConfig.viewHeight = height;
            adConfig.splashAdTimeOut = timeout;
            adConfig.setSplashActivity(HorizontalSplashAdActivity.this);
            adConfig.setSplashContainer(findViewById(R.id.splash_container));
            // Needs the slogan view's background to be a ColorDrawable; any other drawable throws
            // ClassCastException here, which the catch below logs, and load is never called.
            adConfig.sloganColor = ((ColorDrawable) findViewById(R.id.slogan_view_group).getBackground()).getColor();

            //加载开屏广告
            mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Toast.makeText(HorizontalSplashAdActivity.this, R.string.ad_loaded, Toast.LENGTH_SHORT)
                            .show();
                    Log.d(TAG, "开屏广告显示");
                }

                @Override
                public void onAdClicked() {
                    Toast.makeText(HorizontalSplashAdActivity.this, R.string.ad_click, Toast.LENGTH_SHORT)
                            .show();
                    Log.d(TAG, "开屏广告被点击");
                }

                @Override
                public void onAdSkip() {
                    Log.d(TAG, "开屏广告跳过");
                }

                @Override
                public void onAdDismissed() {
                    Log.d(TAG, "开屏广告关闭，跳转到健康公告页面...");
                    Intent intent = new Intent(HorizontalSplashAdActivity.this, LoadSoActivity.class);
                    startActivity(intent);
                    // Finishing keeps the back button from returning to the splash screen.
                    finish();
                }

                @Override
                public void onError(MMAdError error) {
                    Toast.makeText(HorizontalSplashAdActivity.this,
                            getString(R.string.ad_load_error, error.errorMessage), Toast.LENGTH_SHORT).show();
                    Log.e(TAG, String.format("开屏广告异常, error.Message = {%s}",error.errorMessage));

                    // An error takes the same exit as a dismissal, so a failed ad still leads to
                    // LoadSoActivity.
                    HorizontalSplashAdActivity.this.startActivity(new Intent(HorizontalSplashAdActivity.this,LoadSoActivity.class));
                    finish();
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "请求开屏广告报错:" + e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }
}
