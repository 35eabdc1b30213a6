/*
 * Shows the review page for one test inside a WebView. It takes the user id from saved preferences
 * and the test type and id from the launching intent, builds a query URL from them, and loads it
 * with JavaScript enabled. Links the page follows are loaded in the same WebView; reaching the
 * test-selection page also starts MainActivity. The toolbar's navigation icon and the Back key
 * both start MainActivity.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class ViewReport_Webview extends Activity {

    Toolbar mToolbar;
    String device_token, get_login_status, get_email_id, get_profile_id, get_user_id, get_user_name, get_category_name, get_exam_name, get_language_name;
    String get_profile_image;
    SharedPreferences sharedpreferences;
    WebView webView;
    String type,test_id;
    TextView txtView;
/**
 * The same preference file and keys that ViewReport reads, so both screens see the same stored
 * user.
 */
public static final String mypreferenceLogin = "myLoginprefType";
    private static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename = "cur_profilename_key";
    public static final String cur_userid = "cur_userid_key";
    public static final String cur_username = "cur_username_key";
    public static final String device_tokenId = "device_token_key";
    public static final String cur_master_id = "cur_master_id";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";
    private static final String cur_profile_image = "cur_profile_image_key";
    private static final String cur_mobile_no = "cur_mobile_no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_report_new);

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.logo_42);
        mToolbar.setTitle(" View Report");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.go_back_white_32);
        // Starts MainActivity without finishing this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewReport_Webview.this, MainActivity.class);
                startActivity(intent);
            }
        });


        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_email_id = sharedpreferences.getString(cur_emailId, "0");
        get_profile_id = sharedpreferences.getString(cur_profilename, "");
        get_user_id = sharedpreferences.getString(cur_userid, "");
        get_user_name = sharedpreferences.getString(cur_username, "");
        device_token = sharedpreferences.getString(device_tokenId, " ");
        get_category_name = sharedpreferences.getString(cur_category_name, " ");
        get_exam_name = sharedpreferences.getString(cur_exam_name, " ");
        get_language_name = sharedpreferences.getString(cur_language_name, " ");
        get_profile_image = sharedpreferences.getString(cur_profile_image, " ");
        System.out.println("get_login_status-----------------------------"+get_login_status);
        System.out.println("get_email_id-----------------------------"+get_email_id);
        System.out.println("get_profile_id-----------------------------"+get_profile_id);
        System.out.println("get_user_id-----------------------------"+get_user_id);
        System.out.println("get_user_name-----------------------------"+get_user_name);
        System.out.println("get_category_name-----------------------------"+get_category_name);
        System.out.println("get_exam_name-----------------------------"+get_exam_name);
        System.out.println("get_language_name-----------------------------"+get_language_name);
        System.out.println("get_profile_image-----------------------------"+get_profile_image);

        // Only "res_type" and "test_id" are used; the extras must be present or getString is
        // called on null.
        Bundle extras = getIntent().getExtras();
        type = extras.getString("res_type");
        test_id = extras.getString("test_id");
        System.out.println("type-----"+type);
        System.out.println("test_id-------"+test_id);


        txtView = findViewById(R.id.textview);
        webView = findViewById(R.id.webView1);

        txtView.setText("Your Test Id  -"+test_id);

        // Built by plain concatenation. For example, user "7", type "2" and test "15" give the
        // query "userid=7&type=2&testid=15". A missing preference value contributes an empty
        // userid.
        String postURL = "http://app-host.example/review_mobile.php?userid="+get_user_id+"&type="+type+"&testid="+test_id;
        System.out.println("postURL--------"+postURL);

        // JavaScript is switched on before the first load, so the page's scripts run.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(postURL);

        webView.setHorizontalScrollBarEnabled(false);
        webView.loadUrl("javascript:clickFunction(){ //click event })()");

        // This client is set after the loads above. It applies to navigations the page starts from
        // then on.
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps every link inside this WebView.
                // The test-selection check is an exact string match, so a query string or any
                // other variation of that address does not trigger it. When it does match,
                // MainActivity starts while the page load continues.
                view.loadUrl(url);
                if (url.equals("http://app-host.example/test_selection.php"))
                {
                    Intent intent = new Intent(ViewReport_Webview.this, MainActivity.class);
                    startActivity(intent);
                }

                return true;

            }

            @Override
            public void onLoadResource (WebView view, String url){

                // Logs the page URL from getUrl, not the resource URL passed in, so each resource
                // repeats the same page address.
                System.out.println("wWebview.url-----------------------------"+webView.getUrl());

            }
        });

    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes this screen or goes back in the WebView
        // history; it always starts MainActivity.
        backButtonHandler();
    }

    public void backButtonHandler() {
        Intent intent = new Intent(ViewReport_Webview.this, MainActivity.class);
        startActivity(intent);

    }
}
