/*
 * Robolectric tests of Home's dealers tab and the dealer detail screen over the area
 * AppTestSupport stores, signed in as an approved MAYOR. Each test taps through rows and checks
 * both what the screen shows and what the taps write to the database, read back with read() after
 * idle(0) has run the queued work.
 */
package com.zenreria.codecompiler.socchota_admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DealerTest extends AppTestSupport {

    static final String DEALER = UNION_PATH + "/DEALER/d1";

    /**
     * Takes the next started activity, so it must come right after the tap it checks, and it
     * consumes that intent.
     */
    void assertDialed(String number) {
        Intent dial = shadowOf(current).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    @Test
    public void dealersTabCountsThisMonthsSalesAndLongPressApproves() {
        home("MAYOR");
        tab(R.id.menu_dealer);
        RecyclerView list = current.findViewById(R.id.rv_dealreFragment);
        // Of the two dealers stored, only d1 gets a row; each row is cut before the permission
        // label, and its 3 is d1's sales s1, s2 and s3 of this month, s4 being last month's.
        assertEquals(List.of("Rahman Store | প্রোঃ Rahman | গাজীপুর > শ্রীপুর > বরমী > 3 | মোট উপকারভোগিঃ 3 জন"),
                rows(list).stream().map(row -> row.substring(0, row.indexOf(" | অনুমতি"))).toList());
        list.getChildAt(0).findViewById(R.id.btn_dealerList_call).performClick();
        assertDialed("01811111111");

        // A long press on the row's check box writes permission 1 to d1 both under LOGIN_CHECK and
        // in the union, and the row leaves the list.
        list.getChildAt(0).findViewById(R.id.cbx_dealerList).performLongClick();
        idle(0);
        assertEquals(1L, read("LOGIN_CHECK/DEALER/d1/permission"));
        assertEquals(1L, read(DEALER + "/permission"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void dealerDetailShowsFiguresAndSetsAllotmentLimitAndPermission() {
        home("MAYOR");
        tab(R.id.menu_dealer);
        ((RecyclerView) current.findViewById(R.id.rv_dealreFragment)).getChildAt(0).findViewById(R.id.cv_dealerList).performClick();
        next();
        // Three sales this month, 120 sold in total, and 500 − 120 = 380 left.
        assertEquals(List.of("3", "120", "380"), texts(current.findViewById(R.id.lay_dealerDetail_rest)));
        assertEquals(List.of("মোট বরাদ্দঃ 500 কেজি"), texts(current.findViewById(R.id.fr_dealer_detail_Alotment)));

        current.findViewById(R.id.iv_dealerList_settings).performClick();
        assertEquals(View.VISIBLE, current.findViewById(R.id.ly_dealer_settings).getVisibility());
        EditText amount = current.findViewById(R.id.et_dealerDetail_amount);
        EditText limit = current.findViewById(R.id.et_dealerDetail_limit);
        View update = current.findViewById(R.id.btn_dealer_update);
        update.performClick();
        assertEquals("পরিমাণ লিখুন", amount.getError().toString());

        // The amount is added, not set: 500 + 200 gives 700, and the limit stays absent.
        amount.setText("200");
        update.performClick();
        idle(0);
        assertEquals(700L, read(DEALER + "/alotment"));
        assertNull(read(DEALER + "/limit"));
        assertEquals(List.of("পূর্বের বরাদ্দ 700 কেজি"), texts(current.findViewById(R.id.tv_dealer_alotment)));

        current.findViewById(R.id.iv_dealerList_settings).performClick();
        // With the limit filled, the update writes 50 as the limit and leaves the allotment at
        // 700, so the earlier 200 is not added again.
        limit.setText("50");
        update.performClick();
        idle(0);
        assertEquals(50L, read(DEALER + "/limit"));
        assertEquals(700L, read(DEALER + "/alotment"));

        CheckBox permission = current.findViewById(R.id.cb_dealer_permission);
        // A long press on the permission box switches the dealer off: unchecked, with 0 in both
        // records.
        permission.performLongClick();
        idle(0);
        assertFalse(permission.isChecked());
        assertEquals(0L, read(DEALER + "/permission"));
        assertEquals(0L, read("LOGIN_CHECK/DEALER/d1/permission"));

        current.findViewById(R.id.iv_dealerList_call).performClick();
        assertDialed("01811111111");
    }
}
