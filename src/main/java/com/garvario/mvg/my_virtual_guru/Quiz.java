/*
 * Shows one quiz question of the day, with four answer choices, for the exam and language stored
 * in shared preferences, and then compares the picked option with the server's answer in a popup.
 * onCreate reads the login profile and JSON_Quiz_Case builds the request payload. That payload is
 * Base64-encoded into a Case query parameter and appended to the auth URL. QuizCaseAsync fetches
 * the URL off the UI thread and stores response_code and response_msg on the activity. Back on the
 * UI thread it either fills the WebViews or shows an alert. The submit button turns the checked
 * RadioButton into an option label for Ans_Popup, which reads the given_answer set by the task.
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
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Quiz extends Activity{

    /**
     * Name of the shared preferences file the profile is read from; each key constant below only
     * finds a value if it was written under the same key in this file.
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
    public String str_id,str_level,str_course,str_language,str_title,str_content,str_question,str_option1,str_option2,str_option3,str_option4;
    public String given_answer,answer,string,Str_Description;

    Integer x;
    public String dateInString;
    JSONObject object;

    TextView txt_quote;
    Toolbar mToolbar;

    Button btn_submit;
    RadioButton rd_option1,rd_option2,rd_option3,rd_option4;
    WebView wv_question,wv_option1,wv_option2,wv_option3,wv_option4;

    /**
     * One receiver instance is kept so that unregisterReceiver in onPause removes exactly the
     * object that onResume registered.
     */
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();
    /**
     * Static, so these flags are shared by every Quiz instance; the lifecycle methods set them to
     * true and nothing shown here resets them.
     */
    public static boolean OnPause = false;
    public static boolean OnResume = false;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.quiz_activity);

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.logo_42);
        mToolbar.setTitle(" Quiz ");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.txt_grey));
        mToolbar.setNavigationIcon(R.drawable.back_arrow_white_32);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Quiz.this.finish();
            }
        });

        // Base request URL; the Case parameter is appended to it further down.
        A_url = new Auth_Url().getAuthUrl();
        sharedpreferences = getSharedPreferences(
                mypreferenceLogin, Context.MODE_PRIVATE);

        // Defaults differ by key: "0" for login status and email, "" for profile, id, name and
        // image, and a single space for token, category, exam and language, so a missing exam
        // still gives a non-null course in the payload.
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
        rd_option1= findViewById(R.id.rd_option1);
        rd_option2= findViewById(R.id.rd_option2);
        rd_option3= findViewById(R.id.rd_option3);
        rd_option4= findViewById(R.id.rd_option4);

        wv_question= findViewById(R.id.wv_question);
        wv_option1= findViewById(R.id.wv_option1);
        wv_option2= findViewById(R.id.wv_option2);
        wv_option3= findViewById(R.id.wv_option3);
        wv_option4= findViewById(R.id.wv_option4);

        btn_submit= findViewById(R.id.btn_submit);

        // Only printed; the date sent in the request comes from sdf_date.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy hh:mm:ss");
        System.out.println("sdf_Time---------->"+sdf);
        // The pattern pads the day but not the month, so month 3, day 5 ends in "-3-05"; Locale.US
        // keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-M-dd", Locale.US);
        dateInString = sdf_date.format(new Date());
        System.out.println("dateInString---------->"+dateInString);

        // Must run before the encode, because it sets Case_param; Base64.DEFAULT wraps long output
        // and ends with a newline, which the replaceAll calls strip so the URL is one line, and
        // the space removal applies to A_url too.
        JSON_Quiz_Case();
        byte[] data_quiz = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case  = new String(data_quiz);
        Case_url = "Case="+final_endode_case;
        url = A_url+"&"+Case_url;
        url2= url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        // Runs asynchronously, so the WebViews stay empty and given_answer stays null until
        // onPostExecute has run.
        new QuizCaseAsync().execute(url2);
        System.out.println("url2---question----" + url2);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The options are tested in order 1 to 4 and the first checked one wins; with none
                // checked the label is "0", which the popup then shows as the selection.
                if(rd_option1.isChecked()){
                    answer = "Option1";
                }else if (rd_option2.isChecked()){
                    answer = "Option2";
                }else if (rd_option3.isChecked()){
                    answer = "Option3";
                }else if (rd_option4.isChecked()){
                    answer = "Option4";
                }else {
                    answer = "0";
                }

                System.out.println("url2---answer_finish----" + answer);

                Ans_Popup();
            }
        });

    }

    private void JSON_answer_Case() {


    }

    /**
     * Builds a wrap-content popup from ans_popup showing the chosen label and the server's answer,
     * each prefixed with ":"; if the quiz has not loaded yet, given_answer is null and string
     * concatenation displays ":null".
     */
    private void Ans_Popup(){

        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.ans_popup, null);


        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView ed_selected = popupView.findViewById(R.id.selected_answer);
        TextView ed_correct = popupView.findViewById(R.id.correct_answer);
        ed_selected.setText(":"+answer);
        ed_correct.setText(":"+given_answer);


        Button popdismiss = popupView.findViewById(R.id.dismiss);
        popdismiss.setOnClickListener(new Button.OnClickListener(){

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }});

        // Anchored below the submit button, shifted 50 px right and 30 px up; the popup's own
        // dismiss button is the only close action set here.
        popupWindow.showAsDropDown(btn_submit, 50, -30);
    }

    /**
     * Builds {"quizoftheday" : {course, language, date}} by wrapping the JSONObject text in a
     * concatenated outer object; on any exception Case_param keeps its previous value, which is
     * null on first use.
     */
    private void JSON_Quiz_Case() {

        JSONObject param_jsonlist = null;
        try {

            param_jsonlist = new JSONObject();

            param_jsonlist.put("course",get_exam_name);
            param_jsonlist.put("language",get_language_name);
            param_jsonlist.put("date",dateInString.trim());

            Case_param = "{\"quizoftheday\" :" + param_jsonlist.toString() + "}";
            Case_param = Case_param.trim();

        } catch (Exception ex) {
        }

    }

    private class QuizCaseAsync extends AsyncTask<String,String,String>
    {
        /**
         * Cancelable, so the user can close it while the request keeps running; closing it does
         * not cancel the task.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Quiz.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... strUrl) {


            // Only the first URL passed to execute is used.
            String get_url = strUrl[0];

            HTTPDataHandler webreq = new HTTPDataHandler();

            // The reply is expected as an object holding a "Response" array whose first entry
            // carries response_code and response_msg, plus a "quiz" array; the two status fields
            // are written here on the worker thread and read in onPostExecute after the task
            // finishes.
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

            // The raw text is returned so onPostExecute can parse the quiz array itself.
            return Str_Response;
        }

        @Override
        protected void onPostExecute(String response)
        {

            pDialog.cancel();

            // Putting the constant first lets a null response_code fall through to the else branch
            // without throwing.
            if("1".equals(response_code))
            {
                try {
                    JSONObject jobj = new JSONObject(response);
                    JSONArray jsonArray = jobj.getJSONArray("quiz");

                    // Each pass overwrites the same fields, so with several entries only the last
                    // element's question, options and answer are shown and used by the popup.
                    for (int i=0; i<jsonArray.length(); i++) {

                        object = jsonArray.getJSONObject(i);

                        str_id = object.getString("sno");
                        str_level = object.getString("level");
                        str_course = object.getString("course");
                        str_language = object.getString("language");
                        str_title = object.getString("title");
                        str_question = object.getString("question");
                        given_answer = object.getString("answer");


                        str_option1= object.getString("Option1");
                        str_option2= object.getString("Option2");
                        str_option3= object.getString("Option3");
                        str_option4= object.getString("Option4");


                    }
                    // Checked before the WebViews are touched, because with no entries the str_
                    // fields are still null and trim would throw.
                    if (jsonArray.length() == 0) {
                        showAlertDialog_responsequestions(Quiz.this, "", "No Questions Available", false);
                        return;
                    }
                    // A null base URL with text/html renders the server's HTML markup; the
                    // question and options 3 and 4 are trimmed, while options 1 and 2 are passed
                    // as received.
                    wv_question.loadDataWithBaseURL(null, str_question.trim(),"text/html", "utf-8", null);
                    wv_option1.loadDataWithBaseURL(null, str_option1, "text/html", "utf-8", null);
                    wv_option2.loadDataWithBaseURL(null, str_option2, "text/html", "utf-8", null);
                    wv_option3.loadDataWithBaseURL(null, str_option3.toString().trim(), "text/html", "utf-8", null);
                    wv_option4.loadDataWithBaseURL(null, str_option4.trim(), "text/html", "utf-8", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            else
            {
                // Any code other than "1" shows the server's message in the alert.
                showAlertDialog_responsequestions(Quiz.this,"", response_msg, false);
            }
        }
    }

    /**
     * The alert cannot be cancelled, so OK is the only way out; OK opens MainActivity with the
     * exam and language names as extras and leaves this activity unfinished.
     */
    public void showAlertDialog_responsequestions(Context context, String title, String message,Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Quiz.this);



        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);


        alertDialog.setCancelable(false);
        // On pressing Ok button, go back to the main screen
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent cat_submit = new Intent(Quiz.this, MainActivity.class);
                cat_submit.putExtra("exam_name", get_exam_name);
                cat_submit.putExtra("language_name", get_language_name);
                startActivity(cat_submit);
            }
        });
        alertDialog.show();
    }

    //On Pause and On Resume...
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume, which the lifecycle always runs before onPause,
        // so the receiver is registered at this point.
        unregisterReceiver(mybroadcast);
        OnPause = true;
        // Also disables the CheckConnectivity manifest component; DONT_KILL_APP keeps the process
        // running through the change.
        this.getPackageManager().setComponentEnabledSetting(new ComponentName(this, CheckConnectivity.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

    }


    @Override
    protected void onResume() {
        super.onResume();
        final IntentFilter intentFilter = new IntentFilter();

        // While the activity is in the foreground, only connectivity-change broadcasts reach the
        // receiver.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);


        registerReceiver(mybroadcast, intentFilter);
        OnResume = true;
    }

}
