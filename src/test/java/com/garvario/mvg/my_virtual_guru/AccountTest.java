/*
 * Robolectric tests that drive the account screens through their real views and check the outcome
 * against the BackendServer returned by Screens.setUp, with its recorded devices, users and sent
 * SMS texts. Most tests start an activity, type into fields and click buttons, answer the dialogs
 * that appear, and then assert the next activity started, field errors, toasts or stored
 * preferences. A valid OTP is always cut out of the last SMS the server recorded for the mobile
 * number.
 */
package com.garvario.mvg.my_virtual_guru;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Telephony;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up, registration, OTP login, the OTP read from the SMS, exam choice and terms. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // Called before each test; the returned server is where the assertions look for side
        // effects.
        server = Screens.setUp();
    }

    @Test
    public void startUpReportsTheDeviceAndRoutesByLoginStatus() throws Exception {
        // The count is taken first so the assertion checks that this start-up adds exactly one
        // device.
        int devices = server.devices.size();
        assertNotNull(Screens.next(Screens.start(Splash_Activity.class, null), Login.class));
        assertEquals(devices + 1, server.devices.size());
        // Once loggedIn has set up a logged-in user, the same splash routes to MainActivity
        // instead of Login.
        Screens.loggedIn("9000000001", "NEET");
        assertNotNull(Screens.next(Screens.start(Splash_Activity.class, null), MainActivity.class));
    }

    @Test
    public void anOlderVersionOffersTheUpgradeAndLaterGoesOn() {
        // A newer server version makes the splash ask about upgrading; the negative button must
        // still lead on to Login.
        server.latestVersion = "2.0";
        try {
            Splash_Activity splash = Screens.start(Splash_Activity.class, null);
            Screens.press(Screens.awaitDialog("You are using older version of App.Do you want to upgrade now"), DialogInterface.BUTTON_NEGATIVE);
            assertNotNull(Screens.next(splash, Login.class));
        } finally {
            // Restored in finally so a failing assertion cannot leave the newer version set for
            // later tests.
            server.latestVersion = "1.0";
        }
    }

    /**
     * Fills all four fields, ticks the terms box and submits, returning the screen so callers can
     * inspect errors or continue with the OTP step.
     */
    private Registration fillRegistration(String first, String mobile, String email) {
        Registration reg = Screens.start(Registration.class, null);
        ((EditText) reg.findViewById(R.id.edt_fname)).setText(first);
        ((EditText) reg.findViewById(R.id.edt_lname)).setText("Iyer");
        ((EditText) reg.findViewById(R.id.edt_mobile)).setText(mobile);
        ((EditText) reg.findViewById(R.id.edt_email)).setText(email);
        reg.findViewById(R.id.chk_terms).performClick();
        reg.findViewById(R.id.btn_reg_submit).performClick();
        return reg;
    }

    @Test
    public void registrationSendsAnOtpThatLogsIn() {
        Registration reg = fillRegistration("Meena", "9000000002", "meena@mail.example");
        Screens.press(Screens.awaitDialog("Registered successfully. An OTP will be sent to your mobile number"), DialogInterface.BUTTON_POSITIVE);
        Screens.press(Screens.awaitDialog("An OTP has been sent to your mobile number"), DialogInterface.BUTTON_POSITIVE);
        // After both dialogs the OTP entry area is shown on the registration screen itself.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.reg_linear_login).getVisibility());
        String sms = server.lastSms("9000000002");
        ((EditText) reg.findViewById(R.id.edt_otp)).setText(sms.substring(sms.indexOf(':') + 1, sms.length() - 1));
        reg.findViewById(R.id.btn_reg_login).performClick();
        assertNotNull(Screens.next(reg, Spiiner.class));
        assertEquals("1", Screens.prefs().getString("Login_status_key", "0"));
        assertEquals("Meena  Iyer", Screens.prefs().getString("cur_username_key", ""));
    }

    @Test
    public void registrationChecksItsFieldsAndRefusesAMobileTwice() {
        // Each check starts a new Registration and reads the error set on the offending field,
        // e.g. a 5-digit mobile fails the 10-digit rule.
        assertEquals("Mobile No cannot be Empty!", ((EditText) fillRegistration("Ravi", "", "ravi@mail.example").findViewById(R.id.edt_mobile)).getError().toString());
        assertEquals("Mobile No allow only 10 digit.!", ((EditText) fillRegistration("Ravi", "98765", "ravi@mail.example").findViewById(R.id.edt_mobile)).getError().toString());
        assertEquals("Invalid Emaid Id ", ((EditText) fillRegistration("Ravi", "9000000003", "ravi@mail").findViewById(R.id.edt_email)).getError().toString());
        fillRegistration("Ravi", "9000000004", "ravi@my-mail.example");
        Screens.awaitDialog("Registered successfully");
        // The second registration reuses the mobile with a different email, so only the mobile can
        // be the reason for the refusal.
        fillRegistration("Ravi", "9000000004", "ravi@mail.example");
        // The toast comes after the server replies, so the test waits for it rather than checking
        // at once.
        Screens.await(() -> "This mobile number is already registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    private Login requestOtp(String mobile) {
        Login login = Screens.start(Login.class, null);
        ((EditText) login.findViewById(R.id.edt_login_mobile)).setText(mobile);
        login.findViewById(R.id.btn_login_submit).performClick();
        return login;
    }

    private void typeOtp(Login login, String otp) {
        ((EditText) login.findViewById(R.id.edt_login_otp)).setText(otp);
        login.findViewById(R.id.btn_login_login).performClick();
    }

    /**
     * Keeps the text after the first colon and drops the final character; e.g. "Code:4821." gives
     * "4821".
     */
    private static String otpOf(String sms) {
        return sms.substring(sms.indexOf(':') + 1, sms.length() - 1);
    }

    @Test
    public void loginWithTheOtpOpensTheMainScreen() throws Exception {
        Screens.loggedIn("9000000005", "NEET");
        // Preferences are cleared so the exam and login status asserted below can only come from
        // this OTP login.
        Screens.prefs().edit().clear().commit();
        Login login = requestOtp("9000000005");
        Screens.press(Screens.awaitDialog("An OTP has been sent to your mobile number"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, login.findViewById(R.id.edt_login_otp).getVisibility());
        // Requesting an OTP swaps the submit button for the OTP field.
        assertEquals(View.GONE, login.findViewById(R.id.btn_login_submit).getVisibility());
        typeOtp(login, otpOf(server.lastSms("9000000005")));
        Intent main = Screens.next(login, MainActivity.class).getIntent();
        assertEquals("NEET", main.getStringExtra("exam_name"));
        assertEquals("NEET", Screens.prefs().getString("cur_exam_name_key", ""));
        assertEquals("1", Screens.prefs().getString("Login_status_key", ""));
    }

    @Test
    public void loginRefusesUnknownMobilesWrongAndUsedOtps() throws Exception {
        Login login = requestOtp("");
        assertEquals("Mobile number cannot be empty", ((EditText) login.findViewById(R.id.edt_login_mobile)).getError().toString());
        login = requestOtp("12345");
        assertEquals("Please enter 10 digit mobile number", ((EditText) login.findViewById(R.id.edt_login_mobile)).getError().toString());
        login = requestOtp("9000000099");
        Screens.press(Screens.awaitDialog("This mobile number is not registered. Do you want to register?"), DialogInterface.BUTTON_POSITIVE);
        assertNotNull(Screens.next(login, Registration.class));

        Screens.loggedIn("9000000006", "");
        login = requestOtp("9000000006");
        Screens.press(Screens.awaitDialog("An OTP has been sent"), DialogInterface.BUTTON_POSITIVE);
        String otp = otpOf(server.lastSms("9000000006"));
        // Picks a wrong OTP that is sure to differ from the real one.
        typeOtp(login, otp.equals("111111") ? "222222" : "111111");
        Screens.press(Screens.awaitDialog("Invalid OTP"), DialogInterface.BUTTON_POSITIVE);
        typeOtp(login, otp);
        assertNotNull(Screens.next(login, Spiiner.class));
        // Reusing the accepted OTP is refused, so each OTP works once.
        typeOtp(login, otp);
        Screens.awaitDialog("Invalid OTP");
    }

    /** An SMS-DELIVER PDU (GSM 7-bit) holding text, as the phone receives it. */
    private static byte[] pdu(String text) {
        // Header bytes are written as fixed values; only the user data below depends on text.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        out.write(0x0A);
        out.write(0x81);
        for (byte b : new byte[]{0x21, 0x43, 0x65, (byte) 0x87, 0x09}) {
            out.write(b);
        }
        out.write(0x00);
        out.write(0x00);
        for (byte b : new byte[]{0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00}) {
            out.write(b);
        }
        // The length byte counts characters (septets), not the packed bytes that follow.
        out.write(text.length());
        int bits = 0, acc = 0;
        for (char c : text.toCharArray()) {
            // Each character adds 7 bits above those still pending in acc, and whole bytes are
            // emitted as soon as 8 are ready; e.g. for "AB", 0x41 then 0x42 shifted by 7 gives
            // 0x2141, which writes 0x41 and leaves 0x21 over 6 bits.
            acc |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xFF);
                acc >>= 8;
                bits -= 8;
            }
        }
        // Leftover bits fill a final partial byte, so "AB" ends with 0x21 after 0x41.
        if (bits > 0) {
            out.write(acc & 0xFF);
        }
        return out.toByteArray();
    }

    @Test
    public void theOtpSmsIsOfferedAndApprovalFillsTheField() throws Exception {
        Screens.loggedIn("9000000007", "NEET");
        Login login = requestOtp("9000000007");
        Screens.press(Screens.awaitDialog("An OTP has been sent"), DialogInterface.BUTTON_POSITIVE);
        String otp = otpOf(server.lastSms("9000000007"));
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // The PDU carries the server's last SMS text so the app sees the same message the user
        // would get.
        sms.putExtra("pdus", new Object[]{pdu(server.lastSms("9000000007"))});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // The dialog quoting the OTP shows the app extracted it from the PDU; accepting it copies
        // it into the OTP field.
        Screens.press(Screens.awaitDialog("Your OTP is " + otp), DialogInterface.BUTTON_POSITIVE);
        assertEquals(otp, ((EditText) login.findViewById(R.id.edt_login_otp)).getText().toString());
    }


    @Test
    public void theChosenExamIsSavedAndShownOnTheHome() throws Exception {
        String id = Screens.loggedIn("9000000008", "");
        Spiiner spiiner = Screens.start(Spiiner.class, null);
        spiiner.findViewById(R.id.btn_go).performClick();
        // Go before any choice is answered with a toast.
        assertEquals("Select Exam", ShadowToast.getTextOfLatestToast());
        spiiner.findViewById(R.id.btn_sel_category).performClick();
        Screens.pick(spiiner, R.id.ltsview_select_category, "Medical");
        spiiner.findViewById(R.id.btn_category).performClick();
        Screens.pick(spiiner, R.id.ltsview_category, "NEET");
        spiiner.findViewById(R.id.btn_language).performClick();
        Screens.pick(spiiner, R.id.ltsview_language, "English");
        spiiner.findViewById(R.id.btn_go).performClick();
        MainActivity main = Screens.next(spiiner, MainActivity.class);
        // The exam choice is checked both on the server's user record and in the local
        // preferences.
        assertEquals("NEET", server.usersById.get(id).getString("exam"));
        assertEquals("English", Screens.prefs().getString("cur_language_name_key", ""));
        assertTrue(((TextView) main.findViewById(R.id.txt_examname)).getText().toString().contains("NEET"));
    }

    @Test
    public void termsOpenFromRegistrationWithTheServersPage() throws Exception {
        Registration reg = Screens.start(Registration.class, null);
        reg.findViewById(R.id.txtdescsummary).performClick();
        TermsCondition terms = Screens.next(reg, TermsCondition.class);
        String url = shadowOf((WebView) terms.findViewById(R.id.tv_terms_condition)).getLastLoadedUrl();
        assertTrue(url.endsWith("tc.php"));
        // The page loaded in the WebView is fetched directly to check its content as well as its
        // name.
        assertTrue(new HTTPDataHandler().GetHTTPData(url).contains("Terms and Conditions"));
    }
}
