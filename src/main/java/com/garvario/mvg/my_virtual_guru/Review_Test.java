/*
 * Shows the review of a finished test: onCreate builds a signed request URL, QuestionAsync fetches
 * the review off the main thread, and the parsed questions fill a ListView through
 * List_DetailCustomAdaptor. The request carries two Base64 query parameters, an auth object
 * holding a timestamp-salted SHA-1 digest, and an answer_review object naming the user, test type
 * and test id taken from preferences and the launching Intent. onCreate must run its steps in
 * order, because each step reads fields that the step before it sets. doInBackground stores
 * response_code in a shared field, and onPostExecute checks it before building my_reviewList,
 * which the adapter renders row by row.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Review_Test extends Activity {

    public String url, url2;
    public String username;
    public String password;
    SharedPreferences sharedpreferences;
    public static final String mypreferenceLogin = "myLoginprefType";
    public static final String Login_status = "Login_status_key";
    public static final String cur_userid = "cur_userid_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename = "cur_profilename_key";
    public static final String device_tokenId = "device_token_key";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";



    /**
     * Filled from the mypreferenceLogin preferences in onCreate; only get_user_id goes into the
     * request, and the rest are logged.
     */
    public String get_email_id, get_category_name, get_user_id, get_login_status, device_token, get_exam_name, get_language_name;
    String get_profile_id;

    JSONObject object;

    ListView listView;

    public String response_fancy_Id;
    public String IPaddress;

    String lat;

    String lon;

    public String tstamp, timestamp;
    public String digest;
    public String rcode;
    public String rmsg;
    List_DetailCustomAdaptor adaptor;

    public String total_page;
    public String img_id;
    public String response_rate_count;
    public String response_code;
    public String response_msg;
    public String response_code_crGPS, response_msg_crGPS;

    public static int NO_OPTIONS;

    public String A_url;

    public String stImageBase_code;
    public String strLatitude, strLongitude;

    String res_type, res_ques_paper_code, res_subject, res_course, response_contactname,
    select_answer,given_answer,test_id,type,str_question,str_option1, str_option2, str_option3, str_option4,
            Str_sel_ans,Str_giv_ans;
    public String response_priority, exam_name;
    /**
     * These three lists get one entry per parsed question and, unlike my_reviewList, are never
     * cleared in this class.
     */
    ArrayList<String> given_answer_array = new ArrayList<>();
    ArrayList<String> selected_answer_array = new ArrayList<>();
    ArrayList<String> Question = new ArrayList<>();
    Integer x;
    int k = 0;
    public String holder_type, Sha1_of_password;
    String bannertype;

    WebView wv_question, wv_option1, wv_option2, wv_option3, wv_option4;
    Toolbar mToolbar;

    public String Auth_url, final_endode_auth, Auth_param;
    String city, question_id, city_name;
    Double city_lat, city_long;

    /**
     * Backing list handed to the adapter; onPostExecute clears it before refilling it, so the rows
     * always match the latest response.
     */
    List<Review_Test_List> my_reviewList = new ArrayList<>();

    /**
     * Registered in onResume and unregistered in onPause, so the two calls stay paired over the
     * activity's visible lifetime.
     */
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();

    String banner_type;
    public String language_name;
    public static boolean OnPause, OnResume;

    String correct_answer, your_answer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_test);

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(" Test Review");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.txt_grey));
        mToolbar.setNavigationIcon(R.drawable.back_arrow_white_32);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        A_url = (new Auth_Url()).getAuthUrl();

        // Locale.US keeps the digits ASCII, so the 19-character timestamp is the same text that
        // goes into the hash and into the auth JSON.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        tstamp = sdf.format(new Date());
        username = "ac_android_user";

        timestamp = tstamp;

        // Appending the timestamp salts the hash, so the digest changes every second and must be
        // sent together with the same timestamp.
        password = "API_PASSWORD_PLACEHOLDER" + tstamp;
        computeSHAHash(password);

        // Base64.DEFAULT ends its output with a newline, so the 28-character Base64 of the 20-byte
        // SHA-1 is trimmed to exactly 28 characters before being encoded again.
        Sha1_of_password = shaprint.trim();
        Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");

        // The digest sent to the server is the Base64 form of the Base64-encoded SHA-1 hash
        byte[] encodeValueBytes = Base64.encode(Sha1_of_password.getBytes(), Base64.DEFAULT);
        String encodeValueBASE64 = new String(encodeValueBytes);

        // The 28-character string encodes to 40 Base64 characters plus a trailing newline, which
        // the next step strips.
        digest = encodeValueBASE64;
        digest = digest.replaceAll("\\n", "");

        // Must run after digest, username and timestamp are set, because JSON_Auth copies those
        // fields into Auth_param.
        JSON_Auth();

        // Base64.DEFAULT wraps long output with newlines, so Auth_url may contain line breaks
        // until url2 strips them.
        byte[] encodeValueBytes_auth = Base64.encode(Auth_param.getBytes(), Base64.DEFAULT);
        String encodeValueBytes_auth_new_base64_code = new String(encodeValueBytes_auth);

        final_endode_auth = encodeValueBytes_auth_new_base64_code;
        Auth_url = "Auth=" + encodeValueBytes_auth_new_base64_code;
        Auth_url = A_url + Auth_url;
        System.out.println("username=" + username);
        System.out.println("timestamp=" + timestamp);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The defaults differ by key: "0" for login status and email, "" for profile and user
            // id, and a single space for the rest.
            sharedpreferences = getSharedPreferences(mypreferenceLogin,
                    Context.MODE_PRIVATE);

            get_login_status = sharedpreferences.getString(Login_status, "0");
            get_email_id = sharedpreferences.getString(cur_emailId, "0");
            get_profile_id = sharedpreferences.getString(cur_profilename, "");

            get_user_id = sharedpreferences.getString(cur_userid, "");
            device_token = sharedpreferences.getString(device_tokenId, " ");
            get_category_name = sharedpreferences.getString(cur_category_name, " ");
            get_exam_name= sharedpreferences.getString(cur_exam_name, " ");
            get_language_name= sharedpreferences.getString(cur_language_name, " ");

            System.out.println("get_login_status-----------------------------" + get_login_status);
            System.out.println("get_email_id-----------------------------" + get_email_id);
            System.out.println("get_profile_id-----------------------------" + get_profile_id);
            System.out.println("device_token-----------------------------" + device_token);
            System.out.println("get_user_id-----------------------------" + get_user_id);
            System.out.println("get_category_name-----------------------------" + get_category_name);

            System.out.println("get_exam_name-----------------------------" + get_exam_name);
            System.out.println("get_language_name-----------------------------" + get_language_name);

        // Expects the res_type and res_test_Id extras; JSON_questions_Case trims them, so a
        // missing one throws there, and that exception is swallowed, leaving Case_param null.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("res_type");
        test_id = bundle.getString("res_test_Id");
        exam_name= bundle.getString("exam_name");
        language_name= bundle.getString("language_name");

        System.out.println("type---" + type);
        System.out.println("test_id---" + test_id);

        System.out.println("exam_name---" + exam_name);
        System.out.println("language_name---" + language_name);


        listView = findViewById(R.id.list_review);

        // Returns to MainActivity carrying the exam and language names this screen was started
        // with.
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent mainIntent = new Intent(Review_Test.this.getApplicationContext(), MainActivity.class);
                mainIntent.putExtra("exam_name", exam_name);
                mainIntent.putExtra("language_name", language_name);
                startActivity(mainIntent);
            }
        });

        // Runs only after the preferences and Intent extras are read, since the case JSON uses
        // get_user_id, type and test_id.
        JSON_questions_Case();
        byte[] encodeValueBytes_case = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(encodeValueBytes_case);
        Case_url = "Case=" + final_endode_case;
        // Builds Auth_url + "&Case=" + Base64 of the answer_review JSON.
        url = Auth_url + "&" + Case_url;
        url2 = url.trim();
        // Strips the newlines Base64.DEFAULT inserted in both encoded parameters, and any spaces,
        // so the URL is a single unbroken line.
        url2 = url2.replaceAll("\\n", "");
        url2= url2.replaceAll(" ","");

        // The fetch runs on a background thread; the list is filled later in onPostExecute, so
        // listView has no adapter until then.
        new QuestionAsync().execute(url2);
        System.out.println("url2---answer_review---" + url2);
    }
    public String Case_param, final_endode_case, Case_url,Case_param_ans,Case_param1;
    public String final_case1;
    private String SHAHash;
    public String shaprint;

    /**
     * Builds Case_param as {"answer_review" :{"userid":…,"type":…,"testid":…}}, wrapping the inner
     * JSONObject text by hand.
     */
    private void JSON_questions_Case() {
        try {
            JSONObject jsonValues_case = new JSONObject();
            jsonValues_case.put("userid", get_user_id.trim());
            jsonValues_case.put("type", type.trim());
            jsonValues_case.put("testid", test_id.trim());

            Case_param = "{" + "\"answer_review\"" + " :" + jsonValues_case.toString() + "}";
            Case_param = Case_param.trim();
            System.out.println("answer_review----" + Case_param);

        } catch (Exception e) {

        }
    }

    /**
     * Builds Auth_param as {"auth" :{"digest":…,"username":…,"timestamp":…,"remote_ip":…}} from
     * fields that onCreate sets beforehand.
     */
    void JSON_Auth() {
        try {
            JSONObject jsonValues_Auth = new JSONObject();
            jsonValues_Auth.put("digest", digest);
            jsonValues_Auth.put("username", username);
            jsonValues_Auth.put("timestamp", timestamp);
            // JSONObject.put with a null value stores nothing, so while IPaddress is null the
            // remote_ip key is left out.
            jsonValues_Auth.put("remote_ip", IPaddress);

            Auth_param = "{" + "\"auth\"" + " :" + jsonValues_Auth.toString() + "}";
            Auth_param = Auth_param.trim();

        } catch (Exception e) {

        }
    }

    /**
     * With NO_OPTIONS left at 0, which equals Base64.DEFAULT, the result ends with a newline that
     * callers strip.
     */
    private static String convertToBase64(byte[] data) throws java.io.IOException {
        StringBuffer sb = new StringBuffer();
        String base64 = Base64.encodeToString(data, 0, data.length, NO_OPTIONS);
        sb.append(base64);
        return sb.toString();
    }

    /**
     * Hashes the ASCII bytes of the given text with SHA-1 and leaves the Base64 of the 20-byte
     * result in shaprint, which onCreate reads right after the call.
     */
    public void computeSHAHash(String password) {
        MessageDigest mdSha1 = null;
        try {
            mdSha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e1) {
            Log.e("myapp", "Error initializing SHA1 message digest");
        }
        try {
            mdSha1.update(password.getBytes("ASCII"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] data = mdSha1.digest();
        try {
            SHAHash = convertToBase64(data);
        } catch (IOException e) {
            e.printStackTrace();
        }

        shaprint = SHAHash;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_review_test, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_review) {


            // Unlike the floating button, this opens MainActivity without the exam_name and
            // language_name extras.
            Intent in = new Intent(Review_Test.this, MainActivity.class);
            startActivity(in);

            return true;

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Undoes the registration made in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the pairing matters.
        unregisterReceiver(mybroadcast);
        OnPause = true;

        PackageManager pm = this.getPackageManager();
        ComponentName componentName = new ComponentName(this, CheckConnectivity.class);
        // Also disables the CheckConnectivity component at package level; DONT_KILL_APP keeps the
        // running process alive during the change.
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentfilter = new IntentFilter();
        // Listens for the system connectivity-change broadcast while the activity is in the
        // foreground.
        intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mybroadcast, intentfilter);
        OnResume = true;
    }

    /**
     * Renders each Review_Test_List as a row holding the question WebView, two answer WebViews and
     * two TextViews showing the raw option keys.
     */
    public class List_DetailCustomAdaptor extends ArrayAdapter<Review_Test_List> {
        Context context;
        int textViewResourceId;
        CheckBox imgselall;

        public List_DetailCustomAdaptor(Context context, int textViewResourceId, List<Review_Test_List> my_gpsList) {
            super(context, textViewResourceId, my_gpsList);
            this.textViewResourceId = textViewResourceId;
            this.context = context;
            this.my_gpsList = my_gpsList;
        }

        List<Review_Test_List> data;
        List<Review_Test_List> my_gpsList = new ArrayList<Review_Test_List>();

        /**
         * Recycles rows through a holder stored in the view tag, so findViewById runs only when a
         * row is first inflated.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            MyStringReaderHolder holder = null;

            // The context must be an Activity, because the cast is used to get its LayoutInflater.
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(textViewResourceId, parent, false);

                holder = new MyStringReaderHolder();
                holder.FirstName = row.findViewById(R.id.wv_question);
                holder.SubName = row.findViewById(R.id.wv_option1);
                holder.TimeStampDate = row.findViewById(R.id.wv_option2);
                holder.sel_options = row.findViewById(R.id.sel_options);
                holder.correct_options = row.findViewById(R.id.correct_options);
                row.setTag(holder);
            } else {
                holder = (MyStringReaderHolder) row.getTag();
            }

            final Review_Test_List mrb = my_gpsList.get(position);
            System.out.println("Position=" + position);

            holder.FirstName.loadDataWithBaseURL(null, mrb.getWv_questions(), "text/html", "utf-8", null);
                    System.out.println("mrb.getWv_Your_answer()="+ mrb.getWv_Your_answer());
                    System.out.println("mrb.getWv_Correct_view()="+ mrb.getWv_Correct_view());

            // Each branch compares the stored key exactly, so a key such as "0" matches none of
            // them and these branches change nothing.
            if (mrb.getWv_Your_answer().equals("Option1"))
            {
                holder.SubName.loadDataWithBaseURL(null, str_option1 , "text/html", "utf-8", null);
            }
           else if (mrb.getWv_Your_answer().equals("Option2"))
            {
                holder.SubName.loadDataWithBaseURL(null, str_option2 , "text/html", "utf-8", null);
            }
            else if (mrb.getWv_Your_answer().equals("Option3"))
            {
                holder.SubName.loadDataWithBaseURL(null, str_option3 , "text/html", "utf-8", null);
            }
            else if (mrb.getWv_Your_answer().equals("Option4"))
            {
                holder.SubName.loadDataWithBaseURL(null, str_option4 , "text/html", "utf-8", null);
            }

            if (mrb.getWv_Correct_view().equals("Option1"))
            {
                holder.TimeStampDate.loadDataWithBaseURL(null, str_option1 , "text/html", "utf-8", null);
            }
            else if (mrb.getWv_Correct_view().equals("Option2"))
            {
                holder.TimeStampDate.loadDataWithBaseURL(null, str_option2 , "text/html", "utf-8", null);
            }
            else if (mrb.getWv_Correct_view().equals("Option3"))
            {
                holder.TimeStampDate.loadDataWithBaseURL(null, str_option3 , "text/html", "utf-8", null);
            }
            else if (mrb.getWv_Correct_view().equals("Option4"))
            {
                holder.TimeStampDate.loadDataWithBaseURL(null, str_option4 , "text/html", "utf-8", null);
            }

                    // These loads run after the branches above, so the two WebViews show the
                    // answer HTML that onPostExecute looked up for this question.
                    holder.SubName.loadDataWithBaseURL(null, mrb.getWv_Your_answer(), "text/html", "utf-8", null);
            holder.TimeStampDate.loadDataWithBaseURL(null, mrb.getWv_Correct_view(), "text/html", "utf-8", null);

            // Shows the raw key, e.g. ": Option2" for a chosen answer or ": 0" for an unanswered
            // one.
            holder.sel_options.setText(": " + mrb.getSel_options());
            holder.correct_options.setText(": " + mrb.getCorre_options());

            
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });

            return row;
        }


        private class MyStringReaderHolder {
            WebView FirstName;
            ImageView Image;
            TextView Distance, Rate_Val, Rate_count, priority;
            WebView SubName, TimeStampDate;
            CheckBox FavIcon;
            TextView sel_options,correct_options;

        }
    }

    int i;
    /**
     * Fetches the review JSON for the URL passed to execute, and then rebuilds the list on the
     * main thread.
     */
    private class QuestionAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Review_Test.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            // The dialog can be cancelled, but that only hides it; the request keeps running and
            // onPostExecute still fills the list.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {

            String url2 = urls[0];
            HTTPDataHandler sh = new HTTPDataHandler();
            // The HTTP call runs here on the background thread; the raw text is returned unchanged
            // for onPostExecute to parse again.
            String jsonStr = sh.GetHTTPData(url2);
            try {
                JSONObject jsonnewStr = new JSONObject(jsonStr);
                JSONArray print = jsonnewStr.getJSONArray("Response");
                // The status comes from the first element of the Response array; if parsing fails,
                // response_code keeps its earlier value, which is null on the first run.
                JSONObject test = print.getJSONObject(0);
                response_code = test.getString("response_code");
                response_msg = test.getString("response_msg");

                System.out.println("response--------------" + response_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonStr;

        }

        @Override
        protected void onPostExecute(String results) {
            // Clears the list before checking the status, so a response whose code is not "1"
            // leaves the screen empty.
            pDialog.cancel();
            my_reviewList.clear();

            if ("1".equals(response_code)) {

                JSONObject jsonnewStr = null;
                try {
                    jsonnewStr = new JSONObject(results);
                    // The Testinfo summary and its Result entries are only logged; the rows come
                    // from the questions array further down.
                    JSONObject Testinfo = jsonnewStr.getJSONObject("Testinfo");
                    String total_score = Testinfo.getString("total_score");
                    String score = Testinfo.getString("score");
                    String Correct_Answers = Testinfo.getString("Correct Answers");
                    String Un_Answered = Testinfo.getString("Un Answered");
                    String In_Correct_Answers = Testinfo.getString("In Correct Answers");
                    String TestID = Testinfo.getString("TestID");
                    JSONArray Results = Testinfo.getJSONArray("Result");
                    for (int i = 0; i < Results.length(); i++) {
                        object = Results.getJSONObject(i);
                        String Answer = object.getString("Answer");
                        String Questions = object.getString("Questions");
                        String Subject = object.getString("Subject");
                        System.out.println("answer--------------" + Answer);
                        System.out.println("Questions--------------" + Questions);
                        System.out.println("Subject--------------" + Subject);
                    }

                    System.out.println("totalScore--------------" + total_score);
                    System.out.println("score-------------" + score);
                    System.out.println("Correct_Answers--------------" + Correct_Answers);
                    System.out.println("Un_Answered--------------" + Un_Answered);
                    System.out.println("In_Correct_Answers--------------" + In_Correct_Answers);
                    System.out.println("TestID--------------" + TestID);

                    // questions is an array whose first element is itself the array of question
                    // objects.
                    JSONArray print = jsonnewStr.getJSONArray("questions");
                    JSONArray test = print.getJSONArray(0);

                    for (int i = 0; i < test.length(); i++) {
                        object = test.getJSONObject(i);
                        str_question = object.getString("question");
                        question_id = object.getString("id");
                        res_subject = object.getString("subject");
                        res_course = object.getString("course");
                        res_type = object.getString("type");
                        res_ques_paper_code = object.getString("question_paper_code");
                        // correct_answer and selected_answer hold option key names, which are then
                        // looked up in this same object to get their text.
                        given_answer = object.getString("correct_answer");
                        select_answer = object.getString("selected_answer");
                        str_option1 = object.getString("Option1");
                        str_option2 = object.getString("Option2");
                        str_option3 = object.getString("Option3");
                        str_option4 = object.getString("Option4");

                        Question.add(str_question);
                        given_answer_array.add(given_answer);
                        selected_answer_array.add(select_answer);

                        // The answers name the option keys, e.g. "Option2"; "0" means not answered
                        if(!select_answer.equals("0"))
                              Str_sel_ans= object.getString(select_answer);
                        else
                            Str_sel_ans= "Un answered question";

                        // Unlike the selected answer, the correct key has no "0" check, so it must
                        // name a key present in the object, or getString throws and the list is
                        // not set.
                        Str_giv_ans= object.getString(given_answer);

                        // Argument order is question, chosen-answer text, correct-answer text,
                        // chosen key, correct key; selected starts false.
                        my_reviewList.add(new Review_Test_List(str_question,Str_sel_ans,Str_giv_ans,select_answer,given_answer,false));
                        System.out.println("Str_giv_ans--------------" + Str_giv_ans);
                        System.out.println("Str_sel_ans--------------" + Str_sel_ans);

                    }

                    System.out.println("response--------------" + str_question);
                    System.out.println("questions.len--------------" + Question.size());
                    System.out.println("Str_giv_ans--------------" + Str_giv_ans);
                    System.out.println("Str_sel_ans--------------" + Str_sel_ans);

                    // A new adapter is built around my_reviewList each time, so every row reflects
                    // the questions just parsed.
                    adaptor = new List_DetailCustomAdaptor(Review_Test.this, R.layout.review_data_list, my_reviewList);
                    listView.setAdapter(adaptor);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

    }
}
