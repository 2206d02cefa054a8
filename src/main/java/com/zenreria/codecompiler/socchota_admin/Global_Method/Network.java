/*
 * Static helpers that check connectivity and, when there is none, show a blocking dialog. The two
 * methods are independent, so the caller shows the dialog after isNetworkAvailable returns false.
 */
package com.zenreria.codecompiler.socchota_admin.Global_Method;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

public class Network {

    public static boolean isNetworkAvailable(Activity activity) {
        // Only mobile and Wi-Fi count as connected; an active network of any other type, such as
        // Ethernet, yields false.
        int[] networkTypes = {ConnectivityManager.TYPE_MOBILE,ConnectivityManager.TYPE_WIFI};
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (int networkType : networkTypes) {
                // The active network is fetched again for each type and compared, and the first
                // match returns true. With Wi-Fi active, the loop ends on its second pass.
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if(activeNetworkInfo != null && activeNetworkInfo.getType() == networkType)
                    return true;
            }
        } catch (Exception e){
            // Any failure while querying, including a null service, is reported as no network.
            return false;
        }
        return false;
    }

    public static void  networkNotPresent(final Activity activity){

        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("ইন্টারনেট কানেকশন অনুপস্থিত");
        alertDialog.setMessage("এই এপটি ব্যাবহারের জন্য ইন্টারনেট কানেকশন একান্ত প্রয়োজন| কানেকশন চালু করে রিলোড করুন|");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "রিলোড", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button only dismisses the dialog and does not check connectivity
                // again, so the caller has to re-check.
                dialog.dismiss();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "এপ বন্ধ করুন", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Finishing the activity passed in is how this button closes the screen.
                activity.finish();
            }
        });
        alertDialog.show();
    }

}
