/*
 * Activity that only logs a deprecation notice on creation, then leaves all behavior to
 * UnityPlayerActivity.
 */
package com.beltadex.emlpscmx.mi.unity;

import android.os.Bundle;
import android.util.Log;

public class UnityPlayerNativeActivity extends UnityPlayerActivity
{
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // The notice is logged before the superclass setup runs.
        Log.d("logcatTag", "UnityPlayerNativeActivity has been deprecated, please update your AndroidManifest to use UnityPlayerActivity instead");
        super.onCreate(savedInstanceState);
    }
}
