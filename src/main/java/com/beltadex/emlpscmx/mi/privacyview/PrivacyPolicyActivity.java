/*
 * Displays the privacy policy layout as a plain activity and reports each pause and resume to the
 * Umeng analytics agent.
 */
package com.beltadex.emlpscmx.mi.privacyview;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.beltadex.emlpscmx.mi.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 隐私政策页面
 */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("logcatTag", "PrivacyPolicyActivity.onCreate() 隐私政策页面显示...");
        setContentView(R.layout.activity_privacy_policy);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume report below, so the agent can measure how long this page stays
        // visible.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
