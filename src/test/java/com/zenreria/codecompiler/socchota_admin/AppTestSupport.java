package com.zenreria.codecompiler.socchota_admin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.socchota_admin.Global_Method.SharedPreferenceConfig;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Runs the app from SplashActivity, as a user reaches each screen, over data the test stores. */
public abstract class AppTestSupport {

    static final String DIVISION = "ঢাকা", DISTRICT = "গাজীপুর", UPAZILA = "শ্রীপুর", UNION = "বরমী";
    static final String UNION_PATH = DIVISION + "/" + DISTRICT + "/" + UPAZILA + "/" + UNION;
    final DatabaseReference root = FirebaseDatabase.getInstance().getReference();
    Activity current;

    @Before
    public void emptyDatabase() {
        root.setValue(null);
    }

    void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Launches SplashActivity and goes on to the screen it opens. */
    <T extends Activity> T start() {
        current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3000);
        return next();
    }

    /** Builds the activity that the current one started, as the system would. */
    <T extends Activity> T next() {
        Intent intent = shadowOf(current).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        idle(2000);
        return (T) current;
    }

    /** The saved login of an approved admin of the test area, as LogIn leaves it. */
    void savedLogin(String designation, int permission) {
        Context context = RuntimeEnvironment.getApplication();
        root.child("ADMIN/admin-1").setValue(Map.of("uID", "admin-1", "designation", designation, "permission", permission));
        context.getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putString("UID", "admin-1")
                .putString("Designation", designation).putString("Division", DIVISION).putString("District", DISTRICT)
                .putString("Upazila", UPAZILA).putString("Union", UNION).commit();
        new SharedPreferenceConfig(context).writeLoginStatus(true);
    }

    /** A day of this month (0) or of an earlier one (-1), as the sales store it. */
    static String day(int day, int monthsBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, monthsBack);
        return String.format("%02d-%s", day, new SimpleDateFormat("MMM-yyyy").format(calendar.getTime()));
    }

    void user(String unionPath, String id, String name, String union, String village) {
        root.child(unionPath + "/USER/" + id).setValue(Map.of("name", name, "nid", "NID-" + id, "f", "Father " + id,
                "a", "40", "g", "", "w", "কৃষক", "v", village, "union", union, "ward", "3"));
    }

    void sale(String unionPath, String userId, String saleId, String date, long amount, String dealerId) {
        root.child(unionPath + "/USER/" + userId + "/SELL/" + saleId)
                .setValue(Map.of("date", date, "amount", amount, "dealerId", dealerId));
    }

    Object read(String path) {
        Object[] value = new Object[1];
        root.child(path).addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        idle(0);
        return value[0];
    }

    /** The texts of a view and all it holds that show, in order. */
    static List<String> texts(View view) {
        StringBuilder all = new StringBuilder();
        StartApp.visibleTexts(view, all);
        List<String> texts = new ArrayList<>(List.of(all.toString().split("\n   ")));
        texts.remove(0);
        return texts;
    }

    /** The dialog showing on top, with its texts. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    static void click(Activity activity, String text) {
        for (View view : activity.getWindow().getDecorView().getTouchables()) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " to click");
    }
}
