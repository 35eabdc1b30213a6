/*
 * Robolectric tests that take tests as a user would and then check the performance screens built
 * from the stored results. Screens.setUp starts the backend replacement, Screens.loggedIn writes
 * the login preferences, and MockTestsTest answers each test. After that, each result screen is
 * started and read through two helpers. chart flattens the bar chart into strings, and row builds
 * a score-card row so it can be clicked. Screens.next checks which screen each click opens.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The performance menu and pages, and the mock, previous-year and special-test result screens with their charts. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {

    @Before
    public void setUp() {
        Screens.setUp();
    }

    /**
     * Answers a mock test built from MockTestsTest.test("1") and confirms its "Finished
     * Successfully" dialog, so the result is stored before the next screen is opened.
     */
    private static void takeMock(int... answers) {
        MockTestsTest.answer(Screens.start(Mock_test.class, MockTestsTest.test("1")), answers);
        Screens.press(Screens.awaitDialog("Finished Successfully"), DialogInterface.BUTTON_POSITIVE);
    }

    /** Each data set's label and its values in test order. */
    private static List<String> chart(Activity screen) {
        BarChart chart = screen.findViewById(R.id.chart);
        // The chart data arrives after a background load, so reading it earlier would find null.
        Screens.await(() -> chart.getData() != null);
        List<String> sets = new ArrayList<>();
        for (IBarDataSet set : chart.getData().getDataSets()) {
            // Builds one string per data set, such as "Physics 0=1 1=2" for bars of 1 and 2 at
            // test indexes 0 and 1. Values are cast to int, so 1.0 becomes 1.
            StringBuilder values = new StringBuilder(set.getLabel());
            for (BarEntry e : set.getEntries()) {
                values.append(' ').append(e.getXIndex()).append('=').append((int) e.getVal());
            }
            sets.add(values.toString());
        }
        return sets;
    }

    private static View row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.list_scoreCard);
        // Waits until the adapter has more than position rows, then builds that row through the
        // adapter so the row's own click handling can be used.
        Screens.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theMenuOpensEachReportPageBuiltFromTheUsersResults() throws Exception {
        String id = Screens.loggedIn("9600000001", "NEET");
        takeMock(MockTestsTest.MOCK_ANSWERS);
        Perfomance_Report menu = Screens.start(Perfomance_Report.class, null);
        // The three menu buttons line up with report types 1, 2 and 3, in order.
        String[] types = {"1", "2", "3"};
        int[] buttons = {R.id.btn_t20, R.id.btn_pyp, R.id.btn_rankTest};
        for (int i = 0; i < 3; i++) {
            menu.findViewById(buttons[i]).performClick();
            PerformReport_Webview report = Screens.next(menu, PerformReport_Webview.class);
            String url = shadowOf((WebView) report.findViewById(R.id.web_view)).getLastLoadedUrl();
            assertTrue(url, url.endsWith("performance_mobile.php?userid=" + id + "&course=NEET&type=" + types[i]));
            // Fetches the report from the replacement over plain http. Only the mock report (i ==
            // 0) should hold the row for the test just taken.
            String page = new HTTPDataHandler().GetHTTPData(url.replace("https://", "http://"));
            assertEquals(url, i == 0, page.contains("<td>3</td><td>2</td><td>1</td>"));
        }
        // Switches the stored login to a JEE Main user without restarting the menu. The URL
        // therefore uses the course read at click time, with its space encoded as %20.
        Screens.loggedIn("9600000002", "JEE Main");
        menu.findViewById(R.id.btn_t20).performClick();
        WebView page = Screens.next(menu, PerformReport_Webview.class).findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("&course=JEE%20Main&type=1"));
    }

    @Test
    public void mockResultsChartEachSubjectAndUnansweredPerTest() throws Exception {
        Screens.loggedIn("9600000002", "NEET");
        takeMock(MockTestsTest.MOCK_ANSWERS);
        takeMock(2, 3, 1, 4, 2, 3);
        Performance_Mock screen = Screens.start(Performance_Mock.class, null);
        // With two mocks taken, each subject has bars at indexes 0 and 1. The unanswered set shows
        // 1 for the first mock and 0 for the second, which answered all six questions.
        assertEquals("[Physics 0=1 1=2, Chemistry 0=1 1=2, Biology 0=1 1=2, Unanswered 0=1 1=0]", chart(screen).toString());
        View second = row(screen, 1);
        String testId = ((TextView) second.findViewById(R.id.txt_id)).getText().toString();
        second.performClick();
        // The review screen must receive the id shown in the clicked row.
        assertEquals(testId, Screens.next(screen, Review_Test.class).getIntent().getStringExtra("res_test_Id"));
    }

    @Test
    public void previousYearResultsChartAndOpenTheirReview() throws Exception {
        Screens.loggedIn("9600000003", "NEET");
        // A previous-year test (type "2") for the "2017-P2" paper, with three answers.
        MockTestsTest.answer(Screens.start(PreviousYearQuestions.class, MockTestsTest.test("2").putExtra("test_year", "2017-P2")), 3, 1, 4);
        Screens.awaitDialog("Your answers are submitted");
        Performance_Previous_Year screen = Screens.start(Performance_Previous_Year.class, null);
        assertEquals("[Physics 0=1, Chemistry 0=1, Biology 0=1, Un answered 0=0]", chart(screen).toString());
        row(screen, 0).performClick();
        assertEquals("2", Screens.next(screen, Review_Test.class).getIntent().getStringExtra("res_type"));
    }

    @Test
    public void specialTestResultsChartAndOpenTheScoreCard() throws Exception {
        Screens.loggedIn("9600000004", "NEET");
        // A special test (type "3") opened with a test id and a promo code.
        Special_Test test = Screens.start(Special_Test.class, MockTestsTest.test("3").putExtra("spl_test_id", "1").putExtra("promo_code", "MVG50"));
        MockTestsTest.answer(test, 1, 0, 3);
        Screens.awaitDialog("Thank You");
        Performance_Special_Test screen = Screens.start(Performance_Special_Test.class, null);
        // The chart expects one correct answer each in Physics and Biology, none in Chemistry, and
        // one question unanswered.
        assertEquals("[Physics 0=1, Chemistry 0=0, Biology 0=1, Un answered 0=1]", chart(screen).toString());
        row(screen, 0).performClick();
        Screens.next(screen, Score_Card_New.class);
    }

    @Test
    public void aUserWithoutResultsSeesTheNoResultsState() throws Exception {
        Screens.loggedIn("9600000005", "NEET");
        Performance_Mock mock = Screens.start(Performance_Mock.class, null);
        // Without results, the mock and previous-year screens show ll_chart1 instead of the chart.
        Screens.await(() -> mock.findViewById(R.id.ll_chart1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mock.findViewById(R.id.ll_chart).getVisibility());
        Performance_Previous_Year previous = Screens.start(Performance_Previous_Year.class, null);
        Screens.await(() -> previous.findViewById(R.id.ll_chart1).getVisibility() == View.VISIBLE);
        Performance_Special_Test special = Screens.start(Performance_Special_Test.class, null);
        // The special-test screen has no empty-state view to wait for. The test lets the looper
        // run, then expects no chart data and no adapter.
        Screens.settle(500);
        assertNull(((BarChart) special.findViewById(R.id.chart)).getData());
        assertNull(((ListView) special.findViewById(R.id.list_scoreCard)).getAdapter());
    }
}
