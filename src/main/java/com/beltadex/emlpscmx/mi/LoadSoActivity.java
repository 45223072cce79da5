/*
 * Shows the notice layout, then after a fixed delay posts a task on UnityPlayerActivity's shared
 * handler that opens UnityPlayerActivity and closes this screen. Pause and resume are reported to
 * the Umeng analytics agent.
 */
package com.beltadex.emlpscmx.mi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.beltadex.emlpscmx.mi.unity.UnityPlayerActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 健康公告页面
 */
public class LoadSoActivity extends Activity {

    /**
     * Delay in milliseconds before switching screens.
     */
    private int delay = 3000;// 延时3秒钟

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Errors are only logged, so on failure nothing navigates onward.
        try {
            Log.d("logcatTag", "LoadSoActivity.onCreate() 健康公告页面启动...");
            super.onCreate(savedInstanceState);
            setContentView(R.layout.aaa);
            UnityPlayerActivity.MainHandler.postDelayed(() -> {
                Intent intent = new Intent(LoadSoActivity.this, UnityPlayerActivity.class);
                startActivity(intent);
                // Finishing drops this screen from the back stack.
                finish();
            }, delay);
        }catch (Exception e){
            Log.e("logcatTag", "LoadSoActivity健康公告页面报错! :" + e.getMessage());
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
