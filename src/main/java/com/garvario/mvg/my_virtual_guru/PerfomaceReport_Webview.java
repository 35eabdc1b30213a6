/*
 * Shows a server-built performance report in a WebView and sends the user back to MainActivity
 * from several places. onCreate reads the user id and exam name from the shared login preferences
 * and takes "res_type" from the launching intent. It builds the report URL from these and loads it
 * with JavaScript enabled. Its WebViewClient keeps links inside the view and also opens
 * MainActivity when the test-selection page is requested. loadWebURL and startWebView each install
 * a different client that shows progress while pages load, replacing the one set in onCreate.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class PerfomaceReport_Webview extends Activity {
    WebView webView;
    Toolbar mToolbar;
    private static final String Login_status="Login_status_key";
    public static final String cur_username = "cur_username_key";
    public static final String cur_userid = "cur_userid_key";
    public static final String device_tokenId = "device_token_key";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";
    private static final String cur_profile_image = "cur_profile_image_key";
    private static final String cur_emailId="cur_emailId_key";
    private static final String cur_mobile_no="cur_mobile_no";
    private static final String cur_profilename="cur_profilename_key";
    SharedPreferences sharedpreferences;
    /**
     * Same preference file and keys as PaymentConfirm_Details, so values saved at login are
     * visible here.
     */
    public static final String mypreferenceLogin="myLoginprefType";
    public static final String cur_master_id = "cur_master_id";
    ProgressBar progressBar;
    String type,get_user_id,get_user_name,get_login_status,get_email_id,get_profile_id,device_token,test_id,get_exam_name,get_category_name,get_language_name,get_profile_image;
    String postURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfomance_webview);
        mToolbar=findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.logo_42);
        mToolbar.setTitle("Performance Report");
        mToolbar.setTitleTextColor(-1);
        mToolbar.setNavigationIcon(R.drawable.go_back_white_32);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 startActivity(new Intent(PerfomaceReport_Webview.this, MainActivity.class));
            }
        });

        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_email_id = sharedpreferences.getString(cur_emailId, "0");
        get_profile_id = sharedpreferences.getString(cur_profilename, "");
        get_user_id = sharedpreferences.getString(cur_userid, "");
        get_user_name = sharedpreferences.getString(cur_username, "");
        // These keys default to a single space, not an empty string, so a missing exam name still
        // puts a space into the report URL.
        device_token = sharedpreferences.getString(device_tokenId, " ");
        get_category_name = sharedpreferences.getString(cur_category_name, " ");
        get_exam_name = sharedpreferences.getString(cur_exam_name, " ");
        get_language_name = sharedpreferences.getString(cur_language_name, " ");
        get_profile_image = sharedpreferences.getString(cur_profile_image, " ");

        System.out.println("get_login_status-----------------------------" + get_login_status);
        System.out.println("get_email_id-----------------------------" + get_email_id);
        System.out.println("get_profile_id-----------------------------" + get_profile_id);
        System.out.println("device_token-----------------------------" + device_token);
        System.out.println("get_user_id-----------------------------" + get_user_id);
        System.out.println("get_user_name-----------------------------" + get_user_name);
        System.out.println("get_category_name-----------------------------" + get_category_name);
        System.out.println("get_exam_name-----------------------------" + get_exam_name);
        System.out.println("get_language_name-----------------------------" + get_language_name);
        System.out.println("get_profile_image-----------------------------" + get_profile_image);
        // The activity must be started with extras holding "res_type"; getExtras returns null when
        // the intent has no extras at all.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("res_type");
        System.out.println("type-----" + type);
          webView = findViewById(R.id.webView1);

        // Values are inserted without URL encoding, e.g. userid 42, course X and type Y give
        // "…performance_mobile.php?userid=42&course=X&type=Y".
        postURL="http://app-server.example/performance_mobile.php?userid="+get_user_id+"&course="+get_exam_name+"&type="+type+"";
        System.out.println("postURL--------" + postURL);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(postURL);
        webView.setHorizontalScrollBarEnabled(false);
        webView.loadUrl("javascript:clickFunction(){ //click event })()");

        // Set after the first loadUrl, so only navigations the page starts later pass through this
        // client.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is loaded in this view first, and the test-selection page additionally
                // starts MainActivity; returning true tells the WebView the app handled the
                // request.
                view.loadUrl(url);
                if (url.equals("http://app-server.example/test_selection.php")) {
                    Intent mainAct= new Intent(PerfomaceReport_Webview.this, MainActivity.class);
                    startActivity(mainAct);
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Called for every resource the page fetches and logs the current page URL, not
                // the resource URL passed in.
                System.out.println("wWebview.url-----------------------------" + (webView.getUrl()));
            }
        });
    }

    /**
     * Takes a View so it matches the signature of an XML onClick handler; it replaces the onCreate
     * client, so the test-selection redirect no longer applies afterward.
     */
    public void loadWebURL(View v){
        final ProgressDialog progDailog = ProgressDialog.show(this, "Loading...","Please wait...", true);
        progDailog.setCancelable(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The same dialog is shown again for each in-view navigation and closed by
                // onPageFinished.
                progDailog.show();
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progDailog.dismiss();
            }
        });
        webView.loadUrl(postURL);

    }
    private void startWebView(String url) {

        //Create new webview Client to show progress dialog
        //When opening a url or click on link

        webView.setWebViewClient(new WebViewClient() {
            // Held by this client instance; it is created on the first resource load and reset to
            // null after dismissal, so the next load creates a fresh dialog.
            ProgressDialog progressDialog = null;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                //Show loader on url load
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(PerfomaceReport_Webview.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The catch also covers onPageFinished arriving before any resource load, when
                // progressDialog is still null.
                try{
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }catch(Exception exception){
                    exception.printStackTrace();
                }
            }

        });

        //Load url in webview
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);


    }

    /**
     * Back always opens MainActivity instead of going back through WebView history, and this
     * activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        backButtonHandler();
        return;
    }

    public void backButtonHandler() {
        Intent successIntent = new Intent(PerfomaceReport_Webview.this, MainActivity.class);
        startActivity(successIntent);
    }
    /**
     * Shows progressBar while a clicked link loads and hides it when the page finishes; it relies
     * on progressBar having been assigned first.
     */
    public class myWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

    }

}
