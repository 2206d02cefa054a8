/*
 * Constructing an AlertMessaage shows a confirmation dialog right away, and the object keeps no
 * state afterwards. Back press and outside taps can't dismiss the dialog, so the user must pick a
 * button. The positive button closes the dialog and finishes the given activity; the neutral one
 * only closes the dialog.
 */
package com.zenreria.codecompiler.socchota_admin.Global_Method;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class AlertMessaage {
    public AlertMessaage(final Activity activity, String title, String msg, String yesText, String  noText) {



        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, yesText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                activity.finish();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, noText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
