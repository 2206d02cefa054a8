package com.zenreria.codecompiler.socchota_admin.Global_Method;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideKeyBoard {

    /**
     * Hides the soft keyboard for the given activity's window.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flags 0 hides the keyboard whether it was shown implicitly or explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
