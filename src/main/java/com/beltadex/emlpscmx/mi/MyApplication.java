/*
 * Pre-initializes Umeng analytics when the process starts, using the key and channel held as
 * static fields on UnityPlayerActivity.
 */
package com.beltadex.emlpscmx.mi;

import android.app.Application;
import android.util.Log;

import com.beltadex.emlpscmx.mi.unity.UnityPlayerActivity;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("logcatTag", "MyApplication.onCreate() app启动!");
        try {
            //友盟预初始化
            UMConfigure.preInit(this, UnityPlayerActivity.Umkey, UnityPlayerActivity.QuDao);
        } catch (Exception e) {
            // Exceptions from preInit are only logged, so application startup still completes.
            Log.e("logcatTag", "MyApplication.onCreate() 方法报错,error: " + e.getMessage());
        }
        Log.d("logcatTag", "MyApplication.onCreate() 方法结束...");
    }
}
