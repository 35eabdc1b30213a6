/*
 * Drives MainActivity, its home fragment and the other dashboards against the test backend, with a
 * fresh Screens.setUp before each test. Each test logs in with its own phone number and exam. The
 * exam choice picks between data and no data, for example NEET has a quote and a quiz while JEE
 * Main has neither. Home tile visibility is checked for a user with no profile update against one
 * who completed the profile and registered for special test 1. Clicks are followed by Screens.next
 * to check which activity was started and with which extras. The drawer is tested both by a
 * synthetic touch on its RecyclerView and by calling onDrawerItemSelected directly.
 */
package com.garvario.mvg.my_virtual_guru;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and its drawer, the home dashboard, logout, quote and quiz of the day, the older dashboard. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        Screens.setUp();
    }

    /**
     * Sends a tap to the RecyclerView that is v's parent; any other parent type throws
     * ClassCastException. The view's center is computed in window coordinates, then shifted into
     * the list's own coordinates by subtracting the list's window origin. For example, a 300x48
     * row at (0,200) has its center at (150,224), and with the list at (0,100) the events land at
     * (150,124).
     */
    private static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        RecyclerView list = (RecyclerView) v.getParent();
        int[] origin = new int[2];
        list.getLocationInWindow(origin);
        long now = SystemClock.uptimeMillis();
        // DOWN then UP at the same point, 50 ms apart, form a single tap for the list's touch
        // handling. The final 0 is the meta state.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x - origin[0], y - origin[1], 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x - origin[0], y - origin[1], 0));
    }

    @Test
    public void theDrawerListsItsItemsAndATapShowsTheScreen() throws Exception {
        Screens.loggedIn("9100000001", "NEET");
        MainActivity main = Screens.start(MainActivity.class, new Intent().putExtra("exam_name", "NEET").putExtra("language_name", "English"));
        // With no drawer selection, MainActivity starts on HomeFragment_2.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof HomeFragment_2);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // Rows are only created once the opened drawer is laid out; otherwise
        // findViewHolderForAdapterPosition returns null.
        Screens.settle(300);
        RecyclerView list = main.findViewById(R.id.drawerList);
        String[] titles = main.getResources().getStringArray(R.array.nav_drawer_labels);
        // One row per drawer label.
        assertEquals(titles.length, list.getAdapter().getItemCount());
        // Adapter position 2 is the Notifications row.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Notifications", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
        tap(row);
        Screens.settle(300);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof NotificationFragment);
        assertEquals("Notifications", main.getSupportActionBar().getTitle());
    }

    /**
     * Returns the view of whatever fragment currently fills container_body, which is not always
     * the home one.
     */
    private static View home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body).getView();
    }

    @Test
    public void theHomeShowsBannersTilesAndTheIncompleteProfileReminder() throws Exception {
        Screens.loggedIn("9100000002", "NEET");
        MainActivity main = Screens.start(MainActivity.class, null);
        // This user never posted my_profile_update, so the reminder appears. The next test fills
        // the profile first and sees no reminder. The positive button opens ProfileActivity.
        Screens.press(Screens.awaitDialog("Your Profile is incomplete.Kindly Update to Get Accurate Ranking"), DialogInterface.BUTTON_POSITIVE);
        assertNotNull(Screens.next(main, ProfileActivity.class));
        View home = home(main);
        ViewFlipper banners = home.findViewById(R.id.flipper1);
        // Banners load asynchronously, so this waits until the flipper holds two images and the
        // second has its drawable.
        Screens.await(() -> banners.getChildCount() == 2 && ((ImageView) banners.getChildAt(1)).getDrawable() != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear4).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear3).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear7).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_first_rt).getVisibility());
        // ll2, the take-test area, stays hidden while the user has not registered for the rank
        // test, and the apply tile linear_first_rt shows instead. The next test sees the opposite.
        assertEquals(View.GONE, home.findViewById(R.id.ll2).getVisibility());
        assertTrue(((TextView) home.findViewById(R.id.txt_Ranking_exam_name)).getText().toString().startsWith("Apply for NEET "));

        // Each tile click is paired with the activity it should start and, where one is passed,
        // the extra that selects its mode.
        home.findViewById(R.id.linear4).performClick();
        assertEquals("mock", Screens.next(main, Test_Instructions.class).getIntent().getStringExtra("test_type"));
        home.findViewById(R.id.linear3).performClick();
        assertEquals("previous", Screens.next(main, Previous_Year_Paper_Home.class).getIntent().getStringExtra("test_type"));
        home.findViewById(R.id.linear5).performClick();
        assertEquals("1", Screens.next(main, ExamCode_Validate.class).getIntent().getStringExtra("spl_test_id"));
        home.findViewById(R.id.linear_first_rt).performClick();
        // The exam code carried to payment is "NEET-RANK-1".
        assertEquals("NEET-RANK-1", Screens.next(main, PaymentSummary_ST.class).getIntent().getStringExtra("exam_code"));
        home.findViewById(R.id.linear_second).performClick();
        Screens.next(main, Quote_Of_Days.class);
        home.findViewById(R.id.linear6).performClick();
        Screens.next(main, Perfomance_Report.class);
        home.findViewById(R.id.txt_examname).performClick();
        Screens.next(main, ProfileActivity.class);
    }

    @Test
    public void anAppliedUserWithACompleteProfileGetsTheTakeTestButton() throws Exception {
        // loggedIn returns the user id that the backend calls below need.
        String id = Screens.loggedIn("9100000003", "NEET");
        // Fills dob, gender, class and location so the incomplete-profile reminder is not shown.
        Screens.call("my_profile_update", new JSONObject().put("userid", id).put("dob", "2001-03-05").put("gender", "2")
                .put("class", "12").put("country", "IN").put("state", "1").put("city", "1"));
        // Registers the user for special test 1 with promo code MVG50, which switches home from
        // the apply tile to the take-test button.
        Screens.call("specialtest_register", new JSONObject().put("user_id", id).put("test_id", "1").put("payment_id", "pay_1")
                .put("RSVP_option", "NEET").put("amount_paid", "150").put("voucher", "").put("promocode", "MVG50"));
        MainActivity main = Screens.start(MainActivity.class, null);
        View home = home(main);
        Screens.await(() -> home.findViewById(R.id.btn_takeTest).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.linear_first_rt).getVisibility());
        // The settle gives the reminder time to appear before asserting that it did not.
        Screens.settle(500);
        assertNull(Screens.dialog("Your Profile is incomplete"));
        home.findViewById(R.id.btn_takeTest).performClick();
        Intent instructions = Screens.next(main, Test_Instructions.class).getIntent();
        // The promo code used at registration is carried through to the instructions screen along
        // with the test id.
        assertEquals("rank_exam", instructions.getStringExtra("test_type"));
        assertEquals("1", instructions.getStringExtra("spl_test_id"));
        assertEquals("MVG50", instructions.getStringExtra("promo_code"));
    }

    @Test
    public void logoutReturnsToLoginNowAndAtTheNextStart() throws Exception {
        Screens.loggedIn("9100000004", "NEET");
        MainActivity main = Screens.start(MainActivity.class, null);
        // The last drawer position logs out.
        main.onDrawerItemSelected(null, main.getResources().getStringArray(R.array.nav_drawer_labels).length - 1);
        assertNotNull(Screens.next(main, Login.class));
        // Logout stores "0" under Login_status_key.
        assertEquals("0", Screens.prefs().getString("Login_status_key", ""));
        // A fresh Splash_Activity reads that stored status and goes to Login, covering the next
        // app start.
        assertNotNull(Screens.next(Screens.start(Splash_Activity.class, null), Login.class));
    }

    @Test
    public void theQuoteOfTheDayOrTheServersMessage() throws Exception {
        Screens.loggedIn("9100000005", "NEET");
        Quote_Of_Days quote = Screens.start(Quote_Of_Days.class, null);
        TextView text = quote.findViewById(R.id.txt_quote);
        Screens.await(() -> text.getText().toString().startsWith("Success is the sum of small efforts"));
        // Logging in again with another number and JEE Main changes the session for the next
        // screen start, which gets the server's no-quote message.
        Screens.loggedIn("9100000006", "JEE Main");
        TextView none = Screens.start(Quote_Of_Days.class, null).findViewById(R.id.txt_quote);
        Screens.await(() -> none.getText().toString().equals("No quote for today"));
    }

    @Test
    public void theQuizOfTheDayShowsTheChosenAndTheCorrectOption() throws Exception {
        Screens.loggedIn("9100000007", "NEET");
        MainActivity main = Screens.start(MainActivity.class, null);
        // Drawer position 9 starts the Quiz activity.
        main.onDrawerItemSelected(null, 9);
        Quiz quiz = Screens.next(main, Quiz.class);
        Screens.await(() -> Screens.html(quiz.findViewById(R.id.wv_question)) != null);
        assertTrue(Screens.html(quiz.findViewById(R.id.wv_option3)).contains("Vitamin D"));
        Screens.settle(300);
        // The settle lets a possible "No Questions Available" dialog appear before checking that
        // there is none.
        assertNull(Screens.dialog("No Questions Available"));
        // Choosing option 2 and submitting opens a popup whose first two texts are the chosen
        // option and then the correct one, here option 3.
        quiz.findViewById(R.id.rd_option2).performClick();
        quiz.findViewById(R.id.btn_submit).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<String> texts = Screens.texts(popup.getContentView());
        assertEquals(":Option2", texts.get(0));
        assertEquals(":Option3", texts.get(1));
    }

    @Test
    public void aDayWithoutAQuizShowsTheMessageAndGoesBack() throws Exception {
        Screens.loggedIn("9100000008", "JEE Main");
        Quiz quiz = Screens.start(Quiz.class, null);
        // JEE Main has no quiz; the dialog's positive button goes back to MainActivity.
        Screens.press(Screens.awaitDialog("No quiz for today"), DialogInterface.BUTTON_POSITIVE);
        assertNotNull(Screens.next(quiz, MainActivity.class));
    }

    @Test
    public void theOlderDashboardOpensTheMockTestAndTheQuote() {
        // No login is needed here; exam and language come from the intent extras.
        Home_activity home = Screens.start(Home_activity.class, new Intent().putExtra("exam_name", "NEET").putExtra("language_name", "English"));
        home.findViewById(R.id.linear4).performClick();
        // The mock tile forwards test_type "mock" and the exam name to Mock_test.
        Intent mock = Screens.next(home, Mock_test.class).getIntent();
        assertEquals("mock", mock.getStringExtra("test_type"));
        assertEquals("NEET", mock.getStringExtra("exam_name"));
        home.findViewById(R.id.linear_second).performClick();
        assertNotNull(Screens.next(home, Quote_Of_Days.class));
    }
}
