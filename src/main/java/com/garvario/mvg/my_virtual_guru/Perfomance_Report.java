/*
 * Shows a portrait-only screen with three buttons that slide in when it opens. Each button starts
 * PerformReport_Webview with a "res_type" extra of "1", "2" or "3", and that activity places the
 * value in the report URL. onCreate reads the login preference file and prints its values to
 * standard output, but nothing else in this class uses them. While the activity is in the
 * foreground, a CheckConnectivity receiver listens for connectivity broadcasts: onResume registers
 * it and onPause unregisters it, relying on Android calling onResume before each onPause.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class Perfomance_Report extends Activity {
    /**
     * One receiver instance is kept for the activity's lifetime, so onPause unregisters exactly
     * the object that onResume registered; unregisterReceiver would reject a different instance.
     */
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();
    /**
     * Public static flags set in onPause and onResume. This class only sets them to true and never
     * clears them, so once both callbacks have run, both read true.
     */
    public static boolean OnPause, OnResume;
    Toolbar mToolbar;
    SharedPreferences sharedpreferences;
    /**
     * Preference file name and key strings. PerformReport_Webview declares the same strings, so a
     * rename here must be matched there or the two activities read different values.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    public static final String Login_status = "Login_status_key";
    public static final String device_tokenId = "device_token_key";
    public static final String cur_userid = "cur_userid_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename = "cur_profilename_key";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";
    WebView wWebview;
    Integer x;
    String get_user_id, get_email_id, get_profile_id, get_category_name, device_token, get_exam_name, get_language_name, get_login_status;
    Button rl_mock, rl_prev, rl_spl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.performance_report);

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(" Performance Report");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.txt_grey));
        mToolbar.setNavigationIcon(R.drawable.back_arrow_white_32);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        sharedpreferences = getSharedPreferences(mypreferenceLogin,
                MODE_PRIVATE);

        // Missing entries fall back to "0" for login status and email, "" for profile and user id,
        // and a single space for token, category, exam and language.
        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_email_id = sharedpreferences.getString(cur_emailId, "0");
        get_profile_id = sharedpreferences.getString(cur_profilename, "");
        get_user_id = sharedpreferences.getString(cur_userid, "");
        device_token = sharedpreferences.getString(device_tokenId, " ");
        get_category_name = sharedpreferences.getString(cur_category_name, " ");
        get_exam_name = sharedpreferences.getString(cur_exam_name, " ");
        get_language_name = sharedpreferences.getString(cur_language_name, " ");
        System.out.println("get_login_status-----------------------------" + get_login_status);
        System.out.println("get_email_id-----------------------------" + get_email_id);
        System.out.println("get_profile_id-----------------------------" + get_profile_id);
        System.out.println("device_token-----------------------------" + device_token);
        System.out.println("get_user_id-----------------------------" + get_user_id);
        System.out.println("get_category_name-----------------------------" + get_category_name);
        System.out.println("get_exam_name-----------------------------" + get_exam_name);
        System.out.println("get_language_name-----------------------------" + get_language_name);

        rl_mock = findViewById(R.id.btn_t20);
        rl_prev = findViewById(R.id.btn_pyp);
        rl_spl = findViewById(R.id.btn_rankTest);

        Animation transAniFromLFTtoRight = AnimationUtils.loadAnimation(Perfomance_Report.this, R.anim.slide_in_right_new);
        // Setting 500 ms in code replaces whatever duration the animation resource declares, so
        // all three buttons move for the same time.
        transAniFromLFTtoRight.setDuration(500);
        rl_mock.startAnimation(transAniFromLFTtoRight);
        Animation transAniFromRIGhtToLeft = AnimationUtils.loadAnimation(Perfomance_Report.this, R.anim.slide_out_left_new);
        transAniFromRIGhtToLeft.setDuration(500);
        rl_prev.startAnimation(transAniFromRIGhtToLeft);
        Animation transAniFromLFTtoRigh = AnimationUtils.loadAnimation(Perfomance_Report.this, R.anim.slide_in_right_new);
        transAniFromLFTtoRigh.setDuration(500);
        rl_spl.startAnimation(transAniFromLFTtoRigh);


        // The three listeners differ only in the res_type value. PerformReport_Webview appends
        // that value unchanged as the "type" query parameter of the report URL, so any new button
        // needs its own value.
        rl_mock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Perfomance_Report.this, PerformReport_Webview.class);
                i.putExtra("res_type", "1");
                startActivity(i);
            }
        });

        rl_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Perfomance_Report.this, PerformReport_Webview.class);
                i.putExtra("res_type", "2");
                startActivity(i);
            }
        });

        rl_spl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Perfomance_Report.this, PerformReport_Webview.class);
                i.putExtra("res_type", "3");
                startActivity(i);
            }
        });
    }

    /**
     * Only calls the superclass in onPageFinished, so a WebView using it keeps default
     * WebViewClient behaviour.
     */
    class MyWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }

    class MyChromeClient extends WebChromeClient {

    }

    /**
     * showHTML ignores its argument and posts an empty Runnable to the UI thread, so calling it
     * has no visible effect.
     */
    class MyJavaScriptInterface {
        @SuppressWarnings("unused")
        public void showHTML(String html) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here balances the registration in onResume. The PackageManager call then
        // turns off the CheckConnectivity component for the package, with DONT_KILL_APP keeping
        // the running process alive.
        this.unregisterReceiver(this.mybroadcast);
        OnPause = true;
        PackageManager pm = getPackageManager();
        ComponentName componentName = new ComponentName(this, CheckConnectivity.class);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // register connection status listener

        IntentFilter intentFilter = new IntentFilter();
        // Filters on the connectivity-change action string directly. Because the unregister in
        // onPause pairs with this call, each resume adds at most one registration.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(this.mybroadcast, intentFilter);
        OnResume = true;
    }


}
