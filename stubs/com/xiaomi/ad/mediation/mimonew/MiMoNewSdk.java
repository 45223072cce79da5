/*
 * Stand-in for the Xiaomi ad SDK's entry MiMoNewSdk, which cannot be had here. Each call is logged;
 * answers come later on the main thread. nextErrorCode, set only by a test, makes the SDK's next
 * answer (its init or an ad load) fail with that code.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import java.util.function.Consumer;

public class MiMoNewSdk {
    private static final String TAG = "MiMoNewSdk";
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The error code of the next answer, 0 for none; only a test sets it. */
    public static int nextErrorCode = 0;

    /** Logs the call, then answers it on the main thread: success, or once the error that a test set. */
    public static void answer(String tag, String call, Runnable success, Consumer<MMAdError> failure) {
        MMAdError error = nextErrorCode == 0 ? null : new MMAdError(nextErrorCode);
        nextErrorCode = 0;
        Log.d(tag, call + (error == null ? "" : " fails " + error.errorCode));
        MAIN.post(() -> {
            if (error == null) {
                success.run();
            } else {
                failure.accept(error);
            }
        });
    }

    /**
     * Puts a placeholder for an ad into the container: its label on a solid colour, dark grey while
     * pressed; a click on it runs onClick, closing it first if asked.
     */
    public static View showPlaceholder(ViewGroup container, String label, int color, boolean closeOnClick,
                                       Runnable onClick) {
        TextView placeholder = new TextView(container.getContext());
        placeholder.setText(label);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setGravity(Gravity.CENTER);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.DKGRAY));
        background.addState(new int[0], new ColorDrawable(color));
        placeholder.setBackground(background);
        placeholder.setOnClickListener(v -> {
            if (closeOnClick) {
                container.removeView(v);
            }
            onClick.run();
        });
        container.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return placeholder;
    }

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        answer(TAG, "init appId=" + appId + " appName=" + appName + " debug=" + config.debug + " staging=" + config.staging,
                listener::onSuccess, error -> listener.onFailed(error.errorCode));
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        Log.d(TAG, "setPersonalizedAdEnabled " + enabled);
    }
}
