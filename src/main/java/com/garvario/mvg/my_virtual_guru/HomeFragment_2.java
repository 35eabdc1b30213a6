/*
 * Builds the home dashboard for a logged-in user. It reads the saved login profile from shared
 * preferences, builds a signed auth string, and starts background requests whose replies decide
 * which tiles, banners and special-test countdown are shown. Every request URL is built the same
 * way: a JSON_..._Case method writes a JSON string into the shared field Case_param, and the
 * caller Base64-encodes it as "Case=...", appends it to a base URL, strips newlines and spaces,
 * and hands it to an AsyncTask. Case_param, url, url2, response_code and response_msg are shared
 * fields, so each builder must run right before its encoder. The per-second countdown reads
 * str_exam_Fromdate, which is only filled in when the exam-type reply arrives.
 */
package com.garvario.mvg.my_virtual_guru;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns every view, preference value and request result of the home screen; its inner
 * AsyncTask classes write straight into its fields and toggle its views.
 */
public class HomeFragment_2  extends Fragment {

    /**
     * Layout containers looked up in onCreateView; the click listeners start activities from them
     * and Exam_typeAsync switches their visibility according to the server reply.
     */
    LinearLayout ll_spl, ll_normal, linear_first, linear_second, linear3, linear4,linear5,linear6,linear7, ll_dynamic, ll_tc1, ll_timer, ll_no_test,
            ll_tc2,linear_rt,ll_otp;
    /**
     * Banner carousel; it is started empty in onCreateView and BannerAsync.onPostExecute adds one
     * ImageView per banner later.
     */
    ViewFlipper flipper1;

    /**
     * Name of the preference file holding the login profile; the key constants that follow are
     * entries in that file and must match whatever code writes them.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    private static final String cur_profile_image = "cur_profile_image_key";
    private static final String cur_profilename = "cur_profilename_key";
    SharedPreferences sharedpreferences;
    public static final String Cur_pic_path_key = "Cur_pic_path_key";
    public static final String device_tokenId = "device_token_key";
    private static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    public static final  String  cur_category_name = "cur_category_name_key";
    public static final  String  cur_exam_name = "cur_exam_name_key";
    public static final  String  cur_language_name = "cur_language_name_key";
    private static final  String  cur_fname = "cur_first_Name_key";
    private static final  String  cur_lname = "cur_last_Name_key";
    private static final  String  GPS_ID = "cur_GPS_ID_key";
    private static final  String  cur_sponsorship = "cur_sponsorship_key";
    private static final  String  cur_mobile_no = "cur_mobile_no";
    public static final  String  cur_master_id = "cur_master_id";
    public static final  String  cur_userid = "cur_userid_key";
    public static final  String  cur_username = "cur_username_key";
    /**
     * Copies of preference values taken once in onCreateView; later code reads these copies, not
     * the file, so edits made elsewhere are not seen until the view is rebuilt.
     */
    String get_login_status,get_first_name,get_last_name,get_category_name,str_instrct;

    ScrollView scrollView;
    /**
     * Filled in parallel by Exam_typeAsync, one entry per dropdown element, so index i of
     * Exam_type and Exam_name describe the same element.
     */
    ArrayList<String> Exam_type = new ArrayList<String>();
    ArrayList<String> Exam_name = new ArrayList<String>();
    TextView txt_username1,tvExamName,txr_spl_test_name;
    TextView tvDay,tvHour,tvMinute,tvSecond;
    Button  btn_takeTest;
    LinearLayout linearLayout1;
    private Handler handler;
    private Runnable runnable;
    /**
     * Written by the background step of several tasks and read by their onPostExecute, so each
     * task sees whatever value was written most recently.
     */
    public String response_code,rcode;
    public String response_msg = "",rmsg,StrExcode,StrExdesc;
    /**
     * Kept apart from response_code so the profile-status result cannot be mixed with the other
     * tasks' results.
     */
    String response_code_pfs,response_msg_pfs,strExDate;
    JSONObject object,object1;
    /**
     * Filled from the exam-type reply: str_exam_Fromdate drives the countdown, and str_spl_id,
     * str_exam_code and str_promo_code are passed as intent extras by the tile listeners.
     */
    String str_exam_code,str_exam_type,str_exam_name,str_exam_date,str_exam_Fromdate,str_exam_Todate,str_gps_id,str_sponsorship,str_spl_id,str_promo_id,str_promo_code,str_promo_exam,str_promo_examamount;
    public String imei_no,A_url,Auth_url,url,url2,Case_param,tstamp,digest,username,password,timestamp,shaprint,Sha1_of_password,CurrentDate;
    public String passwordval,usernameval,regId,device_type,strLatitude;
    public String IPaddress;
    public String final_endode_auth,Auth_param,final_endode_case,Case_url;
    /**
     * Flag value 0 for Base64.encodeToString, the same as Base64.DEFAULT, which appends a line
     * break to the output; callers strip it afterwards.
     */
    public static int NO_OPTIONS = 0;
    /**
     * Indexed by month number minus one, so a month part of "03" gives index 2 and "Mar".
     */
    public static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
    private String SHAHash;

    CircularImageView profile_image;
    String get_profile_id,get_user_id,get_user_name,get_user_image,device_token,get_cur_sponsorship,get_GPS_ID,get_exam_name,get_language_name,get_email_id;
    public String get_cur_image;
    Spinner spn_category,spn_sub_category,spn_language;
    public String image_name,image_path;
    private int mHour, mMinute, mYear, mMonth, mDay;

    /**
     * Inflates the home layout, builds Auth_url, loads the saved profile, wires every tile, starts
     * the profile, exam-type and banner requests, and then starts the banner flipper and the
     * countdown before returning the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_home_activity, container, false);
        // Base URL prefix shared by every request; Banner_case also appends the Auth part to it,
        // while the other requests append only the Case part.
        A_url = new Auth_Url().getAuthUrl();
        //Getting Current Time Stamp
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // One timestamp, formatted in the device's local time zone, goes into both the hashed
        // password and the auth JSON, so the two always carry the same value.
        tstamp = simpleDateFormat.format(new Date());

        //Generating Auth Params
        username = "YOUR_API_USERNAME";
        timestamp = tstamp;
        // Appending the timestamp makes the hashed value change every second, so two views built
        // in different seconds send different digests.
        password = "YOUR_API_PASSWORD" + tstamp;
        //SHA encoded password
        computeSHAHash(password);
        Sha1_of_password = shaprint.trim();
        // Base64 with default flags ends with a line break; removing it keeps the newline out of
        // the digest that is encoded next.
        Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");
        System.out.println("Sha1_of_password=" + Sha1_of_password);
        //Base64 encoded digest
        String encodeValue;
        // The digest is the Base64 text of the SHA-1 hash, encoded a second time; a 20-byte hash
        // gives 28 characters, and the second pass gives 40 characters plus a trailing line break.
        byte[] data = Base64.encode(Sha1_of_password.getBytes(), 0);
        encodeValue = new String(data);
        Log.d("TEST", "encodeValue = " + encodeValue);
        digest = encodeValue;
        // Removes the line break added by the default Base64 flag so the digest value in the auth
        // JSON is one unbroken string.
        digest = digest.replaceAll("\\n", "");

        // JSON_Auth reads digest, username and timestamp from fields, so it must run after they
        // are set above; it fills Auth_param.
        JSON_Auth();
        // Default flags insert line breaks into long Base64 output; Auth_url keeps them until each
        // request strips "\n" when it builds url2.
        byte[] data1 = Base64.encode(Auth_param.getBytes(), 0);
        final_endode_auth = new String(data1);
        Auth_url = "Auth=" + final_endode_auth;
        Auth_url = A_url + Auth_url;
        System.out.println("digest=" + digest);
        System.out.println("username=" + username);
        System.out.println("timestamp=" + timestamp);
        System.out.println("param=" + Auth_param);
        System.out.println("final_endode_auth=" + final_endode_auth);
        System.out.println("Auth_url=" + Auth_url);
        //Login Preferences
        sharedpreferences = getActivity().getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);

        // Locks this screen to portrait and keeps the soft keyboard hidden while it is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        sharedpreferences = this.getActivity().getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
        // Defaults differ by key: "0", "" or a single space. Later checks compare against "", so a
        // missing key with a space default still counts as present.
        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_email_id = sharedpreferences.getString(cur_emailId,"0");
        get_profile_id = sharedpreferences.getString(cur_profilename,"");
        get_user_id = sharedpreferences.getString(cur_userid,"");
        get_user_name = sharedpreferences.getString(cur_username, "");
        get_user_image = sharedpreferences.getString(cur_profile_image, "");
        get_cur_image = sharedpreferences.getString(Cur_pic_path_key,"");
        device_token = sharedpreferences.getString(device_tokenId, " ");
        get_category_name = sharedpreferences.getString(cur_category_name, " ");
        get_exam_name = sharedpreferences.getString(cur_exam_name, " ");
        get_language_name = sharedpreferences.getString(cur_language_name, " ");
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
        System.out.println("get_user_name-----------------------------" + get_user_name);
        System.out.println("get_user_image----------------------------->" + get_user_image.trim());
        System.out.println("get_user_image.len----------------------------->" + get_user_image.trim().length());
        System.out.println("get_cur_image-----------------------------" + get_cur_image);
        System.out.println("get_first_name-----------------------------" + get_first_name);
        System.out.println("get_last_name-----------------------------" + get_last_name);
        System.out.println("get_GPS_ID-----------------------------" + get_GPS_ID);
        System.out.println("get_cur_sponsorship-----------------------------" + get_cur_sponsorship);
        flipper1 = rootView.findViewById(R.id.flipper1);

        ll_spl = rootView.findViewById(R.id.ll_spl);
        ll_normal = rootView.findViewById(R.id.ll_normal);
        linear_first = rootView.findViewById(R.id.linear_first);
        linear_second = rootView.findViewById(R.id.linear_second);
        linear3 = rootView.findViewById(R.id.linear3);
        linear4 = rootView.findViewById(R.id.linear4);
        linear5 = rootView.findViewById(R.id.linear5);
        linear6 = rootView.findViewById(R.id.linear6);
        linear7 = rootView.findViewById(R.id.linear7);
        linear_rt = rootView.findViewById(R.id.linear_first_rt);
        ll_no_test = rootView.findViewById(R.id.ll_no_test);
        ll_dynamic = rootView.findViewById(R.id.ll_dynamic);
        ll_tc1 = rootView.findViewById(R.id.ll_take_test);
        ll_timer = rootView.findViewById(R.id.ll_timer);
        scrollView = rootView.findViewById(R.id.scrollView1);
        txt_username1 = rootView.findViewById(R.id.txt_username);
        tvExamName = rootView.findViewById(R.id.txt_examname);
        txr_spl_test_name = rootView.findViewById(R.id.txt_Ranking_exam_name);
         btn_takeTest = rootView.findViewById(R.id.btn_takeTest);
        linearLayout1 = rootView.findViewById(R.id.linear_layout_1);
        // A missing first name falls back to " ", which is not "", so the greeting then reads a
        // space plus the last name instead of "Welcome User"; only a saved empty string shows the
        // fallback text.
        if(!get_first_name.equals("")){
            txt_username1.setText(get_first_name +" "+ get_last_name);
        }
        else{
            txt_username1.setText("Welcome User");
        }
        // Shows the saved exam name; tapping it opens ProfileActivity, where the exam and language
        // are presumably changed.
        tvExamName.setText(get_exam_name);
        tvExamName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),ProfileActivity.class);
                startActivity(intent);
            }
        });

        // Starts three requests in this order, each with its own progress dialog. Each method
        // overwrites Case_param and url2 before calling execute, so the calls cannot interleave on
        // the main thread.
        Profile_Status();
        Display_ExamType();
        Banner_case();

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Date-only form used by the check_test_taken request body.
        CurrentDate = df.format(c.getTime());
        System.out.println("current_date----" + CurrentDate);

        rootView.getScrollY();
    // Each touch event on the scroll view, not just the first, replays the slide and fade
    // animations on the seven tiles, because observer is never assigned and stays null.
    scrollView.setOnTouchListener(new View.OnTouchListener () {
            private ViewTreeObserver observer;
         @Override
         public boolean onTouch(View v, MotionEvent event) {
             // Both branches run the same animation set; with observer null the first branch is
             // the one taken.
             if (observer == null)
             {
                 Animation an= AnimationUtils.loadAnimation(getActivity(), R.anim.alert_down);
                 an.setDuration(500);
                 linear_first.startAnimation(an);
                 Animation an1= AnimationUtils.loadAnimation(getActivity(), R.anim.alert_down);
                 an1.setDuration(500);
                 linear_second.startAnimation(an1);
                 //fade side check
                 Animation an2= AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                 an2.setDuration(500);
                 linear3.startAnimation(an2);
                 Animation an3= AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                 an3.setDuration(500);
                 linear4.startAnimation(an3);
                 Animation an4= AnimationUtils.loadAnimation(getActivity(), R.anim.alert_up);
                 an4.setDuration(500);
                 linear5.startAnimation(an4);
                 Animation an5= AnimationUtils.loadAnimation(getActivity(), R.anim.alert_up);
                 an5.setDuration(500);
                 linear6.startAnimation(an5);
                 Animation an6= AnimationUtils.loadAnimation(getActivity(), R.anim.alert_up);
                 an6.setDuration(500);
                 linear7.startAnimation(an6);
             }
             else if(!observer.isAlive()){
                 Animation an= AnimationUtils.loadAnimation(getActivity(), R.anim.alert_down);
                 an.setDuration(500);
                 linear_first.startAnimation(an);
                 Animation an1= AnimationUtils.loadAnimation(getActivity(), R.anim.alert_down);
                 an1.setDuration(500);
                 linear_second.startAnimation(an1);
                 //fade side check
                 Animation an2= AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                 an2.setDuration(500);
                 linear3.startAnimation(an2);
                 Animation an3= AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                 an3.setDuration(500);
                 linear4.startAnimation(an3);
                 Animation an4= AnimationUtils.loadAnimation(getActivity(), R.anim.alert_up);
                 an4.setDuration(500);
                 linear5.startAnimation(an4);
                 Animation an5= AnimationUtils.loadAnimation(getActivity(), R.anim.alert_up);
                 an5.setDuration(500);
                 linear6.startAnimation(an5);
                 Animation an6= AnimationUtils.loadAnimation(getActivity(), R.anim.alert_up);
                 an6.setDuration(500);
                 linear7.startAnimation(an6);
             }
             // Returning false leaves the event unconsumed, so the ScrollView still scrolls after
             // the animations start.
             return false;
         }
     });

       // Mock-test tile: opens the instructions screen with the saved exam and language and
       // test_type "mock"; Exam_typeAsync makes it visible only when the reply lists "Mock Test".
       linear4.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent = new Intent(getActivity(),Test_Instructions.class);
               intent.putExtra("exam_name", get_exam_name);
               intent.putExtra("language_name", get_language_name);
               intent.putExtra("test_type","mock");
               startActivity(intent);
           }
       });




        // Previous-year tile, shown only when the reply lists "Previous Year"; opens the paper
        // list for the saved exam and language.
        linear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),Previous_Year_Paper_Home.class);
                intent.putExtra("exam_name", get_exam_name);
                intent.putExtra("language_name", get_language_name);
                intent.putExtra("test_type","previous");
                startActivity(intent);
            }
        });


        linear_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),Quote_Of_Days.class);
                startActivity(intent);

            }
        });
        linear_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),PaymentSummary_ST.class);
                startActivity(intent);

            }
        });
        // Special-test tile; str_spl_id is still null here until Exam_typeAsync has read a
        // special_test_details entry, so an early tap sends a null extra.
        linear5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),ExamCode_Validate.class);
                intent.putExtra("exam_name", get_exam_name);
                intent.putExtra("language_name", get_language_name);
                intent.putExtra("test_type","special");
                intent.putExtra("spl_test_id",str_spl_id);
                startActivity(intent);


            }
        });
        // Both performance tiles open the same report screen.
        linear6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),Perfomance_Report.class);
                startActivity(intent);


            }
        });
        linear7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),Perfomance_Report.class);
                startActivity(intent);


            }
        });
        // Blink animation on the apply-for-special-test tile to draw attention while it is
        // visible.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_blink);
        animation.setDuration(1000);
        linear_rt.startAnimation(animation);
        // Opens the payment summary with the special exam code; str_exam_code is null until the
        // exam-type reply lists a special test.
        linear_rt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),PaymentSummary_ST.class);
                intent.putExtra("exam_code",str_exam_code);
                startActivity(intent);
            }
        });

        Animation an4= AnimationUtils.loadAnimation(getActivity(), R.anim.alert_up);
        an4.setDuration(1000);
        btn_takeTest.startAnimation(an4);

        // Starts the rank exam with the special test id and promo code; str_promo_code is "" when
        // the reply had no promo codes and null before the reply arrives.
        btn_takeTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),Test_Instructions.class);
                intent.putExtra("exam_name",get_exam_name);
                intent.putExtra("language_name",get_language_name);
                intent.putExtra("test_type","rank_exam");
                intent.putExtra("spl_test_id",str_spl_id);
                intent.putExtra("promo_code",str_promo_code);
                startActivity(intent);


            }
        });
        // Flipping starts while the flipper is still empty; banner images are added later as
        // BannerAsync finishes.
        flipper1.startFlipping();
        mFlipping = 1;
        // Looked up after Display_ExamType has started, which still works: onPostExecute runs on
        // the main thread, so it can only run after onCreateView returns and ll_tc2 is set.
        ll_tc2 = rootView.findViewById(R.id.ll2);
        tvDay = rootView.findViewById(R.id.txtTimerDay);
        tvHour = rootView.findViewById(R.id.txtTimerHour);
        tvMinute = rootView.findViewById(R.id.txtTimerMinute);
        tvSecond = rootView.findViewById(R.id.txtTimerSecond);
        // Starts the one-second countdown; until the exam-type reply sets str_exam_Fromdate each
        // tick fails to parse and simply retries.
        countDownStart();

        return rootView;
    }
    /**
     * Builds the check_test_taken body from the saved exam, language, user id and CurrentDate. On
     * a JSONException the catch is silent and Case_param keeps its previous value.
     */
    private void JSON_CheckTest_Case() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", "1");
            obj.put("course", get_exam_name);
            obj.put("language", get_language_name);
            obj.put("userid", get_user_id);
            obj.put("examdate",CurrentDate);
            // The wrapper object is built by string concatenation around the inner JSON, e.g.
            // {"check_test_taken" :{"type":"1",...}}; JSONObject does not promise any key order
            // inside it.
            Case_param = "{\"check_test_taken\" :" + obj.toString() + "}";
            Case_param = Case_param.trim();
            System.out.println("check_test_taken---case----" + Case_param);
        } catch (Exception e) {

        }
    }
    //Banner Display Images in Banner Adds.
    private void Banner_case() {
        // The builder must run first because the encoding on the next line reads the Case_param it
        // has just written.
        JSON_Banner_Case();
        byte[] data1 = Base64.encode(Case_param.getBytes(), 0);
        final_endode_case = new String(data1);
        Case_url = "Case=" + final_endode_case;

        // The only request that sends the Auth part as well as the Case part.
        url = Auth_url + "&" + Case_url;

        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        // Strips line breaks from both Base64 parts and removes every space, including any inside
        // the JSON, before the URL is sent.
        url2 = url2.replaceAll(" ", "");
        BannerAsync task = new BannerAsync();
        task.execute(url2);
        System.out.println("url2---banner----" + url2);

    }
    /**
     * Asks for the banners of the saved exam; the reply's Data array is read by BannerAsync.
     */
    private void JSON_Banner_Case() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("examtype", get_exam_name);
            Case_param = "{\"MVG_banner\" :" + obj.toString() + "}";
            Case_param = Case_param.trim();
            System.out.println("MVG_banner---case----" + Case_param);
        } catch (Exception e) {

        }
    }
    /**
     * Posts a runnable that reschedules itself every second, parses str_exam_Fromdate and shows
     * the time left split into days, hours, minutes and seconds. Once the start time has passed it
     * hides the timer, shows the take-test button and stops.
     */
    public void countDownStart() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Rescheduling comes before the parse, so a tick that throws (for example while
                // str_exam_Fromdate is still null) is caught below and retried a second later.
                handler.postDelayed(this, 1000);
                try {
                    // Time left until the special test starts
                    Date eventDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(str_exam_Fromdate);
                    System.out.println("eventDate----"  + eventDate);
                    Date currentDate = new Date();
                    System.out.println("currentDate----" + currentDate);
                    // "Not after" includes the exact start instant, which shows all zeros for one
                    // tick before the else branch takes over.
                    if (!currentDate.after(eventDate)) {
                        long diff = eventDate.getTime() - currentDate.getTime();
                        // Example: a diff of 93,784,000 ms gives 1 day, leaving 7,384,000; that
                        // gives 2 hours, leaving 184,000; that gives 3 minutes and 4 seconds,
                        // shown as 01, 02, 03, 04.
                        long days = diff / (24 * 60 * 60 * 1000);
                        diff -= days * (24 * 60 * 60 * 1000);
                        long hours = diff / (60 * 60 * 1000);
                        diff -= hours * (60 * 60 * 1000);
                        long minutes = diff / (60 * 1000);
                        diff -= minutes * (60 * 1000);
                        long seconds = diff / 1000;

                        // %02d pads to at least two digits; a wait of 100 days or more shows three
                        // digits.
                        tvDay.setText(""+String.format("%02d", days));
                        tvHour.setText(""+String.format("%02d", hours));
                        tvMinute.setText(""+String.format("%02d", minutes));
                        tvSecond.setText(""+String.format("%02d", seconds));
                        // The all-zero check only logs; the visible switch to the button happens
                        // in the else branch on a later tick.
                        if(tvDay.getText().toString().equals("00") && tvHour.getText().toString().equals("00")&&tvMinute.getText().toString().equals("00")&&tvSecond.getText().toString().equals("00")){
                            System.out.println("hii----Hiiii");
                        }
                        else{
                            System.out.println("hii----Fiiii");
                        }

                    }
                    else{
                        // Once the start time has passed, the countdown is replaced by the
                        // take-test button.
                        ll_timer.setVisibility(View.GONE);
                        btn_takeTest.setVisibility(View.VISIBLE);
                        System.out.println("FF----Fiiii");
                        TextView txx = new TextView(getActivity());
                        txx.setText("Android Event Start");
                        System.out.println("txx----"+txx.toString());
                        // Cancels the repost queued at the top of this run, so this is the last
                        // tick.
                        handler.removeCallbacks(runnable);
                    }



                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The first tick runs as soon as the main thread is free instead of after a one-second
        // wait.
        handler.postDelayed(runnable, 0);
    }
    /**
     * Sends a sponsor value of "0" for the current user without the Auth part; Sponsor_UpdateAsync
     * only dismisses its dialog after reading the response code.
     */
    private void MVG_Sponsor_Update() {
        JSON_Sponsor_Update_Case();
        byte[] data1 = Base64.encode(Case_param.getBytes(), 0);
        final_endode_case = new String(data1);
        Case_url = "Case=" + final_endode_case;

        url = A_url + "&" + Case_url;

        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        System.out.println("url2---Sponsorupdate----" + url2);
        Sponsor_UpdateAsync task = new Sponsor_UpdateAsync();
        task.execute(url2);

    }
    //Sponsor update Case JSON
    private void JSON_Sponsor_Update_Case() {
        // Wraps user_id and a fixed sponsor "0" under MVG_Sponsor_Update; a JSONException is
        // ignored and the previous Case_param is left in place.
        try {
            JSONObject obj = new JSONObject();
            obj.put("user_id", get_user_id);
            obj.put("sponsor", "0");
            Case_param = "{\"MVG_Sponsor_Update\" :" + obj.toString() + "}";
            Case_param = Case_param.trim();

        } catch (Exception e) {
        }
    }
    /**
     * Asks whether the profile is complete; Profile_StatusAsync shows the update prompt when the
     * code is "1".
     */
    private void Profile_Status() {
        JSON_ProfileStatus_Case();
        byte[] data1 = Base64.encode(Case_param.getBytes(), 0);
        final_endode_case = new String(data1);
        Case_url = "Case=" + final_endode_case;

        url = A_url + "&" + Case_url;

        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        System.out.println("url2---Profile_Status----" + url2);
        Profile_StatusAsync task = new Profile_StatusAsync();
        task.execute(url2);

    }
    //Profile status Case JSON
    private void JSON_ProfileStatus_Case() {
        try {
            JSONObject obj = new JSONObject();
           obj.put("user_id", get_user_id);
            // Only the user id is sent; an empty id (the preference default) is still sent as "".
            Case_param = "{\"profile_status\" :" + obj.toString() + "}";
            Case_param = Case_param.trim();
        } catch (Exception e) {
        }
    }
    //Display Exam Type Based On Exam Name.
    private void Display_ExamType() {
        // Builds the dropdown request for the saved exam, language and user; its reply decides
        // which tiles appear and fills the special-test and promo fields.
        JSON_Exam_Type_Case();

        byte[] data1 = Base64.encode(Case_param.getBytes(), 0);
        final_endode_case = new String(data1);
        Case_url = "Case=" + final_endode_case;

        url = A_url + "&" + Case_url;

        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");

        Exam_typeAsync task = new Exam_typeAsync();
        task.execute(url2);
        System.out.println("url2---Exam_type----" + url2);

    }
    //JSON for Exam Type Based On Exam Name.
    private void JSON_Exam_Type_Case() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("dd_type", "exam_type");
            obj.put("exam",get_exam_name );
            obj.put("Language", get_language_name);
            obj.put("user_id", get_user_id);
            // dd_type "exam_type" picks which dropdown the server returns; the reply is read under
            // the "dropdown" key by Exam_typeAsync.
            Case_param = "{\"dropdown\" :" + obj.toString() + "}";
            Case_param = Case_param.trim();
        } catch (Exception e) {

        }
    }
    //JSON for Generating Authentication.
    void JSON_Auth() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("digest", digest);
            obj.put("username", username);
            obj.put("timestamp", timestamp);
            obj.put("remote_ip", IPaddress);

            Auth_param = "{\"auth\" :" + obj.toString() + "}";
            Auth_param = Auth_param.trim();
            System.out.println("auth_contactFragment-------" + Auth_param);


        } catch (Exception e) {

        }
    }
    /**
     * Default flags append a line break, which is why onCreateView trims the result and strips
     * "\n".
     */
    private static String convertToBase64(byte[] data) throws java.io.IOException
    {
        return new StringBuffer().append(Base64.encodeToString
                (data, 0, data.length, NO_OPTIONS)).toString();
    }
    /**
     * Hashes the ASCII bytes of the input with SHA-1 and stores the Base64 text in both SHAHash
     * and shaprint; onCreateView reads shaprint right after the call.
     */
    public void computeSHAHash(String password)
    {
        MessageDigest mdSha1 = null;
        try
        {
            mdSha1 = MessageDigest.getInstance("SHA-1");
        }
        catch (NoSuchAlgorithmException e1)
        {
            Log.e("myapp", "Error initializing SHA1 message digest");
        }
        try {
            // With the ASCII charset, any character outside ASCII is encoded as '?', so such
            // characters all hash the same.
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
        System.out.println("shaprint=" + shaprint);
    }
    private PopupWindow mPopupWindow;
    /**
     * Shows the pop_up_special_test layout as a focusable drop-down below linear_second and tints
     * the activity window semi-transparent white while it is open.
     */
    private void showPopupWindow() {

        // Create a new layout Inflater
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        // Inflate the custom layout / view
        View customView = layoutInflater.inflate(R.layout.pop_up_special_test,null);

        // Initialize a new instance of popup window
        mPopupWindow = new PopupWindow(
                customView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );

        mPopupWindow.setContentView(customView);
        // Colour int -1 has every bit set, which is opaque white; setAlpha(130) out of 255 makes
        // it about half transparent.
        ColorDrawable cd = new ColorDrawable(-1);
        cd.setAlpha(130);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(linear_second, 0, 0, Gravity.LEFT);
        getActivity().getWindow().setBackgroundDrawable(cd);

        // When the popup closes, the window background goes back to opaque white rather than to
        // whatever it was before.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ColorDrawable cd1= new ColorDrawable(-1);
                getActivity().getWindow().setBackgroundDrawable(cd1);
            }
        });
    }

    /**
     * Generic prompt whose OK button opens ProfileActivity; the dialog is built from getActivity()
     * rather than the context argument, and status is not read.
     */
    public void showAlertDialog(Context context,String title, String message,Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                startActivity(intent);
            }
        });
        alertDialog.show();
    }
    /**
     * OK returns the user to MainActivity; used when the check-test-taken request does not answer
     * "1".
     */
    public void showAlertDialog_ChectTakenTest(Context context,String title, String message, Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
            }
        });
        alertDialog.show();
    }
    PopupWindow popupWindow;
    /**
     * OK opens a centred sponsor popup asking for a GPS ID, prefilled from the saved value;
     * submitting a non-empty ID stores it in get_GPS_ID and sends it with submitGPS_Details.
     */
    public void showAlertDialog_sponser(Context context,String title, String message,Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LayoutInflater layoutInflater
                        = (LayoutInflater)getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.sponsor_popup, null);
                Button btnDismiss = popupView.findViewById(R.id.closePopupBtn);
                TextView create_gps_id = popupView .findViewById(R.id.create_gps_id);
                final EditText edtGPS = popupView.findViewById(R.id.edt_gpsID);
                ImageView imageView = popupView.findViewById(R.id.imageView_close);
                // Created without the focusable flag, and attached to linearLayout1 only so it has
                // a window to centre in.
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.showAtLocation(linearLayout1, Gravity.CENTER, 0, 0);
                popupWindow.setOutsideTouchable(false);
                create_gps_id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent newintent = new Intent(getActivity(), VG_CreateGpsActivity.class);
                        startActivity(newintent);

                    }
                });
                // The preference default is a single space, so a missing ID still takes this
                // branch and prefills a space while hiding the create-ID link.
                if(!get_GPS_ID.equals("")){
                    edtGPS.setText(get_GPS_ID);
                    create_gps_id.setVisibility(View.GONE);

                }
                else{
                    edtGPS.setHint("Enter Your GPS ID");
                    create_gps_id.setVisibility(View.VISIBLE);
                }
                btnDismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is updated before the call because JSON_GPS_Submit_Case reads
                        // get_GPS_ID; the popup stays open after submitting and only the close
                        // image dismisses it.
                        if(!edtGPS.getText().toString().equals("")){
                            get_GPS_ID = edtGPS.getText().toString();
                            submitGPS_Details();
                        }
                        else{
                            edtGPS.setError("GPS ID cannot be empty!");
                        }

                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        });
        alertDialog.show();
    }
    /**
     * Information-only dialog; OK just closes it.
     */
    public void showAlertDialog_Disable_sponser(Context context,String title, String message,Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }
    /**
     * Sends the user id and the current get_GPS_ID without the Auth part; UpdateGPS_Async saves
     * the returned sponsor flag to preferences.
     */
    private void submitGPS_Details() {
        JSON_GPS_Submit_Case();
        byte[] data1 = Base64.encode(Case_param.getBytes(), 0);
        final_endode_case = new String(data1);
        Case_url = "Case=" + final_endode_case;

        url = A_url + "&" + Case_url;

        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        UpdateGPS_Async task = new UpdateGPS_Async();
        task.execute(url2);
        System.out.println("url2---Exam_type----" + url2);
    }
    /**
     * Wraps userid and gpsid under MVG_GPS_Update; a JSONException is ignored and the previous
     * Case_param is left in place.
     */
    private void JSON_GPS_Submit_Case() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("userid", get_user_id);
            obj.put("gpsid", get_GPS_ID);

            Case_param = "{\"MVG_GPS_Update\" :" + obj.toString() + "}";
            Case_param = Case_param.trim();
        } catch (Exception e) {

        }
    }
    private void initUI() {


    }


//..........................................Banner_Display for imgages Asynctask............................................................................
    int[] images = { R.drawable.marine3, R.drawable.mobile_banners_new, R.drawable.mobile_banners_2_new};
    /**
     * Parallel lists filled by BannerAsync: imgarray holds bannerimage values and imgarrayid the
     * ids, while spinnerMapbanimage maps each id to its banner path, the URL actually downloaded.
     */
    ArrayList<String> imgarray = new ArrayList<String>();
    ArrayList<String> imgarrayid = new ArrayList<String>();
    /**
     * Both lists get one entry for every banner, with or without an image; banner holds
     * "examtype*id" strings, e.g. an exam type plus id 7 gives "...*7".
     */
    ArrayList<String> Banner_type_array = new ArrayList<String>();
    ArrayList<String> banner_id_array= new ArrayList<String>();
    ArrayList<String> banner= new ArrayList<String>();
    HashMap<String, String> spinnerMapbanimage = new HashMap<String, String>();
    /**
     * Set to 1 once flipping starts in onCreateView.
     */
    int mFlipping =0;
    public String stImageBase_code,id_val;
    String img_id;
    String bannertype;
    private String Img_url  ="http://app-host.example/uploadfolder/";
    /**
     * Fetches the banner list in the background, records the id and path of each banner that has
     * an image, and on the main thread adds one ImageView per banner to the flipper, each filled
     * by its own DownloadImageTask.
     */
    class BannerAsync extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Create a new progress dialog
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading in.., please wait");
            dialog.setTitle("");
            //This dialog can't be canceled by pressing the back key
            dialog.setCancelable(false);
            //Display the progress dialog
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The single URL comes from Banner_case; the raw reply text is returned so
            // onPostExecute runs even when parsing fails.
            String params1 = params[0];
            HTTPDataHandler jsonParser = new HTTPDataHandler();
            String json = jsonParser.GetHTTPData(params1);
            try {
                JSONObject jsono_objakey = new JSONObject(json);
                JSONArray jArray = jsono_objakey.getJSONArray("Response");
                // Only the first element of the Response array is read for the status code and
                // message.
                JSONObject json_data = jArray.getJSONObject(0);
                response_code = json_data.getString("response_code");
                response_msg = json_data.getString("response_msg");
                System.out.println("response--------------" + response_code);
                // Any code other than "1" skips the Data array and shows the server message as a
                // toast.
                if ("1".equals(response_code)) {
                    try {
                        System.out.println("response--111------------" + "hi");
                        JSONArray dataArray = jsono_objakey.getJSONArray("Data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            object = dataArray.getJSONObject(i);

                            id_val = object.getString("id");
                            image_path = object.getString("banner");
                            String banner_type =object.getString("examtype");
                            System.out.println("id_val -------" + id_val);
                            System.out.println("image_path -------" + image_path);
                            System.out.println("examtype -------" + banner_type);
                            Banner_type_array.add(banner_type);
                            banner_id_array.add(id_val);
                            // The id must parse as an integer: onPostExecute also uses it as the
                            // ImageView's view id.
                            Integer value = Integer.parseInt(id_val.toString());
                            System.out.println("img_id -------" + value);

                            bannertype = banner_type +"*"+ id_val;
                            banner.add(bannertype);
                            // Only banners with a non-empty banner path are queued for display;
                            // the others stay in the type and id lists only.
                            if (!image_path.equals("")) {
                                imgarray.add(object.getString("bannerimage"));
                                imgarrayid.add(object.getString("id"));
                                spinnerMapbanimage.put(id_val,image_path);

                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // Toasts must be shown on the UI thread
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), response_msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the detached-fragment check so it never stays on
            // screen.
            dialog.cancel();
            if (getActivity() == null) {
                return;
            }
            System.out.println("imgarray=" + imgarray.size());
            // The lists are only ever appended to, so running this task again on the same fragment
            // would add the earlier banners a second time.
            for (int i = 0; i < imgarray.size(); i++) {
                ImageView img = new ImageView(getActivity());
                // The banner id doubles as the view id; the view is added at once and shows its
                // image only when its download finishes.
                img.setId(Integer.valueOf(imgarrayid.get(i)));
                img_id = Integer.valueOf(imgarrayid.get(i)).toString();
                img.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                new DownloadImageTask(img).execute(spinnerMapbanimage.get(imgarrayid.get(i)));
                flipper1.addView(img);
            }

        }

    }
//.......................................................................................................................................

//...................Update_GPS_Async................
    private class UpdateGPS_Async extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            //Getting Response from URL
            String params1 = params[0];
            HTTPDataHandler jsonParser = new HTTPDataHandler();
            String json = jsonParser.GetHTTPData(params1);
            try{
                JSONObject jsono_objakey = new JSONObject(json);
                JSONArray jArray = jsono_objakey.getJSONArray("Response");
                JSONObject json_data = jArray.getJSONObject(0);
                response_code = json_data.getString("response_code");
                response_msg = json_data.getString("response_msg");
                System.out.println("response--------------" + response_code);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            //Dismiss the progress dialog after receiving data from API
            pDialog.cancel();
            if (getActivity() == null) {
                return;
            }
            // The background step stored the code; the Data array is parsed here on the main
            // thread from the raw reply.
            if ("1".equals(response_code)) {
                try {
                    JSONObject jsono = new JSONObject(result);
                    JSONArray JArray = jsono.getJSONArray("Data");
                    // With several Data entries each one is written in turn, so the last entry's
                    // sponsor value is the one kept.
                    for (int i = 0; i < JArray.length(); i++) {
                        object = JArray.getJSONObject(i);
                        str_gps_id = object.getString("gpsid");
                        str_sponsorship = object.getString("sponsor");
                        sharedpreferences =getActivity().getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor11 = sharedpreferences.edit();
                        editor11.putString(cur_sponsorship, str_sponsorship);
                        // apply() writes to disk in the background; the in-memory preference value
                        // is updated at once.
                        editor11.apply();
                    }

                    System.out.println("str_sponsorship--------------" + str_sponsorship);
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
            else {
                Toast.makeText(getActivity(), response_msg, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Downloads one image from a URL and puts it into the ImageView given at construction.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap stst = null;
            try {

                // Any failure, including a stream that is not a decodable image, leaves the bitmap
                // null.
                InputStream in = new URL(urldisplay).openStream();
                stst = BitmapFactory.decodeStream(in);

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return stst;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null bitmap clears the view, so a failed banner shows as an empty page in the
            // flipper.
            bmImage.setImageBitmap(result);


        }
    }

    //...................Exam_type  Asynctask................
    private class Exam_typeAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            //Getting Response from URL
            String params1 = params[0];
            HTTPDataHandler jsonParser = new HTTPDataHandler();
            String json = jsonParser.GetHTTPData(params1);
            try{
                JSONObject jsono_objakey = new JSONObject(json);
                JSONArray jArray = jsono_objakey.getJSONArray("Response");
                JSONObject json_data = jArray.getJSONObject(0);
                response_code = json_data.getString("response_code");
                response_msg = json_data.getString("response_msg");
                System.out.println("response_code------->" + response_code);
                System.out.println("response_msg-------->" + response_code);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            //Dismiss the progress dialog after receiving data from API
            pDialog.cancel();
            if (getActivity() == null) {
                return;
            }
            if ("1".equals(response_code)) {
                try {
                    JSONObject jsono_objakey = new JSONObject(result);
                    // Every getJSONArray call throws if its key is missing; the single catch below
                    // then skips the rest, including the special-test and promo parsing.
                    JSONArray dropdownArray = jsono_objakey.getJSONArray("dropdown");
                    System.out.println("dropdownArray--------------" + dropdownArray);
                    for (int i = 0; i < dropdownArray.length(); i++) {
                        object = dropdownArray.getJSONObject(i);
                        str_exam_type = object.getString("exam_type");
                        str_exam_name = object.getString("examname");
                        str_instrct = object.getString("instruction");
                        Exam_type.add(str_exam_type);
                        Exam_name.add(str_exam_name);
                        System.out.println("str_exam_type--------------" + str_exam_type);
                        System.out.println("str_exam_namegfdy--------------" + str_exam_name);
                        System.out.println("str_instrct--------------" + str_instrct);
                        System.out.println("Exam_type--------------" + Exam_type.toString());
                        System.out.println("Exam_name--------------" + Exam_name.toString());
                        System.out.println("Exam_type_size--------------" + Exam_type.size());
                        // Tiles are only ever made visible here, never hidden, so a type missing
                        // from the reply leaves its tile in its layout default state.
                        if(str_exam_type.equals("Mock Test")){
                            linear4.setVisibility(View.VISIBLE);
                        }
                        if(str_exam_type.equals("Previous Year")){
                            linear3.setVisibility(View.VISIBLE);
                        }
                        if(str_exam_type.equals("Special Test")){
                            // Any special-test status other than "Applied" shows the apply tile
                            // only for the "CMC CPT" exam; "Already Exam Taken" and "Applied" then
                            // set the final state just below.
                            if(!str_exam_name.equals("Applied")){
                                if(get_exam_name.equals("CMC CPT")){
                                    linear_rt.setVisibility(View.VISIBLE);
                                    ll_tc2.setVisibility(View.GONE);
                                }
                                else{
                                    ll_tc2.setVisibility(View.GONE);
                                    linear_rt.setVisibility(View.GONE);
                                }
                            }
                            if(str_exam_name.equals("Already Exam Taken")){
                                System.out.println("Already--------------" +"Already Exam Taken");
                                ll_tc2.setVisibility(View.GONE);
                                linear_rt.setVisibility(View.GONE);
                            }
                            else if(str_exam_name.equals("Applied")){
                                ll_tc2.setVisibility(View.VISIBLE);
                                linear_rt.setVisibility(View.GONE);
                            }

                        }
                        if(str_exam_type.equals("Performance Report")){
                            linear7.setVisibility(View.VISIBLE);
                        }
                    }
                    JSONArray specialTestArray = jsono_objakey.getJSONArray("special_test_details");
                    System.out.println("specialTestArray--------------" + specialTestArray.length());
                    System.out.println("weatherArray1.length()--------------" + specialTestArray);
                    // An empty list shows the no-test notice and hides the take-test block;
                    // strExDate then stays unset.
                    if(specialTestArray.length()==0){
                        ll_no_test.setVisibility(View.VISIBLE);
                        ll_tc2.setVisibility(View.GONE);

                    }
                    else{
                        // Each loop pass overwrites the same fields, so only the last special test
                        // is kept for the countdown and the extras.
                        for (int i = 0; i < specialTestArray.length(); i++) {
                            object1 = specialTestArray.getJSONObject(i);
                            str_spl_id = object1.getString("id");
                            str_exam_code = object1.getString("examcode");
                            str_exam_date = object1.getString("examdate");
                            str_exam_Fromdate = object1.getString("fromtime");
                            str_exam_Todate = object1.getString("totime");
                            System.out.println("str_spl_id--------------" + str_spl_id);
                            System.out.println("str_exam_code--------------" + str_exam_code);
                            System.out.println("str_exam_date--------------" + str_exam_date);
                            System.out.println("str_exam_Fromdate--------------" + str_exam_Fromdate);
                            System.out.println("str_exam_Todate--------------" + str_exam_Todate);
                        }
                        String[] arr = str_exam_date.split("-");
                        // Expects yyyy-MM-dd: the month part "03" becomes "Mar" and the result
                        // reads day-Mon-year; any other format makes parseInt or the array index
                        // throw.
                        strExDate = arr[2] + "-" + MONTHS[Integer.parseInt(arr[1])-1] + "-" + arr[0];
                        System.out.println("strExDate--------------" + strExDate);
                    }
                    // Uses the exam type and name of the last dropdown element, so this second
                    // pass runs only when that element is the special test; it overrides the tile
                    // state set in the loop and fills in the apply text.
                    if(str_exam_type.equals("Special Test")){
                        if(!str_exam_name.equals("Applied")){
                            linear_rt.setVisibility(View.VISIBLE);
                            txr_spl_test_name.setText("Apply for "+get_exam_name+" "+strExDate);
                            ll_tc2.setVisibility(View.GONE);

                        }

                        if(str_exam_name.equals("Already Exam Taken")){
                            System.out.println("Already--------------" +"Already Exam Taken");
                            ll_tc2.setVisibility(View.GONE);
                            linear_rt.setVisibility(View.GONE);
                        }
                        else if(str_exam_name.equals("Applied")){
                            ll_tc2.setVisibility(View.VISIBLE);
                            linear_rt.setVisibility(View.GONE);
                        }

                    }
                    // Promo codes are optional: none gives an empty code, and with several, the
                    // last one wins.
                    JSONArray promocodeArray = jsono_objakey.getJSONArray("Promocode");
                    System.out.println("promocodeArray--------------" + promocodeArray);
                    System.out.println("wea_2_length--------------" + promocodeArray.length());
                    if(promocodeArray.length()==0){
                        str_promo_code = "";
                        System.out.println("str_promo_code_else--------------" + str_promo_code);
                    }
                    else{
                        for (int i = 0; i < promocodeArray.length(); i++) {
                            object1 = promocodeArray.getJSONObject(i);
                            str_promo_id = object1.getString("id");
                            str_promo_code = object1.getString("promocode");
                            str_promo_exam = object1.getString("exam");
                            str_promo_examamount = object1.getString("amount");
                            System.out.println("str_promo_id--------------" + str_promo_id);
                            System.out.println("str_promo_code--------------" + str_promo_code);
                            System.out.println("str_promo_exam--------------" + str_promo_exam);
                            System.out.println("str_promo_examamount--------------" + str_promo_examamount);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else {
                Toast.makeText(getActivity(), response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
    //.............................................................
    //...................User profile Status  Asynctask................
    private class Profile_StatusAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            //Getting Response from URL
            String params1 = params[0];
            HTTPDataHandler jsonParser = new HTTPDataHandler();
            String json = jsonParser.GetHTTPData(params1);
            try{
                JSONObject jsono_objakey = new JSONObject(json);
                JSONArray jArray = jsono_objakey.getJSONArray("Response");
                JSONObject json_data = jArray.getJSONObject(0);
                response_code_pfs = json_data.getString("response_code");
                response_msg_pfs = json_data.getString("response_msg");
                System.out.println("response_code_pfs------->" + response_code_pfs);
                System.out.println("response_msg_pfs-------->" + response_msg_pfs);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            //Dismiss the progress dialog after receiving data from API
            pDialog.cancel();
            if (getActivity() == null) {
                return;
            }
            // Any other code, or a reply that failed to parse, shows nothing.
            if ("1".equals(response_code_pfs)) {
                showAlertDialog(getActivity(), "", "Your Profile is incomplete.Kindly Update to Get Accurate Ranking", false);

            }
        }
    }
    //.............................................................
    //...................Check test taken Status  Asynctask................
    private class CheckTestTaken_StatusAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            //Getting Response from URL
            String params1 = params[0];
            HTTPDataHandler jsonParser = new HTTPDataHandler();
            String json = jsonParser.GetHTTPData(params1);
            try{
                JSONObject jsono_objakey = new JSONObject(json);
                JSONArray jArray = jsono_objakey.getJSONArray("Response");
                JSONObject json_data = jArray.getJSONObject(0);
                response_code = json_data.getString("response_code");
                response_msg = json_data.getString("response_msg");
                System.out.println("response_code------->" + response_code);
                System.out.println("response_msg-------->" + response_code);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            //Dismiss the progress dialog after receiving data from API
            pDialog.cancel();
            if (getActivity() == null) {
                return;
            }
            if ("1".equals(response_code)) {
                Intent intent = new Intent(getActivity(), Test_Instructions.class);
                intent.putExtra("exam_name", get_exam_name);
                intent.putExtra("language_name", get_language_name);
                intent.putExtra("test_type","mock");
                startActivity(intent);
            }
            else {
                showAlertDialog_ChectTakenTest(getActivity(), "", response_msg, false);
            }
        }
    }
    //.............................................................
    //...................Sponsor update  Asynctask................
    private class Sponsor_UpdateAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            //Getting Response from URL
            String params1 = params[0];
            HTTPDataHandler jsonParser = new HTTPDataHandler();
            String json = jsonParser.GetHTTPData(params1);
            try{
                JSONObject jsono_objakey = new JSONObject(json);
                JSONArray jArray = jsono_objakey.getJSONArray("Response");
                JSONObject json_data = jArray.getJSONObject(0);
                response_code = json_data.getString("response_code");
                response_msg = json_data.getString("response_msg");
                System.out.println("response_code------->" + response_code);
                System.out.println("response_msg-------->" + response_code);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            //Dismiss the progress dialog after receiving data from API
            pDialog.cancel();
            if ("1".equals(response_code)) {
            }
        }
    }
    //.............................................................
}
