/*
 * Gates game start on privacy consent and remembers the answer in the PRIVACY preferences under
 * IsAgree. check goes straight to onUserAgreed when the stored flag is true, or else shows
 * PrivacyDialog, whose exit button ends the process and whose enter button calls onUserAgreed.
 * onUserAgreed tells the Xiaomi account SDK, starts Xiaomi ad SDK initialization and sets
 * personalized ads from UnityPlayerActivity.isOpenGeXingHua without waiting for the init result.
 * Only a successful init reaches NextToActivity, which saves the flag and opens
 * HorizontalSplashAdActivity; a failed init exits the process, so the flag stays unsaved and the
 * dialog appears again next launch.
 */
package com.beltadex.emlpscmx.mi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.beltadex.emlpscmx.mi.privacyview.PrivacyDialog;
import com.beltadex.emlpscmx.mi.privacyview.PrivacyPolicyActivity;
import com.beltadex.emlpscmx.mi.unity.UnityPlayerActivity;
import com.umeng.analytics.MobclickAgent;
import com.zenbevio.za.c;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

public class MainActivity extends Activity {

    public SharedPreferences mSharedPreferences;
    /**
     * Created in check and used by NextToActivity, so check must run before any consent path
     * reaches NextToActivity.
     */
    private SharedPreferences.Editor mEditor;
    private final String PRIVACY_TAG = "IsAgree";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d("logcatTag", "MainActivity.onCreate() 页面启动...");
        c.r(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);

        check();
    }

    private void check() {
        Log.d("logcatTag", "MainActivity.check()");
        mSharedPreferences = getSharedPreferences("PRIVACY", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        // A missing key and a stored false both fall through to the dialog, since getBoolean
        // defaults to false.
        if (mSharedPreferences.contains(PRIVACY_TAG) && mSharedPreferences.getBoolean(PRIVACY_TAG, false)) {
            Toast.makeText(MainActivity.this, "之前已经同意过隐私协议", Toast.LENGTH_SHORT).show();
            onUserAgreed();
        } else {
            showPrivacy();
        }
    }


    private void showPrivacy() {
        Log.d("logcatTag", "MainActivity.showPrivacy() 弹出隐私政策");
        final PrivacyDialog privacyDialog = new PrivacyDialog(this);
        TextView tv_privacy_tips = privacyDialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = privacyDialog.findViewById(R.id.btn_exit);
        TextView btn_enter = privacyDialog.findViewById(R.id.btn_enter);

        privacyDialog.show();

        final String tips = getResources().getString(R.string.privacy_tips);
        String key2 = getResources().getString(R.string.privacy_tips_key2);
        //设置点击事件
        int start2 = tips.indexOf(key2);
        // indexOf returns -1 if key2 is not inside tips, giving start2 = -1 and making setSpan
        // throw; otherwise, for example, a 6-character key at index 10 gives the span range 10 to
        // 16.
        int end2 = start2 + key2.length();

        SpannableString spannedString = new SpannableString(tips);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the link underline; the blue color comes from the ForegroundColorSpan
                // added below.
                ds.setUnderlineText(false);
            }
        };

        spannedString.setSpan(clickableSpan2, start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannedString.setSpan(new ForegroundColorSpan(Color.BLUE), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置显示
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(spannedString);

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = privacyDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The cast truncates: a 1080-pixel-wide screen gives (int) (1080 * 0.8) = 864.
        p.width = (int) (d.getWidth() * 0.8);    //宽度为屏幕宽度的80%
        privacyDialog.getWindow().setAttributes(p);     //设置生效

        btn_exit.setOnClickListener(v -> {
            privacyDialog.dismiss();
            Toast.makeText(MainActivity.this, "不同意隐私协议,退出游戏", Toast.LENGTH_SHORT).show();
            finish();
            // finish alone would only close this activity; System.exit(0) ends the whole process.
            System.exit(0);
        });
        btn_enter.setOnClickListener(v -> {
            privacyDialog.dismiss();
            Toast.makeText(MainActivity.this, "同意隐私协议", Toast.LENGTH_SHORT).show();
            onUserAgreed();
        });
    }

    /**
     * 允许隐私政策
     */
    public void onUserAgreed() {
        //1 小米账号sdk
        MiCommplatform.getInstance().onUserAgreed(this);

        //2 小米广告sdk
        MiMoNewSdk.init(getApplication(), UnityPlayerActivity.appId, getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder().setDebug(UnityPlayerActivity.isDebug).setStaging(false).build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.d("logcatTag", "MiMoNewSdk.onSuccess() 小米广告sdk初始化成功!");
                        NextToActivity();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        Log.e("logcatTag", "MiMoNewSdk.onFailed() 小米广告sdk初始化失败!立刻退出游戏。 errorCode = " + errorCode);
                        // Umeng is told the process is being killed before System.exit ends it.
                        MobclickAgent.onKillProcess(MainActivity.this.getApplication());
                        System.exit(0);
                    }
                });

        //3 关闭个性化广告
        MiMoNewSdk.setPersonalizedAdEnabled(UnityPlayerActivity.isOpenGeXingHua);
    }

    /**
     * 跳转
     */
    private void NextToActivity() {
        // The consent flag is written only here, after a successful ad SDK init; apply saves it
        // asynchronously.
        mEditor.putBoolean(PRIVACY_TAG, true);
        mEditor.apply();

        Intent intent = new Intent(MainActivity.this, HorizontalSplashAdActivity.class);
        startActivity(intent);
        // Finishing removes this activity from the back stack, so back from the splash screen does
        // not reopen it.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each onPause/onResume pair is reported to MobclickAgent so Umeng can track time spent on
        // this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
