/*
 * Shows a dialog telling the user that a feature needs registration. Both buttons only dismiss the
 * dialog and the activity stays open. The network dialog differs, because its neutral button
 * finishes the activity.
 */
package com.zenreria.codecompiler.socchota_admin.Global_Method;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class Register {
    public static void  registerNow(final Activity activity, BottomNavigationView bottomNavigationView, final String type){

        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        // Being non-cancelable, the dialog stays until one of the two buttons is pressed.
        alertDialog.setCancelable(false);
        alertDialog.setTitle("রেজিস্ট্রেশন প্রয়োজন!!!");
        alertDialog.setMessage("এপের এই ফিচারটি ব্যাবহারের জন্য আপনার রেজিস্ট্রেশন করা প্রয়োজন|");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "রেজিস্ট্রেশন করুন", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                type.equals("home");
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "এখন নয়", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
