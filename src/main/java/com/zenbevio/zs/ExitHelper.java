package com.zenbevio.zs;

import android.content.Context;

public class ExitHelper {

    public static void exitApp(Context context) {
    }
}
