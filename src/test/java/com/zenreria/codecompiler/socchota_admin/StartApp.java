/*
 * Follows the app screen by screen from its launcher intent, each step building the activity that
 * the previous one started.
 */
package com.zenreria.codecompiler.socchota_admin;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, as the launcher does, lets the main looper run
 * as a device would and prints each screen it reaches: the activity and its visible texts.
 * mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.zenreria.codecompiler.socchota_admin", SplashActivity.class.getName());
        // The walk ends at the first screen that starts no activity; there is no step limit.
        while (intent != null) {
            // The intent must name its component, as setClassName does above, because the class is
            // loaded from that name.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Runs tasks posted or delayed up to five seconds ahead, so a screen that moves on
            // after a delay does so before it is read.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
            StringBuilder texts = new StringBuilder();
            visibleTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")" + texts);
            // Takes the first intent this activity started; any others it started are not
            // followed.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    static void visibleTexts(View view, StringBuilder texts) {
        // An invisible or gone view skips its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out; buttons, being TextViews, print their labels.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            visibleTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
