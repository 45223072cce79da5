/*
 * Shows the privacy dialog layout in a platform dialog that the player cannot dismiss without
 * acting on it.
 */
package com.beltadex.emlpscmx.mi.privacyview;

import android.app.Dialog;
import android.content.Context;

import com.beltadex.emlpscmx.mi.R;

/**
 * 隐私政策弹窗,玩家必须选择同意或不同意
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        setContentView(R.layout.privacy_dialog);
        // Turning cancel off stops the back key and outside taps from closing it.
        setCancelable(false);
    }
}
