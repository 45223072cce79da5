/*
 * Closes the app by finishing the given context if it is an Activity, then queuing a process exit
 * on the main thread.
 */
package com.zenbevio.zs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ExitHelper {

    public static void exitApp(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        // Posting instead of exiting directly lets the current main-thread task finish first.
        new Handler(Looper.getMainLooper()).post(new ExitRunnable());
    }

    static final class ExitRunnable implements Runnable {

        @Override
        public void run() {
            System.exit(0);
        }
    }
}
