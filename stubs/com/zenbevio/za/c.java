/*
 * Stand-in for the start-up hook com.zenbevio.za.c that MainActivity calls; nothing in the project
 * shows what it does, so it only logs that it ran.
 */
package com.zenbevio.za;

import android.app.Activity;
import android.util.Log;

public class c {
    public static void r(Activity activity) {
        Log.d("c", "r " + activity.getClass().getSimpleName());
    }
}
