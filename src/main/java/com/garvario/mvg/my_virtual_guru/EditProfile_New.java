/*
 * Edits a user's profile: it fills a form from Intent extras, loads dropdown lists from a remote
 * service and sends the edited values back as one update request. Every request URL is built the
 * same way: a builder method writes a JSON string into a shared field, which is Base64-encoded and
 * appended as "Case=" to an authentication prefix computed in onCreate from a SHA-1 digest of a
 * timestamped secret. The lists depend on each other: picking a category fetches exams, a country
 * fetches states, and a state fetches cities, each through a name-to-code map filled by the
 * previous response. Because Case_param, url2, response_code and response_msg are shared by all
 * requests, each builder must run right before its own encode step.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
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
 * All form state lives in instance fields that the touch listeners, list click listeners and
 * AsyncTask callbacks read and overwrite, so the order in which they run decides what a request
 * contains.
 */
public class EditProfile_New extends Activity {
    EditText gender, country, state, city;
    String picturepath, picturePath;
    /**
     * Values picked from the dropdown lists; get_gender_val holds the clicked list position as a
     * string rather than the label, so "Male" at position 1 is sent as "1".
     */
    public String get_gender, get_language, get_exam, get_class, get_category, get_gender_val, strCategory, strExam, strLanguage;
    ListView lts_gender, lts_country, lts_state, lts_select_city, lts_select_class, lts_select_category, lts_select_exam, lts_select_language;

    /**
     * Display names for the category, exam and language lists, in server order, backing the
     * ArrayAdapters built in the AsyncTask callbacks.
     */
    ArrayList<String> Exam_val = new ArrayList<String>();
    ArrayList<String> Language_val = new ArrayList<String>();
    ArrayList<String> category_val = new ArrayList<String>();
    /**
     * Maps from display name to server id; because they are keyed by name, two entries with the
     * same name keep only the id of the later one.
     */
    HashMap<String, String> Hash_exam = new HashMap<String, String>();
    HashMap<String, String> Hash_languauge = new HashMap<String, String>();
    HashMap<String, String> Hash_Category = new HashMap<String, String>();
    ArrayAdapter<String> sel_category_adapter, language_adapter, category_adapter;
    EditText user_fname, user_lname, dob, mobile, email, edt_exam, edt_language, edt_category, edt_class;
    TextView txt_imageEDit;
    String gUserid, gFirst_name, gLast_name, gDob, gGender, gGender_val, gMobile, gEmail_id, gImage, gClass, gCategory, gExam, gLanguage;
    String strFirstName, strLastName, strDOB, strMobile, strEmail, strGender, strUserID;
    SharedPreferences sharedpreferences;
    ImageView profile_image;
    /**
     * Position 0 is a prompt entry, so the positions of the real entries (1 to 3) match the gender
     * codes that onCreate turns back into labels.
     */
    String[] gender_val = {"Select Gender", "Male", "Female", "Transgender"};
    /**
     * Choices for the multi-select class dialog; the checked entries are copied into class_adapter
     * and joined into get_class.
     */
    protected CharSequence[] class_val = {"Select Class", "6", "7", "8", "9", "10", "11", "12", "U.G", "P.G"};
    String[] city_val = {"Chennai", "Coimbatore", "Mumbai", "Delhi", "Kolkatta"};
    String[] state_val = {"Tamil nadu", "Andhra Pradesh", "Bihar", "Delhi", "Punjab"};
    String[] genderval = {"Male", "Female"};

    /**
     * Checked class entries in the order the user ticked them, used both to pre-check the dialog
     * and to build the class text.
     */
    protected ArrayList<CharSequence> class_adapter = new ArrayList<CharSequence>();
    public String cur_user;
    String gUser_name, gUser_fname, gUser_lname;

    ArrayList<String> Country_val = new ArrayList<String>();
    ArrayList<String> State_val = new ArrayList<String>();
    ArrayList<String> City_val = new ArrayList<String>();
    ArrayAdapter<String> country_adapter, state_adapter, city_adapter;
    /**
     * Three-letter month abbreviations; UpdateProfile finds a month part in this array and uses
     * its index plus one as the numeric month.
     */
    public static final String[] MONTHS = {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Name-to-code maps for the location lists; the country map stores each entry's "code" value,
     * while the state and city maps store each entry's "id" value.
     */
    HashMap<String, String> County_Code_HashMap = new HashMap<String, String>();
    HashMap<String, String> State_Code_HashMap = new HashMap<String, String>();
    HashMap<String, String> City_Code_HashMap = new HashMap<String, String>();
    String gstate, gcity, gcountry;
    String get_login_status;
    private String Img_url = "http://profile-host.example/uploadfolder/";
    public String img_Name, img_profile, img_profile1;
    Toolbar mToolbar;
    JSONObject object;
    public String timestamp, tstamp;
    /**
     * response_code and response_msg are written by the background step of every AsyncTask and
     * read by that task's onPostExecute on the UI thread.
     */
    public String response_code, response_msg = "", url, url2, Case_url, Case_param, Case_param_State;
    Button btn_update;
    public String digest, username, password, shaprint, IPaddress;
    public String mon;
    public String getGendercode = "";
    private int year, mYear, mMonth, mDay;
    private int month;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    private int day;
    static final int DATE_DIALOG_ID = 0;
    private TextView dateView;
    private Calendar calendar;
    private DatePicker datePicker;
    String birthDate;
    public String get_country_code, str_country_id, str_country_code, str_country_name;
    public String get_state_code, str_state_id, str_state_name, str_state_code, get_city_code, str_city_id, str_city_name;
    public String str_cat_name, str_category_id, get_city_name, get_state_name, get_country_name, final_endode_case, Case_param_City;
    /**
     * Name of the private SharedPreferences file that holds the login and profile values under the
     * keys below.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    public String response_code_update, response_msg_update, get_curPicture;
    public String rmsg, rcode, get_category_id, Auth_param;
    public String Auth_url, A_url, final_endode_auth;
    public String Sha1_of_password;
    public String str_exam_id, str_exam_name;
    public String str_language_id, str_language_name;
    // sharedpref key
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();
    /**
     * Static flags set to true by onPause and onResume; they are never reset to false here.
     */
    public static boolean OnPause = false, OnResume = false;
    /**
     * Keys into the preferences file named by mypreferenceLogin; UpdateProfileAsync writes most of
     * them after a successful save.
     */
    public static final String Cur_pic_path_key = "Cur_pic_path_key";
    private static final String Login_status = "Login_status_key";
    public static final String cur_userid = "cur_userid_key";
    public static final String cur_username = "cur_username_key";
    public static final String device_tokenId = "device_token_key";
    private static final String cur_profilename = "cur_profilename_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_language_name = "cur_language_name_key";
    private static final String cur_mobile_no = "cur_mobile_no";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_dob = "cur_dob_key";
    private static final String cur_address = "cur_address_key";
    public static final String cur_master_id = "cur_master_id";
    private static final String cur_profile_image = "cur_profile_image_key";


    /**
     * Sets up the toolbar, builds the authentication prefix, fills the form from the Intent
     * extras, starts the category, language and country downloads and wires every listener. The
     * steps that build URLs must stay in order, since each one overwrites Case_param,
     * final_endode_case and url2 before the next task is started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edt_profile_new);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.logo_42);
        mToolbar.setTitle(" Edit Profile ");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.txt_grey));
        mToolbar.setNavigationIcon(R.drawable.back_arrow_white_32);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow simply closes the activity without saving anything.
                finish();

            }
        });
        ///////////////////////////Digest genereate//////////////
        A_url = new Auth_Url().getAuthUrl();
        // Uses Locale.US so the timestamp digits and separators stay ASCII whatever the device
        // locale, e.g. "2001-03-05 14:07:09".
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date now = new Date();
        tstamp = sdfDate.format(now);
        username = "ac_android_user";
        timestamp = tstamp;
        // The text that gets hashed joins a fixed string with the timestamp, so the resulting
        // digest changes whenever the formatted second changes.
        password = "AUTH_SECRET_PLACEHOLDER" + tstamp;

        // computeSHAHash stores its Base64 result in shaprint; a 20-byte SHA-1 value gives 28
        // Base64 characters plus the newline that the default flags add, which the next two lines
        // strip.
        computeSHAHash(password);
        Sha1_of_password = shaprint.trim();
        Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");
        System.out.println("Sha1_of_password=" + Sha1_of_password);
        // The digest is the Base64 of the Base64 text: the 28 ASCII characters become 40
        // characters, and Base64.DEFAULT appends a newline that is removed below.
        byte[] data1 = Base64.encode(Sha1_of_password.getBytes(), Base64.DEFAULT);
        String base64 = new String(data1);
        Log.d("TEST", "encodeValue = " + base64);
        digest = new String(base64);
        digest = digest.replaceAll("\\n", "");
        /////////////Auth_general//////////////////////////
        JSON_Auth();
        // JSON_Auth has just read digest, username and timestamp into Auth_param, so those three
        // must be set before it runs; the wrapped JSON is then Base64-encoded to form the "Auth="
        // parameter.
        byte[] data = Base64.encode(Auth_param.getBytes(), Base64.DEFAULT);
        final_endode_auth = new String(data);
        Auth_url = "Auth=" + final_endode_auth;
        // Auth_url is the auth base from Auth_Url followed by "Auth=" and the encoded JSON; it
        // still holds the newlines of Base64.DEFAULT, which every request strips from url2 before
        // use.
        Auth_url = A_url + Auth_url;
        System.out.println("digest=" + digest);
        System.out.println("username=" + username);
        System.out.println("timestamp=" + timestamp);
        System.out.println("param=" + Auth_param);
        System.out.println("final_endode_auth=" + final_endode_auth);
        System.out.println("Auth_url=" + Auth_url);
        // Locks the screen to portrait, so a rotation does not recreate the activity and restart
        // the three downloads.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
        // Login_status falls back to "0" and the stored picture to an empty string when nothing
        // has been saved yet; onResume reads the picture again afterwards.
        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_curPicture = sharedpreferences.getString(cur_profile_image, "");

        gender = findViewById(R.id.edt_gender);
        country = findViewById(R.id.edt_country);
        state = findViewById(R.id.edt_state);
        city = findViewById(R.id.edt_city);

        user_fname = findViewById(R.id.edt_fname);
        user_lname = findViewById(R.id.edt_lname);
        mobile = findViewById(R.id.edt_mobile);
        email = findViewById(R.id.edt_email);
        dob = findViewById(R.id.edt_dob);

        edt_class = findViewById(R.id.edt_class);
        edt_category = findViewById(R.id.edt_category);
        edt_exam = findViewById(R.id.edt_exam);
        edt_language = findViewById(R.id.edt_language);

        lts_select_class = findViewById(R.id.ltsview_select_class);
        lts_select_category = findViewById(R.id.ltsview_select_category);
        lts_select_exam = findViewById(R.id.ltsview_select_exam);
        lts_select_language = findViewById(R.id.ltsview_select_language);

        lts_gender = findViewById(R.id.ltsview_select_gender);
        lts_country = findViewById(R.id.ltsview_select_country);
        lts_state = findViewById(R.id.ltsview_select_state);
        lts_select_city = findViewById(R.id.ltsview_select_city);

        btn_update = findViewById(R.id.btn_update);

        // The extras must be present: getExtras would return null without them, and the equals
        // calls below throw a NullPointerException if category, exam, language, gender, country,
        // state or city is missing.
        Bundle bundle = getIntent().getExtras();
        gUserid = bundle.getString("user_id");
        gUser_fname = bundle.getString("uesr_fname");
        gUser_lname = bundle.getString("uesr_lname");
        gDob = bundle.getString("dob");
        gGender = bundle.getString("gender");
        gMobile = bundle.getString("mobile");
        gEmail_id = bundle.getString("email");
        gcountry = bundle.getString("country");
        gstate = bundle.getString("state");
        gcity = bundle.getString("city");
        gClass = bundle.getString("class");
        gCategory = bundle.getString("category");
        gExam = bundle.getString("exam");
        gLanguage = bundle.getString("language");
        img_Name = bundle.getString("img_name");
        System.out.println("gDOB----->" + gDob);
        user_fname.setText(gUser_fname);
        user_lname.setText(gUser_lname);
        email.setText(gEmail_id);
        mobile.setText(gMobile);
        edt_class.setText(gClass);
        // An empty or missing class shows a hint instead of text; the other fields below compare
        // with "" and so need a non-null value.
        if (TextUtils.isEmpty(gClass)) {
            edt_class.setHint("Enter your Class");
        } else {
            edt_class.setText(gClass);
        }
        if (gCategory.equals("")) {
            edt_category.setHint("Enter your Category");
        } else {
            edt_category.setText(gCategory);
        }
        if (gExam.equals("")) {
            edt_exam.setHint("Enter your Exam");
        } else {
            edt_exam.setText(gExam);
        }
        if (gLanguage.equals("")) {
            edt_language.setHint("Enter your Language");
        } else {
            edt_language.setText(gLanguage);
        }
        if (TextUtils.isEmpty(gDob)) {
            dob.setHint("Enter your Birthdate");
        } else {
            dob.setText(gDob);
        }
        // Gender code "0" means no gender has been set; codes "1" to "3" map to the labels at the
        // same positions in gender_val, and any other code leaves getGendercode empty so the field
        // shows nothing.
        if (gGender.equals("0")) {
            gender.setHint("Enter Gender");
        } else {

            switch (gGender) {
                case "1":
                    getGendercode = "Male";
                    break;
                case "2":
                    getGendercode = "Female";
                    break;
                case "3":
                    getGendercode = "Transgender";
                    break;

                default:
                    break;
            }
            gender.setText(getGendercode);
        }
        // "other" is treated as no stored location, so the field shows a hint; country, state and
        // city codes are only filled once the user picks from the lists.
        if (gcountry.equals("other")) {
            country.setHint("Enter your Country");
        } else {
            country.setText(gcountry);
        }
        if (gstate.equals("other")) {
            state.setHint("Enter your State");
        } else {
            state.setText(gstate);
        }
        if (gcity.equals("other")) {
            city.setHint("Enter your City");
        } else {
            city.setText(gcity);
        }
        img_profile1 = Img_url + gImage;
        System.out.println("iooo-111--" + img_profile1);

        //URL_Async_category
        JSON_Category_Case();
        // JSON_Category_Case has just set Case_param to {"dropdown" :{"dd_type":"category"}},
        // which is Base64-encoded and appended as "Case=" to A_url.
        byte[] data_case = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(data_case);
        Case_url = "Case=" + final_endode_case;
        url = A_url + "&" + Case_url;
        // Strips the line breaks that Base64.DEFAULT inserts every 76 characters and at the end,
        // plus any spaces, so the query string fits on a single line.
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");

        CategoryAsync async = new CategoryAsync();
        // execute receives the finished url2 string by value, so the next builder may overwrite
        // url2 and Case_param without changing this request.
        async.execute(url2);
        System.out.println("url2---category----" + url2);
        //URL_Async_language
        JSON_language_Case();
        // Case_param now holds the language request built by JSON_language_Case; the same
        // encode-and-strip steps as for categories follow.
        byte[] data_alng = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(data_alng);
        Case_url = "Case=" + final_endode_case;
        url = A_url + "&" + Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");

        LanguageAsync lang_async = new LanguageAsync();
        lang_async.execute(url2);
        System.out.println("url2---language----" + url2);
        //URL_Async_country
        JSON_Country_Case();
        // Case_param now holds the country request; its response fills County_Code_HashMap, which
        // the country click listener needs before a state request can be built.
        byte[] data_country = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(data_country);
        Case_url = "Case=" + final_endode_case;
        url = A_url + "&" + Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");

        CountryAsync country_async = new CountryAsync();
        country_async.execute(url2);
        System.out.println("url2---country----" + url2);
        // Touching a field only makes its dropdown list visible; returning false lets the EditText
        // still handle the touch as usual.
        gender.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lts_gender.setVisibility(View.VISIBLE);
                return false;
            }
        });

        // Class uses a click listener and a multi-choice dialog rather than a list, because more
        // than one class can be chosen.
        edt_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectClassesDialog();
            }
        });

        edt_category.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lts_select_category.setVisibility(View.VISIBLE);
                return false;
            }
        });

        edt_exam.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lts_select_exam.setVisibility(View.VISIBLE);
                return false;
            }
        });
        edt_language.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lts_select_language.setVisibility(View.VISIBLE);
                return false;
            }
        });
        country.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lts_country.setVisibility(View.VISIBLE);
                return false;
            }
        });
        state.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lts_state.setVisibility(View.VISIBLE);
                return false;
            }
        });
        city.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lts_select_city.setVisibility(View.VISIBLE);
                return false;
            }
        });
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateProfile();
            }
        });

        // The gender list is built from the fixed gender_val array, so it needs no network
        // request.
        ArrayAdapter<String> gender_adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.tv_spinner, gender_val);
        lts_gender.setAdapter(gender_adapter);

        //// Animation
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        // Both fields play the slide_out_left animation when the screen opens.
        anim.setDuration(500);
        gender.startAnimation(anim);

        Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        anim.setDuration(500);
        edt_class.startAnimation(anim1);

        // Stores both the label and the position; the position string is what JSON_Case sends as
        // "gender", so picking the prompt row sends "0".
        lts_gender.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                get_gender = lts_gender.getItemAtPosition(position).toString();
                get_gender_val = String.valueOf(position);
                System.out.println("get_gender====" + get_gender);
                System.out.println("get_gender_pos====" + get_gender_val);

                gender.setText(get_gender);
                lts_gender.setVisibility(View.GONE);
            }
        });

        // Looks up the id for the chosen category name before building the exam request, because
        // JSON_exam_Case reads get_category_id.
        lts_select_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                get_category = lts_select_category.getItemAtPosition(position).toString();
                System.out.println("get_category====" + get_category);
                get_category_id = Hash_Category.get(get_category);
                System.out.println("get_category_id====" + get_category_id);
                edt_category.setText(get_category);
                lts_select_category.setVisibility(View.GONE);

                //URL_exam_Call
                JSON_exam_Case();
                // Encodes the exam request built from the chosen category and starts ExamAsync,
                // whose result replaces the exam list.
                byte[] data_exam = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
                final_endode_case = new String(data_exam);
                Case_url = "Case=" + final_endode_case;
                url = A_url + "&" + Case_url;
                url2 = url.trim();
                url2 = url2.replaceAll("\\n", "");
                url2 = url2.replaceAll(" ", "");

                ExamAsync exam_async = new ExamAsync();
                exam_async.execute(url2);
                System.out.println("url2---exam----" + url2);
            }
        });
        // Only the exam label is kept; UpdateProfile reads the text of edt_exam, so whatever the
        // field shows at that moment is what gets sent.
        lts_select_exam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                get_exam = lts_select_exam.getItemAtPosition(position).toString();
                System.out.println("get_exam====" + get_exam);
                edt_exam.setText(get_exam);
                lts_select_exam.setVisibility(View.GONE);

            }
        });

        lts_select_language.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                get_language = lts_select_language.getItemAtPosition(position).toString();
                System.out.println("get_language====" + get_language);
                edt_language.setText(get_language);
                lts_select_language.setVisibility(View.GONE);
            }
        });
        // The country code from the map is what JSON_State_Case sends, and JSON_Case later sends
        // it as "country".
        lts_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                get_country_name = lts_country.getItemAtPosition(position).toString();
                System.out.println("get_country_name====" + get_country_name);
                get_country_code = County_Code_HashMap.get(get_country_name);
                System.out.println("get_country_code====" + get_country_code);
                country.setText(get_country_name);
                lts_country.setVisibility(View.GONE);

                //State_Call
                JSON_State_Case();
                // State and city requests encode Case_param_State and use Auth_url as their
                // prefix, unlike the category, language and country requests, which use A_url.
                byte[] data_State = Base64.encode(Case_param_State.getBytes(), Base64.DEFAULT);
                final_endode_case = new String(data_State);
                Case_url = "Case=" + final_endode_case;
                url = Auth_url + "&" + Case_url;
                url2 = url.trim();
                url2 = url2.replaceAll("\\n", "");
                url2 = url2.replaceAll(" ", "");

                System.out.println("url_state=" + url2);
                State_Case_Async state_async = new State_Case_Async();
                state_async.execute(url2);

            }
        });
        // The state id found here feeds the city request and later the "state" field of the update
        // request.
        lts_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                get_state_name = lts_state.getItemAtPosition(position).toString();
                System.out.println("get_state_name====" + get_state_name);
                get_state_code = State_Code_HashMap.get(get_state_name);
                System.out.println("get_state_code====" + get_state_code);
                state.setText(get_state_name);
                lts_state.setVisibility(View.GONE);


                //City_Call
                JSON_City_Case();
                // JSON_City_Case has just written the city request into Case_param_State, which is
                // encoded here in the same way as the state request.
                byte[] data_City = Base64.encode(Case_param_State.getBytes(), Base64.DEFAULT);
                final_endode_case = new String(data_City);
                Case_url = "Case=" + final_endode_case;
                url = Auth_url + "&" + Case_url;
                url2 = url.trim();
                url2 = url2.replaceAll("\\n", "");
                url2 = url2.replaceAll(" ", "");
                System.out.println("url_city=" + url2);
                City_Case_Async city_async = new City_Case_Async();
                city_async.execute(url2);
            }
        });

        // The chosen city id is kept for the "city" field of the update request.
        lts_select_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                get_city_name = lts_select_city.getItemAtPosition(position).toString();
                System.out.println("get_city_name====" + get_city_name);
                get_city_code = City_Code_HashMap.get(get_city_name);
                System.out.println("get_city_code====" + get_city_code);
                city.setText(get_city_name);
                lts_select_city.setVisibility(View.GONE);
            }
        });

        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // dd-MM-yyyy gives values such as "05-03-2001", which UpdateProfile splits on "-" and
        // reorders to "2001-03-05".
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Must run before the dob touch listener can fire, because that listener shows the
        // fromDatePickerDialog this call creates.
        setDateTimeField();

        dob.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Opening the picker on touch means the date is chosen from the dialog rather than
                // typed in.
                fromDatePickerDialog.show();
                return false;
            }


        });

    }

    /**
     * Builds the request by wrapping the object under the "dropdown" key with string
     * concatenation; any exception is swallowed, leaving Case_param with its previous value.
     */
    private void JSON_Category_Case() {
        try {
            JSONObject json = new JSONObject();
            json.put("dd_type", "category");


            Case_param = "{\"dropdown\" :" + json.toString() + "}";
            Case_param = Case_param.trim();
        } catch (Exception e) {
        }
    }

    /**
     * Expects get_category_id to have been set by the category click listener; the trimmed id goes
     * in the "category" field next to dd_type "exam".
     */
    private void JSON_exam_Case() {
        try {
            JSONObject json = new JSONObject();
            json.put("dd_type", "exam");
            json.put("category", get_category_id.trim());


            Case_param = "{\"dropdown\" :" + json.toString() + "}";
            Case_param = Case_param.trim();
            System.out.println("get_exam_case====" + Case_param);
        } catch (Exception e) {
        }
    }

    /**
     * Builds {"dropdown" :{"dd_type":"language"}} in the same way as the category request.
     */
    private void JSON_language_Case() {
        try {
            JSONObject json = new JSONObject();
            json.put("dd_type", "language");


            Case_param = "{\"dropdown\" :" + json.toString() + "}";
            Case_param = Case_param.trim();
            System.out.println("get_lang_case====" + Case_param);
        } catch (Exception e) {
        }
    }


    /**
     * Creates the date picker that the dob field opens, starting at today's date. The callback
     * receives a zero-based month, which Calendar.set also expects, so picking 5 March 2001 (month
     * 2) writes "05-03-2001" through dateFormatter.
     */
    private void setDateTimeField() {

        Calendar newCalendar = Calendar.getInstance();

        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {


            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                newDate.set(year, month, dayOfMonth);
                dob.setText(dateFormatter.format(newDate.getTime()));

            }


        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Writes the request to both Case_param and Case_param_State; the state click listener encodes
     * Case_param_State, so that field decides what is sent.
     */
    private void JSON_City_Case() {
        try {
            JSONObject json = new JSONObject();
            json.put("dd_type", "city");
            json.put("state", get_state_code);

            Case_param = "{\"dropdown\" :" + json.toString() + "}";
            Case_param_State = Case_param.trim();
            System.out.println("city_case---" + Case_param_State);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the country code taken from County_Code_HashMap as "country"; a null code is left out,
     * because JSONObject.put removes a key when given null.
     */
    private void JSON_State_Case() {
        try {
            JSONObject json = new JSONObject();
            json.put("dd_type", "state");
            json.put("country", get_country_code);

            Case_param = "{\"dropdown\" :" + json.toString() + "}";
            Case_param_State = Case_param.trim();
            System.out.println("state_case---" + Case_param_State);
        } catch (Exception e) {
        }
    }

    /**
     * Builds {"dropdown" :{"dd_type":"country"}}, whose response fills the country list and its
     * name-to-code map.
     */
    private void JSON_Country_Case() {
        try {
            JSONObject json = new JSONObject();
            json.put("dd_type", "country");


            Case_param = "{\"dropdown\" :" + json.toString() + "}";
            Case_param = Case_param.trim();
        } catch (Exception e) {
        }
    }

    ///Date_calender
    private class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Builds a holo-style date picker whose maximum date is today. The min and max strings add
         * 1 to the month because Calendar months start at 0, and MM.dd.yyyy parses them back, e.g.
         * month 2, day 5, year 2001 gives "3.5.2001".
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            String min = (month + 1) + "." + day + "." + (year - 2);
            String max = (month + 1) + "." + day + "." + year;
            SimpleDateFormat sdf = new SimpleDateFormat("MM.dd.yyyy");
            Date minDate = null, maxDate = null;

            try {
                minDate = sdf.parse(min);
                maxDate = sdf.parse(max);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), android.app.AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
            dialog.getDatePicker().setMaxDate(maxDate.getTime());

            TextView myMsg = new TextView(getActivity());
            myMsg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            myMsg.setPadding(10, 10, 10, 10);
            myMsg.setGravity(Gravity.CENTER);
            myMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            myMsg.setText("This is a custom title.");
            myMsg.setTextColor(Color.parseColor("#ff0000"));
            myMsg.setBackgroundColor(Color.parseColor("#FFD2DAA7"));
            dialog.setTitle("Date of Birth ");
            return dialog;
        }

        /**
         * Writes day-month-year without zero padding, e.g. "5-3-2001"; UpdateProfile pads a
         * one-digit month when it reformats the date.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            dob.setText(new StringBuilder().append(day).append("-")
                    .append(month + 1).append("-").append(year));
        }
    }


    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {

        String date = "You picked the following date: " + day + "/" + (month + 1) + "/" + year;
        dob.setText(date);

    }


    /**
     * Reads every field, turns the DOB text from day-month-year into year-month-day, builds the
     * update JSON and starts UpdateProfileAsync. JSON_Case reads birthDate and the str fields set
     * here, so this order has to be kept.
     */
    private void UpdateProfile() {

        strUserID = gUserid;
        strFirstName = user_fname.getText().toString();
        strLastName = user_lname.getText().toString();
        strDOB = dob.getText().toString();
        strMobile = mobile.getText().toString();
        strEmail = email.getText().toString();
        strCategory = edt_category.getText().toString();
        strExam = edt_exam.getText().toString();
        strLanguage = edt_language.getText().toString();

        System.out.println("strDOB*****" + strDOB);

        String[] parts = strDOB.split("-"); //Split date ,month,year
        // A value with fewer than three dash-separated parts, such as an empty field that splits
        // to one part, marks the field with an error and sends nothing.
        if (parts.length < 3) {
            dob.setError("Invalid Date of Birth");
            return;
        }
        // A three-letter month is turned into its index in MONTHS plus one, padded to two digits:
        // "Mar" is index 2, so it becomes "03". An abbreviation not in MONTHS is left as it is.
        if (parts[1].length() == 3) {
            for (int i = 0; i < MONTHS.length; i++) {
                if (parts[1].equals(MONTHS[i])) {
                    System.out.println("sfasfsd---i" + i + "1");
                    int get_i = i + 1;
                    if (String.valueOf(get_i).length() == 1) {
                        parts[1] = "0" + get_i;
                    } else {
                        parts[1] = String.valueOf(get_i);
                    }
                }
            }
            System.out.println("strDOB2***" + parts[1]);
        } else if (parts[1].length() == 1) {
            parts[1] = "0" + parts[1];
        } else {
            parts[1] = parts[1];
        }

        System.out.println("depart_date" + parts[1].length());
        System.out.println("mon" + mon);
        // Reorders the parts to year-month-day, e.g. ["15", "03", "2001"] gives "2001-03-15".
        birthDate = parts[2] + "-" + parts[1] + "-" + parts[0];
        System.out.println("birthDate---" + birthDate);
        ////// EditProfile
        JSON_Case();
        // Case_param now holds the my_profile_update request, which is sent with Auth_url as its
        // prefix in the same way as the state and city requests.
        byte[] data_profile = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(data_profile);
        Case_url = "Case=" + final_endode_case;
        url = Auth_url + "&" + Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        System.out.println("url=" + url2);

        UpdateProfileAsync async = new UpdateProfileAsync();
        async.execute(url2);


    }


    /**
     * Wraps the profile under "my_profile_update". Country, state and city codes are only set when
     * picked in this session, and get_class only when the class dialog was used; JSONObject.put
     * drops any key whose value is null, so those fields are left out when unset. "address" is
     * always sent empty.
     */
    private void JSON_Case() {
        try {
            JSONObject json = new JSONObject();

            json.put("first_name", strFirstName.trim());
            json.put("last_name", strLastName.trim());
            json.put("dob", birthDate);
            json.put("mobile_number", strMobile.trim());
            json.put("email_id", strEmail.trim());
            json.put("gender", get_gender_val);
            json.put("userid", strUserID);
            json.put("address", "");
            json.put("country", get_country_code);
            json.put("state", get_state_code);
            json.put("city", get_city_code);
            json.put("image", get_curPicture);
            json.put("class", get_class);
            json.put("category", strCategory.trim());
            json.put("exam", strExam.trim());
            json.put("language", strLanguage.trim());
            Case_param = "{\"my_profile_update\" :" + json.toString() + "}";
            Case_param = Case_param.trim();
            System.out.println("cse_parram" + Case_param);
        } catch (Exception e) {
        }


    }

    /**
     * Downloads a bitmap from the given URL on a background thread and sets it on the ImageView
     * passed to the constructor; if the stream or decode fails, the result is null and the
     * ImageView is cleared.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();

                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }


    /**
     * Shows the server message in a dialog whose Ok button opens MainActivity, passing the exam
     * and language labels last picked from the lists, which are null if nothing was picked in this
     * session.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder alert = new AlertDialog.Builder(EditProfile_New.this);
        alert.setTitle(title);

        alert.setMessage(message);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(EditProfile_New.this, MainActivity.class);
                intent.putExtra("exam_name", get_exam);
                intent.putExtra("language_name", get_language);
                startActivity(intent);
            }
        });
        alert.show();

    }

    //////////////////////////////Digest_genereate
    void JSON_Auth() {
        // Builds the auth object from digest, username, timestamp and IPaddress; a null IPaddress
        // means "remote_ip" is left out, because JSONObject.put removes a key given null.
        try {
            JSONObject json = new JSONObject();

            json.put("digest", digest);
            json.put("username", username);
            json.put("timestamp", timestamp);
            json.put("remote_ip", IPaddress);


            Auth_param = "{\"auth\" :" + json.toString() + "}";
            Auth_param = Auth_param.trim();
            System.out.println("auth_Editprofile" + Auth_param);
        } catch (Exception e) {
        }
    }

    ////////////digest_sha1
    public static int NO_OPTIONS = 0;

    /**
     * NO_OPTIONS is 0, the same value as Base64.DEFAULT, so the returned text ends in a newline,
     * which onCreate strips after computeSHAHash.
     */
    private static String convertToBase64(byte[] data) throws java.io.IOException {

        StringBuffer sb = new StringBuffer();

        String base64 = null;

        sb.append(Base64.encodeToString(data, 0, data.length, NO_OPTIONS));

        base64 = sb.toString();

        return base64;
    }

    private String SHAHash;

    /**
     * Hashes the ASCII bytes of the input with SHA-1 into 20 bytes, encodes them with
     * convertToBase64, and leaves the result in SHAHash and shaprint for the caller to read.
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
        System.out.println("shaprint=" + shaprint);
    }

    //category async
    private class CategoryAsync extends AsyncTask<String, String, String> {
        /**
         * Fetches the category list. Like the other dropdown tasks, the background step stores the
         * status from the first element of "Response" in the shared fields and returns the raw
         * text, and onPostExecute, on the UI thread, reads "dropdown" only when the status is "1";
         * otherwise it shows response_msg in a toast.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfile_New.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            // The progress dialog can be cancelled by the user, but that only hides it; the
            // request keeps running and its result is still applied.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String urlLink = params[0];
            HTTPDataHandler jsonParser = new HTTPDataHandler();
            String response = jsonParser.GetHTTPData(urlLink);
            try {
                // If the text cannot be parsed as JSON, the exception is caught and response_code
                // keeps whatever the previously finished task stored.
                JSONObject jsonobj = new JSONObject(response);
                JSONArray array = jsonobj.getJSONArray("Response");
                JSONObject o = array.getJSONObject(0);
                response_code = o.getString("response_code");
                response_msg = o.getString("response_msg");
                System.out.println("response--------------" + response_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String jsonStr) {

            pDialog.cancel();
            if ("1".equals(response_code)) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray array1 = jsonObj.getJSONArray("dropdown");
                    System.out.println("weatherArray--------------" + array1);
                    // Each entry adds its cat_name to the visible list and maps it to its
                    // cat_value; the list is not cleared first, and the task runs once per
                    // onCreate.
                    for (int i = 0; i < array1.length(); i++) {
                        object = array1.getJSONObject(i);
                        str_cat_name = object.getString("cat_name");
                        str_category_id = object.getString("cat_value");
                        Hash_Category.put(str_cat_name, str_category_id);
                        category_val.add(str_cat_name);
                    }
                    System.out.println("Hash_Category--------------" + Hash_Category);
                    // ArrayAdapter is an adapter to show your list in ListView
                    sel_category_adapter = new ArrayAdapter<String>(EditProfile_New.this, R.layout.spinner_item, R.id.tv_spinner, category_val);
                    lts_select_category.setAdapter(sel_category_adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(EditProfile_New.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }


    //language async

    private class LanguageAsync extends AsyncTask<String, String, String> {

        /**
         * Fetches the language list; entries use "id" and "name" keys, and the names fill
         * Language_val while Hash_languauge maps each name to its id.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfile_New.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String urlLink = params[0];
            HTTPDataHandler jsonParser = new HTTPDataHandler();
            String response = jsonParser.GetHTTPData(urlLink);
            try {
                JSONObject jsonobj = new JSONObject(response);
                JSONArray array = jsonobj.getJSONArray("Response");
                JSONObject o = array.getJSONObject(0);
                response_code = o.getString("response_code");
                response_msg = o.getString("response_msg");
                System.out.println("response--------------" + response_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String jsonStr) {

            pDialog.cancel();
            if ("1".equals(response_code)) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray array1 = jsonObj.getJSONArray("dropdown");
                    for (int i = 0; i < array1.length(); i++) {
                        object = array1.getJSONObject(i);
                        str_language_id = object.getString("id");
                        str_language_name = object.getString("name");
                        Hash_languauge.put(str_language_name, str_language_id);
                        Language_val.add(str_language_name);
                    }
                    System.out.println("response--------------" + str_language_name);
                    // ArrayAdapter is an adapter to show your list in ListView
                    language_adapter = new ArrayAdapter<String>(EditProfile_New.this, R.layout.spinner_item, R.id.tv_spinner, Language_val);
                    lts_select_language.setAdapter(language_adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(EditProfile_New.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Fetches the exams for the chosen category each time a category is picked.
     */
    private class ExamAsync extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfile_New.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String urlLink = params[0];
            HTTPDataHandler jsonParser = new HTTPDataHandler();
            String response = jsonParser.GetHTTPData(urlLink);
            try {
                JSONObject jsonobj = new JSONObject(response);
                JSONArray array = jsonobj.getJSONArray("Response");
                JSONObject o = array.getJSONObject(0);
                response_code = o.getString("response_code");
                response_msg = o.getString("response_msg");
                System.out.println("response--------------" + response_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String jsonStr) {

            pDialog.cancel();
            // Clearing the list before parsing means a new category replaces the visible exams
            // instead of adding to them; Hash_exam is not cleared, so it keeps entries from
            // earlier categories.
            Exam_val.clear();
            if ("1".equals(response_code)) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray array1 = jsonObj.getJSONArray("dropdown");
                    for (int i = 0; i < array1.length(); i++) {
                        object = array1.getJSONObject(i);
                        str_exam_id = object.getString("id");
                        str_exam_name = object.getString("name");
                        Hash_exam.put(str_exam_name, str_exam_id);
                        Exam_val.add(str_exam_name);
                    }
                    System.out.println("response--------------" + str_exam_name);
                    // ArrayAdapter is an adapter to show your list in ListView
                    category_adapter = new ArrayAdapter<String>(EditProfile_New.this, R.layout.spinner_item, R.id.tv_spinner, Exam_val);
                    lts_select_exam.setAdapter(category_adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(EditProfile_New.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //UpdateProfile_Async
    private class UpdateProfileAsync extends AsyncTask<String, String, String> {

        /**
         * Sends the profile update. On status "1" it saves the edited values to preferences and
         * shows the server message in a dialog leading to MainActivity; otherwise it shows the
         * message in a toast and nothing is stored.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfile_New.this);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String urlLink = params[0];
            HTTPDataHandler jsonParser = new HTTPDataHandler();
            String response = jsonParser.GetHTTPData(urlLink);
            try {
                JSONObject jsonobj = new JSONObject(response);
                JSONArray array = jsonobj.getJSONArray("Response");
                JSONObject o = array.getJSONObject(0);
                response_code = o.getString("response_code");
                response_msg = o.getString("response_msg");
                System.out.println("response_code_answer--------------" + response_code);
                System.out.println("response_msg_answer--------------" + response_msg);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String jsonStr) {

            pDialog.cancel();
            if ("1".equals(response_code)) {


                sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // Marks the user as logged in and stores the values UpdateProfile read from the
                // form, so other screens reading these keys see the edited profile.
                editor.putString(Login_status, "1");
                editor.putString(cur_emailId, strEmail);
                editor.putString(cur_userid, strUserID);
                editor.putString(cur_mobile_no, strMobile);
                editor.putString(cur_category_name, strCategory);
                editor.putString(cur_exam_name, strExam);
                editor.putString(cur_language_name, strLanguage);
                editor.putString(cur_profile_image, get_curPicture);
                // First and last name are joined with no separator, e.g. "First" and "Last" are
                // stored as "FirstLast".
                editor.putString(cur_username, strFirstName + strLastName);
                editor.putString(cur_dob, birthDate);
                editor.putString(cur_address, "");
                editor.apply();

                showAlertDialog(EditProfile_New.this, "", response_msg, false);

            } else {
                Toast.makeText(EditProfile_New.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the cities for the chosen state and replaces the city list; City_Code_HashMap maps
     * each name to its "id".
     */
    private class City_Case_Async extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfile_New.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String urlLink = params[0];
            HTTPDataHandler jsonParser = new HTTPDataHandler();
            String response = jsonParser.GetHTTPData(urlLink);
            try {
                JSONObject jsonobj = new JSONObject(response);
                JSONArray array = jsonobj.getJSONArray("Response");
                JSONObject o = array.getJSONObject(0);
                response_code = o.getString("response_code");
                response_msg = o.getString("response_msg");
                System.out.println("response--------------" + response_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String jsonStr) {

            pDialog.cancel();
            City_val.clear();
            if ("1".equals(response_code)) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray array1 = jsonObj.getJSONArray("dropdown");
                    System.out.println("weatherArray--------------" + array1);
                    for (int i = 0; i < array1.length(); i++) {
                        object = array1.getJSONObject(i);
                        str_city_id = object.getString("id");
                        str_city_name = object.getString("name");
                        City_Code_HashMap.put(str_city_name, str_city_id);
                        City_val.add(str_city_name);

                    }

                    city_adapter = new ArrayAdapter<String>(EditProfile_New.this,
                            R.layout.spinner_item, R.id.tv_spinner, City_val);

                    lts_select_city.setAdapter(city_adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(EditProfile_New.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Fetches the states for the chosen country and replaces the state list; State_Code_HashMap
     * maps each name to its "id", which the city request sends.
     */
    private class State_Case_Async extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfile_New.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String urlLink = params[0];
            HTTPDataHandler jsonParser = new HTTPDataHandler();
            String response = jsonParser.GetHTTPData(urlLink);
            try {
                JSONObject jsonobj = new JSONObject(response);
                JSONArray array = jsonobj.getJSONArray("Response");
                JSONObject o = array.getJSONObject(0);
                response_code = o.getString("response_code");
                response_msg = o.getString("response_msg");
                System.out.println("response--------------" + response_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String jsonStr) {

            pDialog.cancel();
            State_val.clear();
            if ("1".equals(response_code)) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray array1 = jsonObj.getJSONArray("dropdown");
                    System.out.println("weatherArray--------------" + array1);
                    for (int i = 0; i < array1.length(); i++) {
                        object = array1.getJSONObject(i);
                        str_state_id = object.getString("id");
                        str_state_name = object.getString("name");
                        // The entry's "country" value is read into str_state_code but is not put
                        // into any map.
                        str_state_code = object.getString("country");
                        State_Code_HashMap.put(str_state_name, str_state_id);
                        State_val.add(str_state_name);

                    }

                    state_adapter = new ArrayAdapter<String>(EditProfile_New.this,
                            R.layout.spinner_item, R.id.tv_spinner, State_val);

                    lts_state.setAdapter(state_adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(EditProfile_New.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Fetches the country list once per onCreate; County_Code_HashMap maps each name to its "code"
     * value rather than its "id", and that code is what the state request and the update send.
     */
    private class CountryAsync extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfile_New.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String urlLink = params[0];
            HTTPDataHandler jsonParser = new HTTPDataHandler();
            String response = jsonParser.GetHTTPData(urlLink);
            try {
                JSONObject jsonobj = new JSONObject(response);
                JSONArray array = jsonobj.getJSONArray("Response");
                JSONObject o = array.getJSONObject(0);
                response_code = o.getString("response_code");
                response_msg = o.getString("response_msg");
                System.out.println("response--------------" + response_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String jsonStr) {


            pDialog.cancel();
            if ("1".equals(response_code)) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray array1 = jsonObj.getJSONArray("dropdown");
                    System.out.println("weatherArray--------------" + array1);
                    for (int i = 0; i < array1.length(); i++) {
                        object = array1.getJSONObject(i);
                        str_country_id = object.getString("id");
                        str_country_name = object.getString("name");
                        str_country_code = object.getString("code");
                        County_Code_HashMap.put(str_country_name, str_country_code);
                        Country_val.add(str_country_name);

                    }

                    country_adapter = new ArrayAdapter<String>(EditProfile_New.this,
                            R.layout.spinner_item, R.id.tv_spinner, Country_val);

                    lts_country.setAdapter(country_adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(EditProfile_New.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }


    //////////////////Multi_Check//////////////////
    protected void showSelectClassesDialog() {
        // Opens a multi-choice dialog over class_val, pre-checking each entry that class_adapter
        // already holds, so reopening it shows the earlier choices. The prompt entry at index 0
        // can be checked like any other.
        boolean[] checkedClasses = new boolean[class_val.length];
        int count = class_val.length;

        // each entry is pre-checked from the current selection
        for (int i = 0; i < count; i++)
            checkedClasses[i] = class_adapter.contains(class_val[i]);

        DialogInterface.OnMultiChoiceClickListener classesDialogListener = new DialogInterface.OnMultiChoiceClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                // Each tick adds or removes that entry and rewrites the field at once, so the Ok
                // button only has to close the dialog.
                if (isChecked)
                    class_adapter.add(class_val[which]);
                else
                    class_adapter.remove(class_val[which]);

                onChangeSelectedClasses();
            }
        };
        android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(EditProfile_New.this);
        ad.setTitle("Select Class");
        ad.setMultiChoiceItems(class_val, checkedClasses, classesDialogListener);
        ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        });
        ad.create().show();

    }

    /**
     * Joins the checked classes with no separator in the order they were ticked, e.g. ticking "6"
     * and then "10" gives "610", and stores the result both in get_class for JSON_Case and in the
     * field.
     */
    protected void onChangeSelectedClasses() {
        StringBuilder stringBuilder = new StringBuilder();

        for (CharSequence className : class_adapter)
            stringBuilder.append(className);
        String text = stringBuilder.toString();
        get_class = text;
        edt_class.setText(text);
    }


    /**
     * Unregisters the receiver registered in onResume; Android calls onResume before onPause, so
     * the receiver is registered whenever this runs. It also disables the CheckConnectivity
     * component in the manifest without killing the app.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mybroadcast);
        OnPause = true;
        PackageManager pm = getPackageManager();
        ComponentName compName = new ComponentName(EditProfile_New.this,
                CheckConnectivity.class);
        pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Registers the connectivity receiver for CONNECTIVITY_CHANGE while the activity is in the
     * foreground, and reloads the stored picture name (defaulting to a single space) that
     * JSON_Case sends as "image".
     */
    @Override
    protected void onResume() {
        super.onResume();
        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
        get_curPicture = sharedpreferences.getString(cur_profile_image, " ");
        System.out.println("get_curPicture-----1233------------------------" + get_curPicture);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mybroadcast, filter);
        OnResume = true;

    }

}
