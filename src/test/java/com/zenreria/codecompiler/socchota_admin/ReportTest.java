/*
 * Drives the admin panel's monthly report as a mayor. Pressing the report button before a month is
 * picked only shows a toast. After the spinner's third entry is picked, the report is written to
 * an .xls file under external storage and handed to a mail chooser. The sheet is read back with
 * jxl row by row and compared as comma-joined strings. Once both users' SELL nodes are removed,
 * the same button only shows the no-sales toast.
 */
package com.zenreria.codecompiler.socchota_admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Spinner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportTest extends AppTestSupport {

    @Test
    public void monthlyReportIsWrittenAndMailed() throws Exception {
        home("MAYOR");
        current.findViewById(R.id.iv_activity_main_main_search).performClick();
        idle(0);
        assertEquals("এডমিন প্যানেল", current.getTitle());
        click(current, "মাসিক রিপোর্ট পাঠান");
        // No month is picked yet, so the report stops at this toast.
        assertEquals("মাস-বছর নির্বাচন করুন", ShadowToast.getTextOfLatestToast());

        ((Spinner) current.findViewById(R.id.sp_reportMonth)).setSelection(2);
        idle(0);
        click(current, "মাসিক রিপোর্ট পাঠান");
        idle(6000);

        // The expected name joins division, district, upazila and union with single underscores,
        // then a double underscore and today's date in dd-MMM-yyyy format, inside a Socchota
        // folder.
        String today = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
        File file = new File(Environment.getExternalStorageDirectory(), "Socchota/socchota_" + DIVISION + "_" + DISTRICT
                + "_" + UPAZILA + "_" + UNION + "__" + today + ".xls");
        Sheet sheet = Workbook.getWorkbook(file).getSheet(0);
        List<String> rows = new ArrayList<>();
        // Each row becomes one comma-joined string, so the header and every sale row are compared
        // at once and in order.
        for (int row = 0; row < sheet.getRows(); row++) {
            List<String> cells = new ArrayList<>();
            for (Cell cell : sheet.getRow(row)) {
                cells.add(cell.getContents());
            }
            rows.add(String.join(",", cells));
        }
        // Ward 3 and a trailing comma, so each expected row can go straight on to the amount.
        String place = DIVISION + "," + DISTRICT + "," + UPAZILA + "," + UNION + ",3,";
        assertEquals(List.of("Date,Name,NID,Division,District,Upazila,Union,Ward,Amount,Dealer name",
                day(1, 0) + ",User u1,NID-u1," + place + "10,Rahman",
                day(2, 0) + ",User u1,NID-u1," + place + "20,Rahman",
                day(1, 0) + ",User u2,NID-u2," + place + "5,Rahman"), rows);

        Intent chooser = shadowOf(current).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail carries the written file as its stream, by its file Uri.
        assertEquals(Uri.fromFile(file), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        // last month's sale of u2 is no reason to say that nothing was sold
        assertFalse(ShadowToast.showedToast("কোন বিক্রয় তথ্য পাওয়া যায়নি"));

        root.child(UNION_PATH + "/USER/u1/SELL").setValue(null);
        root.child(UNION_PATH + "/USER/u2/SELL").setValue(null);
        click(current, "মাসিক রিপোর্ট পাঠান");
        idle(0);
        assertEquals("কোন বিক্রয় তথ্য পাওয়া যায়নি", ShadowToast.getTextOfLatestToast());
        assertEquals(0, showing());
    }
}
