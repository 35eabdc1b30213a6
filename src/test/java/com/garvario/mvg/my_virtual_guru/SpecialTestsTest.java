/*
 * Robolectric tests that drive the special-test screens in order: the request form, the payment
 * summary and its hand-off to RazorPayment, exam code checking through Test_Instructions into
 * Special_Test, and the two score cards. Each test gets the BackendServer that Screens.setUp
 * returns and reads its registrations and results lists to see what the app stored. Screens starts
 * activities, follows the next started activity, waits for text or dialogs and presses dialog
 * buttons. enterCode and takeSpecialTest are shared steps, and the score-card test depends on
 * three takes stored on the same server during that test.
 */
package com.garvario.mvg.my_virtual_guru;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The special-test request, payment summary and payment, exam codes, the special test and score cards. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTestsTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // A fresh server is taken before each test; the tests compare list sizes taken before an
        // action, so none depends on what the lists start with.
        server = Screens.setUp();
    }

    @Test
    public void theRequestFormIsPrefilledAndSubmitOpensThePaymentSummary() throws Exception {
        Screens.loggedIn("9500000001", "NEET");
        MainActivity main = Screens.start(MainActivity.class, null);
        // The form must show the mobile number and exam that were passed to loggedIn.
        View form = Screens.show(main, 8);
        assertEquals("9500000001", ((EditText) form.findViewById(R.id.edt_mobile)).getText().toString());
        assertEquals("NEET", ((EditText) form.findViewById(R.id.edt_exam)).getText().toString());
        form.findViewById(R.id.btn_submit_sp).performClick();
        assertNotNull(Screens.next(main, PaymentSummary_ST.class));

        // The same submit button id opens the payment summary from the standalone request screen
        // as well.
        RankingTestRequest request = Screens.start(RankingTestRequest.class, null);
        // Compared exactly, so the double space in the expected name must match.
        assertEquals("Asha  Rao", ((EditText) request.findViewById(R.id.edt_name)).getText().toString());
        request.findViewById(R.id.btn_submit_sp).performClick();
        assertNotNull(Screens.next(request, PaymentSummary_ST.class));
    }

    @Test
    public void thePaymentSummaryPaysThroughCheckoutWhichAnswersUnpaid() throws Exception {
        Screens.loggedIn("9500000002", "NEET");
        PaymentSummary_ST summary = Screens.start(PaymentSummary_ST.class, new Intent().putExtra("exam_code", "NEET-RANK-1"));
        TextView amount = summary.findViewById(R.id.txt_amount);
        // The amount appears after the screen starts, so the test waits for it before checking the
        // rest.
        Screens.await(() -> amount.getText().toString().equals("Amount: Rs. 150"));
        assertTrue(((TextView) summary.findViewById(R.id.txt_test_name)).getText().toString().startsWith("NEET Special Test "));
        summary.findViewById(R.id.btn_pay).performClick();
        // The amount goes on without its "Rs." prefix, the exam code goes on as the voucher, and
        // the test id and promo code come from the summary.
        Intent pay = Screens.next(summary, RazorPayment.class).getIntent();
        assertEquals("150", pay.getStringExtra("str_totalAmt"));
        assertEquals("1", pay.getStringExtra("test_id"));
        assertEquals("NEET-RANK-1", pay.getStringExtra("voucher"));
        assertEquals("MVG50", pay.getStringExtra("promocode"));
        // Counted before the failure dialog is dismissed; an unchanged count afterwards shows that
        // an unpaid checkout registers nothing.
        int registered = server.registrations.size();
        Screens.press(Screens.awaitDialog("Payment process failed.Kindly retry."), DialogInterface.BUTTON_POSITIVE);
        assertEquals(registered, server.registrations.size());
    }

    @Test
    public void aPaidCheckoutRegistersTheTestAndConfirms() throws Exception {
        String id = Screens.loggedIn("9500000003", "NEET");
        RazorPayment payment = Screens.start(RazorPayment.class, new Intent().putExtra("str_totalAmt", "150").putExtra("RSVP_option", "NEET")
                .putExtra("test_id", "1").putExtra("voucher", "").putExtra("promocode", "MVG50"));
        // What a paid checkout would call; the stand-in itself never does.
        payment.onPaymentSuccess("pay_test_1");
        assertNotNull(Screens.next(payment, PaymentConfirm_Details.class));
        // The last registration is the one this payment added.
        JSONObject registration = server.registrations.get(server.registrations.size() - 1);
        assertEquals(id, registration.getString("user_id"));
        assertEquals("pay_test_1", registration.getString("payment_id"));
    }

    /**
     * Starts the code screen for special test 1, types the code and submits, returning the screen
     * so callers can follow its next activity or wait for its dialog.
     */
    private ExamCode_Validate enterCode(String code) {
        ExamCode_Validate validate = Screens.start(ExamCode_Validate.class, MockTestsTest.test("special").putExtra("spl_test_id", "1"));
        ((EditText) validate.findViewById(R.id.edt_exam_code)).setText(code);
        validate.findViewById(R.id.btn_submit).performClick();
        return validate;
    }

    @Test
    public void aGoodExamCodeLeadsThroughTheInstructionsToTheSpecialTest() throws Exception {
        Screens.loggedIn("9500000004", "NEET");
        ExamCode_Validate validate = enterCode("NEET-RANK-1");
        Test_Instructions instructions = Screens.next(validate, Test_Instructions.class);
        assertEquals("special", instructions.getIntent().getStringExtra("test_type"));
        // The instructions page fills in after start, so the test waits until the web view has
        // HTML.
        Screens.await(() -> Screens.html(instructions.findViewById(R.id.webView1)) != null);
        assertTrue(Screens.html(instructions.findViewById(R.id.webView1)).contains("The ranking test is scored once"));
        instructions.findViewById(R.id.btn_take_test).performClick();
        // The special test id given to the code screen must still be on the intent that starts the
        // test.
        assertEquals("1", Screens.next(instructions, Special_Test.class).getIntent().getStringExtra("spl_test_id"));
    }

    @Test
    public void wrongAndExpiredExamCodesShowTheServersMessage() {
        enterCode("NO-SUCH-CODE");
        // The first dialog is dismissed before the second code is tried on a new screen.
        Screens.press(Screens.awaitDialog("Invalid exam code"), DialogInterface.BUTTON_POSITIVE);
        enterCode("NEET-RANK-OLD");
        Screens.awaitDialog("This exam code has expired");
    }

    /** Takes the NEET special test (key: 1, 2, 3) with these options and returns to the thank-you dialog. */
    private void takeSpecialTest(String mobile, String city, String testId, int... options) throws Exception {
        String id = Screens.loggedIn(mobile, "NEET");
        // Country, state and city set here decide which state and city ranking the taker counts
        // in.
        Screens.call("my_profile_update", new JSONObject().put("userid", id).put("country", "IN").put("state", "1").put("city", city));
        Intent intent = MockTestsTest.test("3").putExtra("promo_code", "MVG50");
        // With no test id the extra is left off entirely, which the scoring test below relies on.
        if (testId != null) {
            intent.putExtra("spl_test_id", testId);
        }
        Special_Test test = Screens.start(Special_Test.class, intent);
        // With the key 1, 2, 3, the options 1, 2, 0 score 2 and 1, 2, 3 score 3.
        MockTestsTest.answer(test, options);
        Screens.press(Screens.awaitDialog("Thank You"), DialogInterface.BUTTON_POSITIVE);
        assertNotNull(Screens.next(test, MainActivity.class));
    }

    @Test
    public void theSpecialTestIsScoredOnceEvenWithoutATestId() throws Exception {
        // Size taken first, so results.get(stored) below is the row this take added.
        int stored = server.results.size();
        takeSpecialTest("9500000005", "1", null, 1, 2, 0);
        assertEquals(stored + 1, server.results.size());
        JSONObject result = server.results.get(stored);
        assertEquals("1", result.getString("specialtest_id"));
        // Scored from the stored items, not from the screen: options 1, 2, 0 match the first two
        // key answers, giving 2.
        assertEquals(2, backendScore(result));
    }

    /**
     * Counts items whose selected string equals the correct string; an empty items array gives 0,
     * and an item without either key makes getString throw.
     */
    private static int backendScore(JSONObject result) throws Exception {
        int right = 0;
        JSONArray items = result.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            right += items.getJSONObject(i).getString("selected").equals(items.getJSONObject(i).getString("correct")) ? 1 : 0;
        }
        return right;
    }

    @Test
    public void scoreCardsRankEqualScoresTogetherByPlace() throws Exception {
        // Three takers: one in city 1 scoring 3, one in city 2 scoring 2, and the last, logged in,
        // in city 1 scoring 2, all in state 1.
        takeSpecialTest("9500000006", "1", "1", 1, 2, 3);
        takeSpecialTest("9500000007", "2", "1", 1, 2, 0);
        takeSpecialTest("9500000008", "1", "1", 1, 2, 4);
        Score_Card_New card = Screens.start(Score_Card_New.class, null);
        TextView india = card.findViewById(R.id.txt_All_India_Score);
        Screens.await(() -> india.getText().length() > 0);
        // For the last taker, score 2 is behind the 3 nationally, in the state and in city 1, and
        // the tie with the city 2 taker keeps place 2 instead of 3.
        assertEquals("2", ((TextView) card.findViewById(R.id.txt_Score)).getText().toString());
        assertEquals("2", india.getText().toString());
        assertEquals("2", ((TextView) card.findViewById(R.id.txt_StateScore)).getText().toString());
        assertEquals("2", ((TextView) card.findViewById(R.id.txt_CityScore)).getText().toString());

        Score_Card board = Screens.start(Score_Card.class, null);
        ListView rows = board.findViewById(R.id.list_scoreCard);
        // Rows load after the screen starts; the test waits for at least the three takes stored
        // above.
        Screens.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 3);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            rows.getAdapter().getView(i, null, rows);
        }
        // The first row must hold the top score, 3.
        assertEquals("3", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_score)).getText().toString());
        assertTrue(((TextView) board.findViewById(R.id.txt_myScore)).getText().toString().contains("2"));
    }
}
