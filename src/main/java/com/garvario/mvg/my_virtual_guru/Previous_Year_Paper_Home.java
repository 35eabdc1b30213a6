/*
 * Lists previous-year question papers for one exam and language in a grid, and checks with the
 * server whether the user may take a chosen paper before opening its instructions. onCreate builds
 * a timestamped authentication parameter once, reads the user's profile from shared preferences
 * and the Intent, then starts a request for the paper list. Every request URL is the auth part
 * plus a Base64 JSON "Case" part. PrevYear_QuestionAsync fills the grid with "year-code" labels;
 * tapping a cell stores its label in Pos and starts CheckTestTaken_StatusAsync. Both tasks share
 * the activity's response_code, response_msg, Case_param and url2 fields.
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
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Previous_Year_Paper_Home extends Activity{

    /**
     * Keys into the shared preferences file named by mypreferenceLogin; onCreate reads the user's
     * stored login and profile values through them.
     */
    private static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_fname = "cur_first_Name_key";
    private static final String cur_lname = "cur_last_Name_key";
    private static final String cur_mobile_no = "cur_mobile_no";
    public static final String mypreferenceLogin = "myLoginprefType";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";
    private static final String GPS_ID = "cur_GPS_ID_key";
    private static final String cur_sponsorship = "cur_sponsorship_key";
    SharedPreferences sharedpreferences;

    public String username;
    public String password;
    public String usernameval;
    public String passwordval;
    public String regId;
    public String strLatitude;
    public String device_type,IPaddress;
    public String tstamp;
    public String url;
    public String url2;
    String device_token;
    public String A_url;
    public String Auth_url;
    public String Auth_param;
    public String Case_url;
    public String Case_param;
    public String rcode;
    public String rmsg;
    public String stImageBase_code;
    public String StrExcode;
    public String StrExdesc;
    public String final_endode_auth;
    public String final_endode_case;
    private String SHAHash;
    public String timestamp;
    public String shaprint;
    public String digest;
    public String Sha1_of_password;
    /**
     * Flag value 0 passed to Base64.encodeToString, the same value as Base64.DEFAULT, so the
     * encoded text gets line breaks and a trailing newline.
     */
    public static int NO_OPTIONS = 0;
    /**
     * Written by whichever background task ran last and read in its onPostExecute; "1" is the only
     * value treated as success.
     */
    public String response_code;
    /**
     * Starts as an empty string so the failure toast has text even when the server message was
     * never parsed.
     */
    public String response_msg = "";
    String CurrentDate;

    String get_category_name;
    String get_exam_name;
    String get_language_name;
    String get_last_name;
    String get_first_name;
    String get_profile_id,get_GPS_ID,get_cur_sponsorship;
    String get_user_id;
    String get_user_name;
    String get_user_image;
    String get_email_id;
    String get_login_status;

   String year_select;
    String get_exam_type,type;
    String strExDate;
    Spinner prev_year;
    String[] pre_years_val = {"Select Previous Year", "2014", "2015", "2016", "2017"};

    Button btn_proceed;
    GridView gridView;
    TextView txt_no_question;
    JSONObject object;

    private final BroadcastReceiver mybroadcast = new CheckConnectivity();

    Toolbar mToolbar;
    public static boolean OnPause = false; //flag to detect whether our activity is resumed or on pause
    public static boolean OnResume = false; //flag to detect whether our activity is resumed or on pause

    public final static String device_tokenId = "device_token_key";
    public final static String cur_username = "cur_username_key";
    public final static String cur_userid = "cur_userid_key";
    public static final String Cur_pic_path_key = "Cur_pic_path_key";
    public static final String cur_master_id = "cur_master_id";

    String str_spl_id;
    String str_sponsorship;
    String[]stockArr;

    /**
     * Collects "year-paper_code" labels as the paper list is parsed; stockArr is the array copy
     * handed to the grid adapter.
     */
    ArrayList<String> question_paper_code = new ArrayList<String>();
    public static String[] prgmNameList={"2014-A","2014- P","2015-C","2015-G","2015-Q","2016-A","2016-E","2016-S",};
    String str_gps_id;
    String str_ques_paper_code;
    String str_exam_name;
    String str_year;

    private static final String cur_profile_image = "cur_profile_image_key";
    private static final String cur_profilename = "cur_profilename_key";
    /**
     * Label of the tapped grid cell, such as "2016-A"; JSON_CheckTest_Case splits it and the
     * success path passes it on as click_result.
     */
    String Pos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_previous_year_papers);
        mToolbar=findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.logo_42);
        mToolbar.setTitle(" Previous Year Papers ");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.txt_grey));
        mToolbar.setNavigationIcon(R.drawable.back_arrow_white_32);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        A_url= new Auth_Url().getAuthUrl();
        // The timestamp is formatted in this pattern with Locale.US so the digits stay ASCII
        // whatever the device locale; the same string goes into both the hash and the auth JSON.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        tstamp = sdf.format(new Date());
        username = "ac_android_user";

        // The auth digest is the Base64 of the SHA-1 of password + timestamp
        timestamp = tstamp;
        password = "API_PASSWORD_PLACEHOLDER" + tstamp;
        computeSHAHash(password);

        // computeSHAHash returns Base64 with a trailing newline, which is stripped here before the
        // hash is encoded a second time.
        Sha1_of_password = shaprint.trim();
        Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");

        System.out.println("Sha1_of_password=" + Sha1_of_password);

        byte[] data = Sha1_of_password.getBytes();
        byte[] encodeValue = Base64.encode(data, Base64.DEFAULT);
        Log.d("TEST", "encodeValue = " + new String(encodeValue));
        digest = new String(encodeValue);
        digest = digest.replaceAll("\\n", "");

        // Must run after digest and timestamp are set, because JSON_Auth reads both fields to
        // build Auth_param.
        JSON_Auth();
        byte[] data1 = Auth_param.getBytes();
        byte[] endodeAuthvalu = Base64.encode(data1, Base64.DEFAULT);
        final_endode_auth = new String(endodeAuthvalu);
        // Auth_url is built once here and reused as the prefix of every request this screen sends.
        Auth_url = "Auth=" + final_endode_auth;
        Auth_url = A_url + Auth_url;

        System.out.println("digest=" + digest);
        System.out.println("username=" + username);
        System.out.println("timestamp=" + timestamp);
        System.out.println("param=" + Auth_param);

        System.out.println("final_endode_auth=" + final_endode_auth);
        System.out.println("Auth_url=" + Auth_url);

        // FLAG_SECURE keeps this window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        sharedpreferences = getSharedPreferences(mypreferenceLogin,
                Context.MODE_PRIVATE);

        // Missing keys fall back to "0", "" or " " depending on the key; these defaults go into
        // the request JSON unchanged.
        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_email_id = sharedpreferences.getString(cur_emailId, "0");

        get_profile_id = sharedpreferences.getString(cur_profilename, "");

        get_user_id = sharedpreferences.getString(cur_userid, "");
        get_user_name = sharedpreferences.getString(cur_username, "");
        get_user_image = sharedpreferences.getString(cur_profile_image,  "");
        device_token=sharedpreferences.getString(device_tokenId, " ");



        get_category_name=sharedpreferences.getString(cur_category_name, " ");
        get_exam_name=sharedpreferences.getString(cur_exam_name, " ");
        get_language_name=sharedpreferences.getString(cur_language_name, " ");
        get_first_name = sharedpreferences.getString(cur_fname, " ");
        get_last_name = sharedpreferences.getString(cur_lname, "");
        get_GPS_ID = sharedpreferences.getString(GPS_ID, " ");
        get_cur_sponsorship = sharedpreferences.getString(cur_sponsorship, " ");

        System.out.println("get_login_status-----------------------------" + get_login_status);
        System.out.println("get_email_id-----------------------------" + get_email_id);
        System.out.println("get_profile_id-----------------------------" + get_profile_id);
        System.out.println("device_token-----------------------------" + device_token);
        System.out.println("get_user_id-----------------------------" + get_user_id);
        System.out.println("get_category_name-----------------------------" + get_category_name);
        System.out.println("get_exam_name-----------------------------" + get_exam_name);
        System.out.println("get_language_name-----------------------------" + get_language_name);
        System.out.println("get_user_name-----------------------------" +get_user_name);
        System.out.println("get_user_image-----------------------------" +get_user_image);
        System.out.println("get_first_name-----------------------------" +get_first_name);
        System.out.println("get_last_name-----------------------------" +get_last_name);
        System.out.println("get_GPS_ID-----------------------------" + get_GPS_ID);
        System.out.println("get_cur_sponsorship-----------------------------" +get_cur_sponsorship);



        gridView = findViewById(R.id.gridView1);
        txt_no_question = findViewById(R.id.txt_no_question);

        Bundle mBundle = getIntent().getExtras();
        // Exam and language from the Intent replace the preference values read a few lines
        // earlier, so requests use what the calling screen passed.
        get_exam_name = mBundle.getString("exam_name");
        System.out.println("get_exam_bname---" + get_exam_name);
        get_language_name = mBundle.getString("language_name");
        System.out.println("get_language_name---" + get_language_name);
        get_exam_type = mBundle.getString("test_type");
        System.out.println("get_exam_type---" + get_exam_type);
        // "mock" maps to type "1" and "previous" to "2"; any other value leaves type null. A
        // missing "test_type" extra would throw here.
        if (get_exam_type.equals("mock")) {
            type = "1";
        } else if (get_exam_type.equals("previous")) {
            type = "2";
        }

        // Starts the paper-list request; the grid is filled later on the UI thread when the task
        // finishes.
        Display_Previous_Years();

        // Plays a chime each time the screen is created.
        MediaPlayer mp = MediaPlayer.create(this, R.raw.chimes_glassy);
        mp.start();

        // Create a animation object and pass context and animation xml file
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_translate);

        // Create animation controller based on the animation object
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, .2f, .2f);

        // Apply animation controller to grid view
        gridView.setLayoutAnimation(controller);
        Calendar calendar=Calendar.getInstance();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // CurrentDate is set after the list request starts, but it is only read when a cell is
        // tapped, which cannot happen before the grid is filled.
        CurrentDate = simpledateformat.format(calendar.getTime());
        System.out.println("current_date----" + CurrentDate);

    }
    /**
     * Builds the paper-list request URL and runs it in the background.
     */
    private void Display_Previous_Years() {
        JSON_Previous_Year_Case();
        byte[] data2 = Case_param.getBytes();
        // Base64.DEFAULT wraps its output with newlines, and the auth part already holds some, so
        // all newlines and spaces are stripped from the joined URL.
        byte[] endodeCasevalu = Base64.encode(data2, Base64.DEFAULT);
        final_endode_case = new String(endodeCasevalu);
        Case_url = "Case=" + final_endode_case;
        url = Auth_url + "&" + Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        new PrevYear_QuestionAsync().execute(url2);
        System.out.println("url2---previous_question----" + url2);
    }


    /**
     * Sets Case_param to a wrapper such as {"questions_id_previous"
     * :{"course":...,"language":...,"type":"2","user_id":...}}. A JSONException is swallowed,
     * leaving Case_param as it was.
     */
    private void JSON_Previous_Year_Case() {
        try {
            JSONObject mJSONObj = new JSONObject();
            mJSONObj.put("course", get_exam_name);
            mJSONObj.put("language", get_language_name);
            mJSONObj.put("type", type);
            mJSONObj.put("user_id", get_user_id);
            Case_param = "{\"questions_id_previous\" :" + mJSONObj.toString() + "}";
            Case_param = Case_param.trim();

            System.out.println("questions_id_previous----" + Case_param);
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the paper list: doInBackground reads the status from the first element of the
     * "Response" array, and onPostExecute builds the grid from the "questions" array.
     */
    private class PrevYear_QuestionAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Previous_Year_Paper_Home.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            // Cancelable, so the user can dismiss the dialog while the request keeps running.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {

            String tempurl = urls[0];

            HTTPDataHandler jParser = new HTTPDataHandler();
            String jsonString = jParser.GetHTTPData(tempurl);
            try {

                JSONObject jsonResponseObj = new JSONObject(jsonString);

                // The status object is expected first in the "Response" array; if parsing fails,
                // response_code keeps its earlier value, null on the first load.
                JSONArray array = jsonResponseObj.getJSONArray("Response");

                JSONObject Statusjson = array.getJSONObject(0);

                response_code = Statusjson.getString("response_code");
                response_msg = Statusjson.getString("response_msg");

                System.out.println("response--------------" + response_code);


            } catch (JSONException je) {
                je.printStackTrace();

            }
            // The raw text is returned so onPostExecute can parse the "questions" array from the
            // same response.
            return jsonString;
        }

        @Override
        protected void onPostExecute(String result) {

            pDialog.cancel();
            // Any code other than "1", including null, shows the server message and swaps the grid
            // for the no-question text.
            if ("1".equals(response_code)) {

                try {
                    //Getting Array starts
                    JSONObject jsonObj = new JSONObject(result.toString());
                    JSONArray questionsArray = jsonObj.getJSONArray("questions");
                    System.out.println("questionsArray--------------" + questionsArray);
                    // An empty questions array leaves the grid without an adapter and the
                    // no-question text hidden.
                    if (questionsArray.length() != 0) {

                        for (int i = 0; i < questionsArray.length(); i++) {
                            // Creating Object
                            object = questionsArray.getJSONObject(i);
                            str_year = object.getString("year");
                            str_ques_paper_code=object.getString("question_paper_code");
                            // Each label joins year and paper code with a dash, such as year
                            // "2016" and code "A" giving "2016-A"; JSON_CheckTest_Case later
                            // splits it back.
                            question_paper_code.add(str_year +"-"+str_ques_paper_code);

                            // The array is rebuilt on every pass, so after the loop it holds all
                            // labels in server order.
                            stockArr = new String[question_paper_code.size()];
                            stockArr = question_paper_code.toArray(stockArr);

                        }
                        // One icon for all cells; the adapter always uses index 0.
                        int[] imgid = {R.drawable.mobile_logo_test};
                        gridView.setAdapter(new GridCustomAdapter(Previous_Year_Paper_Home.this, stockArr, imgid));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {

                Toast.makeText(Previous_Year_Paper_Home.this, response_msg, Toast.LENGTH_SHORT).show();
                txt_no_question.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);

            }

        }
    }
    /**
     * Asks the server whether the tapped paper may be taken today; on "1" opens Test_Instructions,
     * otherwise shows the server message in a dialog.
     */
    private class CheckTestTaken_StatusAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Previous_Year_Paper_Home.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {

            String tempurl = urls[0];

            HTTPDataHandler jParser = new HTTPDataHandler();
            String jsonString = jParser.GetHTTPData(tempurl);
            try {

                JSONObject jsonResponseObj = new JSONObject(jsonString);

                JSONArray array = jsonResponseObj.getJSONArray("Response");

                JSONObject Statusjson = array.getJSONObject(0);

                response_code = Statusjson.getString("response_code");
                response_msg = Statusjson.getString("response_msg");


                System.out.println("response_code------->" + response_code);
                System.out.println("response_msg-------->" + response_code);


            } catch (JSONException je) {
                je.printStackTrace();

            }
            return jsonString;
        }

        @Override
        protected void onPostExecute(String result) {

            pDialog.cancel();
            if ("1".equals(response_code))
            {
                // Passes exam, language, the fixed "previous" type and the tapped label so the
                // next screen can load that paper.
                Intent upproceed = new Intent(getApplicationContext(), Test_Instructions.class);
                upproceed.putExtra("exam_name",get_exam_name);
                upproceed.putExtra("language_name",get_language_name);
                upproceed.putExtra("test_type","previous");
                upproceed.putExtra("click_result", Pos);
                startActivity(upproceed);

            }
            else {
                // The title is empty, so the dialog shows only the server message.
                showAlertDialog_ChectTakenTest(Previous_Year_Paper_Home.this, "", response_msg,
                        false);
            }

        }


    }
    /**
     * Shows a non-cancel dialog whose only button closes this activity, returning the user to the
     * previous screen.
     */
    public void showAlertDialog_ChectTakenTest(Context context, String title, String message,
                                                      Boolean status) {
        AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog3.setTitle(title);
        // Setting Dialog Message
        alertDialog3.setMessage(message);

        alertDialog3.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        finish();

                    }
                });

        // Showing Alert Message
        alertDialog3.show();

    }
    /**
     * Grid adapter over the paper labels; each cell shows its label and the first image id, and a
     * tap starts the check-test request for that label.
     */
    private class GridCustomAdapter extends BaseAdapter {
        String[] result;
        Context context;
        int[] imageId;
        private LayoutInflater inflater = null;

        public GridCustomAdapter( Previous_Year_Paper_Home total_category_list,String[] prgmNameList, int[] prgmImages) {
            result = prgmNameList;
            context = total_category_list;
            imageId = prgmImages;
            inflater = ( LayoutInflater )context.
                    getSystemService( context.LAYOUT_INFLATER_SERVICE );
        }

        /**
         * One cell per label; getItem and getItemId both return the position itself.
         */
        public int getCount() {
            return result.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }


        /**
         * Inflates a new cell for every call and attaches a click listener bound to this position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            View rowView;
            rowView = inflater.inflate(R.layout.grid_data_mocktest, null);
            holder.tv = rowView.findViewById(R.id.lable);
            holder.img = rowView.findViewById(R.id.grid_icon);

            holder.tv.setText(result[position]);
            holder.img.setImageResource(imageId[0]);
            System.out.println("abs--position----" + position);


            rowView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    System.out.println("abs--position-12---" + position);

                    // Pos must be set before JSON_CheckTest_Case runs, because that method splits
                    // it into year and paper code.
                    Pos = result[position];
                    JSON_CheckTest_Case();
                    byte[] data2 = Case_param.getBytes();
                    byte[] endodeCasevalu = Base64.encode(data2, Base64.DEFAULT);
                    final_endode_case = new String(endodeCasevalu);
                    Case_url = "Case=" + final_endode_case;
                    url = Auth_url + "&" + Case_url;
                    url2 = url.trim();
                    // Same newline and space stripping as the list request, since the URL again
                    // joins Base64 parts.
                    url2 = url2.replaceAll("\\n", "");
                    url2 = url2.replaceAll(" ", "");
                    new CheckTestTaken_StatusAsync().execute(url2);
                    System.out.println("url2--checktestCase----" + url2);

                }
            });

            return rowView;
        }

        public class Holder {
            TextView tv;
            ImageView img;
        }


    }
    /**
     * Builds Case_param under "check_test_taken" with type "2", today's date and the tapped paper.
     * Pos must start with a four-digit year and a dash: "2016-A" gives year "2016" from split and
     * code "A" from substring(5). A shorter Pos makes substring throw, which the empty catch
     * swallows.
     */
    private void JSON_CheckTest_Case(){
        try {
            JSONObject mJSONObj = new JSONObject();
            mJSONObj.put("type", "2");
            mJSONObj.put("course", get_exam_name);
            mJSONObj.put("language", get_language_name);
            mJSONObj.put("userid", get_user_id);
            mJSONObj.put("examdate", CurrentDate);
            mJSONObj.put("year", Pos.split("-")[0]);
            mJSONObj.put("question_paper_code", Pos.substring(5));
            Case_param = "{\"check_test_taken\" :" + mJSONObj.toString() + "}";
            Case_param = Case_param.trim();

            System.out.println("check_test_taken---case----" + Case_param);
        } catch (Exception e) {

        }
    }

    /**
     * Wraps digest, username, timestamp and remote_ip in an "auth" object; reads fields that
     * onCreate must set first.
     */
    void JSON_Auth() {
        try {
            JSONObject mJSONObj = new JSONObject();
            mJSONObj.put("digest", digest);
            mJSONObj.put("username", username);
            mJSONObj.put("timestamp", timestamp);
            mJSONObj.put("remote_ip", IPaddress);

            Auth_param = "{\"auth\" :" + mJSONObj.toString() + "}";
            Auth_param = Auth_param.trim();

            System.out.println("auth_contactFragment-------" + Auth_param);
        } catch (Exception e) {

        }
    }
   /**
    * Encodes the whole byte array with NO_OPTIONS, so the result keeps Base64's line breaks and
    * trailing newline.
    */
   private static String convertToBase64(byte[] data) throws java.io.IOException
    {
        String digest = Base64.encodeToString(data, 0, data.length, NO_OPTIONS);

        StringBuffer sb = new StringBuffer();
        sb.append(digest);
        return sb.toString();
    }

    /**
     * Hashes the ASCII bytes of the given text with SHA-1 and stores the Base64 result in both
     * SHAHash and shaprint; onCreate reads shaprint afterwards.
     */
    public void computeSHAHash(String password)
    {

        MessageDigest mdSha1 = null;
        try
        {
            mdSha1 = MessageDigest.getInstance("SHA-1");
        }
        catch (NoSuchAlgorithmException e1) {
            Log.e("myapp", "Error initializing SHA1 message digest");
        }
        try {

            mdSha1.update(password.getBytes("ASCII"));
        }
        catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        // digest() returns the 20-byte hash and resets the MessageDigest.
        byte[] data = mdSha1.digest();
        try {
            SHAHash = convertToBase64(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        shaprint = SHAHash;
        System.out.println("shaprint=" + shaprint);

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registerReceiver in onResume; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(mybroadcast);
        OnPause = true;
        ComponentName receiver = new ComponentName(this, CheckConnectivity.class);
        PackageManager pm = getPackageManager();

        // Also turns off the CheckConnectivity component through the package manager, without
        // killing the app, while this screen is in the background.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Listens for connectivity changes only while this activity is in the foreground; onPause
        // removes the receiver again.
        IntentFilter mIntentFilterConnection_checker = new IntentFilter();
        mIntentFilterConnection_checker
                .addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mybroadcast, mIntentFilterConnection_checker);
        // Sets the public static flag that other classes can read to tell this screen has resumed.
        OnResume = true;
    }
}
