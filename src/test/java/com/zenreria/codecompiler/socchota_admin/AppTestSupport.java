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

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Runs the app from SplashActivity, as a user reaches each screen, over data the test stores. */
public abstract class AppTestSupport {

    static final String DIVISION = "ঢাকা", DISTRICT = "গাজীপুর", UPAZILA = "শ্রীপুর", UNION = "বরমী";
    static final String UNION_PATH = DIVISION + "/" + DISTRICT + "/" + UPAZILA + "/" + UNION;
    final DatabaseReference root = FirebaseDatabase.getInstance().getReference();
    Activity current;
    ActivityController<? extends Activity> controller;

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
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
            current = controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        idle(2000);
        return (T) current;
    }

    /** Recreates the current activity, as turning the device does. */
    void recreate() {
        current = controller.recreate().get();
        idle(2000);
    }

    /** How many dialogs show. */
    static long showing() {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).distinct().count();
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

    static final String UNION_2 = DIVISION + "/" + DISTRICT + "/" + UPAZILA + "/কাওরাইদ";
    static final String UPAZILA_2_UNION = DIVISION + "/" + DISTRICT + "/কালিয়াকৈর/আটাবহ";

    /**
     * Sales of this month on days 1 to 3 and one of last month, in three unions: two of the admin's
     * upazila and one of another upazila of the district. Dealer d1 of the admin's union is approved.
     */
    void storeArea() {
        user(UNION_PATH, "u1", "User u1", UNION, "Barmi");
        user(UNION_PATH, "u2", "User u2", UNION, "Barmi");
        user(UNION_PATH, "u3", "User u3", "শ্রীপুর পৌরসভা", "");
        sale(UNION_PATH, "u1", "s1", day(1, 0), 10, "d1");
        sale(UNION_PATH, "u1", "s2", day(2, 0), 20, "d1");
        sale(UNION_PATH, "u2", "s3", day(1, 0), 5, "d1");
        sale(UNION_PATH, "u2", "s4", day(15, -1), 9, "d1");
        user(UNION_2, "u4", "User u4", "কাওরাইদ", "Kaoraid");
        user(UNION_2, "u7", "User u7", "কাওরাইদ", "Kaoraid");
        sale(UNION_2, "u4", "s5", day(2, 0), 7, "d2");
        user(UPAZILA_2_UNION, "u5", "User u5", "আটাবহ", "Atabaha");
        user(UPAZILA_2_UNION, "u6", "User u6", "আটাবহ", "Atabaha");
        sale(UPAZILA_2_UNION, "u5", "s6", day(3, 0), 8, "d3");
        root.child(UNION_PATH + "/DEALER/d1").setValue(Map.of("permission", 1, "uid", "d1", "orgName", "Rahman Store",
                "name", "Rahman", "number", "01811111111", "division", DIVISION, "district", DISTRICT, "upazila", UPAZILA,
                "union", UNION, "ward", "3"));
        root.child(UNION_PATH + "/DEALER/d1/alotment").setValue(500);
        root.child(UNION_PATH + "/DEALER/d1/ts").setValue(120);
        root.child(UNION_PATH + "/DEALER/d2").setValue(Map.of("permission", 0, "uid", "d2", "name", "Waiting"));
        root.child("LOGIN_CHECK/DEALER/d1").setValue(Map.of("name", "Rahman", "union", UNION, "permission", 0));
    }

    /** Opens Home for a saved login over the stored area. */
    <T extends Activity> T home(String designation) {
        storeArea();
        savedLogin(designation, 1);
        return start();
    }

    /** Taps a tab of Home's bottom navigation. */
    void tab(int itemId) {
        current.findViewById(itemId).performClick();
        idle(2000);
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

    /** The texts of each row that a list shows, joined by " | ". */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" | ", texts(list.getChildAt(i))));
        }
        return rows;
    }

    /** The last dialog shown that still shows. */
    static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog");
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
