/*
 * Stand-in for the Xiaomi account SDK's MiCommplatform, which cannot be had here. Each call is logged;
 * the login answers later on the main thread with a result code (success, 0, with an account unless a
 * test sets nextLoginCode); the exit dialog is a plain AlertDialog: confirm answers 10001, cancel 10000.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform instance = new MiCommplatform();

    /** The code the next login answers; only a test sets it. */
    public static int nextLoginCode = 0;

    public interface OnLoginProcessListener {
        void finishLoginProcess(int code, MiAccountInfo account);
    }

    public interface OnExitListener {
        void onExit(int code);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        Log.d(TAG, "onUserAgreed");
    }

    /**
     * Unlike the SDK, this stub shows no login screen; success carries a random uid.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = nextLoginCode;
        nextLoginCode = 0;
        Log.d(TAG, "miLogin answers " + code);
        MiAccountInfo account = code == 0 ? new MiAccountInfo(UUID.randomUUID().toString()) : null;
        new Handler(Looper.getMainLooper()).post(() -> listener.finishLoginProcess(code, account));
    }

    public void miAppExit(Activity activity, OnExitListener listener) {
        Log.d(TAG, "miAppExit");
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗?")
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(10001))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(10000))
                .show();
    }
}
