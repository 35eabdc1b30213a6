/*
 * Shows the instructions for a chosen test and starts that test. onCreate reads saved login values
 * and the intent extras and maps test_type to a label and a numeric type code.
 * display_instructions then builds a Base64 questions request, and QuestionAsync fetches it off
 * the UI thread. When the reply's status is "1", the HTML content of every instruction is joined
 * and shown in the WebView, or an alert reports that none exist. The Take Test button opens the
 * mock, previous-year or special test screen, and a connectivity receiver stays registered while
 * the activity is resumed.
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
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Test_Instructions extends Activity {

    //Initialize Variable
    String str_id,str_type,str_level,str_course,str_language,str_title,str_content,Str_Description;
    String get_exam_name,get_language_name,get_select_val,get_spl_tet_id,get_promo_code_id;
    String get_test_type;

    TextView txt_testType;
    Button take_test;
    WebView wv;
    String type;

    SharedPreferences sharedpreferences;
    /**
     * Keys into the myLoginprefType preferences file; only login status, email, profile name, user
     * id and device token are read in this class.
     */
    private static final String Login_status ="Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename ="cur_profilename_key";
    public static final String cur_userid = "cur_userid_key";
    private static final String cur_mobile_no = "cur_mobile_no";
    public static final String cur_username = "cur_username_key";
    public static final String cur_master_id = "cur_master_id";
    public static final String mypreferenceLogin = "myLoginprefType";
    public static final String device_tokenId = "device_token_key";
    /**
     * Set to true on each pause and each resume respectively and not reset here; being public
     * static, they are shared by every instance and readable from other classes.
     */
    public static boolean OnPause = false;
    public static boolean OnResume = false;
    String get_login_status,get_email_id,get_profile_id,get_user_id,device_token;

    //Get params here
    public String Case_param,final_endode_case,final_case1,Case_url,response_code,response_msg,url,url2;
    String A_url;
    JSONObject object;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test_instructions);

        A_url = new Auth_Url().getAuthUrl();

        sharedpreferences = getSharedPreferences(mypreferenceLogin,
                Context.MODE_PRIVATE);
        // Missing keys fall back to "0" for status and email, an empty string for profile and user
        // id, and a single space for the device token.
        get_login_status    = sharedpreferences.getString(Login_status, "0");
        get_email_id        = sharedpreferences.getString(cur_emailId, "0");
        get_profile_id      = sharedpreferences.getString(cur_profilename, "");
        get_user_id         = sharedpreferences.getString(cur_userid, "");
        device_token = sharedpreferences.getString(device_tokenId, " ");
        System.out.println("get_login_status-----------------------------"+get_login_status);
        System.out.println("get_email_id-----------------------------"+get_email_id);
        System.out.println("get_profile_id-----------------------------"+get_profile_id);
        System.out.println("device_token-----------------------------"+device_token);
        System.out.println("get_user_id-----------------------------"+get_user_id);

        take_test = findViewById(R.id.btn_take_test);
        txt_testType = findViewById(R.id.txt_test_type);
        wv = findViewById(R.id.webView1);

        // Get values passed with the intent
        Bundle bundle = getIntent().getExtras();
        // Reads the extras exam_name, language_name, test_type, click_result, spl_test_id and
        // promo_code. Only test_type and click_result shape this screen; the rest are forwarded to
        // the next one.
        get_exam_name = bundle.getString("exam_name");
        get_language_name = bundle.getString("language_name");
        get_test_type = bundle.getString("test_type");
        get_select_val = bundle.getString("click_result");
        get_spl_tet_id = bundle.getString("spl_test_id");
        get_promo_code_id = bundle.getString("promo_code");

        System.out.println("get_test_type-----------------------------"+get_test_type);
        // Sets the type code sent to the server and to the next screen: previous is 2, mock 1, and
        // rank_exam and special both 3. Any other value leaves type null and the label as laid
        // out, and the button below then starts nothing.
        if(get_test_type.equals("previous")){
            txt_testType.setText("Previous Year-"+get_select_val);
            type = "2";
        }
        else if (get_test_type.equals("mock")){
            txt_testType.setText("Mock Test");
            type = "1";
        }
        else if ((get_test_type.equals("rank_exam") || get_test_type.equals("special"))){
            txt_testType.setText("Ranking Exam");
            type = "3";
        }

        //Get the test instructions from the server
        display_instructions();

        //Start_Test_Click_Listener
        take_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch forwards exam, language and the numeric type. previous also passes
                // the year picked on the prior screen as test_year. rank_exam and special pass the
                // special test id and promo code.
                if(get_test_type.equals("mock")){
                    Intent intent1 = new Intent(getApplicationContext(), Mock_test.class);
                    intent1.putExtra("exam_name", get_exam_name);
                    intent1.putExtra("language_name", get_language_name);
                    intent1.putExtra("test_type", type);
                    startActivity(intent1);
                }else if(get_test_type.equals("previous")){
                    Intent intent1 = new Intent(getApplicationContext(), PreviousYearQuestions.class);
                    intent1.putExtra("exam_name",get_exam_name);
                    intent1.putExtra("language_name",get_language_name);
                    intent1.putExtra("test_type",type);
                    intent1.putExtra("test_year", get_select_val);
                    startActivity(intent1);
                }else if((get_test_type.equals("rank_exam") || get_test_type.equals("special"))){
                    Intent intent1 = new Intent(getApplicationContext(), Special_Test.class);
                    intent1.putExtra("exam_name",get_exam_name);
                    intent1.putExtra("language_name",get_language_name);
                    intent1.putExtra("test_type", type);
                    intent1.putExtra("spl_test_id", get_spl_tet_id);
                    intent1.putExtra("promo_code", get_promo_code_id);
                    startActivity(intent1);
                }
            }
        });
    }

    //Build the instructions request and send it
    private void display_instructions(){
        // Fills Case_param, which is then Base64-encoded and appended to the base auth URL after
        // &. The newlines Base64.DEFAULT inserts and any spaces are stripped before the task
        // starts.
        JSON_display_instructions_Case();

        //Base64 code for Case Param
        byte[] data2 = Case_param.getBytes();
        byte[] encodeValue2 = Base64.encode(data2, Base64.DEFAULT);
        final_endode_case = new String(encodeValue2);
        Case_url = "Case="+final_endode_case;

        url = A_url + "&" +Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n","");
        url2 = url2.replaceAll(" ", "");
        //aSyncTask
        new QuestionAsync().execute(url2);
        System.out.println("url2---Previous_question----"+url2);
    }

    //Instruction Params
    private void JSON_display_instructions_Case() {
        try
        {
            JSONObject object = new JSONObject();
            // Produces {"questions" :{...}} holding course, language and the type code from
            // onCreate plus fixed year and paper-code fields; an exception while building is
            // caught and ignored.
            object.put("course", get_exam_name);
            object.put("language", get_language_name);
            object.put("type", type);
            object.put("year", "2013");
            object.put("question_paper_code", "");

            Case_param = "{\"questions\" :" + object.toString() + "}";

            Case_param = Case_param.trim();
            System.out.println("previous_questions-----" + Case_param);
        } catch (Exception localException){

        }
    }

    //AlertDialog...
    public void showAlertDialog_responseInsrtructions(Context context, String title, String message, Boolean status) {
        // The dialog is not cancelable, so only the Ok button, which does nothing beyond the
        // default dismissal, closes it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    //Instruction Details
    private class QuestionAsync extends AsyncTask<String, String, String> {
        /**
         * Shown from onPreExecute and cancelled first thing in onPostExecute, both on the UI
         * thread.
         */
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Test_Instructions.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... args) {
            // Worker-thread step that downloads the reply and reads Response[0] into response_code
            // and response_msg. A parse failure is only printed and leaves the previous code, and
            // the raw reply is still passed on.
            String str = args[0];
            HTTPDataHandler httpobj = new HTTPDataHandler();
            String result = httpobj.GetHTTPData(str);
            try {
                JSONObject jobj = new JSONObject(result);
                JSONObject responseObject = jobj.getJSONArray("Response").getJSONObject(0);
                response_code = responseObject.getString("response_code");
                response_msg = responseObject.getString("response_msg");
                System.out.println("response--------------"+response_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();
            // Instructions are read only for status "1"; any other code, or none, just closes the
            // progress dialog.
            if("1".equals(response_code)) {
                JSONObject questions;
                try {
                    questions = new JSONObject(result);
                    questions = questions.getJSONObject("questions");
                    System.out.println("response---weatherArray-----------" + questions.getString("questions"));
                    JSONArray wetherArray = questions.getJSONArray("instructions");

                    // An empty instructions array gets an alert instead of a blank page.
                    if (wetherArray.length() == 0) {
                        showAlertDialog_responseInsrtructions(Test_Instructions.this, "", "No Instructions Available", false);
                    } else {
                        // Each entry's content is HTML, and the pieces are joined in array order
                        // with no separator; the other fields are read into the activity's fields,
                        // which end up holding the last entry.
                        StringBuilder contents = new StringBuilder();
                        for (int i = 0; i < wetherArray.length(); i++) {
                            object = wetherArray.getJSONObject(i);
                            str_id = object.getString("sno");
                            str_type = object.getString("type");
                            str_level = object.getString("level");
                            str_course = object.getString("course");
                            str_language = object.getString("language");
                            str_title = object.getString("title");
                            str_content = object.getString("content");
                            contents.append(str_content);
                            Str_Description = Html.fromHtml(str_content).toString();
                        }
                        // The joined HTML is loaded as one page with a UTF-8 content type, and the
                        // WebView background is then set to colorPrimary.
                        wv.loadData(contents.toString(), "text/html; charset=UTF-8", null);
                        wv.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One receiver instance for the activity's lifetime, so the same object is registered in
     * onResume and unregistered in onPause.
     */
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();
    //Track Internet Connection...

    //When Activity Paused Here...
    @Override
    protected void onPause() {
        super.onPause();

        //Broadcast Receiver
        unregisterReceiver(mybroadcast);
        OnPause = true;

        //Disable the connectivity receiver component
        PackageManager pm  = getPackageManager();
        ComponentName compName =new ComponentName(Test_Instructions.this,CheckConnectivity.class);
        // Disables the CheckConnectivity component for the app through the package manager;
        // DONT_KILL_APP keeps the running process alive while the state changes.
        pm.setComponentEnabledSetting(compName,PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    //When Activity Resumed Here...
    @Override
    protected void onResume() {
        super.onResume();

        //Broadcast Receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mybroadcast, intentFilter);
        OnResume = true;
    }

}
