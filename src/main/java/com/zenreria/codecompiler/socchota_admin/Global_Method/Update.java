package com.zenreria.codecompiler.socchota_admin.Global_Method;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class Update {

    /**
     * Opens this app's page in the store, where the user updates it.
     */
    public static void rateApp(Activity activity, Progress progress) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /**
     * Counts the app's openings in the app's preferences, one more each time Home starts.
     */
    public static void openCount(Context context, Progress progress) {
        SharedPreferences sharedPreference = context.getSharedPreferences("com.zenreria.codecompiler.socchota_admin", Context.MODE_PRIVATE);
        sharedPreference.edit().putInt("open_count", sharedPreference.getInt("open_count", 0) + 1).apply();
    }
}
