/*
 * Robolectric tests for the profile, both edit-profile forms with the photo upload, notifications,
 * invite, contact and rating screens. Most are reached as MainActivity drawer items at positions
 * 1, 2, 3, 4 and 6 through Screens.show. Each test makes a user against the backend replacement
 * and drives the screens. It then checks what the server stored in its users, uploads and ratings
 * records, and what the screens show afterwards.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, edit profile (both forms, with the photo upload), notifications, invite, contact us, rate us. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The replacement returned by Screens.setUp, read after UI actions to see what the app sent.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.setUp();
    }

    /** A logged-in NEET user whose profile is complete. */
    private String completeUser(String mobile) throws Exception {
        String id = Screens.loggedIn(mobile, "NEET");
        // Stores codes rather than display names: gender "2", country "IN", and state and city
        // "1". The profile screen is expected to show these as Female, India, Tamil Nadu and
        // Chennai.
        Screens.call("my_profile_update", new JSONObject().put("userid", id).put("dob", "2001-03-05").put("gender", "2")
                .put("class", "12").put("country", "IN").put("state", "1").put("city", "1").put("image", "asha.png"));
        // The preference matches the stored image, so screens that read the image from preferences
        // agree with the server.
        Screens.prefs().edit().putString("cur_profile_image_key", "asha.png").commit();
        return id;
    }


    @Test
    public void theProfileShowsTheStoredUserAndEditPassesItOn() throws Exception {
        completeUser("9300000001");
        MainActivity main = Screens.start(MainActivity.class, null);
        View profile = Screens.show(main, 1);
        // The profile loads after the fragment shows, so the test waits for the city, which it
        // expects to fill last.
        Screens.await(() -> ((TextView) profile.findViewById(R.id.txt_city)).getText().length() > 0);
        List<String> texts = Screens.texts(profile);
        // The date stored as 2001-03-05 is expected to show as 05-Mar-2001.
        for (String shown : new String[]{"Asha Rao", "9300000001", "Female", "05-Mar-2001", "12", "Medical", "NEET", "English", "India", "Tamil Nadu", "Chennai"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        profile.findViewById(R.id.btn_edit).performClick();
        Intent edit = Screens.next(main, EditProfile_New.class).getIntent();
        // The key is spelled "uesr_fname" as the edit screen reads it.
        assertEquals("Asha", edit.getStringExtra("uesr_fname"));
        assertEquals("05-Mar-2001", edit.getStringExtra("dob"));
        assertEquals("Chennai", edit.getStringExtra("city"));
        assertEquals("2", edit.getStringExtra("gender"));

        ProfileActivity activity = Screens.start(ProfileActivity.class, null);
        Screens.await(() -> Screens.texts(activity.getWindow().getDecorView()).contains("Asha Rao"));
    }


    /**
     * The extras as the profile screen passes them to edit, in display form: names, a dd-MMM-yyyy
     * date, and country, state and city names.
     */
    private static Intent editExtras(String id, String mobile) {
        return new Intent().putExtra("user_id", id).putExtra("uesr_fname", "Asha").putExtra("uesr_lname", "Rao")
                .putExtra("dob", "05-Mar-2001").putExtra("gender", "2").putExtra("mobile", mobile).putExtra("email", "asha@mail.example")
                .putExtra("country", "India").putExtra("state", "Tamil Nadu").putExtra("city", "Chennai").putExtra("class", "12")
                .putExtra("category", "Medical").putExtra("exam", "NEET").putExtra("language", "English");
    }

    @Test
    public void editProfileUpdatesOnlyWhatItSendsAndTheHomeReadsIt() throws Exception {
        String id = completeUser("9300000002");
        EditProfile_New edit = Screens.start(EditProfile_New.class, editExtras(id, "9300000002"));
        ((EditText) edit.findViewById(R.id.edt_fname)).setText("Asha Devi");
        ((EditText) edit.findViewById(R.id.edt_dob)).setText("7-4-2001");
        Screens.pick(edit, R.id.ltsview_select_category, "Medical");
        Screens.pick(edit, R.id.ltsview_select_exam, "AIIMS");
        // Picking Nepal first and waiting for its single state proves the state list reloads.
        // Picking India again is then awaited until two states are listed, so Karnataka is picked
        // from India's list.
        Screens.pick(edit, R.id.ltsview_select_country, "Nepal");
        ListView states = edit.findViewById(R.id.ltsview_select_state);
        Screens.await(() -> states.getAdapter() != null && states.getAdapter().getCount() == 1);
        Screens.pick(edit, R.id.ltsview_select_country, "India");
        Screens.await(() -> states.getAdapter().getCount() == 2);
        Screens.pick(edit, R.id.ltsview_select_state, "Karnataka");
        Screens.pick(edit, R.id.ltsview_select_city, "Bengaluru");
        edit.findViewById(R.id.edt_class).performClick();
        android.app.AlertDialog classes = (android.app.AlertDialog) Screens.awaitDialog("Select Class");
        // Picks row 6 of the class dialog, which the test expects to be stored as class "11".
        classes.getListView().performItemClick(null, 6, 6);
        Screens.press(classes, DialogInterface.BUTTON_POSITIVE);
        edit.findViewById(R.id.edt_class).performClick();
        classes = (android.app.AlertDialog) Screens.awaitDialog("Select Class");
        // Builds row 6 before reading its checked state, which confirms that reopening the dialog
        // keeps the earlier choice.
        classes.getListView().getAdapter().getView(6, null, classes.getListView());
        assertTrue(classes.getListView().isItemChecked(6));
        Screens.press(classes, DialogInterface.BUTTON_POSITIVE);
        edit.findViewById(R.id.btn_update).performClick();
        Screens.press(Screens.awaitDialog("Profile updated successfully"), DialogInterface.BUTTON_POSITIVE);
        MainActivity main = Screens.next(edit, MainActivity.class);

        JSONObject user = server.usersById.get(id);
        assertEquals("Asha Devi", user.getString("first_name"));
        // The typed date "7-4-2001" (day 7, month 4) is expected to be stored as "2001-04-7": the
        // month padded to two digits, the day left as typed.
        assertEquals("2001-04-7", user.getString("dob"));
        assertEquals("AIIMS", user.getString("exam"));
        assertEquals("IN", user.getString("country"));
        // Bengaluru is stored as city id "3". Country is "IN" even after the Nepal detour.
        assertEquals("3", user.getString("city"));
        // Gender and image are not edited, so they must keep their stored values.
        assertEquals("2", user.getString("gender"));
        assertEquals("11", user.getString("class"));
        assertEquals("asha.png", user.getString("image"));
        // view_profile maps the stored city id back to its name.
        JSONObject viewed = Screens.call("view_profile", new JSONObject().put("user_id", id)).getJSONArray("Data").getJSONObject(0);
        assertEquals("Bengaluru", viewed.getString("city_name"));
        // The exam change must reach both the preferences and the home title that reads them.
        assertEquals("AIIMS", Screens.prefs().getString("cur_exam_name_key", ""));
        TextView exam = main.findViewById(R.id.txt_examname);
        assertEquals("AIIMS", exam.getText().toString());
        View profile = Screens.show(main, 1);
        Screens.await(() -> ((TextView) profile.findViewById(R.id.txt_class)).getText().toString().equals("11"));
        ProfileActivity activity = Screens.start(ProfileActivity.class, null);
        Screens.await(() -> ((TextView) activity.findViewById(R.id.txt_class)).getText().toString().equals("11"));
    }

    @Test
    public void theOlderEditUploadsAPhotoAndSendsIt() throws Exception {
        String id = completeUser("9300000003");
        // The older EditProfile also takes the current image and its name as extras.
        EditProfile edit = Screens.start(EditProfile.class, editExtras(id, "9300000003").putExtra("image", "asha.png").putExtra("img_name", "asha.png"));
        edit.findViewById(R.id.txt_ImgEdit).performClick();
        Profile_Image_UploadTo_Server upload = Screens.next(edit, Profile_Image_UploadTo_Server.class);
        // The upload screen opens a chooser for a result. Its inner intent asks for any image
        // type.
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] photo = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Registers the photo bytes at the content URI, so reading the picked image yields them.
        // The result is then delivered as if the user had chosen that URI.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Screens.await(upload::isFinishing);
        // The upload screen writes the stored file name to preferences. The server's uploads are
        // keyed by that name, so the bytes can be compared.
        String stored = Screens.prefs().getString("Cur_pic_path_key", "");
        assertArrayEquals(photo, server.uploads.get(stored));

        edit = Screens.start(EditProfile.class, editExtras(id, "9300000003").putExtra("image", "asha.png").putExtra("img_name", "asha.png"));
        Screens.pick(edit, R.id.ltsview_select_country, "Nepal");
        Screens.pick(edit, R.id.ltsview_select_country, "India");
        ListView states = edit.findViewById(R.id.ltsview_select_state);
        // This time the test waits a fixed while rather than polling, then expects India's two
        // states.
        Screens.settle(500);
        assertEquals(2, states.getAdapter().getCount());
        ((EditText) edit.findViewById(R.id.edt_dob)).setText("");
        edit.findViewById(R.id.btn_update).performClick();
        // An empty date fails validation on the click itself, before any request.
        assertEquals("Invalid Date of Birth", ((EditText) edit.findViewById(R.id.edt_dob)).getError().toString());
        ((EditText) edit.findViewById(R.id.edt_dob)).setText("05-Mar-2001");
        edit.findViewById(R.id.btn_update).performClick();
        Screens.awaitDialog("Profile updated successfully");
        // The update sends the uploaded file name as the image. The date "05-Mar-2001" is stored
        // as 2001-03-05.
        assertEquals(stored, server.usersById.get(id).getString("image"));
        assertEquals("2001-03-05", server.usersById.get(id).getString("dob"));
    }

    @Test
    public void notificationsListAndOpenAndAnEmptyListShowsItsState() throws Exception {
        Screens.loggedIn("9300000004", "NEET");
        MainActivity main = Screens.start(MainActivity.class, null);
        View list = Screens.show(main, 2);
        ListView rows = list.findViewById(R.id.list_notifications);
        // The notifications load in the background. This NEET user is expected to get two.
        Screens.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("02-Nov-2026", ((TextView) first.findViewById(R.id.rvwDate)).getText().toString());
        first.performClick();
        View_Notification view = Screens.next(main, View_Notification.class);
        TextView message = view.findViewById(R.id.txt_notification_message);
        Screens.await(() -> message.getText().toString().startsWith("The NEET ranking test opens soon"));
        view.findViewById(R.id.btn_done).performClick();
        // Done returns to MainActivity.
        Screens.next(view, MainActivity.class);

        // The test expects a JEE Main user to have no notifications, so the empty layout shows.
        Screens.loggedIn("9300000005", "JEE Main");
        View empty = Screens.show(Screens.start(MainActivity.class, null), 2);
        Screens.await(() -> empty.findViewById(R.id.no_notification_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void inviteSharesTheInviteTextBySmsAndReportsAMissingWhatsApp() throws Exception {
        Screens.loggedIn("9300000006", "NEET");
        MainActivity main = Screens.start(MainActivity.class, null);
        View invite = Screens.show(main, 3);
        String text = main.getString(R.string.invite_msg1);
        invite.findViewById(R.id.img_share).performClick();
        // Sharing goes through a chooser whose inner intent carries invite_msg1 as its text.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(text, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        invite.findViewById(R.id.img_whatsapp).performClick();
        // WhatsApp is not installed under Robolectric, so the screen only shows a toast and starts
        // nothing.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        invite.findViewById(R.id.img_sms).performClick();
        Intent sms = shadowOf(main).getNextStartedActivity();
        // The SMS intent uses an "sms:" URI with the text in sms_body.
        assertEquals("sms:", sms.getDataString());
        assertEquals(text, sms.getStringExtra("sms_body"));
    }

    @Test
    public void contactUsCallsAfterConfirmingAndWritesAnEmail() throws Exception {
        Screens.loggedIn("9300000007", "NEET");
        MainActivity main = Screens.start(MainActivity.class, null);
        View contact = Screens.show(main, 4);
        contact.findViewById(R.id.ctn_call).performClick();
        // The call starts only after the confirm dialog's positive button is pressed.
        Screens.press(Screens.awaitDialog("Are you sure to call now?"), DialogInterface.BUTTON_POSITIVE);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100000", call.getDataString());
        contact.findViewById(R.id.ctn_email).performClick();
        // The email opens through a chooser. Its inner intent's URI carries the address as the
        // scheme-specific part.
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("info@contact.example", email.getData().getSchemeSpecificPart());
    }

    @Test
    public void aRatingIsStoredAndThankedThenHome() throws Exception {
        String id = Screens.loggedIn("9300000008", "NEET");
        MainActivity main = Screens.start(MainActivity.class, null);
        View rate = Screens.show(main, 6);
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        // Records the count first, so the rating sent by this click is the one at index before.
        int before = server.ratings.size();
        rate.findViewById(R.id.rt_submit).performClick();
        Screens.press(Screens.awaitDialog("Thank you for Your Rating"), DialogInterface.BUTTON_POSITIVE);
        JSONObject rating = server.ratings.get(before);
        // The rating bar's float value is stored as the string "4.0".
        assertEquals("4.0", rating.getString("rating"));
        assertEquals(id, rating.getString("user_id"));
        // After the thank-you dialog, the screen starts MainActivity again.
        assertFalse(Screens.next(main, MainActivity.class).isFinishing());
    }
}
