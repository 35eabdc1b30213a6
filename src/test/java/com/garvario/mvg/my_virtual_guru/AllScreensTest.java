/*
 * Opens every activity named in SCREENS by reflection and checks that each one starts. Each entry
 * is split into a class name and the string extras the screen reads. A second pass repeats this
 * with every HTTP request failing and presses Next on screens that have one. The drawer tests call
 * MainActivity.onDrawerItemSelected by position and check the fragment in container_body and the
 * action-bar title. They also switch away from a drawer item before its replies land.
 * withFailingRequests changes the JVM-wide http.proxyPort property and restores the earlier value
 * in a finally block, so it must wrap the whole run of steps.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Every activity opens with the extras it reads, and every drawer item shows its screen. */
@RunWith(RobolectricTestRunner.class)
public class AllScreensTest {
    /**
     * Shared extras appended after the '|' of several entries, so "Home_activity|" + TEST expands
     * to the pairs exam_name=NEET and language_name=English.
     */
    private static final String TEST = "exam_name=NEET,language_name=English";
    /**
     * Entry format is a simple class name in this package, optionally followed by '|' and
     * comma-separated key=value pairs. A ';' inside a value becomes ',' when it is put in the
     * intent, so "res_answers=[1; 1; 1]" arrives as "[1, 1, 1]". "image=" puts an empty string.
     */
    private static final String[] SCREENS = {
            "Splash_Activity", "MainActivity", "Login", "Registration", "TermsCondition", "Spiiner",
            "DragMarker|drag_lat=13.08,drag_long=80.27", "DummyActivityForTest", "Dummy_Test2",
            "EditProfile|user_id=1,uesr_fname=Asha,uesr_lname=Rao,dob=05-Mar-2001,gender=2,mobile=9876543210,email=asha@mail.example,"
                    + "country=other,state=other,city=other,class=12,category=Medical,exam=NEET,language=English,image=,img_name=",
            "EditProfile_New|user_id=1,uesr_fname=Asha,uesr_lname=Rao,dob=05-Mar-2001,gender=2,mobile=9876543210,email=asha@mail.example,"
                    + "country=other,state=other,city=other,class=12,category=Medical,exam=NEET,language=English",
            "ExamCode_Validate|" + TEST + ",test_type=special,spl_test_id=1", "Home_activity|" + TEST, "Imag",
            "Lead_DetailPage|name=Curriculum", "ListVideoSession", "Mock_test|" + TEST + ",test_type=1",
            "Mock_test_Alter|" + TEST + ",test_type=1", "ParentLogin", "PaymentConfirm_Details", "PaymentSummary_ST",
            "PerfomaceReport_Webview|res_type=1", "Perfomance_Report", "PerformReport_Webview|res_type=1",
            "Performance_Mock", "Performance_Previous_Year", "Performance_Special_Test",
            "Pie_chart_Activity|" + TEST + ",res_type=1,res_test_Id=1,biology_test=1,chemistry_test=1,physics_ans=1,un_answer=1",
            "PreviousYearQuestions|" + TEST + ",test_type=2,test_year=2016-P1", "Previous_Year_Paper_Home|" + TEST + ",test_type=previous",
            "ProfileActivity", "Queries|subject=Physics Guru", "Quiz", "Quote_Of_Days", "RankingTestRequest",
            "RazorPayment|str_totalAmt=150,RSVP_option=NEET,test_id=1,voucher=,promocode=MVG50",
            "Review_Test|" + TEST + ",res_type=1,res_test_Id=1", "Score_Card", "Score_Card_New",
            "Special_Test|" + TEST + ",test_type=3,spl_test_id=1,promo_code=MVG50", "Sponsorship_Activity", "Test_list",
            "Test_Instructions|" + TEST + ",test_type=mock", "ViewReport_Webview|res_type=1,test_id=1", "ViewVideoSession|video_id=1",
            "View_Notification|id=1", "CmcQuickContact", "VG_CreateGpsActivity", "Profile_Image_UploadTo_Server",
            "ViewReport|" + TEST + ",response_totalScore=6,response_score=3,res_correct_answer=3,res_un_answer=1,res_in_correct_answer=2,"
                    + "res_answers=[1; 1; 1],res_Questions=[2; 2; 2],res_Subject=[Physics; Chemistry; Biology],res_type=1,test_id=1",
    };

    @Test
    public void everyScreenOpens() throws Exception {
        Screens.setUp();
        // A settle of 0 opens each screen back to back with no wait between starts.
        openAll(0);
        // Imag is started once more on its own to read its webView1 HTML. The HTML is also the
        // assertion message, so a failure prints the page.
        String question = Screens.html(Screens.start(Imag.class, null).findViewById(R.id.webView1));
        assertTrue(question, question.contains("<img alt=\"\" src=\"http://") && !question.contains("\\"));
    }

    /** A phone whose requests all fail: every screen opens and takes its failed replies; a test's Next waits for its questions. */
    @Test
    public void everyScreenTakesAFailedRequest() throws Exception {
        Screens.setUp();
        // Each test in this class logs in with its own phone number.
        Screens.loggedIn("9200000002", "NEET");
        withFailingRequests(() -> {
            // openAll returns the activities in SCREENS order. findViewById returns null on
            // layouts without btn_next, so only screens that have the button get the click.
            for (Activity screen : openAll(300)) {
                if (screen.findViewById(R.id.btn_next) != null) {
                    screen.findViewById(R.id.btn_next).performClick();
                }
            }
        });
    }

    /** Profile and video sessions left for Home before their replies, or their failures, arrive. */
    @Test
    public void drawerItemsLeftBeforeTheirRepliesArrive() throws Exception {
        Screens.setUp();
        Screens.loggedIn("9200000003", "NEET");
        MainActivity main = Screens.start(MainActivity.class, null);
        // The same MainActivity runs the sequence twice: first with replies succeeding, then with
        // every request failing.
        leaveBeforeTheReplies(main);
        withFailingRequests(() -> leaveBeforeTheReplies(main));
    }

    private static void leaveBeforeTheReplies(MainActivity main) {
        // Positions 1 and 5 are the profile and video-session items. Selecting 0 right after
        // replaces each item's fragment before its reply can arrive.
        for (int position : new int[] {1, 5}) {
            // A null view is passed because selection is triggered directly, not from a tapped
            // row.
            main.onDrawerItemSelected(null, position);
            main.onDrawerItemSelected(null, 0);
            Screens.settle(1000);
        }
    }

    /**
     * Like Runnable, but run() may throw checked exceptions, so lambdas that call openAll can be
     * passed.
     */
    private interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with every request failing: the proxy points at a closed port. */
    private static void withFailingRequests(Steps steps) throws Exception {
        // The current value is kept so it can be put back after the steps.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            steps.run();
        } finally {
            // Restored in finally, so a failed assertion inside the steps still leaves the proxy
            // setting as it was.
            System.setProperty("http.proxyPort", port);
        }
    }

    private static List<Activity> openAll(long settle) throws Exception {
        List<Activity> all = new ArrayList<>();
        for (String screen : SCREENS) {
            // '|' is a regex alternation, so it is escaped to split on the literal character.
            String[] parts = screen.split("\\|");
            // Throws ClassNotFoundException for a misspelled name and ClassCastException for a
            // class that is not an Activity.
            Class<? extends Activity> type = Class.forName("com.garvario.mvg.my_virtual_guru." + parts[0]).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            if (parts.length > 1) {
                for (String pair : parts[1].split(",")) {
                    // Only the first '=' separates key from value. For example, "drag_lat=13.08"
                    // gives key "drag_lat" and value "13.08". Every extra here is a String.
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1).replace(';', ','));
                }
            }
            // An int "pos" of 1 goes to every screen; Lead_DetailPage reads "pos" as an int.
            intent.putExtra("pos", 1);
            Activity opened = Screens.start(type, intent);
            // The whole entry string is the message, so a failure names the screen and its extras.
            assertNotNull(screen, opened);
            all.add(opened);
            Screens.settle(settle);
        }
        return all;
    }

    @Test
    public void everyDrawerItemShowsItsScreen() throws Exception {
        Screens.setUp();
        Screens.loggedIn("9200000001", "NEET");
        MainActivity main = Screens.start(MainActivity.class, null);
        String[] titles = main.getResources().getStringArray(R.array.nav_drawer_labels);
        // Stops before the last label, which HomeTest shows is logout and leads to Login rather
        // than a fragment.
        for (int position = 0; position < titles.length - 1; position++) {
            // Position 9 starts the Quiz activity instead of placing a fragment, as HomeTest
            // shows.
            if (position == 9) {
                continue;
            }
            Screens.settle(500);
            main.onDrawerItemSelected(null, position);
            // The item's fragment must have a view, and the action-bar title must equal its label.
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container_body);
            assertNotNull(titles[position], shown.getView());
            assertEquals(titles[position], main.getSupportActionBar().getTitle());
        }
    }
}
