/*
 * Shows the quote of the day for the stored exam and language in a TextView. onCreate reads the
 * login profile from shared preferences, and JSON_Quotes_Case builds a quoteoftheday payload with
 * the current date. That payload is Base64-encoded into a Case parameter on the auth URL.
 * QuotesCaseAsync fetches it off the UI thread and keeps response_code and response_msg on the
 * activity. Back on the UI thread it shows either the quote content as plain text or the server
 * message. A connectivity receiver is registered in onResume and unregistered in onPause.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Quote_Of_Days extends Activity{

    /**
     * Name of the shared preferences file holding the login profile; each key below only finds a
     * value if it was stored under the same key there.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    SharedPreferences sharedpreferences;
    private static final String Login_status = "Login_status_key";
    private static final String cur_mobile_no = "cur_mobile_no";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profile_image = "cur_profile_image_key";
    public static final String cur_username = "cur_username_key";
    public static final String cur_userid = "cur_userid_key";
    public static final String device_tokenId = "device_token_key";
    private static final String cur_profilename = "cur_profilename_key";
    public static final String cur_master_id = "cur_master_id";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";

    public String get_login_status, get_email_id, get_profile_id, get_user_id, get_user_name,
            get_user_image;
    public String url, device_token, final_endode_case, Case_url, Case_param,
            Case_param_ans, Case_param1, final_case1;
    public String response_code, response_msg;
    public String get_category_name, get_exam_name, get_language_name,get_exam_type;
    public String A_url,url2;
    public String str_id,str_level,str_course,str_language,str_title,str_content,Str_Description;


    public String string;

    Integer x;
    public String dateInString;
    JSONObject object;

    TextView txt_quote;
    Toolbar mToolbar;

    /**
     * A single instance, so onPause unregisters the same receiver object that onResume registered.
     */
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();
    /**
     * Static flags shared by all instances of this class; they are set to true in the lifecycle
     * methods and not reset in the code shown.
     */
    public static boolean OnPause = false;
    public static boolean OnResume = false;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.quotes_of_the_day);

        // Base request URL; the encoded Case parameter is appended to it below.
        A_url = new Auth_Url().getAuthUrl();

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.logo_42);
        mToolbar.setTitle(" Quotes ");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.txt_grey));
        mToolbar.setNavigationIcon(R.drawable.back_arrow_white_32);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Quote_Of_Days.this.finish();
            }
        });

        sharedpreferences = getSharedPreferences(
                mypreferenceLogin, Context.MODE_PRIVATE);

        // Missing keys fall back to "0", "" or a single space depending on the key, so course and
        // language in the payload are never null.
        get_login_status = sharedpreferences.getString(
                Login_status, "0");
        get_email_id = sharedpreferences.getString(
                cur_emailId, "0");

        get_profile_id = sharedpreferences.getString(
                cur_profilename, "");
        get_user_id = sharedpreferences.getString(
                cur_userid, "");
        get_user_name = sharedpreferences.getString(
                cur_username, "");
        get_user_image = sharedpreferences.getString(
                cur_profile_image, "");
        device_token = sharedpreferences.getString(
                device_tokenId, " ");
        get_category_name = sharedpreferences.getString(
                cur_category_name, " ");
        get_exam_name = sharedpreferences.getString(
                cur_exam_name, " ");
        get_language_name = sharedpreferences.getString(
                cur_language_name, " ");


        System.out.println("get_login_status-----------------------------"+get_login_status);
        System.out.println("get_email_id-----------------------------"+get_email_id);
        System.out.println("get_profile_id-----------------------------"+get_profile_id);
        System.out.println("device_token-----------------------------"+device_token);
        System.out.println("get_user_id-----------------------------"+get_user_id);
        System.out.println("get_category_name-----------------------------"+get_category_name);
        System.out.println("get_exam_name-----------------------------"+get_exam_name);
        System.out.println("get_language_name-----------------------------"+get_language_name);
        System.out.println("get_user_name-----------------------------"+get_user_name);
        System.out.println("get_user_image-----------------------------"+get_user_image);

        txt_quote= findViewById(R.id.txt_quote);

        // Only printed; the request date comes from sdf_date.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy hh:mm:ss");
        System.out.println("sdf_Time---------->"+sdf);
        // The day is zero-padded but the month is not, so month 3, day 5 ends in "-3-05";
        // Locale.US keeps ASCII digits on any device locale.
        SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-M-dd", Locale.US);
        dateInString = sdf_date.format(new Date());
        System.out.println("dateInString---------->"+dateInString);

        // Must run first because it sets Case_param; the Base64.DEFAULT output contains line
        // breaks, which the replaceAll calls remove together with any spaces in the whole URL.
        JSON_Quotes_Case();
        byte[] data = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case  = new String(data);
        Case_url = "Case="+final_endode_case;
        url = A_url+"&"+Case_url;
        url2= url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        // Asynchronous, so txt_quote keeps its layout text until onPostExecute runs.
        new QuotesCaseAsync().execute(url2);
        System.out.println("url2---question----" + url2);




    }

    /**
     * Wraps the course, language and date object in an outer "quoteoftheday" key by string
     * concatenation; if an exception is thrown, Case_param keeps its earlier value, which is null
     * on first use.
     */
    private void JSON_Quotes_Case() {

        JSONObject param_jsonlist = null;
        try {

            param_jsonlist = new JSONObject();

            param_jsonlist.put("course",get_exam_name);
            param_jsonlist.put("language",get_language_name);
            param_jsonlist.put("date",dateInString.trim());

            Case_param = "{\"quoteoftheday\" :" + param_jsonlist.toString() + "}";
            Case_param = Case_param.trim();

        } catch (Exception ex) {
        }

    }

    private class QuotesCaseAsync extends AsyncTask<String,String,String>
    {
        /**
         * Cancelable, so the user may close it while the fetch keeps running; closing it does not
         * stop the task.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Quote_Of_Days.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... strUrl) {


            // Only the first URL passed to execute is read.
            String get_url = strUrl[0];

            HTTPDataHandler webreq = new HTTPDataHandler();

            // The reply is parsed for a "Response" array whose first element supplies
            // response_code and response_msg; these fields are set here on the worker thread and
            // read by onPostExecute once the task completes.
            String Str_Response = webreq.GetHTTPData(get_url);
            try {
                JSONArray result = new JSONObject(Str_Response).getJSONArray("Response");

                JSONObject resObj = result.getJSONObject(0);
                response_code = resObj.getString("response_code");
                response_msg = resObj.getString("response_msg");
                System.out.println("response--------------"+response_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The raw text is returned so onPostExecute can read the "quote" array from it.
            return Str_Response;
        }

        @Override
        protected void onPostExecute(String response)
        {

            pDialog.cancel();

            // The literal is compared first, so a null response_code is handled without an
            // exception.
            if("1".equals(response_code))
            {
                try {
                    JSONObject jobj = new JSONObject(response);
                    JSONArray jsonArray = jobj.getJSONArray("quote");

                    // Every pass overwrites the same fields, so when several quotes arrive only
                    // the last one's content is displayed.
                    for (int i=0; i<jsonArray.length(); i++) {

                        object = jsonArray.getJSONObject(i);

                        str_id = object.getString("sno");
                        str_level = object.getString("level");
                        str_course = object.getString("course");
                        str_language = object.getString("language");
                        str_title = object.getString("title");
                        str_content = object.getString("content");
                        // fromHtml parses the server's markup and toString drops the tags, so the
                        // TextView gets plain text.
                        Str_Description= Html.fromHtml(str_content).toString();

                    }
                    // With an empty array the loop never runs and Str_Description is still null or
                    // holds an earlier value; TextView shows null as empty text.
                    txt_quote.setText(Str_Description);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            else
            {
                // No Quotes to Display
                txt_quote.setText(response_msg);
            }
        }
    }

    /**
     * Builds an alert that cannot be dismissed by back or an outside tap, so the OK button is the
     * only way to close it.
     */
    public void showAlertDialog_responsequestions(Context context, String title, String message,Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Quote_Of_Days.this);



        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);


        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The Intent targets MainActivity and carries the exam and language names as
                // extras.
                Intent cat_submit = new Intent(Quote_Of_Days.this, MainActivity.class);
                cat_submit.putExtra("exam_name", get_exam_name);
                cat_submit.putExtra("language_name", get_language_name);
            }
        });
        alertDialog.show();
    }

    //On Pause and On Resume...
    @Override
    protected void onPause() {
        super.onPause();
        // Matches registerReceiver in onResume; the lifecycle calls onResume before every onPause,
        // so the receiver is registered here.
        unregisterReceiver(mybroadcast);
        OnPause = true;
        // Disables the CheckConnectivity manifest component as well; DONT_KILL_APP keeps the app
        // process alive through the setting change.
        this.getPackageManager().setComponentEnabledSetting(new ComponentName(this, CheckConnectivity.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

    }


    @Override
    protected void onResume() {
        super.onResume();
        final IntentFilter intentFilter = new IntentFilter();

        // Limits the receiver to connectivity-change broadcasts while the activity is resumed.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);


        registerReceiver(mybroadcast, intentFilter);
        OnResume = true;
    }
}
