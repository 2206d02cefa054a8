/*
 * Checks where SplashActivity leads: to LogIn with no saved login and to Home with one, and to a
 * no-internet dialog with no next screen when there is no active network. With an update offered,
 * it leads to a prompt that can't be cancelled, whose positive button opens the app's store page
 * and whose neutral button goes on to LogIn. The update case swaps AppUpdateManagerFactory for the
 * shadow below, so only that test sees an update.
 */
package com.zenreria.codecompiler.socchota_admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.zenreria.codecompiler.socchota_admin.Home.Home;
import com.zenreria.codecompiler.socchota_admin.LogIn_Reg.LogIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestSupport {

    /** Hands SplashActivity Play Core's own fake manager, with an update offered. */
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowAppUpdateManagerFactory {
        @Implementation
        protected static AppUpdateManager create(Context context) {
            FakeAppUpdateManager manager = new FakeAppUpdateManager(context);
            // The argument is the available version code; Play Core's fake then answers
            // update-info requests with an update available.
            manager.setUpdateAvailable(2);
            return manager;
        }
    }

    @Test
    public void opensLogInWithoutSavedLoginAndHomeWithIt() {
        assertTrue(start() instanceof LogIn);
        savedLogin("MAYOR", 1);
        // The two launches differ only by savedLogin, so the saved login alone is what picks Home.
        assertTrue(start() instanceof Home);
    }

    @Test
    public void withoutNetworkTellsSoAndStays() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info set, getActiveNetworkInfo returns null.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3000);
        assertTrue(texts(dialog()).contains("ইন্টারনেট কানেকশন অনুপস্থিত"));
        // Null means the splash started neither LogIn nor Home.
        assertEquals(null, shadowOf(current).getNextStartedActivity());
    }

    @Test
    @Config(shadows = ShadowAppUpdateManagerFactory.class)
    public void updatePromptOpensStoreOrGoesOn() {
        current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3000);
        AlertDialog prompt = (AlertDialog) dialog();
        assertTrue(texts(prompt).contains("নতুন আপডেট উপস্থিত"));
        // Not cancelable, so the user must pick a button.
        assertFalse(shadowOf(prompt).isCancelable());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent store = shadowOf(current).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zenreria.codecompiler.socchota_admin", store.getDataString());

        // A fresh splash shows the prompt again, this time to be passed over with the neutral
        // button.
        current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(0);
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(3000);
        // No login is saved in this test, so going on reaches LogIn.
        assertTrue(next() instanceof LogIn);
    }
}
