/*
 * Runs an admin sign-in and sign-up screen that uses Firebase phone verification and shows one of
 * three panels in turn: mobile entry, code entry and registration. getOTP checks the number and
 * calls sendOTP, whose callbacks show the code panel; a six-digit PinView entry goes through
 * verifyUser and signInWithPhoneAuthCredential to checkIfUserExists, which reads ADMIN/<uid>. A
 * stored record with permission 1 goes to signInUser, which saves the profile and opens Home; any
 * other permission shows the pending dialog; no record shows the registration panel, where
 * register builds a permission-0 record for createUser. The number, UID, verification ID and
 * spinner choices live in fields shared across these asynchronous callbacks, so getOTP and a
 * successful sign-in must happen before register.
 */
package com.zenreria.codecompiler.socchota_admin.LogIn_Reg;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.socchota_admin.Global_Method.DistrictList;
import com.zenreria.codecompiler.socchota_admin.Global_Method.HideKeyBoard;
import com.zenreria.codecompiler.socchota_admin.Global_Method.Network;
import com.zenreria.codecompiler.socchota_admin.Global_Method.Progress;
import com.zenreria.codecompiler.socchota_admin.Global_Method.SharedPreferenceConfig;
import com.zenreria.codecompiler.socchota_admin.Home.Home;
import com.zenreria.codecompiler.socchota_admin.Model_Class.ADMIN;
import com.zenreria.codecompiler.socchota_admin.R;

import java.util.concurrent.TimeUnit;

/**
 * Fields carry state between the asynchronous Firebase callbacks and the button handlers, so each
 * step reads what an earlier step left behind.
 */
public class LogIn extends AppCompatActivity {
    /**
     * layMobile, layOTP and layRegistration are the three flow panels, and each step hides the
     * others; lay_upazila and lay_union are shown or hidden by the designation choice.
     */
    LinearLayout layMobile, layOTP, layRegistration,lay_upazila,lay_union;
    PinView pinView;
    EditText etMobile, etName, etEmail;
    TextView tvUserNumber;
    Progress progress;
    /**
     * SentCode holds the verification ID from onCodeSent, which verifyUser needs to build a
     * credential; upazila and union start empty so they are non-null before any upazila or union
     * item is picked.
     */
    String SentCode, upazila="", union="";
    String[] upazilaList, designationList, divisionList;
    Spinner spDistrict, spDivision,spUpazila, spDesignation,spUnion;

    // Variable
    String UID, name, number, designation, email, division, district, otp;
    /**
     * Copied from the stored record; only the value 1 leads on to Home.
     */
    int permission;

    //Timer
    boolean timer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.activity_log_in);
        layMobile = findViewById(R.id.layMobile_logIn);
        layOTP = findViewById(R.id.layOTP_logIn);
        layRegistration = findViewById(R.id.layRegistration_logIn);
        pinView = findViewById(R.id.pinview);
        etMobile = findViewById(R.id.et_logIn_userId);
        etName = findViewById(R.id.et_logIn_name);
        tvUserNumber = findViewById(R.id.tvUserNumber);
        etEmail = findViewById(R.id.et_logIn_email);
        progress = new Progress(LogIn.this);
        spUpazila = findViewById(R.id.sp_login_upazila);
        spDivision = findViewById(R.id.sp_login_division);
        spDistrict = findViewById(R.id.sp_login_district);
        spDesignation = findViewById(R.id.sp_designation);
        spUnion=findViewById(R.id.sp_login_union);
        lay_upazila=findViewById(R.id.ly_sp_upazila);
        lay_union=findViewById(R.id.ly_sp_union);

        // DESIGNATION
        designationList = new String[]{"পদবি নির্বাচন করুন", "DC", "ADC general", "ADC revenue", "ADC education & ict","UNO","MAYOR"};
        // The adapter is built from designationList itself, so the selected position indexes
        // straight into that array.
        ArrayAdapter dsignationAdapter = new ArrayAdapter(this, R.layout.spinner_layout, designationList);
        spDesignation.setAdapter(dsignationAdapter);
        spDesignation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                } catch (Exception e) {
                }
                designation = designationList[i];
                // "UNO" shows only the upazila spinner, "MAYOR" shows both upazila and union, and
                // any other entry, including the index-0 prompt that register rejects, hides both.
                if(designation.equals("UNO")){
                    lay_upazila.setVisibility(View.VISIBLE);
                    lay_union.setVisibility(View.GONE);
                }else if(designation.equals("MAYOR")){
                    lay_upazila.setVisibility(View.VISIBLE);
                    lay_union.setVisibility(View.VISIBLE);
                }else{
                    lay_upazila.setVisibility(View.GONE);
                    lay_union.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // DIVISION
        divisionList = getResources().getStringArray(R.array.division);
        // Division is the top of a cascade: each choice rebuilds the district spinner, each
        // district choice rebuilds the upazila spinner, and each upazila choice rebuilds the union
        // spinner.
        ArrayAdapter divisionAdapter = new ArrayAdapter(this, R.layout.spinner_layout, divisionList);
        spDivision.setAdapter(divisionAdapter);
        spDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                } catch (Exception e) {
                }
                division = divisionList[i];
                // A new division swaps the district adapter, so any earlier district choice is
                // replaced by whatever the new list selects first.
                createDistrict(DistrictList.Find_District(LogIn.this, division));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // UPAZILA
       spUpazila.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                } catch (Exception e) {
                }
                upazila = upazilaList[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // OTP on TEXT CHANGE
        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs on every edit, so verification starts each time the text
                // reaches exactly six characters, including when it is edited back to six.
                if (s.length() == 6) {
                    otp = s.toString();
                    HideKeyBoard.hideKeyboard(LogIn.this);
                    verifyUser(otp);
                }
            }
        });
    }


    // Send OTP to the entered number
    public void getOTP(View view) {
        // The progress dialog is shown first, and every branch that does not go on to sendOTP
        // dismisses it.
        progress.show();
        HideKeyBoard.hideKeyboard(LogIn.this);
        etMobile.setError(null);
        // The typed digits get the "+88" prefix, so a valid local number of eleven digits yields 3
        // + 11 = 14 characters; any other length is rejected.
        number = "+88" + etMobile.getText().toString();
        if (number.length() == 14) {
            // Check the internet connection is available or not
            if (Network.isNetworkAvailable(this)) {
                sendOTP(number);
            } else {
                Network.networkNotPresent(this);
                progress.dismiss();
            }
        } else {
            etMobile.setError("অনুগ্রহ করে সঠিক নম্বর দিন");
            progress.dismiss();
        }
    }

    // Phone Authentication Start
    private void sendOTP(String number) {
        // Starts Firebase phone verification with a 60-second timeout, bound to this activity, and
        // reports the outcome through mCallbacks.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                number, 60, TimeUnit.SECONDS, LogIn.this, mCallbacks
        );
    }

    // Phone authentication callbacks
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            signInWithPhoneAuthCredential(credential);
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            // Only these two exception types show a toast; any other failure just dismisses the
            // progress dialog.
            if (e instanceof FirebaseAuthInvalidCredentialsException) {
                Toast.makeText(LogIn.this, "সাময়িক সমস্যার জন্য দুঃখিত, একটু পরে আবার চেষ্টা করুন|", Toast.LENGTH_SHORT).show();
            } else if (e instanceof FirebaseTooManyRequestsException) {
                Toast.makeText(LogIn.this, "অনেকবার চেষ্টা করা হয়েছে, একটু পরে আবার চেষ্টা করুন|", Toast.LENGTH_SHORT).show();
            }
            progress.dismiss();
        }

        @Override
        public void onCodeSent(String sendCode, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            // Saved for verifyUser, which pairs it with the typed code.
            SentCode = sendCode;
            layMobile.setVisibility(View.GONE);
            layOTP.setVisibility(View.VISIBLE);
            progress.dismiss();
            // number is the field set in getOTP, which still holds the full "+88" form.
            tvUserNumber.setText("আপনার প্রদত্ত "+number+" নম্বরে একটি কোড পাঠানো হয়েছে, সেটি নিম্নোক্ত ঘরে প্রবেশ করুন|");
            layRegistration.setVisibility(View.GONE);
            //Enable resending after 1 minute
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    timer=true;
                }
            },60000);
        }
    };

    // Verify User
    private void verifyUser(String OTP) {
        // The credential pairs the stored verification ID with the six typed digits; the sign-in
        // result arrives later, so showing progress after the call still comes before any
        // dismissal.
        signInWithPhoneAuthCredential(PhoneAuthProvider.getCredential(SentCode, OTP));
        progress.show();
    }

    // To login a User
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // An activity-scoped listener, so the Task API drops it when the activity stops.
        auth.signInWithCredential(credential)
                .addOnCompleteListener(LogIn.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // When OTP is correct
                            FirebaseUser user = task.getResult().getUser();
                            // The UID is kept in a field because createUser later writes the new
                            // record under ADMIN/UID.
                            UID = user.getUid();
                            checkIfUserExists(UID);
                        } else {
                            // Only a wrong code gets a message; other failures close the progress
                            // dialog silently.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                Toast.makeText(LogIn.this, "কোডটি সঠিক নয়", Toast.LENGTH_SHORT).show();
                            }
                            progress.dismiss();
                        }
                    }
                });
    }


// Data retrieve from firebase for existing user
    private void checkIfUserExists(final String uid) {
        FirebaseDatabase firebaseDatabase=FirebaseDatabase.getInstance();
        DatabaseReference databaseReference=firebaseDatabase.getReference();
        // Reads the record once, without staying subscribed to later changes.
        databaseReference.child("ADMIN").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    ADMIN admin = snapshot.getValue(ADMIN.class);
                    name = admin.getName();
                    district = admin.getDistrict();
                    division = admin.getDivision();
                    upazila=admin.getUpazila();
                    permission = admin.getPermission();
                    email=admin.getEmail();

                    // Only permission 1 counts as approved; any other value, including the 0 given
                    // at registration, leads to the pending dialog.
                    if (permission == 1) {
                        // "For User"
                        signInUser(admin);
                    } else {
                        // Not approved yet
                        returnMessage();
                    }

                } else {
                    // No record means a new user: the registration panel is shown while number and
                    // UID stay in fields for register.
                    layRegistration.setVisibility(View.VISIBLE);
                    layOTP.setVisibility(View.GONE);
                    layMobile.setVisibility(View.GONE);
                    progress.dismiss();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Prefixing with an empty string turns the error object into its text for the
                // toast.
                Toast.makeText(LogIn.this, "" + error, Toast.LENGTH_LONG).show();
                progress.dismiss();
            }
        });
    }


// User login and Store data in shared preference
    private void signInUser(ADMIN admin) {
        // All nine profile values go into the private "Login" preferences before permission is
        // checked, so a pending user's profile is saved too; apply writes to disk in the
        // background.
        SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Mobile", admin.getNumber());
        editor.putString("Name", admin.getName());
        editor.putString("UID", admin.getuID());
        editor.putString("District", admin.getDistrict());
        editor.putString("Upazila", admin.getUpazila());
        editor.putString("Email", admin.getEmail());
        editor.putString("Division", admin.getDivision());
        editor.putString("Union",admin.getUnion());
        editor.putString("Designation",admin.getDesignation());
        editor.apply();

        // For User
        if (admin.getPermission() == 1) {

            // To store the login status
            new SharedPreferenceConfig(LogIn.this).writeLoginStatus(true);

            // After a delay of 500ms to show loading
            Handler handler = new Handler();
            // After 500 ms Home opens, and finish removes this screen from the back stack so Back
            // does not return here.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    Intent intent = new Intent(LogIn.this, Home.class);
                    startActivity(intent);
                    finish();
                }
            }, 500);

        } else {
            // Message for a user not approved yet
            returnMessage();
        }
    }


  //Alert dialog to show status
    private void returnMessage(){
        // Hides registration and shows a dialog that cannot be cancelled, so the user has to pick
        // one of its two buttons.
        progress.dismiss();
        layRegistration.setVisibility(View.GONE);
        AlertDialog alertDialog = new AlertDialog.Builder(LogIn.this).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("ধন্যবাদ");
        alertDialog.setMessage("আপনার রেজিস্ট্রেশন সম্পন্ন হয়েছে। একজন এডমিন আপনার তথ্য নিশ্চিত করবেন। অনুগ্রহ করে একটু পর লগইন করুন অথবা হেল্পলাইনে কল করুন।");

        // The positive button closes this activity; the neutral button opens the dialer with the
        // helpline number filled in, without placing the call.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "এপ বন্ধ করুন", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "কল করুন", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:+8801700000000")));
            }
        });

        alertDialog.show();
    }

// Sent data to firebase
    private void createUser(final ADMIN admin) {
        FirebaseDatabase firebaseDatabase=FirebaseDatabase.getInstance();
        DatabaseReference databaseReference=firebaseDatabase.getReference();
        // setValue replaces whatever is stored at ADMIN/UID with the whole admin object.
        databaseReference.child("ADMIN").child(UID).setValue(admin).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // With a permission-0 record, signInUser stores the profile in preferences but
                // then shows returnMessage instead of opening Home. A failed write stores nothing.
                if (task.isSuccessful()) {
                    signInUser(admin);
                } else {
                    Toast.makeText(LogIn.this, "" + task.getException(), Toast.LENGTH_LONG).show();
                    progress.dismiss();
                }
            }
        });
    }

    // OTP back click
    public void otpBack(View view) {
        // A resend goes to the number saved by getOTP, and only once the 60-second timer has run
        // out.
        if(timer){
                sendOTP(number);
        } else {
            Toast.makeText(this, "অনুগ্রহ করে কিছুক্ষণ অপেক্ষা করুন", Toast.LENGTH_SHORT).show();
        }
    }
// For button registration
    public void register(View view) {
        // Fields are checked in order and the first failure stops the rest; each failing branch
        // shows its own message and dismisses progress.
        progress.show();
        etName.setError(null);
        etEmail.setError(null);
        name = etName.getText().toString();
        email=etEmail.getText().toString();

        // Each check rejects a spinner still on its placeholder prompt text; the values come from
        // the spinner listeners, not from the views.
        if (designation.equals("পদবি নির্বাচন করুন")) {
            Toast.makeText(this, "পদবি নির্বাচন করুন", Toast.LENGTH_SHORT).show();
            progress.dismiss();
        }
        else if (name.isEmpty()) {
            etName.setError("আপনার নাম লিখুন");
            progress.dismiss();
        }
        else if (email.isEmpty()){
            etEmail.setError("ইমেইল লিখুন");
            progress.dismiss();
        }
        else if (division.equals("বিভাগ নির্বাচন করুন")) {
            Toast.makeText(this, "বিভাগের নাম নির্বাচন করুন", Toast.LENGTH_SHORT).show();
            progress.dismiss();
        }
        else if (district.equals("জেলা নির্বাচন করুন")) {
            Toast.makeText(this, "জেলার নাম নির্বাচন করুন", Toast.LENGTH_SHORT).show();
            progress.dismiss();
        }
        else if (upazila.equals("উপজেলা নির্বাচন করুন")) {
            Toast.makeText(this, "উপজেলার নাম লিখুন", Toast.LENGTH_SHORT).show();
            progress.dismiss();
        }
        else {
            // Check the internet connection is available or not
            if (Network.isNetworkAvailable(this)) {
                // Permission 0 makes the new record pending, so the sign-in that follows ends at
                // the approval dialog, not Home.
                ADMIN admin = new ADMIN(number, UID, designation, name,email, division,district,upazila,union, 0);
                createUser(admin);
            } else {
                Network.networkNotPresent(this);
                progress.dismiss();
            }
        }
        // Runs after every branch, valid input or not.
        HideKeyBoard.hideKeyboard(this);
    }

   
    // back pressed for alert dialog
    @Override
    public void onBackPressed() {
        // A hidden mobile panel means the code or registration step is showing, so Back first asks
        // for confirmation.
        if (layMobile.getVisibility() == View.GONE) {
            AlertDialog alertDialog = new AlertDialog.Builder(LogIn.this).create();
            alertDialog.setCancelable(false);
            alertDialog.setTitle("আপনি কি নিশ্চিত?");
            alertDialog.setMessage("এখন ফিরে গেলে রেজিস্ট্রেশন পুনরায় প্রথম থেকে শুরু করতে হবে|");

            // The positive button only closes the dialog and keeps the user on the current step.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "রেজিস্ট্রেশন শেষ করুন", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "ফিরে চলুন", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Calling the superclass method directly bypasses this override, so the
                    // activity closes with no second prompt.
                    LogIn.super.onBackPressed();
                }
            });

            alertDialog.show();
        }
        else{
            super.onBackPressed();
        }
    }


    //create district list
    private void createDistrict(final String[] districtList) {
        // Each call replaces both adapter and listener; the listener captures this districtList,
        // so positions index the array currently shown.
        ArrayAdapter districtAdapter = new ArrayAdapter(this, R.layout.spinner_layout, districtList);
        spDistrict.setAdapter(districtAdapter);
        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                } catch (Exception e) {
                }
                district = districtList[i];
                // A district choice rebuilds the upazila spinner from DistrictList.Find_Upazela.
                createUpazila(DistrictList.Find_Upazela(LogIn.this, district));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    //create upazila list
    private void createUpazila(final String[] upazilaList) {
        // This adapter and listener replace those set up in onCreate, and positions map into the
        // upazilaList parameter.
        ArrayAdapter upazilaAdapter = new ArrayAdapter(this, R.layout.spinner_layout, upazilaList);
        spUpazila.setAdapter(upazilaAdapter);
        spUpazila.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                } catch (Exception e) {
                }
                upazila=upazilaList[i];
                // Each upazila choice rebuilds the union spinner for that upazila.
                createUnion(DistrictList.Find_Union(LogIn.this,upazila));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    //create union list
    private void createUnion(final String[] unionList) {
        // The union spinner is always refilled, even while lay_union is hidden for designations
        // other than MAYOR.
        ArrayAdapter unionAdpter=new ArrayAdapter(this,R.layout.spinner_layout,unionList);
        spUnion.setAdapter(unionAdpter);
        spUnion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try{
                    ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                } catch (Exception e) {
                }
                // Saved for register, which passes it into the new record.
                union=unionList[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
