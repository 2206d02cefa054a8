/*
 * Acts as the launch screen. On every resume it checks the network, then asks the Play update
 * service for update info. If an immediate update is available, a dialog that cannot be cancelled
 * offers to update or to continue. Otherwise, after 2.5 seconds, it opens Home or LogIn depending
 * on the stored login status and finishes itself. goToHome posts that delayed step on the shared
 * handler, and onPause clears the handler, so leaving the splash cancels the pending navigation.
 */
package com.zenreria.codecompiler.socchota_admin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.zenreria.codecompiler.socchota_admin.Global_Method.Network;
import com.zenreria.codecompiler.socchota_admin.Global_Method.Progress;
import com.zenreria.codecompiler.socchota_admin.Global_Method.SharedPreferenceConfig;
import com.zenreria.codecompiler.socchota_admin.Global_Method.Update;
import com.zenreria.codecompiler.socchota_admin.Home.Home;
import com.zenreria.codecompiler.socchota_admin.LogIn_Reg.LogIn;

public class SplashActivity extends AppCompatActivity {

    /**
     * progress is created in onCreate and passed to Update.rateApp when the user chooses to
     * update.
     */
    Progress progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progress = new Progress(SplashActivity.this);
    }

    // Leaving the splash cancels the step still waiting here; onResume checks again and posts it anew.
    Handler handler = new Handler();

    @Override
    protected void onPause() {
        super.onPause();
        // Passing a null token removes every runnable and message queued on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a network only networkNotPresent runs and no navigation is posted. The check
        // runs again on the next resume.
        if (Network.isNetworkAvailable(SplashActivity.this)) {
            checkForUpdate();
        } else {
            Network.networkNotPresent(SplashActivity.this);
        }
    }

    /**
     * A failed lookup is handled the same way as no available update: both lead to goToHome. Only
     * an available immediate update stops the automatic navigation.
     */
    private void checkForUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(SplashActivity.this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo result) {
                // Both conditions must hold, so an update that allows only the flexible type goes
                // straight to goToHome.
                if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    askToUpdate("নতুন আপডেট উপস্থিত", "আপডেট না করলে নতুন নতুন ফিচার এবং নতুন তালিকা থেকে আপনি বঞ্চিত হবেন।",
                            "আপডেট করুন", "পরবর্তীতে");
                } else {
                    goToHome();
                }

            }
        });

        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                goToHome();
            }
        });
    }

    private void goToHome() {
        // The 2500 ms delay runs on the field handler so that onPause can cancel it before it
        // starts an activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new SharedPreferenceConfig is read when the delay ends, not when it is posted.
                // finish then removes the splash from the back stack.
                if (new SharedPreferenceConfig(SplashActivity.this).readLoginStatus()) {
                    startActivity(new Intent(SplashActivity.this, Home.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, LogIn.class));
                }
                finish();
            }
        }, 2500);
    }

    private void askToUpdate(String title, String message, String positiveButtonText, String neutralButtonText) {
        AlertDialog updateDialog = new AlertDialog.Builder(SplashActivity.this, R.style.Alert).create();
        // Back presses and outside taps cannot dismiss the dialog, so the user has to choose one
        // of the two buttons.
        updateDialog.setCancelable(false);
        updateDialog.setTitle(title);
        updateDialog.setMessage(message);

        //set two option buttons
        updateDialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                // This branch posts no navigation of its own, unlike the neutral button.
                Update.rateApp(SplashActivity.this, progress);
            }
        });


        updateDialog.setButton(AlertDialog.BUTTON_NEUTRAL, neutralButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // "Later" continues with the normal delayed routing to Home or LogIn.
                goToHome();
            }
        });
        updateDialog.show();
    }

}
