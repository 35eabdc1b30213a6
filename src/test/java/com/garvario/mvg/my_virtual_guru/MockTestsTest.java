/*
 * Runs the instructions, mock-test, previous-paper and review flows against the BackendServer
 * returned by Screens.setUp. Its results list records each submitted test, and lastResult reads
 * the newest entry for the server-assigned test id. answer() steps through a test screen one
 * question at a time. MOCK_ANSWERS against the key gives 3 right, 2 wrong and 1 blank, and the
 * tests expect those counts on the result dialogs and screens, from the server's answer_review
 * reply and in Review_Test. The previous-year flow goes from the paper grid to instructions, the
 * paper and its review. A second tap on the same paper is refused with a dialog.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test instructions, the mock test in both forms, previous-year papers, the result and its review. */
@RunWith(RobolectricTestRunner.class)
public class MockTestsTest {
    /** NEET mock: right, wrong, unanswered, right, right, wrong (key: 2, 3, 1, 4, 2, 3). */
    static final int[] MOCK_ANSWERS = {2, 1, 0, 4, 2, 1};
    /**
     * Maps an option number to its radio id. Index 0 is padding so options 1-4 index directly;
     * answer() never looks up 0.
     */
    private static final int[] RADIOS = {0, R.id.rd_option1, R.id.rd_option2, R.id.rd_option3, R.id.rd_option4};
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.setUp();
    }

    /**
     * Extras for a NEET test in English of the given type. putExtra returns the intent, so callers
     * can chain more extras.
     */
    static Intent test(String type) {
        return new Intent().putExtra("exam_name", "NEET").putExtra("language_name", "English").putExtra("test_type", type);
    }

    /** Answers the questions in order (0: none), pressing Next and at the end Finish. */
    static void answer(Activity screen, int... options) {
        WebView question = screen.findViewById(R.id.wv_question);
        // The first question's HTML must be loaded before any radio is clicked.
        Screens.await(() -> Screens.html(question) != null);
        // Robolectric's WebView measures nothing, so the room the answers get is what their button leaves.
        View button = screen.findViewById(R.id.rd_option4);
        assertTrue("the answers have room", button.getWidth() < ((View) button.getParent()).getWidth());
        // The last index presses Finish and every earlier one presses Next. For example,
        // answer(paper, 1, 3, 0) clicks option 1 then Next, option 3 then Next, and nothing then
        // Finish.
        for (int i = 0; i < options.length; i++) {
            if (options[i] > 0) {
                screen.findViewById(RADIOS[options[i]]).performClick();
            }
            screen.findViewById(i == options.length - 1 ? R.id.btn_finish : R.id.btn_next).performClick();
            Screens.settle(100);
        }
    }

    /** The result just stored for the user, the newest. */
    private JSONObject lastResult() {
        // Results are appended as they arrive, so the last index is the newest. An empty list
        // throws IndexOutOfBoundsException.
        return server.results.get(server.results.size() - 1);
    }

    @Test
    public void instructionsComeFromTheServerAndTakeTestOpensTheTest() {
        Test_Instructions mock = Screens.start(Test_Instructions.class, test("mock"));
        Screens.await(() -> Screens.html(mock.findViewById(R.id.webView1)) != null);
        assertTrue(Screens.html(mock.findViewById(R.id.webView1)).contains("You have 30 minutes"));
        assertTrue(Screens.html(mock.findViewById(R.id.webView1)).contains("A question left blank scores nothing"));
        assertEquals("Mock Test", ((TextView) mock.findViewById(R.id.txt_test_type)).getText().toString());
        mock.findViewById(R.id.btn_take_test).performClick();
        // The instructions screen opens Mock_test with test_type "1" even though it was started
        // with "mock".
        assertEquals("1", Screens.next(mock, Mock_test.class).getIntent().getStringExtra("test_type"));

        // For a previous paper, the click_result "2016-P1" is forwarded as test_year.
        Test_Instructions previous = Screens.start(Test_Instructions.class, test("previous").putExtra("click_result", "2016-P1"));
        Screens.await(() -> Screens.html(previous.findViewById(R.id.webView1)) != null);
        assertTrue(Screens.html(previous.findViewById(R.id.webView1)).contains("Each paper may be taken once"));
        previous.findViewById(R.id.btn_take_test).performClick();
        assertEquals("2016-P1", Screens.next(previous, PreviousYearQuestions.class).getIntent().getStringExtra("test_year"));
    }

    @Test
    public void theMockTestIsScoredOnceAndOpensItsReview() throws Exception {
        Screens.loggedIn("9400000001", "NEET");
        Mock_test mock = Screens.start(Mock_test.class, test("1"));
        // Answers 2,1,0,4,2,1 against key 2,3,1,4,2,3 give right, wrong, blank, right, right,
        // wrong: 3 of 6.
        answer(mock, MOCK_ANSWERS);
        Screens.await(() -> Screens.dialog("Finished Successfully") != null);
        String testId = lastResult().getString("testid");
        // The dialog names the test id the server stored, read back from the newest result.
        assertNotNull(Screens.dialog("Your Test(" + testId + ") Finished Successfully"));
        int stored = server.results.size();
        // Advances the main looper 31 minutes, past the 30-minute limit in the instructions. The
        // result count must not grow, so the countdown ending after Finish submits nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        Screens.settle(500);
        assertEquals("the countdown's end submits nothing more", stored, server.results.size());

        Screens.press(Screens.dialog("Finished Successfully"), DialogInterface.BUTTON_POSITIVE);
        ViewReport_Webview review = Screens.next(mock, ViewReport_Webview.class);
        assertEquals("1", review.getIntent().getStringExtra("res_type"));
        // The review page shows the score as "Test <id>: 3 / 6".
        assertTrue(Screens.reviewPage(review).contains("Test " + testId + ": 3 / 6"));
    }

    @Test
    public void theServerScoresByItsOwnKeyPerSubject() throws Exception {
        Screens.loggedIn("9400000002", "NEET");
        // Started with test_type "mock" rather than "1"; the server still scores the submission.
        answer(Screens.start(Mock_test.class, test("mock")), MOCK_ANSWERS);
        Screens.awaitDialog("Finished Successfully");
        JSONObject summary = Screens.call("answer_review", new JSONObject().put("userid", lastResult().getString("user_id"))
                .put("type", "1").put("testid", lastResult().getString("testid"))).getJSONObject("Testinfo");
        assertEquals("3", summary.getString("Correct Answers"));
        assertEquals("2", summary.getString("In Correct Answers"));
        assertEquals("1", summary.getString("Un Answered"));
        // Each subject has two questions and one right answer, which adds up to the 3 correct
        // overall.
        assertEquals("[{\"Subject\":\"Physics\",\"Questions\":\"2\",\"Answer\":\"1\"},{\"Subject\":\"Chemistry\",\"Questions\":\"2\",\"Answer\":\"1\"},"
                + "{\"Subject\":\"Biology\",\"Questions\":\"2\",\"Answer\":\"1\"}]", summary.getJSONArray("Result").toString());
    }

    @Test
    public void theOtherMockFormShowsTheResultAndItsReview() throws Exception {
        Screens.loggedIn("9400000003", "NEET");
        Mock_test_Alter mock = Screens.start(Mock_test_Alter.class, test("1"));
        answer(mock, MOCK_ANSWERS);
        // This form skips the dialog and goes straight to ViewReport.
        ViewReport report = Screens.next(mock, ViewReport.class);
        List<String> texts = Screens.texts(report.getWindow().getDecorView());
        assertEquals("3", ((TextView) report.findViewById(R.id.txt_score)).getText().toString());
        assertEquals("/6", ((TextView) report.findViewById(R.id.txt_total_score)).getText().toString());
        assertEquals("2", ((TextView) report.findViewById(R.id.txt_in_correct_ans)).getText().toString());
        assertEquals("1", ((TextView) report.findViewById(R.id.txt_unanswered)).getText().toString());
        // The subject names are matched exactly as rendered, including the leading space of "
        // Biology", with "1/2" for a subject.
        assertTrue(texts.toString(), texts.contains("1/2") && texts.contains("Physics") && texts.contains(" Biology"));

        report.findViewById(R.id.review_test).performClick();
        Pie_chart_Activity pie = Screens.next(report, Pie_chart_Activity.class);
        // Per-subject and unanswered counts reach the pie chart as String extras.
        assertEquals("1", pie.getIntent().getStringExtra("physics_ans"));
        assertEquals("1", pie.getIntent().getStringExtra("un_answer"));
        pie.findViewById(R.id.img_next).performClick();
        Review_Test review = Screens.next(pie, Review_Test.class);
        ListView rows = review.findViewById(R.id.list_review);
        Screens.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 6);
        // Row 1 is the second question: chosen option 1 (MOCK_ANSWERS[1]) against correct option 3
        // from the key.
        View second = rows.getAdapter().getView(1, null, rows);
        assertEquals(": Option1", ((TextView) second.findViewById(R.id.sel_options)).getText().toString());
        assertEquals(": Option3", ((TextView) second.findViewById(R.id.correct_options)).getText().toString());
        review.findViewById(R.id.fab).performClick();
        assertEquals("NEET", Screens.next(review, MainActivity.class).getIntent().getStringExtra("exam_name"));
        // The fab starts only MainActivity; no further activity is queued after it.
        assertNull(shadowOf(review).getNextStartedActivity());
    }

    /**
     * Waits for exactly two papers, builds each cell through the adapter and clicks the one whose
     * label matches. An unlisted paper fails with an AssertionError naming it.
     */
    private static void tapPaper(Previous_Year_Paper_Home home, String paper) {
        GridView grid = home.findViewById(R.id.gridView1);
        Screens.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (((TextView) cell.findViewById(R.id.lable)).getText().toString().equals(paper)) {
                cell.performClick();
                return;
            }
        }
        throw new AssertionError(paper + " not listed");
    }

    @Test
    public void aPreviousPaperIsTakenOnceAndReviewed() throws Exception {
        Screens.loggedIn("9400000004", "NEET");
        Previous_Year_Paper_Home home = Screens.start(Previous_Year_Paper_Home.class, test("previous"));
        tapPaper(home, "2016-P1");
        Test_Instructions instructions = Screens.next(home, Test_Instructions.class);
        instructions.findViewById(R.id.btn_take_test).performClick();
        PreviousYearQuestions paper = Screens.next(instructions, PreviousYearQuestions.class);
        Screens.await(() -> Screens.html(paper.findViewById(R.id.wv_question)) != null);
        // The wait before answering lets the first question's timer move off "00:00", which is
        // asserted after answering.
        Screens.settle(1500);
        // One question is left blank, and the review expects 2 / 3, so both answered ones are
        // scored correct.
        answer(paper, 1, 3, 0);
        assertNotEquals("the first question's time", "00:00", paper.timer.get(0));
        Screens.press(Screens.awaitDialog("Your answers are submitted"), DialogInterface.BUTTON_POSITIVE);
        JSONObject result = lastResult();
        // The year and the paper code are stored separately, split from "2016-P1".
        assertEquals("2016", result.getString("year"));
        assertEquals("P1", result.getString("question_paper_code"));
        ViewReport_Webview review = Screens.next(paper, ViewReport_Webview.class);
        assertEquals("2", review.getIntent().getStringExtra("res_type"));
        assertTrue(Screens.reviewPage(review).contains(": 2 / 3"));
        ((View) ReflectionHelpers.getField(Screens.toolbar(review.getWindow().getDecorView()), "mNavButtonView")).performClick();
        // The toolbar's navigation button, reached through its private mNavButtonView field,
        // returns to MainActivity.
        assertNotNull(Screens.next(review, MainActivity.class));

        // Tapping the same paper again is refused with a dialog; a different paper still opens
        // instructions with its own click_result.
        tapPaper(home, "2016-P1");
        Screens.awaitDialog("You have already taken this test");
        tapPaper(home, "2017-P2");
        assertEquals("2017-P2", Screens.next(home, Test_Instructions.class).getIntent().getStringExtra("click_result"));
    }
}
