/*
 * Lets an admin pick a month and receive a spreadsheet of that month's sales for the current
 * location, handed to a mail app. A button click checks the spinner choice, shows a progress
 * dialog and calls generateReport. generateReport reads users from Firebase under the
 * division/district/upazila/union path held in Home's static fields and looks up the dealer name
 * of each matching sale. When the last lookup for the latest click arrives, createExcelReport
 * writes an .xls file with jxl under external storage, and after a fixed delay sendEmail opens a
 * share chooser with the file attached. The same progress dialog is passed down this chain; the
 * empty-result and error paths dismiss it, and sendEmail dismisses it after starting the chooser.
 */
package com.zenreria.codecompiler.socchota_admin.Home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.intentfilter.androidpermissions.PermissionManager;
import com.zenreria.codecompiler.socchota_admin.Global_Method.Progress;
import com.zenreria.codecompiler.socchota_admin.Model_Class.REPORT;
import com.zenreria.codecompiler.socchota_admin.Model_Class.SELL;
import com.zenreria.codecompiler.socchota_admin.Model_Class.USER;
import com.zenreria.codecompiler.socchota_admin.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class Application_Fragment extends Fragment {
    Button btnReport;
    Spinner spDate;
    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set by the spinner listener to one entry of date. A sale is kept when its date string
     * contains this text, so a sale date that ends in the same month-year text as the entry
     * matches it.
     */
    String selectedMonth;
    /**
     * Spinner entries: a placeholder at index 0, then last month and this month, both as MMM-yyyy
     * text.
     */
    String[] date;
    //excel
    WritableCellFormat timesBold;
    /**
     * Set by createExcelReport to the workbook file inside the report folder.
     */
    File filePath;
    String reportFileName;
    String path;
    String today;
    /**
     * Replaced with a fresh list on every generateReport call. Dealer callbacks compare the list
     * they captured with this field by identity, which tells them whether they belong to the
     * latest click.
     */
    List<REPORT>reportList=new ArrayList<>();
    public Application_Fragment() {
        // Required empty public constructor
    }

    public static Application_Fragment newInstance(String param1, String param2) {
        Application_Fragment fragment = new Application_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_application, container, false);
    }
    /**
     * Number of matching sales found by the latest scan, which equals the number of dealer lookups
     * it started. generateReport sets it to zero before each scan.
     */
    long count=0;
    long dealercount1=0;
    long dealercount2=0;
    long dealercount3=0;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Progress progress=new Progress(getActivity());
        spDate=view.findViewById(R.id.sp_reportMonth);
        btnReport=view.findViewById(R.id.btn_sendReport);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Calendar cal = new GregorianCalendar();
        cal.setTime(new Date());
        SimpleDateFormat month_date = new SimpleDateFormat("MMM-yyyy");
        // Calendar.add also rolls the year, so in January the first real entry is December of the
        // previous year.
        cal.add(Calendar.MONTH, -1);

        // The placeholder text here must equal the string tested in the click handler, or picking
        // it would start a report.
        date = new String[]{"মাস-বছর",month_date.format(cal.getTime()), month_date.format(Calendar.getInstance().getTime())};
        ArrayAdapter monthAdapter= new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, date);
        spDate.setAdapter(monthAdapter);
        spDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Recolours the shown selection white. The empty catch swallows the failure when
                // child 0 is absent or is not a TextView.
                try {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                } catch (Exception e) {

                }
                selectedMonth = date[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //send earning report
        btnReport.setOnClickListener(v-> {
            // Index 0 is the placeholder, so choosing it only shows a prompt toast and loads
            // nothing.
            if (selectedMonth.equals("মাস-বছর")){
                Toast.makeText(getActivity(), "মাস-বছর নির্বাচন করুন", Toast.LENGTH_SHORT).show();
            }else {
                progress.show();
                generateReport(progress);
            }
        });
    }
    /**
     * Reads every user under the location node, keeps sales whose date contains selectedMonth, and
     * looks up each one's dealer name asynchronously. The counter is a field reused across clicks,
     * so it is reset first, and each click gets a new list.
     */
    private void generateReport(Progress progress) {
        // rows is the handle the callbacks below capture. Assigning it to reportList in the same
        // step makes it the current list, so callbacks from an earlier click see a mismatch and
        // never build a file.
        List<REPORT> rows = reportList = new ArrayList<>();
        count=0;
        // Same location path as the one used in the file name and mail subject, so the report
        // covers exactly one union.
        DatabaseReference referenceLoc= FirebaseDatabase.getInstance().getReference().child(Home.division).child(Home.district)
                .child(Home.upazila).child(Home.union);
        // Dealer records sit here keyed by dealer id, and the sale's dealer id selects one.
        DatabaseReference dealerRef=FirebaseDatabase.getInstance().getReference().child("LOGIN_CHECK").child("DEALER");
        referenceLoc.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()){
                    for (DataSnapshot userSnapshot:snapshot.child("USER").getChildren()){
                        if (userSnapshot.child("SELL").exists()) {
                            for (DataSnapshot sellSnapshot : userSnapshot.child("SELL").getChildren()) {
                                SELL sell = sellSnapshot.getValue(SELL.class);
                                if (sell.getDate().contains(selectedMonth)) {
                                    // Firebase delivers callbacks on the main thread, and this
                                    // loop is already running there. So count reaches its final
                                    // value before any dealer callback runs, and the completion
                                    // test below can compare against it.
                                    count++;
                                    USER user = userSnapshot.getValue(USER.class);
                                    dealerRef.child(sell.getDealerId()).addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot dealerSnap) {
                                            // dealerName is null when the dealer node has no name
                                            // child, and the row is still added.
                                            String dealerName = (String) dealerSnap.child("name").getValue();
                                            rows.add(new REPORT(sell.getDate(), user.getName(), user.getNid(), Home.division, Home.district,
                                                    Home.upazila, user.getUnion(), user.getV(), user.getWard(), dealerName,
                                                    sell.getAmount()));
                                            // all dealer names of the latest click loaded
                                            if (rows == reportList && count == rows.size()) {
                                                // A zero delay still defers the spreadsheet work to
                                                // a later turn of the main looper, after this
                                                // callback returns.
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        createExcelReport(rows,progress);
                                                    }
                                                }, 0);
                                            }
                                        }
                                        @Override
                                        public void onCancelled(@NonNull DatabaseError error) {
                                            Toast.makeText(getActivity(), "" + error, Toast.LENGTH_LONG).show();
                                            progress.dismiss();
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // No sale of the selected month under any user.
                    if (count == 0) {
                        progress.dismiss();
                        Toast.makeText(getActivity(), "কোন বিক্রয় তথ্য পাওয়া যায়নি", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    progress.dismiss();
                    Toast.makeText(getActivity(), "কোন তথ্য পাওয়া যায়নি", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(getActivity(), "" + error, Toast.LENGTH_LONG).show();
                progress.dismiss();
            }
        });
    }

    /**
     * Fills one sheet from the rows and, unless the list is empty, writes the file, closes it and
     * calls sendEmail 5 seconds later. The file name contains only the location and today's date,
     * so a second report on the same day uses the same path.
     */
    private void createExcelReport(List<REPORT> reportList, Progress progress) {
        SimpleDateFormat sdformat = new SimpleDateFormat("dd-MMM-yyyy");
        today = sdformat.format(Calendar.getInstance().getTime());
        //excel setup
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Socchota/";
        // sendEmail rebuilds the attachment path from reportFileName, and the subject uses today.
        // Both fields must be set here before it runs.
        reportFileName = "socchota_" + Home.division + "_" + Home.district + "_" + Home.upazila + "_" + Home.union + "__" + today + ".xls";
        File directory = new File(path);
        // The mkdirs result is not checked; if the folder cannot be made, createWorkbook fails and
        // the outer catch reports it.
        if (!directory.isDirectory())
            directory.mkdirs();
        try {
            filePath = new File(directory, reportFileName);
            WorkbookSettings ws = new WorkbookSettings();
            ws.setLocale(new Locale(Locale.GERMAN.getLanguage(), Locale.GERMAN.getCountry()));
            WritableWorkbook workbook = Workbook.createWorkbook(filePath, ws);
            WritableSheet sheet = workbook.createSheet("sheet A", 0);
            // generateReport adds a row before it tests the count, so a list that reaches here
            // from that path holds at least one row.
            if (reportList.size()==0){
                progress.dismiss();
                Toast.makeText(getActivity(), "পাঠানোর মত নতুন কোন রিপোর্ট নেই", Toast.LENGTH_SHORT).show();
            } else {
                // Row i goes to sheet row i+1 because row 0 holds the captions; for example, the
                // third report lands in sheet row 3.
                for (int i = 0; i < reportList.size(); i++) {
                    try {
                        // Called on every iteration, so the caption row and timesBold are rebuilt
                        // once per data row.
                        createLabel(sheet);
                        sheet.addCell(new Label(0, i + 1, reportList.get(i).getSellDate()));
                        sheet.addCell(new Label(1, i + 1, reportList.get(i).getUserName()));
                        sheet.addCell(new Label(2, i + 1, reportList.get(i).getUserNid()));
                        // Columns 3 to 6 come from Home's current location fields, not from the
                        // REPORT, so the union column shows Home.union rather than the user's
                        // stored union.
                        sheet.addCell(new Label(3, i + 1, Home.division));
                        sheet.addCell(new Label(4, i + 1, Home.district));
                        sheet.addCell(new Label(5, i + 1, Home.upazila));
                        sheet.addCell(new Label(6, i + 1, Home.union));
                        sheet.addCell(new Label(7, i + 1, reportList.get(i).getWard()));
                        sheet.addCell(new Label(8, i + 1, String.valueOf(reportList.get(i).getAmount())));
                        sheet.addCell(new Label(9, i + 1, reportList.get(i).getDealerName()));
                        // Autosizes only columns 0 to 4; the remaining columns keep their default
                        // width.
                        columnSize(sheet);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), ""+e, Toast.LENGTH_SHORT).show();
                        progress.dismiss();
                    }
                }
                // The 5000 ms delay runs write, close and sendEmail on the main looper; the dialog
                // stays up meanwhile.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            // A failed write dismisses the dialog but does not stop the close
                            // attempt that follows.
                            workbook.write();
                        } catch (IOException e) {
                            e.printStackTrace();
                            progress.dismiss();
                        }
                        try {
                            workbook.close();
                            // sendEmail runs only when close succeeds, after the workbook data has
                            // been flushed to the file.
                            sendEmail(progress);
                        } catch (IOException e) {
                            e.printStackTrace();
                            progress.dismiss();
                        } catch (WriteException e) {
                            e.printStackTrace();
                            progress.dismiss();
                        }
                    }
                }, 5000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "" + e, Toast.LENGTH_LONG).show();
            progress.dismiss();
        }
    }

    /**
     * Writes the caption row 0. It also sets the timesBold field that addCaption reads,
     * so it must run before any addCaption call. That format is bold and centred.
     */
    private void createLabel(WritableSheet sheet)
            throws WriteException {
        // create a format for the column headings
        WritableFont times10pt = new WritableFont(WritableFont.TIMES, 10);
        // times is set on the CellView and then replaced by timesBold, and cv is not applied to
        // the sheet.
        WritableCellFormat times = new WritableCellFormat(times10pt);
        times.setWrap(true);

        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false
                , UnderlineStyle.NO_UNDERLINE);
        timesBold = new WritableCellFormat(times10ptBold);
        timesBold.setWrap(true);
        timesBold.setAlignment(Alignment.CENTRE);
        CellView cv = new CellView();
        cv.setFormat(times);
        cv.setFormat(timesBold);
        addCaption(sheet, 0, 0, "Date");
        addCaption(sheet, 1, 0, "Name");
        addCaption(sheet, 2, 0, "NID");
        addCaption(sheet, 3, 0, "Division");
        addCaption(sheet, 4, 0, "District");
        addCaption(sheet, 5, 0, "Upazila");
        addCaption(sheet, 6, 0, "Union");
        addCaption(sheet, 7, 0, "Ward");
        addCaption(sheet, 8, 0, "Amount");
        addCaption(sheet, 9, 0, "Dealer name");
    }

    /**
     * Uses the timesBold field as the cell format, so each caption is bold, wrapped and centred.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s)
            throws RowsExceededException, WriteException {
        sheet.addCell(new Label(column, row, s, timesBold));
    }

    /**
     * Reads each column view, marks it autosize and writes it back, for column indexes 0 to 4.
     */
    private void columnSize(WritableSheet sheet) {
        for (int i = 0; i < 5; i++) {
            CellView cellView = sheet.getColumnView(i);
            cellView.setAutosize(true);
            sheet.setColumnView(i, cellView);
        }
    }

    /**
     * Rebuilds the same path that createExcelReport used, relying on reportFileName and today set
     * there.
     */
    private void sendEmail(Progress progress) {
        String filePathReport = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Socchota/" + reportFileName;
        File file = new File(filePathReport);
        Uri attachment = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // This MIME type drives which apps the chooser offers.
        intent.setType("application/excel");
        String to[] = {""};
        String bcc[] = {"reports@mail.example"};
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_BCC, bcc);
        intent.putExtra(Intent.EXTRA_SUBJECT, "রিপোর্টঃ স্বচ্ছতা_" + Home.division
                + "_" + Home.district + "_" + Home.upazila + "_" + Home.union + "_" +  today);
        intent.putExtra(Intent.EXTRA_TEXT, "অনুগ্রহ করে সংযুক্ত রিপোর্টটি দেখুন।");
        intent.putExtra(Intent.EXTRA_STREAM, attachment);
        startActivity(Intent.createChooser(intent, "ইমেইল পাঠান..."));
        // The dialog is dismissed as soon as the chooser is started, before any mail is actually
        // sent.
        progress.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permissions are checked each time the fragment resumes, not only once.
        takePermission();

    }


    private void takePermission() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.INTERNET);
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionManager permissionManager = PermissionManager.getInstance(getActivity());
        // A grant does nothing more; a denial only shows a toast, and the report button stays
        // active.
        permissionManager.checkPermissions(permissions, new PermissionManager.PermissionRequestListener() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
