package com.lorveto.allvideoplayer.videoplayer.Utils;

import android.app.Dialog;

public class DialogDismiss {

    /** Dismisses the dialog only when it is there and showing. */
    public static void dismissWithCheck(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
