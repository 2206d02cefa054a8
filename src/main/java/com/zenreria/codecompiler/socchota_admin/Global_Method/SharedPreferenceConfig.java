/*
 * Persists a single login flag in the app's private shared preferences file.
 */
package com.zenreria.codecompiler.socchota_admin.Global_Method;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceConfig {
    private Context context;
    private SharedPreferences sharedPreference;

    public SharedPreferenceConfig(Context context){
        this.context = context;
        sharedPreference = context.getSharedPreferences("com.zenreria.codecompiler.socchota_admin", Context.MODE_PRIVATE);
    }

    public void writeLoginStatus(boolean status){

        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean("com.zenreria.codecompiler.socchota_admin_login", status);
        // commit writes synchronously on the calling thread, so the flag is on disk when this
        // method returns.
        editor.commit();
    }

    public boolean readLoginStatus(){

        // Returns false when the flag was never written, so a fresh install reads as logged out.
        return sharedPreference.getBoolean("com.zenreria.codecompiler.socchota_admin_login", false);

    }

}
