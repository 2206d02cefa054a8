/*
 * Robolectric tests of Home as a signed-in admin reaches it from SplashActivity: the dashboard for
 * each designation, a switched-off admin, how loading ends with little or no data and after
 * recreation, the beneficiaries tab, log out and back navigation. Most tests build the area with
 * home(), which stores it and a saved login before starting.
 */
package com.zenreria.codecompiler.socchota_admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenreria.codecompiler.socchota_admin.Global_Method.SharedPreferenceConfig;
import com.zenreria.codecompiler.socchota_admin.Home.Home;
import com.zenreria.codecompiler.socchota_admin.LogIn_Reg.LogIn;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    /**
     * Opens Home for one designation and checks title, hidden preload, rate, people and rows, then
     * empties the database so the next call's home() stores the area afresh.
     */
    void assertDashboard(String designation, String title, String rate, String people, String... rows) {
        Home home = home(designation);
        assertEquals(title, home.getTitle());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.ly_preload).getVisibility());
        assertEquals(rate, texts(home.findViewById(R.id.tv_home_alotment)).get(0));
        assertEquals(people, texts(home.findViewById(R.id.tv_totalPeople)).get(0));
        assertEquals(List.of(rows), rows(home.findViewById(R.id.rv_homeFragment)));
        emptyDatabase();
    }

    @Test
    public void dashboardOfUnionUpazilaAndDistrictListsSaleDatesNewestFirst() {
        String last = day(15, -1) + " | 9 কেজি | 1 জন";
        // The rates match this month's sales over beneficiaries: 3 for 3 people is 100 %, 4 for 5
        // is 80 %, 5 for 7 is 71 %. Rows group sales by date, newest first across months: day 1
        // sums s1's 10 kg and s3's 5 kg into 15 kg for 2 people.
        assertDashboard("MAYOR", UNION, "বিতরণের হার 100 %", "মোট উপকারভোগিঃ 3 জন",
                day(2, 0) + " | 20 কেজি | 1 জন", day(1, 0) + " | 15 কেজি | 2 জন", last);
        // The upazila adds the second union, so day 2 becomes 20 + 7 = 27 kg for 2 people.
        assertDashboard("UNO", UPAZILA + " উপজেলা", "বিতরণের হার 80 %", "মোট উপকারভোগিঃ 5 জন",
                day(2, 0) + " | 27 কেজি | 2 জন", day(1, 0) + " | 15 কেজি | 2 জন", last);
        assertDashboard("DC", DISTRICT + " জেলা", "বিতরণের হার 71 %", "মোট উপকারভোগিঃ 7 জন",
                day(3, 0) + " | 8 কেজি | 1 জন", day(2, 0) + " | 27 কেজি | 2 জন", day(1, 0) + " | 15 কেজি | 2 জন", last);
    }

    @Test
    public void adminSwitchedOffIsToldAndAnEmptyDistrictSaysSo() {
        // Permission 0 with no stored area: the switched-off dialog shows, and the empty district
        // gives the no-data toast.
        savedLogin("DC", 0);
        start();
        assertTrue(texts(dialog()).contains("এই এপটি ব্যাবহারের অনুমতি বন্ধ করা হয়েছে।"));
        assertEquals("কোন তথ্য পাওয়া যায় নি", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingEndsWithoutSalesWithoutTheUpazilaAndAfterRecreation() {
        user(UNION_PATH, "u1", "User u1", UNION, "Barmi");
        savedLogin("MAYOR", 1);
        // A user but no sales still ends loading: no dialog stays open and the preload is hidden.
        start();
        assertEquals(0, showing());
        assertEquals(View.INVISIBLE, current.findViewById(R.id.ly_preload).getVisibility());

        emptyDatabase();
        // Here the database is empty, so the upazila is not found; loading ends with the no-data
        // toast.
        savedLogin("UNO", 1);
        start();
        assertEquals(0, showing());
        assertEquals("কোন তথ্য পাওয়া যায় নি", ShadowToast.getTextOfLatestToast());

        for (String designation : List.of("MAYOR", "UNO")) {
            emptyDatabase();
            home(designation);
            ShadowToast.reset();
            // Recreation reloads without a toast or an open dialog; both designations give three
            // date rows: day 2, day 1 and last month's day 15.
            recreate();
            assertEquals(0, showing());
            assertEquals(View.INVISIBLE, current.findViewById(R.id.ly_preload).getVisibility());
            assertEquals(0, ShadowToast.shownToastCount());
            // the restored dashboard shows the sale dates read again
            assertEquals(3, rows(current.findViewById(R.id.rv_homeFragment)).size());
        }
    }

    @Test
    public void beneficiariesTabShowsEachUserWithVillageOrMunicipalAddress() {
        root.child(UNION_PATH + "/USER/u9").setValue(Map.of("name", "User u9", "nid", "NID-u9", "f", "Husband u9",
                "a", "35", "g", "মহিলা", "w", "", "v", "Barmi", "union", UNION, "ward", "3"));
        home("MAYOR");
        tab(R.id.menu_user);
        assertEquals("সুবিধাভোগীদের তালিকা", current.getTitle());
        // Only users of the admin's union show; u3 has an empty village and a municipality as
        // union, so its address holds just the ward and that name.
        assertEquals(List.of(
                "User u1 | NID-u1 | পিতা/স্বামীঃ Father u1 | বিস্তারিতঃ 40 বছর বয়স্ক কৃষক | ঠিকানাঃ গ্রাম-Barmi, ওয়ার্ড- 3, ইউনিয়ন- বরমী",
                "User u2 | NID-u2 | পিতা/স্বামীঃ Father u2 | বিস্তারিতঃ 40 বছর বয়স্ক কৃষক | ঠিকানাঃ গ্রাম-Barmi, ওয়ার্ড- 3, ইউনিয়ন- বরমী",
                "User u3 | NID-u3 | পিতা/স্বামীঃ Father u3 | বিস্তারিতঃ 40 বছর বয়স্ক কৃষক | ঠিকানাঃ ওয়ার্ড- 3, শ্রীপুর পৌরসভা",
                "User u9 | NID-u9 | পিতা/স্বামীঃ Husband u9 | বিস্তারিতঃ 35 বছর বয়স্ক মহিলা  | ঠিকানাঃ গ্রাম-Barmi, ওয়ার্ড- 3, ইউনিয়ন- বরমী"),
                rows(current.findViewById(R.id.rv_userFragment)));
    }

    @Test
    public void logOutClearsTheLoginAndOpensLogInOrCloses() {
        Home home = home("MAYOR");
        tab(R.id.menu_logOut);
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(0);
        assertTrue(home.isFinishing());
        assertTrue(new SharedPreferenceConfig(current).readLoginStatus());

        start();
        tab(R.id.menu_logOut);
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(current.getSharedPreferences("Login", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(!new SharedPreferenceConfig(current).readLoginStatus());
        assertTrue(next() instanceof LogIn);
    }

    @Test
    public void backReturnsToTheHomeScreenAndTwiceThereCloses() {
        Home home = home("MAYOR");
        tab(R.id.menu_dealer);
        // Back from another tab returns to the home_main fragment and selects the home item
        // instead of closing.
        home.onBackPressed();
        idle(0);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("home_main").isVisible());
        assertEquals(R.id.menu_home, ((BottomNavigationView) home.findViewById(R.id.bnv_home)).getSelectedItemId());
        home.onBackPressed();
        assertEquals("এপ থেকে বের হতে পুনরায় ব্যাক বাটন চাপুন", ShadowToast.getTextOfLatestToast());
        // Waiting 2500 ms lets the first press lapse, so the next press starts over and only the
        // one after it closes Home.
        idle(2500);
        home.onBackPressed();
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
