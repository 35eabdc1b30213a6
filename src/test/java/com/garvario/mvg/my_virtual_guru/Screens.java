package com.garvario.mvg.my_virtual_guru;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens as a user meets them: the backend replacement started, activities
 * started from the intents the app sends, the main looper and the real AsyncTask threads let run.
 */
final class Screens {
    private Screens() {
    }

    /** The phone on Wi-Fi, its permissions granted, its sounds playable, and the backend replacement running. */
    static BackendServer setUp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // The support library's broadcast manager is a static that outlives a test's application.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        return server();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myLoginprefType", Context.MODE_PRIVATE);
    }

    /** Lets the main looper run, moving its clock on, for about millis of real time. */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity to start a screen of the given type, and starts it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return start(type, started[0]);
    }

    /** Shows a drawer item's screen in the main activity, once the screen before it has loaded. */
    static View show(MainActivity main, int position) {
        settle(300);
        main.onDrawerItemSelected(null, position);
        settle(300);
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body).getView();
    }

    /** Picks an item of a list once the list has loaded. */
    static void pick(Activity screen, int list, String item) {
        ListView lv = screen.findViewById(list);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i).toString().equals(item)) {
                lv.performItemClick(lv, i, i);
                settle(200);
                return;
            }
        }
        throw new AssertionError(item + " not listed");
    }

    /** The dialog on screen (the last shown that still shows), or null. */
    static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** A dialog on screen whose texts include text, or null. */
    static Dialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && String.valueOf(texts(d.getWindow().getDecorView())).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** Waits for a dialog on screen whose texts include text. */
    static Dialog awaitDialog(String text) {
        await(() -> dialog(text) != null);
        return dialog(text);
    }

    /** Presses a dialog's button (DialogInterface.BUTTON_POSITIVE, ...). */
    static void press(Dialog dialog, int which) {
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        settle(100);
    }

    /** Sends one API request as the app does, without Auth, and returns the reply. */
    static JSONObject call(String key, JSONObject body) throws JSONException {
        String c = Base64.getEncoder().encodeToString(("{\"" + key + "\" :" + body + "}").getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new HTTPDataHandler().GetHTTPData(new Auth_Url().getAuthUrl() + "&Case=" + c));
    }

    /**
     * A user registered, logged in with the OTP of the SMS outbox and set to an exam (empty: none
     * chosen), with the preferences Login writes. Returns the user id.
     */
    static String loggedIn(String mobile, String exam) throws JSONException {
        call("register", new JSONObject().put("first_name", "Asha").put("last_name", "Rao").put("mobile_number", mobile)
                .put("email_id", "asha" + mobile + "@mail.example"));
        call("login", new JSONObject().put("mobile", mobile).put("otp", ""));
        String sms = server().lastSms(mobile);
        JSONObject data = call("login", new JSONObject().put("mobile", mobile).put("otp", sms.substring(sms.indexOf(':') + 1, sms.length() - 1)))
                .getJSONArray("Data").getJSONObject(0);
        String id = data.getString("userid");
        if (!exam.isEmpty()) {
            call("my_profile_update", new JSONObject().put("userid", id).put("category", "Medical").put("exam", exam).put("language", "English"));
        }
        prefs().edit().putString("Login_status_key", "1").putString("cur_userid_key", id).putString("cur_mobile_no", mobile)
                .putString("cur_emailId_key", data.getString("email_id")).putString("cur_first_Name_key", "Asha")
                .putString("cur_last_Name_key", "Rao").putString("cur_username_key", "Asha  Rao").putString("cur_profilename_key", "Asha  Rao")
                .putString("cur_category_name_key", exam.isEmpty() ? "" : "Medical").putString("cur_exam_name_key", exam)
                .putString("cur_language_name_key", exam.isEmpty() ? "" : "English").putString("cur_profile_image_key", "")
                .putString("cur_dob_key", "").putString("cur_address_key", "").commit();
        return id;
    }

    static BackendServer server() {
        try {
            return BackendServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The HTML last given to a web view (loadData or loadDataWithBaseURL), or null. */
    static String html(WebView view) {
        ShadowWebView web = shadowOf(view);
        if (web.getLastLoadDataWithBaseURL() != null) {
            return web.getLastLoadDataWithBaseURL().data;
        }
        return web.getLastLoadData() == null ? null : web.getLastLoadData().data;
    }

    /** The review page of a test as ViewReport_Webview addresses it, fetched from the replacement. */
    static String reviewPage(ViewReport_Webview review) {
        assertTrue(Screens.texts(review.getWindow().getDecorView()).toString().contains(review.getIntent().getStringExtra("test_id")));
        return new HTTPDataHandler().GetHTTPData("http://app-host.example/review_mobile.php?userid=" + prefs().getString("cur_userid_key", "")
                + "&type=" + review.getIntent().getStringExtra("res_type") + "&testid=" + review.getIntent().getStringExtra("test_id"));
    }

    static Toolbar toolbar(View root) {
        if (root instanceof Toolbar) {
            return (Toolbar) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Toolbar t = toolbar(((ViewGroup) root).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The texts of the visible text views (buttons and fields too) under root, in order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
