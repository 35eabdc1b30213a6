/*
 * Shows a screen where the user enters an exam code and checks that code against a server before a
 * special test starts. When the user taps submit, the code and a timestamp go into a JSON request,
 * which is Base64-encoded into a "Case" query parameter. That parameter is appended to the URL
 * from Auth_Url and fetched on a background AsyncTask through HTTPDataHandler. If the first
 * response entry has code "1", Test_Instructions opens. Otherwise the server message appears in a
 * dialog whose OK button closes this screen. onResume and onPause register and unregister a
 * connectivity receiver as a pair.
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
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamCode_Validate  extends Activity {
    /**
     * A single instance is kept so that the receiver registered in onResume is the same object
     * that onPause unregisters.
     */
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();
    Button btn_submit;
    String get_exam_name, get_language_name, get_test_type, get_spl_tet_id, get_select_val;
    SharedPreferences sharedpreferences;
    /**
     * FragmentDrawer reads the same preference file name and login key strings, so these must stay
     * in step with it.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    public static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename = "cur_profilename_key";
    public static final String device_tokenId = "device_token_key";
    public static final String cur_userid = "cur_userid_key";
    public static final String cur_username = "cur_username_key";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";

    String get_login_status, get_profile_id, get_email_id, device_token, get_user_id;
    EditText edt_examcode;
    String get_user_name, get_category_name, response_code;
    String response_msg;
    /**
     * check_form_validate rebuilds these request pieces on every submit. dateInString is set once
     * in onCreate and read when the JSON is built.
     */
    String url2, A_url, url, Case_url, final_endode_case, Case_param,dateInString;
    TextView txtName;
    Integer x;

    /**
     * Static flags that the lifecycle callbacks set to true; nothing in this class sets them back
     * to false.
     */
    public static boolean OnPause = false;
    public static boolean OnResume = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.exam_promo);

        A_url = new Auth_Url().getAuthUrl();

        txtName=findViewById(R.id.txt_name);

        edt_examcode = findViewById(R.id.edt_exam_code);
        btn_submit = findViewById(R.id.btn_submit);



        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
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


        System.out.println("get_login_status-----------------------------" + get_login_status);
        System.out.println("get_email_id-----------------------------" + get_email_id);
        System.out.println("get_profile_id-----------------------------" + get_profile_id);
        System.out.println("device_token-----------------------------" + device_token);
        System.out.println("get_user_id-----------------------------" + get_user_id);
        System.out.println("get_category_name-----------------------------" + get_category_name);
        System.out.println("get_exam_name-----------------------------" + get_exam_name);
        System.out.println("get_language_name-----------------------------" + get_language_name);
        System.out.println("get_user_name-----------------------------" + get_user_name);


        // The caller's extras replace the exam and language names just read from preferences. The
        // screen expects the keys exam_name, language_name, test_type, click_result and
        // spl_test_id.
        Bundle b = getIntent().getExtras();
        get_exam_name = b.getString("exam_name");
        get_language_name = b.getString("language_name");
        get_test_type = b.getString("test_type");
        get_select_val = b.getString("click_result");
        get_spl_tet_id = b.getString("spl_test_id");

        SimpleDateFormat sdf_Time = new SimpleDateFormat("dd-M-yyyy hh:mm:ss");
        System.out.println("sdf_Time---------->" + sdf_Time);
        // The month is not zero-padded, the day has two digits and the hour uses a 24-hour clock;
        // the JSON builder later appends ":00" as the seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd HH:mm", Locale.US);
         // This runs only once, at creation, so the exam date sent is when the screen opened, not
         // when submit was tapped.
         dateInString = sdf.format(new Date());
        System.out.println("dateInString---------->" + dateInString);



        txtName.setText(get_user_name);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                check_form_validate();
            }
        });


    }

    private void check_form_validate() {

        // This must run first because it fills Case_param, which is encoded on the next line.
        JSON_chk_validate_Case();


        // Base64.DEFAULT wraps long output with line breaks and ends with a newline, which the
        // clean-up steps below strip out.
        byte[] data1 = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(data1);

        Case_url = "Case=" + final_endode_case;
        url = A_url + "&" + Case_url;

        // Trimming drops the trailing newline, the regex removes line breaks inside the Base64
        // text, and the last step removes any spaces, including any in A_url.
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");


        // A fresh task is created on every tap because an AsyncTask instance can execute only
        // once.
        new Check_FormAsync().execute(url2);

        System.out.println("url2---question----" + url2);


    }

    private void JSON_chk_validate_Case() {

        String s1 = edt_examcode.getText().toString();

        JSONObject object1;
        try {
            object1 = new JSONObject();

            object1.put("examcode", s1.trim());
            object1.put("examdate", dateInString+":00");


            // The payload is nested under a CheckExamCode key. For example, code " AB12 " becomes
            // examcode "AB12", and examdate is the opening time with ":00" added.
            Case_param = "{\"CheckExamCode\" :" + object1.toString() + "}";
            Case_param = Case_param.trim();

            System.out.println("CheckExamCode----" + Case_param);
        } catch (Exception e) {
        }
    }

    /**
     * This is an inner class, so it writes the server result into the activity's response_code and
     * response_msg fields. onPostExecute then reads those fields on the UI thread.
     */
    class Check_FormAsync extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ExamCode_Validate.this);
            pDialog.setMessage("Please wait ...");
            pDialog.setIndeterminate(false);
            // The user can dismiss the dialog, but the request keeps running and onPostExecute
            // still acts on the result.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... parms) {

            String url = parms[0];
            HTTPDataHandler hh = new HTTPDataHandler();
            // The response is expected to look like
            // {"Response":[{"response_code":..,"response_msg":..}]}, and only the first array
            // element is read.
            String json = hh.GetHTTPData(url);

            try {
                JSONObject jobj = new JSONObject(json);
                JSONArray jarr = jobj.getJSONArray("Response");
                jobj = jarr.getJSONObject(0);

                response_code = jobj.getString("response_code");
                response_msg = jobj.getString("response_msg");


                System.out.println("response--------------" + response_code);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json;
        }

        @Override
        protected void onPostExecute(String parseResponse) {
            pDialog.cancel();

            // Only the exact string "1" counts as success. Putting the constant first keeps a null
            // code from throwing.
            if ("1".equals(response_code)) {

                Intent i = new Intent(ExamCode_Validate.this, Test_Instructions.class);
                i.putExtra("exam_name", get_exam_name);
                i.putExtra("language_name", get_language_name);
                // The test type is always sent as "special", whatever test_type this screen
                // received.
                i.putExtra("test_type", "special");
                i.putExtra("spl_test_id", get_spl_tet_id);


                startActivity(i);
            } else {
                // Any other code, including null, shows the server's message.
                showAlertDialog_responseMSG(ExamCode_Validate.this, "", response_msg, true);
            }

        }

    }


    public void showAlertDialog_responseMSG(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ExamCode_Validate.this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        // Setting OK Button
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // OK closes this activity as well as the dialog, so the user goes back to the
                // previous screen after any rejection.
                finish();
            }
        });


        // Showing Alert Message
        alertDialog.show();
    }



    @Override
    protected void onPause() {
        super.onPause();

        // This pairs with the registerReceiver in onResume and must stay in step with it.
        unregisterReceiver(mybroadcast);
        OnPause = true;
        PackageManager pm = getPackageManager();
        ComponentName compName =
                new ComponentName(this, CheckConnectivity.class);
        // The CheckConnectivity component is switched off through PackageManager. DONT_KILL_APP
        // keeps the app's process alive while the setting changes.
        pm.setComponentEnabledSetting(
                compName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        // The receiver is registered at runtime for connectivity change broadcasts only while the
        // screen is in the foreground.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        registerReceiver(mybroadcast, filter);
        OnResume = true;
    }
}
