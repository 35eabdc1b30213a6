/*
 * Checks the drawer fragments opened with Screens.show at positions 7 (ask a guru), 5 (video
 * sessions) and 10 (sponsorship), and the activities they start. The BackendServer from setUp
 * records submitted queries, so a test can compare what was posted. DragMarker is checked through
 * the shared-preference keys it writes on OK. A last test walks the small demo and placeholder
 * screens by clicking through them.
 */
package com.garvario.mvg.my_virtual_guru;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ask a guru, live video sessions, sponsorship, the location picker and the remaining screens. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.setUp();
    }


    @Test
    public void aQuestionGoesToTheGuruOfItsSubjectAndAnEmptyOneIsRefused() throws Exception {
        String id = Screens.loggedIn("9700000001", "NEET");
        MainActivity main = Screens.start(MainActivity.class, null);
        // The chemistry button of the guru fragment opens Queries for that subject.
        Screens.show(main, 7).findViewById(R.id.btn_chemistry).performClick();
        Queries queries = Screens.next(main, Queries.class);
        // The list size before submitting gives the index where the new query will be stored.
        int stored = server.queries.size();
        // An empty query only sets an error on the field. The later size check of stored + 1 shows
        // that just one query was stored.
        queries.findViewById(R.id.btn_submit).performClick();
        assertEquals("Your query cannot be empty!", ((EditText) queries.findViewById(R.id.edt_query)).getError().toString());
        ((EditText) queries.findViewById(R.id.edt_query)).setText("Why is water a polar molecule?");
        queries.findViewById(R.id.btn_submit).performClick();
        Screens.press(Screens.awaitDialog("Your query has been sent to the guru"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(stored + 1, server.queries.size());
        JSONObject query = server.queries.get(stored);
        // The subject is stored as "Chemistry Guru", and the query text and user id are stored
        // unchanged.
        assertEquals("Chemistry Guru", query.getString("subject"));
        assertEquals("Why is water a polar molecule?", query.getString("query"));
        assertEquals(id, query.getString("userid"));
        assertNotNull(Screens.next(queries, MainActivity.class));
    }

    @Test
    public void videoSessionsOfTheExamListAndPlay() throws Exception {
        Screens.loggedIn("9700000002", "NEET");
        MainActivity main = Screens.start(MainActivity.class, null);
        ListView list = Screens.show(main, 5).findViewById(R.id.list_videos);
        // NEET has two video sessions; each row is built through the adapter.
        Screens.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Laws of Motion", ((TextView) first.findViewById(R.id.title)).getText().toString());
        first.performClick();
        ViewVideoSession session = Screens.next(main, ViewVideoSession.class);
        Screens.await(() -> Screens.html(session.findViewById(R.id.des_webview)) != null);
        assertTrue(Screens.html(session.findViewById(R.id.des_webview)).contains("Newton's three laws"));
        // The player path ends with the session's file name, and fetching it over HTTP returns the
        // backend's placeholder body.
        String video = shadowOf((VideoView) session.findViewById(R.id.video_player_view)).getVideoPath();
        assertTrue(video.endsWith("/laws_of_motion.mp4"));
        assertTrue(new HTTPDataHandler().GetHTTPData(video).startsWith("placeholder video"));

        // A JEE Main user has no sessions, so the empty-state layout becomes visible.
        Screens.loggedIn("9700000003", "JEE Main");
        View none = Screens.show(Screens.start(MainActivity.class, null), 5);
        Screens.await(() -> none.findViewById(R.id.no_notification_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void sponsorshipSwitchesAndItsScreenOpens() throws Exception {
        Screens.loggedIn("9700000004", "NEET");
        // Drawer position 10 is the sponsorship fragment.
        View sponsor = Screens.show(Screens.start(MainActivity.class, null), 10);
        TextView state = sponsor.findViewById(R.id.textView);
        assertEquals("Switch is OFF", state.getText().toString());
        ((Switch) sponsor.findViewById(R.id.switchButton)).setChecked(true);
        assertEquals("Switch is ON", state.getText().toString());
        assertEquals(View.VISIBLE, sponsor.findViewById(R.id.linear_sponsor).getVisibility());
        assertNotNull(Screens.start(Sponsorship_Activity.class, null));
    }

    @Test
    public void theLocationPickerSavesThePassedOrTheMovedPosition() {
        Intent at = new Intent().putExtra("drag_lat", "13.08").putExtra("drag_long", "80.27");
        // Pressing OK without moving the marker saves the latitude passed in the intent.
        Screens.start(DragMarker.class, at).findViewById(R.id.drag_ok).performClick();
        assertEquals("13.08", Screens.prefs().getString("Drag_lat_key", ""));
        DragMarker picker = Screens.start(DragMarker.class, at);
        // A map click moves the marker. OK then stores "True" under Drag_pos_key along with the
        // clicked coordinates.
        picker.onMapClick(new LatLng(12.97, 77.59));
        picker.findViewById(R.id.drag_ok).performClick();
        assertEquals("True", Screens.prefs().getString("Drag_pos_key", ""));
        assertEquals("12.97", Screens.prefs().getString("Drag_lat_key", ""));
        assertEquals("77.59", Screens.prefs().getString("Drag_long_key", ""));
    }

    @Test
    public void theRemainingScreensDoWhatTheirCodeDoes() {
        Imag imag = Screens.start(Imag.class, null);
        assertTrue(Screens.html(imag.findViewById(R.id.webView1)).contains("question18.png"));

        DummyActivityForTest banner = Screens.start(DummyActivityForTest.class, null);
        banner.findViewById(R.id.logo_id).performClick();
        Dummy_Test2 home = Screens.next(banner, Dummy_Test2.class);
        home.findViewById(R.id.text2).performClick();
        GridView grid = home.findViewById(R.id.gridView_lead_tomo);
        // Grid cell 2 passes pos 2, and Lead_DetailPage then shows the herbal-garden details
        // string.
        grid.getAdapter().getView(2, null, grid).performClick();
        Intent detail = Screens.next(home, Lead_DetailPage.class).getIntent();
        assertEquals(2, detail.getIntExtra("pos", -1));
        Lead_DetailPage page = Screens.start(Lead_DetailPage.class, detail);
        assertEquals(home.getString(R.string.herbal_garden_dts), ((TextView) page.findViewById(R.id.details)).getText().toString());
        // up_listview reveals filter_listview, which then opens CmcQuickContact.
        home.findViewById(R.id.up_listview).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.filter_listview).getVisibility());
        home.findViewById(R.id.filter_listview).performClick();
        CmcQuickContact contact = Screens.next(home, CmcQuickContact.class);
        assertNotNull(contact.findViewById(R.id.ctn_call));
        home.findViewById(R.id.sort_listview1).performClick();
        assertNotNull(Screens.next(home, ParentLogin.class));

        assertNotNull(Screens.start(ListVideoSession.class, null));
        // The test list title keeps its surrounding spaces: " Select Test ".
        assertEquals(" Select Test ", Screens.toolbar(Screens.start(Test_list.class, null).getWindow().getDecorView()).getTitle());
    }
}
