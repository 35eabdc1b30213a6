/*
 * Loads a performance report page in a JavaScript-enabled WebView. onCreate reads the shared login
 * preferences, prints them, takes the "res_type" extra from the launching intent and builds a GET
 * URL from the stored user id, the encoded exam name and that type. renderWebPage then attaches
 * the web clients and starts the load. A progress dialog covers the screen until the page
 * finishes.
 */
package com.garvario.mvg.my_virtual_guru;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class PerformReport_Webview extends Activity {

	private Context mContext;
	private Activity mActivity;
	private ProgressBar mProgressBar;
	WebView mWebview;
	Toolbar mToolbar;
	String type,get_user_id;
	SharedPreferences sharedpreferences;
	public static final String mypreferenceLogin = "myLoginprefType";
	private static final String Login_status = "Login_status_key";
	private static final String cur_emailId = "cur_emailId_key";
	private static final String cur_profilename = "cur_profilename_key";

	private static final String cur_mobile_no = "cur_mobile_no";

	private static final String cur_profile_image = "cur_profile_image_key";
	public static final String cur_master_id = "cur_master_id";
	public static final String cur_username = "cur_username_key";
	public static final String cur_category_name = "cur_category_name_key";
	public static final String cur_exam_name = "cur_exam_name_key";
	public static final String device_tokenId = "device_token_key";
	public static final String cur_userid = "cur_userid_key";
	public static final String cur_language_name = "cur_language_name_key";
	String get_login_status, get_email_id, get_profile_id, get_user_name, get_category_name, device_token, get_exam_name,
			get_language_name,get_profile_image,test_id;
	String postURL;
	ProgressBar progressBar;
	WebView webView;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perform_report_webview);
		mToolbar = findViewById(R.id.toolbar);
		mToolbar.setLogo(R.drawable.logo_42);
		mToolbar.setTitle("Performance Report");
		// -1 is the colour int 0xFFFFFFFF, opaque white.
		mToolbar.setTitleTextColor(-1);

		mToolbar.setNavigationIcon(R.drawable.go_back_white_32);
		// The listener is on the whole toolbar rather than the navigation icon, so a tap anywhere
		// on the bar starts a new MainActivity; this activity itself is not finished.
		mToolbar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startActivity(new Intent(PerformReport_Webview.this, MainActivity.class));
			}
		});

		sharedpreferences = getSharedPreferences(mypreferenceLogin,
				MODE_PRIVATE);

		// The defaults match Perfomance_Report. A missing user id leaves the userid parameter
		// empty in the URL.
		get_login_status = sharedpreferences.getString(Login_status, "0");
		get_email_id = sharedpreferences.getString(cur_emailId, "0");
		get_profile_id = sharedpreferences.getString(cur_profilename, "");
		get_user_id = sharedpreferences.getString(cur_userid, "");
		get_user_name = sharedpreferences.getString(cur_username, "");
		device_token = sharedpreferences.getString(device_tokenId, " ");
		get_category_name = sharedpreferences.getString(cur_category_name, " ");
		get_exam_name = sharedpreferences.getString(cur_exam_name, " ");
		get_language_name = sharedpreferences.getString(cur_language_name, " ");
		get_profile_image = sharedpreferences.getString(cur_profile_image,
				" ");
		System.out.println("get_login_status-----------------------------"
				+ get_login_status);
		System.out.println("get_email_id-----------------------------"
				+ get_email_id);
		System.out.println("get_profile_id-----------------------------"
				+ get_profile_id);
		System.out.println("device_token-----------------------------"
				+ device_token);
		System.out.println("get_user_id-----------------------------"
				+ get_user_id);
		System.out.println("get_user_name-----------------------------"
				+ get_user_name);
		System.out.println("get_category_name-----------------------------"
				+ get_category_name);
		System.out.println("get_exam_name-----------------------------"
				+ get_exam_name);
		System.out.println("get_language_name-----------------------------"
				+ get_language_name);
		System.out.println("get_profile_image-----------------------------"
				+ get_profile_image);

		// Requires the launching intent to carry extras, and Perfomance_Report supplies "1", "2"
		// or "3". If the extras exist but lack res_type, string concatenation puts the text "null"
		// into the type parameter.
		type = getIntent().getExtras().getString("res_type");
		System.out.println("type-----"+type);
		
		// The exam name is URL-encoded. For example, user id "42", exam "JEE Main" and type "2" give
		// "...?userid=42&course=JEE%20Main&type=2". A missing exam name yields a course of "%20".
		postURL="https://reports.example/performance_mobile.php"+"?userid="+get_user_id+"&course="+Uri.encode(get_exam_name)+"&type="+type;
		
		System.out.println("postURL--------"+postURL);

		mContext = getApplicationContext();
		mActivity = PerformReport_Webview.this;


		// get a reference to the WebView
		mWebview = findViewById(R.id.web_view);

		// finally, render the web page
		renderWebPage(postURL);




	}

	/**
	 * Both clients are installed and JavaScript is turned on before loadUrl, so the first page
	 * load already reports to them and runs its scripts.
	 */
	protected void renderWebPage(String urlToRender) {


		mWebview.setWebViewClient(new WebViewClient() {

			// The dialog is created and shown as soon as this client object is constructed, before
			// loadUrl is called. The final true makes it an indeterminate spinner. onPageStarted
			// shows it again for later navigations, and onPageFinished dismisses it.
			final ProgressDialog progDailog = ProgressDialog.show(
					PerformReport_Webview.this, "Loading...", "Please wait...", true);
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progDailog.show();
			}

			public void onPageFinished(WebView view, String url) {
				progDailog.dismiss();

			}


		});


		// Progress values are ignored, so the dialog above is the only loading indicator.
		mWebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {

			}
		});

		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.loadUrl(urlToRender);
	}


	}
