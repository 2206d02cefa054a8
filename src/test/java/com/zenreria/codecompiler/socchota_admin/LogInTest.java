/*
 * Robolectric tests of LogIn: the number check, code entry and resend timing, routing of a
 * signed-in number by its ADMIN record, and the registration form with its cascading area pickers.
 * The code sent is read back from the log under tag SMS, and uidOfNumber signs in the same number
 * separately to learn the uid that the app's record must use.
 */
package com.zenreria.codecompiler.socchota_admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.chaos.view.PinView;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.zenreria.codecompiler.socchota_admin.Global_Method.SharedPreferenceConfig;
import com.zenreria.codecompiler.socchota_admin.Home.Home;
import com.zenreria.codecompiler.socchota_admin.LogIn_Reg.LogIn;
import com.zenreria.codecompiler.socchota_admin.Model_Class.ADMIN;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogInTest extends AppTestSupport {

    static final String NUMBER = "01712345678";

    /** The code of the last SMS, which the sign-in stand-in writes to the log. */
    static String sms() {
        // Takes the newest message under tag SMS and its last six characters as the code; with
        // nothing logged, get(-1) throws.
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("SMS");
        String text = sent.get(sent.size() - 1).msg;
        return text.substring(text.length() - 6);
    }

    /** From the start through the phone code to what the app shows for the number. */
    LogIn signIn() {
        // With no saved login, the splash screen leads to LogIn.
        LogIn login = start();
        ((EditText) login.findViewById(R.id.et_logIn_userId)).setText(NUMBER);
        click(login, "কোড পাঠান");
        // idle(0) lets the code be sent and the code layout appear before the code is typed;
        // typing six digits then checks it.
        idle(0);
        ((PinView) login.findViewById(R.id.pinview)).setText(sms());
        idle(0);
        return login;
    }

    /** The uid the sign-in service keeps for the number, as an admin of the service would look it up. */
    String uidOfNumber() {
        String[] verificationId = new String[1];
        // Needs current to be a started activity, which is why the approval test assigns start()
        // to current first.
        PhoneAuthProvider.getInstance().verifyPhoneNumber("+88" + NUMBER, 60, TimeUnit.SECONDS, current,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                    }

                    @Override
                    public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
                        verificationId[0] = id;
                    }
                });
        idle(0);
        return FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(verificationId[0], sms()))
                .getResult().getUser().getUid();
    }

    void select(int spinnerId, String item) {
        Spinner spinner = current.findViewById(spinnerId);
        // The item is looked up by its text; a missing one fails with the text as message rather
        // than selecting position -1.
        int position = Arrays.asList(items(spinnerId)).indexOf(item);
        assertTrue(item, position >= 0);
        spinner.setSelection(position);
        // idle(0) lets the selection listener run, which fills the next picker in the cascade.
        idle(0);
    }

    String[] items(int spinnerId) {
        Spinner spinner = current.findViewById(spinnerId);
        String[] items = new String[spinner.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (String) spinner.getItemAtPosition(i);
        }
        return items;
    }

    @Test
    public void phoneCodeIsSentCheckedAndResentAfterAMinute() {
        LogIn login = start();
        EditText number = login.findViewById(R.id.et_logIn_userId);
        // Ten digits are refused with a field error; the eleven-digit NUMBER passes.
        number.setText("0171234567");
        click(login, "কোড পাঠান");
        assertEquals("অনুগ্রহ করে সঠিক নম্বর দিন", number.getError().toString());

        number.setText(NUMBER);
        click(login, "কোড পাঠান");
        idle(0);
        assertEquals(View.GONE, login.findViewById(R.id.layMobile_logIn).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.layOTP_logIn).getVisibility());
        // The code screen shows the number with the +88 prefix the app adds.
        assertTrue(((TextView) login.findViewById(R.id.tvUserNumber)).getText().toString().contains("+88" + NUMBER));
        PinView pin = login.findViewById(R.id.pinview);
        // Any six digits other than the sent code; 111111 is used only when the code itself is
        // 000000.
        pin.setText(sms().equals("000000") ? "111111" : "000000");
        idle(0);
        assertEquals("কোডটি সঠিক নয়", ShadowToast.getTextOfLatestToast());

        int sent = ShadowLog.getLogsForTag("SMS").size();
        click(login, "আবার কোড পাঠান");
        // A resend inside the first minute only toasts a request to wait.
        assertEquals("অনুগ্রহ করে কিছুক্ষণ অপেক্ষা করুন", ShadowToast.getTextOfLatestToast());
        idle(60000);
        click(login, "আবার কোড পাঠান");
        idle(0);
        // After 60000 ms the resend logs exactly one more message, whose code then signs in.
        assertEquals(sent + 1, ShadowLog.getLogsForTag("SMS").size());
        pin.setText(sms());
        idle(0);
        // no ADMIN record for this uid yet: the registration form
        assertEquals(View.VISIBLE, login.findViewById(R.id.layRegistration_logIn).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.layOTP_logIn).getVisibility());
    }

    @Test
    public void approvedAdminEntersHomeAnyOtherWaits() {
        // current must be set before uidOfNumber, which hands it to verifyPhoneNumber.
        current = start();
        String uid = uidOfNumber();
        // A record with permission 0 means the number is registered but waiting.
        root.child("ADMIN/" + uid).setValue(new ADMIN("+88" + NUMBER, uid, "UNO", "Rahim", "r@example.com",
                DIVISION, DISTRICT, UPAZILA, "", 0));
        signIn();
        assertTrue(texts(dialog()).contains("ধন্যবাদ"));
        assertEquals(1, showing());
        // A waiting admin sees only the thank-you dialog, and no activity is started.
        assertEquals(null, shadowOf(current).getNextStartedActivity());

        root.child("ADMIN/" + uid + "/permission").setValue(1);
        signIn();
        // The extra 500 ms lets any delayed start of Home run before next() looks for it.
        idle(500);
        assertTrue(next() instanceof Home);
        SharedPreferences saved = current.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // The saved login copies ten values of the ADMIN record, including an empty union for an
        // upazila admin, and nothing else.
        assertEquals(Map.of("Mobile", "+88" + NUMBER, "Name", "Rahim", "UID", uid, "District", DISTRICT,
                "Upazila", UPAZILA, "Email", "r@example.com", "Division", DIVISION, "Union", "", "Designation", "UNO"),
                saved.getAll());
        assertTrue(new SharedPreferenceConfig(current).readLoginStatus());
    }

    @Test
    public void registrationPickersCascadeAndEachChoiceIsCheckedInOrder() {
        LogIn login = signIn();
        String[] refusals = {"পদবি নির্বাচন করুন", "আপনার নাম লিখুন", "ইমেইল লিখুন", "বিভাগের নাম নির্বাচন করুন",
                "জেলার নাম নির্বাচন করুন", "উপজেলার নাম লিখুন"};
        EditText name = login.findViewById(R.id.et_logIn_name);
        EditText email = login.findViewById(R.id.et_logIn_email);
        // Each pass taps register, expects the refusal for the first unmet choice, then satisfies
        // it, so each check is proven to come before the next.
        for (int step = 0; step < refusals.length; step++) {
            click(login, "রেজিস্ট্রেশন করুন");
            // Steps 1 and 2 report on the name and email fields; the others report by toast.
            CharSequence error = step == 1 ? name.getError() : step == 2 ? email.getError() : ShadowToast.getTextOfLatestToast();
            assertEquals(refusals[step], String.valueOf(error));
            switch (step) {
                case 0:
                    // The upazila picker stays hidden until a designation needs it; MAYOR shows
                    // both the upazila and union pickers.
                    assertEquals(View.GONE, login.findViewById(R.id.ly_sp_upazila).getVisibility());
                    select(R.id.sp_designation, "MAYOR");
                    assertEquals(View.VISIBLE, login.findViewById(R.id.ly_sp_upazila).getVisibility());
                    assertEquals(View.VISIBLE, login.findViewById(R.id.ly_sp_union).getVisibility());
                    break;
                case 1:
                    name.setText("Karim");
                    break;
                case 2:
                    email.setText("k@example.com");
                    break;
                case 3:
                    // Nine division entries counting the prompt; before a division is chosen, the
                    // district list holds only its prompt.
                    assertEquals(9, items(R.id.sp_login_division).length);
                    assertEquals(List.of("জেলা নির্বাচন করুন"), List.of(items(R.id.sp_login_district)));
                    select(R.id.sp_login_division, DIVISION);
                    break;
                case 4:
                    // Fourteen entries, prompt included, for the chosen division.
                    assertEquals(14, items(R.id.sp_login_district).length);
                    select(R.id.sp_login_district, DISTRICT);
                    break;
                default:
                    assertEquals("উপজেলা নির্বাচন করুন", items(R.id.sp_login_upazila)[0]);
                    select(R.id.sp_login_upazila, UPAZILA);
            }
        }
        // Gazipur's Sreepur, not Magura's: its unions include Barmi
        assertEquals("ইউনিয়ন নির্বাচন করুন", items(R.id.sp_login_union)[0]);
        select(R.id.sp_login_union, UNION);
        click(login, "রেজিস্ট্রেশন করুন");
        idle(0);
        // ADMIN holds just the new record, keyed by uid, so its first value is that record.
        Map<?, ?> admin = (Map<?, ?>) ((Map<?, ?>) read("ADMIN")).values().iterator().next();
        // The stored record uses the uid of the signed-in number and permission 0, so a new admin
        // waits for approval.
        assertEquals(Map.of("number", "+88" + NUMBER, "uID", uidOfNumber(), "designation", "MAYOR", "name", "Karim",
                "email", "k@example.com", "division", DIVISION, "district", DISTRICT, "upazila", UPAZILA,
                "union", UNION, "permission", 0L), admin);
        // Registration ends on the same single thank-you dialog a waiting admin sees.
        assertTrue(texts(dialog()).contains("ধন্যবাদ"));
        assertEquals(1, showing());
    }
}
