/*
 * Wraps a title-less Dialog that shows the progress_lay layout over a transparent background and
 * serves as a blocking loading indicator. The dialog is non-cancelable, so the user can't close it
 * with back or an outside tap, and each show must be paired with a dismiss.
 */
package com.zenreria.codecompiler.socchota_admin.Global_Method;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import com.zenreria.codecompiler.socchota_admin.R;

public class Progress {


     Context context;
     Dialog progress;
     ProgressBar error_progress;

    /**
     * The Context must be able to host a dialog, for example an Activity. The dialog is built here
     * once and reused by every show and dismiss.
     */
    public Progress(Context context) {
        progress = new Dialog(context);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setCancelable(false);
        progress.setContentView(R.layout.progress_lay);
    }

    public void show() {
        progress.show();
    }
    public void dismiss() {
        progress.dismiss();
    }

}
