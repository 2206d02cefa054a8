/*
 * Shows one dealer's figures and lets an admin revoke the dealer's permission, dial the dealer, or
 * add to the dealer's allotment and set its limit in Firebase Realtime Database. Most inputs
 * arrive as Intent extras in onCreate. Division and district come from the "Login" shared
 * preferences, and together with upazila and union they build the path
 * division/district/upazila/union/DEALER/uID that every write uses. The alotment field is a
 * running total kept in memory: onClick adds the entered amount before writing and subtracts it
 * again if the write fails. Category 1 shows a sales chart and category 2 hides the settings
 * toggle.
 */
package com.zenreria.codecompiler.socchota_admin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.socchota_admin.Global_Method.HideKeyBoard;
import com.zenreria.codecompiler.socchota_admin.Global_Method.Progress;
import com.shinelw.library.ColorArcProgressBar;

public class Dealer_Detail extends AppCompatActivity implements View.OnClickListener {

    /**
     * uID is the dealer's key under both dealerReference and loginRef, so the same dealer is
     * addressed in both trees.
     */
    String uID;
    TextView tvPerson, tvSell, tvRest;
    DatabaseReference dealerReference;
    TextView tvAlotment, tvAlotmentChart;
    /**
     * alotment is the dealer's total allotment in kilograms. It starts from the "alotment" extra
     * and later holds the last value sent to the database.
     */
    long alotment, permision, limit, countUser;
    long totalSell;
    ColorArcProgressBar colorArcProgressBar;
    LinearLayout layout;
    LinearLayout layRest;
    EditText etNewAlotment, etLimit;
    String division, district, upazila;
    DatabaseReference loginRef;
    CheckBox checkBox;
    Progress progress;
    String number, union;
    ViewGroup layParent;
    /**
     * Chooses the screen mode: 1 shows the sales summary and chart, and 2 hides the settings icon.
     * Any other value does neither.
     */
    int catagory;
    FrameLayout frameLayout;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer__detail);
        // Every value here is read from the launching Intent's extras, so the caller has to put
        // them there. A missing long or int key reads as 0.
        uID = getIntent().getExtras().getString("uID");
        number = getIntent().getExtras().getString("number");
        alotment = getIntent().getExtras().getLong("alotment");
        catagory = getIntent().getExtras().getInt("catagory");
        upazila = getIntent().getExtras().getString("upazila");
        totalSell = getIntent().getExtras().getLong("sell");
        countUser = getIntent().getExtras().getLong("count");
        union = getIntent().getExtras().getString("union");
        // Division and district come from the stored login preferences rather than the Intent.
        // With upazila and union they select the area whose DEALER node holds this dealer.
        district = getSharedPreferences("Login", MODE_PRIVATE).getString("District", null);
        division = getSharedPreferences("Login", MODE_PRIVATE).getString("Division", null);
        dealerReference = FirebaseDatabase.getInstance().getReference().child(division).child(district).child(upazila).child(union).child("DEALER");
        // Permission is also kept in a separate LOGIN_CHECK/DEALER tree, which is why a revoke
        // writes to both references.
        loginRef = FirebaseDatabase.getInstance().getReference().child("LOGIN_CHECK").child("DEALER");
        // With the settings icon gone, the allotment and limit panel cannot be opened in category
        // 2.
        if (catagory == 2) {
            findViewById(R.id.iv_dealerList_settings).setVisibility(View.GONE);
        }

        tvPerson = findViewById(R.id.tv_dealerList_person);
        tvSell = findViewById(R.id.tv_dealerList_sell);
        tvRest = findViewById(R.id.tv_dealerList_rest);
        layout = findViewById(R.id.ly_dealer_settings);
        etNewAlotment = findViewById(R.id.et_dealerDetail_amount);
        etLimit = findViewById(R.id.et_dealerDetail_limit);
        tvAlotment = findViewById(R.id.tv_dealer_alotment);
        tvAlotment.setText("পূর্বের বরাদ্দ " + alotment + " কেজি");
        checkBox = findViewById(R.id.cb_dealer_permission);
        layRest = findViewById(R.id.lay_dealerDetail_rest);
        layParent = findViewById(R.id.lay_parent);
        colorArcProgressBar = findViewById(R.id.bar_dealer_detail);
        frameLayout = findViewById(R.id.fr_dealer_detail_Alotment);

        tvAlotmentChart = findViewById(R.id.tv_dealerDetail_alotment);

        // A long press writes 0 to permission in both trees without waiting for either write to
        // finish, then unchecks the box. Returning true consumes the event, so no click follows.
        checkBox.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dealerReference.child(uID).child("permission").setValue(0);
                loginRef.child(uID).child("permission").setValue(0);
                Toast.makeText(Dealer_Detail.this, "অনুমতি বন্ধ হয়েছে।", Toast.LENGTH_SHORT).show();
                checkBox.setChecked(false);
                return true;
            }
        });

        findViewById(R.id.iv_dealerList_call).setOnClickListener(this);
        findViewById(R.id.iv_dealerList_settings).setOnClickListener(this);
        imageView = findViewById(R.id.iv_dealerList_settings);
        findViewById(R.id.btn_dealer_update).setOnClickListener(this);
        findViewById(R.id.ly_dealer_settings).setOnClickListener(this);
        progress = new Progress(Dealer_Detail.this);
        // Rest is alotment minus totalSell and can go negative when sales exceed the allotment.
        if (catagory == 1) {
            tvPerson.setText(String.valueOf(countUser));
            tvSell.setText(String.valueOf(totalSell));
            tvRest.setText(String.valueOf(alotment - totalSell));
            if(totalSell == 0){
                Toast.makeText(this, "কোন বিক্রয় তথ্য পাওয়া যায়নি", Toast.LENGTH_SHORT).show();
            }
            colorArcProgressBar.setMaxValues(100f);
            if (alotment != 0) {
                // This uses integer long division, so the fraction is dropped: 37 sold of 120
                // gives 3700/120 = 30. The guard skips an allotment of 0, which would divide by
                // zero, and leaves the bar at its default.
                colorArcProgressBar.setCurrentValues((totalSell * 100) / alotment);
            }
            tvAlotmentChart.setText("মোট বরাদ্দঃ " + alotment + " কেজি");
            frameLayout.setVisibility(View.VISIBLE);

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dealerList_call:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + number)));
                break;
            case R.id.iv_dealerList_settings:
                // The keyboard is hidden first, and then the settings panel toggles between GONE
                // and VISIBLE.
                HideKeyBoard.hideKeyboard(Dealer_Detail.this);
                if (layout.getVisibility() == View.GONE) {
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_dealer_update:
                // There are three paths, chosen by which fields hold text: both, only the limit,
                // or only the amount. When both are empty, an error is shown on the amount field.
                etNewAlotment.setError(null);
                HideKeyBoard.hideKeyboard(Dealer_Detail.this);
                if (!etNewAlotment.getText().toString().isEmpty() && !etLimit.getText().toString().isEmpty()) {
                    // The entered amount is added to the total, not substituted for it: 500
                    // already allotted plus 200 entered writes 700.
                    alotment = alotment + Long.parseLong(etNewAlotment.getText().toString());
                    // Unlike the allotment, the limit overwrites the stored value.
                    limit = Long.parseLong(etLimit.getText().toString());
                    dealerReference.child(uID).child("limit").setValue(limit);
                    etLimit.setText(null);
                    etLimit.clearFocus();
                    // The label is refreshed and the panel closed only after the allotment write
                    // succeeds. The limit write just above is not awaited.
                    dealerReference.child(uID).child("alotment").setValue(alotment).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (!task.isSuccessful()) {
                                // Nothing was stored: the amount comes off the total and stays in its field.
                                alotment = alotment - Long.parseLong(etNewAlotment.getText().toString());
                                Toast.makeText(Dealer_Detail.this, "" + task.getException(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            tvAlotment.setText("পূর্বের বরাদ্দ " + alotment + " কেজি");
                            etNewAlotment.clearFocus();
                            etNewAlotment.setText(null);
                            layout.setVisibility(View.GONE);
                            Toast.makeText(Dealer_Detail.this, "পরিমাণ আপডেট হয়েছে", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (etNewAlotment.getText().toString().isEmpty() && !etLimit.getText().toString().isEmpty()) {
                    // The limit-only path attaches no completion listener, so the panel closes and
                    // the success toast appears without knowing whether the write succeeded.
                    limit = Long.parseLong(etLimit.getText().toString());
                    dealerReference.child(uID).child("limit").setValue(limit);
                    layout.setVisibility(View.GONE);
                    etLimit.setText(null);
                    etLimit.clearFocus();
                    Toast.makeText(Dealer_Detail.this, "পরিমাণ আপডেট হয়েছে", Toast.LENGTH_SHORT).show();
                } else if (!etNewAlotment.getText().toString().isEmpty() && etLimit.getText().toString().isEmpty()) {
                    // This follows the same add-write-rollback steps as the first branch, without
                    // touching the limit.
                    alotment = alotment + Long.parseLong(etNewAlotment.getText().toString());
                    dealerReference.child(uID).child("alotment").setValue(alotment).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (!task.isSuccessful()) {
                                // Nothing was stored: the amount comes off the total and stays in its field.
                                alotment = alotment - Long.parseLong(etNewAlotment.getText().toString());
                                Toast.makeText(Dealer_Detail.this, "" + task.getException(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            tvAlotment.setText("পূর্বের বরাদ্দ " + alotment + " কেজি");
                            etNewAlotment.clearFocus();
                            etNewAlotment.setText(null);
                            layout.setVisibility(View.GONE);
                            Toast.makeText(Dealer_Detail.this, "পরিমাণ আপডেট হয়েছে", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // The error marks the amount field, although entering a limit alone would also
                    // pass.
                    etNewAlotment.setError("পরিমাণ লিখুন");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only calls the default back handling.
        super.onBackPressed();
    }
}
