/*
 * Hosts the Unity game view as the whole content of the activity and layers analytics, account
 * login and several ad flows on top of it. onCreate schedules analytics init and starts login. The
 * login callback calls DelayTODO, which after a delay tells the game it may use ads, schedules the
 * first banner, schedules a native preload and loads a native ad right away. Banner, native and
 * interstitial display share the banner refresh logic, and cooldown flags that MainHandler
 * runnables reset later. Results go back to the game through UnitySendMessage to the object
 * "ADEMPTY". Lifecycle, memory, focus and input callbacks are forwarded to the UnityPlayer.
 */
package com.beltadex.emlpscmx.mi.unity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.beltadex.emlpscmx.mi.R;
import com.beltadex.emlpscmx.mi.privacyview.PrivacyPolicyActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.Arrays;
import java.util.List;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;
    /**
     * Set to this in onCreate and used by AdapteBanner and ShowNativeAd to add ad views over the
     * game view; it is null before onCreate runs.
     */
    public UnityPlayerActivity act;

    public static final String TAG = "logcatTag";
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread whichever
     * thread posts it.
     */
    public static final Handler MainHandler = new Handler(Looper.getMainLooper());

    public static final boolean isDebug = false;
    /**
     * LoadRewardAd passes this to RequestRewardAd; because it is true, the 1920x1080 config and
     * the horizontal reward loader are used.
     */
    public static final boolean IsHorizontal = true;
    public static final boolean isOpenGeXingHua = false;

    public static String platformName = "MI";
    public static String QuDao = "XIAOMI";
    /**
     * Umkey and QuDao are handed to UMConfigure.init in InitUM as the app key and channel.
     */
    public static String Umkey = "YOUR_UMENG_APP_KEY";
    public static String appId = "YOUR_MI_APP_ID";
    public static String appKey = "YOUR_MI_APP_KEY";
    public static String SPLASH_ID = "YOUR_SPLASH_POSITION_ID";

    /**
     * Passed to the MMAdBanner constructor each time LoadBannerAd builds a new loader.
     */
    private static final String BANNER_ID = "YOUR_BANNER_POSITION_ID";
    /**
     * The six native IDs form templateIdList; only the entry at idIndex (4, the fifth one) is ever
     * selected.
     */
    private static final String NATIVE_ID_1 = "YOUR_NATIVE_POSITION_ID";
    private static final String NATIVE_ID_2 = "YOUR_NATIVE_POSITION_ID";
    private static final String NATIVE_ID_3 = "YOUR_NATIVE_POSITION_ID";
    private static final String NATIVE_ID_4 = "YOUR_NATIVE_POSITION_ID";
    private static final String NATIVE_ID_5 = "YOUR_NATIVE_POSITION_ID";
    private static final String NATIVE_ID_6 = "YOUR_NATIVE_POSITION_ID";
    /**
     * Both interstitial IDs are used to build loaders in LoadChapingAd, but only the loader built
     * from CHAPING_HOR_ID is created and loaded.
     */
    private static String CHAPING_HOR_ID = "YOUR_INTERSTITIAL_POSITION_ID";
    private static String CHAPING_VER_ID = "YOUR_INTERSTITIAL_POSITION_ID";
    private static String REWARD_VER_Id = "YOUR_REWARD_POSITION_ID";
    private static String REWARD_HOR_Id = "YOUR_REWARD_POSITION_ID";

    /**
     * Padding applied to all four sides of the native container, read from adSizeList at
     * NATIVE_PADDING_INDEX: index 2 gives 100.
     */
    private int mSize;
    private final boolean isBannerBottom = true;
    /**
     * Milliseconds DelayTODO waits after a login result before starting game and ad setup.
     */
    private int delayTODO = 2000;
    /**
     * Milliseconds from DelayTODO's batch to the first banner, so the first banner appears about
     * 2000 + 45000 = 47 s after the login result.
     */
    private int delay_banner = 45000;
    /**
     * Layout size of the banner container in AdapteBanner, before the 0.7 scale is applied.
     */
    private int banner_width = 1200;
    private int banner_height = 300;
    /**
     * Milliseconds between a banner being removed by DestroyBannerAdAndPreShowDelay and the next
     * ADShowBanner call.
     */
    private int RefreshBanner = 30000;
    /**
     * True while a delayed banner re-show is pending; it stops DestroyBannerAdAndPreShowDelay from
     * scheduling a second one, and is cleared by that runnable or by the banner's onAdShow.
     */
    private boolean isPreShowBanner = false;

    /**
     * params_banner is rebuilt on each AdapteBanner call, while params_native is created once in
     * ShowNativeAd and reused.
     */
    private LayoutParams params_banner;
    private LayoutParams params_native;

    /**
     * Both containers are inflated fresh for each load and set to null by their destroy methods.
     */
    private FrameLayout mBannerAdContainer;
    private FrameLayout mNativeAdContainer;
    private MMAdBanner mAdLoader;
    private MMBannerAd mBannerAd;
    private MMAdTemplate mAdTemplate;
    private MMAdRewardVideo mAdVerRewardVideoLoader;
    private MMAdRewardVideo mAdHorRewardVideoLoader;
    /**
     * LiveData setValue must be called on the main thread, so the SDK listeners that write these
     * holders have to be called back there.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mChapingAd;
    private MutableLiveData<MMAdError> mChapingAdError;
    private MMAdFullScreenInterstitial mHorFullScreenInterstitialAd;
    private MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;
    private MutableLiveData<MMRewardVideoAd> mRewardAd;
    private MutableLiveData<MMAdError> mRewardAdError;


    /**
     * Opens the SDK exit dialog; only callback code 10001 ends the app, and any other code leaves
     * the game running.
     */
    public void ADShowQuit() {
        Log.e(TAG, "ADShowQuit() 退出游戏接口调用开始...");
        MiCommplatform.getInstance().miAppExit(this, code -> {
            switch (code) {
                // 10001: 玩家确认退出
                case 10001:
                    android.os.Process.killProcess(android.os.Process.myPid());
                    MobclickAgent.onKillProcess(getApplication());
                    finish();
                    System.exit(0);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "UnityPlayerActivity.onCreate() U3D游戏主界面进入....");
        // A window feature must be requested before any content is set, so this has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The UnityPlayer becomes the full content view; ad containers are later layered above it
        // with addContentView.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        act = this;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Analytics init is deferred by 3 s inside InitUM, while login starts at once; everything
        // else waits for the login callback.
        InitUM();
        XiaoMiLogin();
    }

    private void InitUM() {
        // Runs 3000 ms later on the main thread; there is no push secret, so the last init
        // argument is null.
        MainHandler.postDelayed(() -> {
            UMConfigure.init(UnityPlayerActivity.this, Umkey, QuDao,
                    UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
            UMConfigure.setProcessEvent(true);
        }, 3000);
    }

    private void XiaoMiLogin() {
        // The method reference routes the SDK's (code, account) callback into onXiaoMiLoginResult.
        MiCommplatform.getInstance().miLogin(this, this::onXiaoMiLoginResult);
    }

    /**
     * Codes -18006 and -12 only log, so nothing else is started from that callback; -102, 0 and
     * any unlisted code call DelayTODO. accountInfo is read only for code 0, so it may be null in
     * the other cases.
     */
    private void onXiaoMiLoginResult(int code, MiAccountInfo accountInfo) {
        switch (code) {
            case -18006:
                Log.d(TAG, "MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED = 小米账户登录进行中...");
                break;
            case -12:
                Log.d(TAG, "MI_XIAOMI_PAYMENT_ERROR_CANCEL = 小米账户取消登录!");
                break;
            case -102:
                Log.e(TAG, " MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL = 小米账户登录失败!不需要重新登陆,直接进入游戏!...");
                DelayTODO();
                break;
            case 0:
                Log.d(TAG, "MI_XIAOMI_PAYMENT_SUCCESS = 小米账户登录成功!");
                String uid = accountInfo.getUid();
                Log.d(TAG, "uid = " + uid);
                DelayTODO();
                break;
            default:
                Log.e(TAG, "default = 小米账户登录异常!但仍然进入游戏...");
                DelayTODO();
                break;
        }
    }

    /**
     * checkSelfPermission and requestPermissions are Activity methods from API 23.
     */
    public void SetPermissions() {
        Log.d(TAG, "SetPermissions() 动态申请权限方法执行...");
        int REQUEST_CODE_CONTACT = 101;
        String[] permissions = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
                "android.permission.WAKE_LOCK",
                "android.permission.REQUEST_INSTALL_PACKAGES",
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.SYSTEM_ALERT_WINDOW",
                "android.permission.INTERNET"
        };

        // For every permission that is not granted, the whole array is requested with code 101;
        // with three of the ten missing, requestPermissions is called three times with all ten
        // names.
        for (String str : permissions) {
            if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, REQUEST_CODE_CONTACT);
                Log.d(TAG, "动态申请权限 : " + str);
            }

        }
    }

    /**
     * Timeline after a login result at t = 0: at 2 s the game tag is set, the native preload is
     * flagged false and a native ad is requested; at 12 s the preload replaces the native fields;
     * at 47 s the first banner loads.
     */
    private void DelayTODO() {
        Log.d(TAG, "DelayTODO() 进入游戏主界面需要做的事情....");
        MainHandler.postDelayed(() -> {
            SetAdTagToTrue();
            delayShowBannerAd();
            DelayPreloadNativeAd();
            // Because DelayPreloadNativeAd has just set isPreloadNative to false, this
            // LoadNativeAd call always takes the full load path.
            runOnUiThread(() -> LoadNativeAd());
        }, delayTODO);
    }

    private void SetAdTagToTrue() {
        Log.d(TAG, "设置游戏Tag标签=true!");
        // Sends an empty parameter to method SetAdTagToTrue on game object "ADEMPTY".
        UnityPlayer.UnitySendMessage("ADEMPTY", "SetAdTagToTrue", "");
    }

    private void delayShowBannerAd() {
        Log.d(TAG, "delayShowBannerAd() 延迟展示横幅广告方法调用...");
        MainHandler.postDelayed(this::ADShowBanner, delay_banner);
    }

    public void YinSiZhengCe() {
        Log.d(TAG, "YinSiZhengCe() 展示隐私政策...");
        Intent intent = new Intent(UnityPlayerActivity.this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }

    /**
     * Loads and shows a banner now, without touching isPreShowBanner.
     */
    public void EnableShowBanner() {
        Log.d(TAG, "EnableShowBanner() 允许横幅广告展示!");
        ADShowBanner();
    }

    /**
     * Removes the current banner at once; a re-show already scheduled by
     * DestroyBannerAdAndPreShowDelay still runs after RefreshBanner.
     */
    public void DisableShowBanner() {
        Log.d(TAG, "DisableShowBanner() 销毁横幅广告展示!");
        DestroyBannerAd();
    }

    public void ADShowBanner() {
        // Moves the work to the UI thread because loading inflates and attaches views; it can be
        // called from any thread.
        runOnUiThread(this::LoadBannerAd);
    }

    private void LoadBannerAd() {
        Log.d(TAG, "LoadBannerAd 加载横幅 ");
        // Destroying first keeps at most one banner ad and container alive at a time.
        DestroyBannerAd();
        mAdLoader = new MMAdBanner(UnityPlayerActivity.this, BANNER_ID);
        mBannerAdContainer = (FrameLayout) getLayoutInflater()
                .inflate(R.layout.ad_banner_layout, null);
        // The loader's onCreate is called before load, as the reward and interstitial loaders are.
        mAdLoader.onCreate();
        mBannerAdContainer.removeAllViews();

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(mBannerAdContainer);
        adConfig.setBannerActivity(UnityPlayerActivity.this);
        // On success the first ad in the list is kept and shown. On a load error the listener only
        // logs; nothing here schedules another load.
        mAdLoader.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                Log.d(TAG, "onBannerAdloaded() 横幅广告被成功加载....");
                if (ads != null && ads.size() > 0) {
                    mBannerAd = ads.get(0);
                }
                ShowBannerAd();
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                Log.e(TAG, String.format("onBannerAdLoadError() 横幅广告加载异常!手动延迟刷新下一条横幅广告! error.Message = {%s}", error.errorMessage));
            }
        });
    }

    private void AdapteBanner() {
        // The 1200x300 box is anchored bottom-centre and pushed 70 px past the bottom edge. The
        // 0.7 scale uses the default centre pivot, so the visible banner is 840x210, centred in
        // the box with 45 px spare above and below.
        params_banner = new LayoutParams(banner_width, banner_height);
        params_banner.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params_banner.bottomMargin = -70;
        mBannerAdContainer.setScaleX(0.7f);
        mBannerAdContainer.setScaleY(0.7f);
        // A view that already has a parent cannot be added again, so it is detached before
        // addContentView.
        if (mBannerAdContainer != null) {
            ViewGroup vg = (ViewGroup) mBannerAdContainer.getParent();
            if (vg != null)
                vg.removeView(mBannerAdContainer);
        }
        act.addContentView(mBannerAdContainer, params_banner);
    }

    private void ShowBannerAd() {
        Log.d(TAG, "ShowBannerAd() 正式展示横幅广告...");
        // The container must be attached before show, because show places the banner into that
        // container.
        AdapteBanner();
        // 调用show将banner放入到container里
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "ShowBannerAd.onAdShow() 横幅广告显示中...");
                isPreShowBanner = false;
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "ShowBannerAd.onAdClicked() 横幅广告被点击...");
            }

            // When the player closes the banner, it is removed now and a new one is requested
            // after RefreshBanner.
            @Override
            public void onAdDismissed() {
                Log.d(TAG, "ShowBannerAd.onAdDismissed() 横幅广告被玩家手动关闭消失,因此需要我们手动延迟刷新下一条横幅广告...");
                DestroyBannerAdAndPreShowDelay();
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                Log.e(TAG, String.format("横幅广告渲染异常失败!不再手动延迟刷新下一条横幅广告! error= {%s} , code = {%d} .", msg, code));
            }
        });
    }

    /**
     * Everything happens only when an ad is held, so a container inflated for a failed load is
     * left as it is.
     */
    public void DestroyBannerAd() {
        // 回收banner
        if (mBannerAd != null) {
            mBannerAd.destroy();
            if (mBannerAdContainer != null) {
                mBannerAdContainer.removeAllViews();
                ViewGroup vg = (ViewGroup) mBannerAdContainer.getParent();
                if (vg != null)
                    vg.removeView(mBannerAdContainer);
                mBannerAdContainer = null;
            }
            mBannerAd = null;
        }
    }

    /**
     * Used when an interstitial or native ad is shown, and when a banner is dismissed. If called
     * at t, the banner goes at once and ADShowBanner runs at t + 30 s; calls made while the flag
     * is set return without doing anything.
     */
    public void DestroyBannerAdAndPreShowDelay() {
        Log.d(TAG, "DestroyBannerAdAndShowDelay() 展示其他广告时需要立刻销毁当前横幅广告...");
        if (isPreShowBanner) {
            return;
        }
        isPreShowBanner = true;
        DestroyBannerAd();
        MainHandler.postDelayed(() -> {
            ADShowBanner();
            isPreShowBanner = false;
        }, RefreshBanner);
    }

    private boolean isShowedReward = false;
    private int ChangedRewardTimer = 30000;

    /**
     * Sets the flag when a reward ad closes and clears it ChangedRewardTimer (30000) ms later on
     * the main thread.
     */
    private void ChangedShowRewardTag() {
        isShowedReward = true;
        MainHandler.postDelayed(() -> isShowedReward = false, ChangedRewardTimer);
    }

    /**
     * The success toast appears after 2000 ms and the failure toast after 500 ms; the application
     * context is used for both.
     */
    private void DelayShowRewardText(boolean isSuccessful) {
        if (isSuccessful) {
            MainHandler.postDelayed(() -> Toast.makeText(getApplicationContext(), "恭喜您,成功获取奖励", Toast.LENGTH_LONG).show(), 2000);
        } else {
            MainHandler.postDelayed(() -> Toast.makeText(getApplicationContext(), "广告播放失败,很遗憾,您未获取奖励", Toast.LENGTH_LONG).show(), 500);
        }
    }

    /**
     * Sent as rewardName and echoed to the game on reward; each ADShowReward call overwrites it,
     * so a reward from an earlier request reports the latest value.
     */
    private String rewardIndex = "";

    public void ADShowReward(String rd) {
        // Stored before the load is posted, so RequestRewardAd and onAdReward read this request's
        // value.
        rewardIndex = rd;
        runOnUiThread(this::LoadRewardAd);
    }

    private void LoadRewardAd() {
        Log.d(TAG, "LoadRewardAd()方法执行时的线程： " + Thread.currentThread().getId());
        // Any ad loaded but not yet shown is destroyed before the holders are replaced.
        DestroyRewardAd();
        mRewardAd = new MutableLiveData<>();
        mRewardAdError = new MutableLiveData<>();
        mAdVerRewardVideoLoader = new MMAdRewardVideo(UnityPlayerActivity.this, REWARD_VER_Id);
        mAdHorRewardVideoLoader = new MMAdRewardVideo(UnityPlayerActivity.this, REWARD_HOR_Id);
        // Both loaders are created and initialised, but RequestRewardAd loads with only one of
        // them, chosen by orientation.
        mAdVerRewardVideoLoader.onCreate();
        mAdHorRewardVideoLoader.onCreate();
        RequestRewardAd(IsHorizontal);
    }

    private void RequestRewardAd(Boolean isHorizontal) {
        // 3.调用广告接口
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // Orientation picks both the image/view size and which loader runs: horizontal uses
        // 1920x1080 with the horizontal loader, vertical uses 1080x1920 with the vertical one.
        if (isHorizontal) {
            adConfig.imageWidth = 1920;
            adConfig.imageHeight = 1080;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.imageWidth = 1080;
            adConfig.imageHeight = 1920;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }
        // Each request asks for one reward unit, named by the game's reward string.
        adConfig.rewardCount = 1;
        adConfig.rewardName = rewardIndex;
        adConfig.userId = "userId-custom";
        adConfig.setRewardVideoActivity(UnityPlayerActivity.this);
        if (isHorizontal) {
            mAdHorRewardVideoLoader.load(adConfig, mRewardVideoAdListener);
        } else {
            mAdVerRewardVideoLoader.load(adConfig, mRewardVideoAdListener);
        }
    }

    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
            // A null ad is recorded as error -100 and shows the failure toast; the game is not
            // sent "fail" on load failures, only from onAdError.
            if (ad == null) {
                mRewardAdError.setValue(new MMAdError(-100));
                Log.d(TAG, "onRewardVideoAdLoadError() 激励广告请求失败!");
                DelayShowRewardText(false);
            } else {
                mRewardAd.setValue(ad);
                ShowRewardAd();
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            mRewardAdError.setValue(error);
            Log.d(TAG, String.format("onRewardVideoAdLoadError() 激励广告请求失败! error.Message = {%s}", error.errorMessage));
            DelayShowRewardText(false);
        }
    };

    private void ShowRewardAd() {
        // The interaction listener is attached before showAd so that no show, reward or close
        // event is missed.
        mRewardAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                // Clearing the held ad once shown means DestroyRewardAd will not destroy an ad
                // that is already on screen.
                mRewardAd.setValue(null);
                Log.d(TAG, "onAdShown() 激励广告展示中...");
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                Log.d(TAG, "onAdShown() 激励广告被点击...");
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                Log.e(TAG, String.format("onAdShown() 激励广告展示异常!error.Message = {%s}", error.errorMessage));
                // The game receives "fail" here and rewardIndex in onAdReward, so it hears one of
                // the two per shown ad that reports either event.
                UnityPlayer.UnitySendMessage("ADEMPTY", "ReceiveRewardFromAndroid", "fail");
                DelayShowRewardText(false);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                Log.d(TAG, "onAdShown() 激励广告展示完成...");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                Log.d(TAG, "onAdShown() 激励广告关闭...");
                // Closing starts the 30 s isShowedReward window.
                ChangedShowRewardTag();
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                Log.d(TAG, "onAdShown() 激励广告成功获取奖励！");
                UnityPlayer.UnitySendMessage("ADEMPTY", "ReceiveRewardFromAndroid", rewardIndex);
                DelayShowRewardText(true);
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                Log.d(TAG, "onAdShown() 激励广告展示跳过...");
            }
        });
        mRewardAd.getValue().showAd(UnityPlayerActivity.this);
    }

    /**
     * Only an ad that is still held, meaning loaded but not shown, is destroyed; the loaders are
     * not released here.
     */
    protected void DestroyRewardAd() {
        if (mRewardAd != null) {
            MMRewardVideoAd rewardAd = mRewardAd.getValue();
            if (rewardAd != null) {
                rewardAd.destroy();
            }
            mRewardAd = null;
        }
    }

    private int intervalTime_Chaping = 20000;
    private boolean isCanShowChaPing = true;

    /**
     * Blocks new interstitial requests for intervalTime_Chaping (20000) ms; ADShowChaPing drops
     * calls made in that window rather than queueing them.
     */
    private void CanShowChaPing() {
        isCanShowChaPing = false;
        MainHandler.postDelayed(() -> isCanShowChaPing = true, intervalTime_Chaping);
    }

    public void ADShowChaPing() {
        if (isCanShowChaPing) {
            runOnUiThread(this::LoadChapingAd);
        }
    }

    /**
     * The previous unshown interstitial is destroyed before the holders are replaced.
     */
    private void LoadChapingAd() {
        Log.d(TAG, "LoadChapingAd()方法执行时的线程： " + Thread.currentThread().getId());
        DestroyChaping();
        mChapingAd = new MutableLiveData<>();
        mChapingAdError = new MutableLiveData<>();
        mHorFullScreenInterstitialAd = new MMAdFullScreenInterstitial(UnityPlayerActivity.this, CHAPING_HOR_ID);
        mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(UnityPlayerActivity.this, CHAPING_VER_ID);
        // Only the horizontal loader is initialised, matching RequestChapingAd, which loads with
        // it alone.
        mHorFullScreenInterstitialAd.onCreate();
        RequestChapingAd();
    }

    private void RequestChapingAd() {
        // A fixed 1920x1080 landscape config; setInsertActivity gives the SDK the activity to
        // present in.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 1920;
        adConfig.imageHeight = 1080;
        adConfig.viewWidth = 1920;
        adConfig.viewHeight = 1080;
        adConfig.setInsertActivity(this);
        mHorFullScreenInterstitialAd.load(adConfig, mFullScreenInterstitialAdListener);
    }

    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener =
            new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                    // A null ad is recorded as error -100 and nothing is shown or retried.
                    if (ad == null) {
                        mChapingAdError.setValue(new MMAdError(-100));
                    } else {
                        mChapingAd.setValue(ad);
                        ShowChapingAd();
                    }
                }

                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                    mChapingAdError.setValue(error);
                    Log.e(TAG, String.format("onFullScreenInterstitialAdLoadError() 插屏广告加载异常! error.Message = {%s} ", error.errorMessage));
                }
            };

    private void ShowChapingAd() {
        Log.d(TAG, "ShowChapingAd() 展示插屏广告...");
        mChapingAd.getValue()
                .setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                        Log.d(TAG, "onAdVideoComplete() 插屏广告视频展示完毕...");
                    }

                    // The cooldown starts when the ad is shown, not when it is requested, so
                    // failed loads do not block the next ADShowChaPing call. The banner is removed
                    // and re-shown 30 s later.
                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd ad) {
                        mChapingAd.setValue(null);
                        Log.d(TAG, "onAdShown() 插屏广告展示中...");
                        DestroyBannerAdAndPreShowDelay();
                        CanShowChaPing();
                    }

                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd ad) {
                        Log.d(TAG, "onAdClicked() 插屏广告被点击...");
                    }

                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd ad) {
                        Log.d(TAG, "onAdClosed() 插屏广告已关闭...");
                    }

                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                        Log.d(TAG, "onAdVideoSkipped() 插屏广告展示跳过...");
                    }

                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg) {
                        Log.e(TAG, String.format("onAdRenderFail() 插屏广告展示异常! error = {%s} , code = {%d}", msg, code));

                    }
                });
        mChapingAd.getValue().showAd(UnityPlayerActivity.this);
    }

    /**
     * Only an interstitial that was loaded and not yet shown is still held here to be destroyed.
     */
    private void DestroyChaping() {
        Log.d(TAG, "DestroyChaping() 插屏广告已销毁...");
        if (mChapingAd != null) {
            if (mChapingAd.getValue() != null) {
                mChapingAd.getValue().onDestroy();
            }
            mChapingAd = null;
        }
    }

    /**
     * idIndex picks the fifth entry of templateIdList, and NATIVE_PADDING_INDEX picks 100 from
     * adSizeList.
     */
    private final int idIndex = 4;
    private final int AD_PADDING_SIZE_BIG = 0;
    private final int AD_PADDING_SIZE_MIDDLE = 50;
    private final int AD_PADDING_SIZE_SMALL = 100;
    private final int NATIVE_PADDING_INDEX = 2;
    private final int native_width = 1280;
    private final int native_height = 1080;
    private final List<String> templateIdList = Arrays.asList(NATIVE_ID_1, NATIVE_ID_2, NATIVE_ID_3, NATIVE_ID_4, NATIVE_ID_5, NATIVE_ID_6);
    private final List<Integer> adSizeList = Arrays.asList(AD_PADDING_SIZE_BIG, AD_PADDING_SIZE_MIDDLE, AD_PADDING_SIZE_SMALL);

    private int intervalTime_Native = 50000;
    private boolean isCanShowNative = true;

    /**
     * Blocks ADShowNative for intervalTime_Native (50000) ms after a native ad is shown.
     */
    private void CanShowNative() {
        isCanShowNative = false;
        MainHandler.postDelayed(() -> isCanShowNative = true, intervalTime_Native);
    }

    public void ADShowNative() {
        if (isCanShowNative) {
            runOnUiThread(this::LoadNativeAd);
        }
    }

    /**
     * Set true by TemplateListener on a successful preload, so LoadNativeAd then shows the held ad
     * without a new request; only DelayPreloadNativeAd sets it back to false.
     */
    boolean isPreloadNative = false;

    private void DelayPreloadNativeAd() {
        Log.d(TAG, "DelayPreloadNativeAd() 延迟预加载原生广告...");
        // Reset straight away, so LoadNativeAd calls made during the 10 s wait take the full load
        // path.
        isPreloadNative = false;
        // After 10000 ms, builds new holders, a new loader and a new container with the same
        // settings as RequestNativeAd, but TemplateListener only stores the ad and does not show
        // it.
        MainHandler.postDelayed(() -> {
            mNativeAd = new MutableLiveData<>();
            mNativeAdError = new MutableLiveData<>();
            // 1.构建广告调用对象
            mAdTemplate = new MMAdTemplate(this, templateIdList.get(idIndex));
            // 2.创建经过处理的布局view
            mNativeAdContainer = (FrameLayout) getLayoutInflater().inflate(R.layout.ad_native_layout, null);
            mAdTemplate.onCreate();
            // 3.调用广告接口
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.imageWidth = native_width;
            adConfig.imageHeight = native_height;
            mSize = adSizeList.get(NATIVE_PADDING_INDEX);
            mNativeAdContainer.setPadding(mSize, mSize, mSize, mSize);
            adConfig.setTemplateContainer(mNativeAdContainer);
            mAdTemplate.load(adConfig, new TemplateListener(this));
        }, 10000);
    }

    private void LoadNativeAd() {
        Log.d(TAG, "LoadNativeAd()方法执行时的线程： " + Thread.currentThread().getId());
        // With a preloaded ad, the stored holder and container are shown directly, and
        // DestroyNativeAd is not called.
        if (isPreloadNative) {
            Log.d(TAG, "因为已经提前预加载，所以直接展示原生广告!");
            ShowNativeAd();
            return;
        }
        Log.d(TAG, "因为不存在原生广告对象，所以需要加载原生广告!");
        // Releases the previous unshown native ad and its container before the fields are
        // replaced.
        DestroyNativeAd();
        mNativeAd = new MutableLiveData<>();
        mNativeAdError = new MutableLiveData<>();
        // 1.构建广告调用对象
        mAdTemplate = new MMAdTemplate(this, templateIdList.get(idIndex));
        // 2.创建经过处理的布局view
        mNativeAdContainer = (FrameLayout) getLayoutInflater().inflate(R.layout.ad_native_layout, null);
        mAdTemplate.onCreate();
        RequestNativeAd();
    }

    private void RequestNativeAd() {
        // 3.调用广告接口
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = native_width;
        adConfig.imageHeight = native_height;
        mSize = adSizeList.get(NATIVE_PADDING_INDEX);
        mNativeAdContainer.setPadding(mSize, mSize, mSize, mSize);
        adConfig.setTemplateContainer(mNativeAdContainer);
        // Unlike the preload path, a non-null list is shown at once using its first entry; a null
        // list is recorded as error -100.
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                if (ads != null) {
                    mNativeAd.setValue(ads.get(0));
                    ShowNativeAd();
                } else {
                    mNativeAdError.setValue(new MMAdError(-100));
                    Log.e(TAG, "onTemplateAdLoaded() 原生广告加载异常!没有广告");
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                mNativeAdError.setValue(error);
                Log.e(TAG, String.format("onTemplateAdLoadError() 原生广告加载异常! error.Message = {%s}_{%d}", error.errorMessage, error.errorCode));
            }
        });
    }

    /**
     * Static nested listener that holds the activity explicitly and writes its package-level
     * native fields; a load succeeds only with a non-empty list.
     */
    static class TemplateListener implements MMAdTemplate.TemplateAdListener {

        final UnityPlayerActivity activity;

        TemplateListener(UnityPlayerActivity activity) { this.activity = activity; }
        @Override
        public void onTemplateAdLoaded(List<MMTemplateAd> nativeAdList) {
            if(nativeAdList != null && !nativeAdList.isEmpty()) {
                activity.mNativeAd.setValue(nativeAdList.get(0));
                activity.isPreloadNative = true;
                Log.d(TAG, "onTemplateAdLoaded() 成功预加载原生广告!");
            } else {
                activity.mNativeAdError.setValue(new MMAdError(-100));
                Log.e(TAG, "onTemplateAdLoaded() 预加载原生广告异常失败!");
            }
        }

        @Override
        public void onTemplateAdLoadError(MMAdError error) {
            activity.mNativeAdError.setValue(error);
            Log.e(TAG, String.format("onTemplateAdLoadError() 原生广告加载异常! error.Message = {%s}_{%d}", error.errorMessage, error.errorCode));
        }
    }

    /**
     * Used by the load path, the preload listener and ShowNativeAd; onAdShow clears the value so a
     * shown ad is not destroyed again.
     */
    MutableLiveData<MMTemplateAd> mNativeAd;
    MutableLiveData<MMAdError> mNativeAdError;

    private void ShowNativeAd() {
        Log.d(TAG, "ShowNativeAd() 展示原生广告....");
        try {
            if (params_native == null) {
                // Created once and reused: 1280x1080, centred over the game view.
                params_native = new LayoutParams(native_width, native_height);
                params_native.gravity = Gravity.CENTER;
            }
            if (mNativeAdContainer == null) {
                Log.e(TAG, " mNativeAdContainer==NULL");
                return;
            }
            // The container is attached before the ad holder is checked. If the holder exists but
            // holds no value, getValue().showAd throws a NullPointerException, which the catch
            // below logs.
            act.addContentView(mNativeAdContainer, params_native);
            if (mNativeAd == null) {
                Log.e(TAG, " mNativeAd==NULL");
                return;
            }
            mNativeAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "onAdLoaded() 原生广告加载完毕...");
                }

                // A shown native ad removes the banner (with the 30 s re-show) and starts the 50 s
                // native cooldown.
                @Override
                public void onAdShow() {
                    mNativeAd.setValue(null);
                    Log.d(TAG, "onAdShow() 原生广告展示...");
                    DestroyBannerAdAndPreShowDelay();
                    CanShowNative();
                }

                @Override
                public void onAdClicked() {
                    Log.d(TAG, "onAdClicked() 原生广告被点击...");
                }

                @Override
                public void onAdDismissed() {
                    Log.d(TAG, "onAdDismissed() 原生广告被点击关闭按钮解除...");
                    // After the player closes the ad, another preload is scheduled 10 s later, so
                    // the next LoadNativeAd can show at once.
                    DelayPreloadNativeAd();
                }

                @Override
                public void onError(MMAdError error) {
                    Log.e(TAG, String.format("onError() 原生广告展示异常! error.Message = {%s}_{%d}", error.errorMessage, error.errorCode));
                }

                @Override
                public void onAdRenderFailed() {
                    Log.e(TAG, "onAdRenderFailed() 原生广告展示失败!");
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "展示原生广告错误：" + e.getMessage());
        }
    }

    /**
     * Container cleanup happens only when a holder exists, and after the holder is cleared.
     */
    public void DestroyNativeAd() {
        if (mNativeAd != null) {
            if (mNativeAd.getValue() != null) {
                mNativeAd.getValue().destroy();
            }
            mNativeAd = null;
            if (mNativeAdContainer != null) {
                mNativeAdContainer.removeAllViews();
                ViewGroup view = (ViewGroup) mNativeAdContainer.getParent();
                if (view != null) {
                    view.removeView(mNativeAdContainer);
                }
                mNativeAdContainer = null;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Makes getIntent return the newest intent rather than the one that first started the
        // activity.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Unity is shut down before the activity's own teardown.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page tracking is paired with Unity pause and resume. onStart and onStop pause
        // and resume Unity too, so each may run twice in one transition.
        MobclickAgent.onPause(this);
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        mUnityPlayer.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.pause();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Of all trim levels, only TRIM_MEMORY_RUNNING_CRITICAL is passed on to Unity as low
        // memory.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to Unity; the rest go through normal dispatch and
        // reach onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up event is passed to Unity.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog and is consumed. Other key-down events return false and are
        // not injected into Unity, although their key-up events are.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ADShowQuit();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch and generic motion events are handed to Unity, which reports whether it used them.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
}
