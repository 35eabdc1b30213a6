/*
 * Edits a user's profile. The form is prefilled from the launching intent's extras. Choices for
 * gender, class, category, exam, language, country, state and city come from ListViews that appear
 * when the matching field is touched, and the Update button sends the result. Every server call is
 * a GET whose query carries a Base64 JSON "Case" built into a shared field, and the state, city
 * and update calls also carry an "Auth" block that onCreate derives from a SHA-1 digest of a
 * timestamped password. Each call runs in its own AsyncTask, which stores the reply's status in
 * the shared response_code and response_msg fields before its onPostExecute reads them. Picking a
 * category fetches exams, a country fetches states and a state fetches cities; a successful update
 * writes the new values to the login SharedPreferences and opens MainActivity.
 */
package com.garvario.mvg.my_virtual_guru;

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
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
 * Keeps all form and request state in instance fields that the listeners and the inner AsyncTasks
 * share. Because of this, each request builder must run on the main thread immediately before its
 * own encoding and execute steps.
 */
public class EditProfile extends AppCompatActivity {

    private TextView dateView;
    /**
     * UpdateProfile takes a snapshot of the form into these fields. JSON_Case and the success
     * handler both read them, so the values written to preferences are exactly the values that
     * were sent; birthDate holds the yyyy-MM-dd form.
     */
    String strFirstName,strLastName,strDOB,strMobile,strEmail,strUserID,birthDate;
    public String strLanguage,strCategory,strExam,cur_user;
    /**
     * Profile values received as intent extras in onCreate. They only seed the form, except
     * gImage, which is also joined to the image folder to build img_profile1.
     */
    String gUserid,gUser_fname,gUser_lname,gDob,gGender,gMobile,gEmail_id,gcountry,gstate,gcity,gClass,gCategory,gExam,gLanguage,gImage,picturepath;
    public String img_Name,img_profile,img_profile1;
    String get_login_status;
    Button btn_update;
    TextView txt_imageEDit;

    /**
     * Request-building state. username, timestamp and digest feed JSON_Auth, and Auth_url is the
     * base URL followed by the encoded auth block. Each JSON_*_Case builder overwrites Case_param,
     * and each request overwrites Case_url, url and url2, so a builder call, its encoding and its
     * execute must stay together with nothing in between.
     */
    public String password,username,timestamp,digest,IPaddress,shaprint,tstamp,final_endode_auth,
            Auth_url,Auth_param,A_url,url,url2,Case_param,Case_url,final_endode_case,str_cat_name,str_category_id,get_category,get_category_id,get_gender,get_gender_val,get_class;
    public String str_exam_id,get_exam,str_exam_name,str_language_name,str_state_name,str_country_code,str_country_name,str_country_id,str_language_id,get_language;
    /**
     * Every request task's doInBackground writes response_code and response_msg, and every
     * onPostExecute reads them; "1" is the only code treated as success. response_msg starts as ""
     * so a failure toast before any reply shows empty text.
     */
    public String rcode,rmsg,response_code,response_msg = "",response_code_update,response_msg_update,Sha1_of_password;
    /**
     * get_country_code, get_state_code and get_city_code hold server ids chosen from the lists.
     * They stay null until the user picks, and JSON_Case then leaves those keys out of the update.
     */
    public String str_state_code,str_state_id,str_city_name,str_city_id,get_state_code,get_city_code,mon,get_city_name,get_state_name,get_country_code,get_country_name,loginstatus,Case_param_State,Case_param_City,get_uname,get_curPicture;
    public String usernameval,passwordval,keyskill_val;
    SharedPreferences sharedpreferences;
    /**
     * Name of the SharedPreferences file. onCreate and onResume read the login status and picture
     * path from it, and UpdateProfileAsync writes the submitted profile to it under the key
     * constants below.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    public static final String cur_master_id = "cur_master_id";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_mobile_no = "cur_mobile_no";
    private static final String Login_status = "Login_status_key";
    private static final String cur_dob = "cur_dob_key";

    public static final String cur_category_name = "cur_category_name_key";
    public static final String Cur_pic_path_key = "Cur_pic_path_key";
    Toolbar mToolbar;

    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";public static final String cur_userid = "cur_userid_key";
    public static final String cur_username = "cur_username_key";
    public static final String device_tokenId = "device_token_key";
    private static final String cur_profilename = "cur_profilename_key";
    private static final String cur_profile_image = "cur_profile_image_key";
    private static final String cur_address = "cur_address_key";

    ListView lts_gender,lts_class,lts_category;
    String ba1;
    private int mYear, mMonth, mDay;
    private DatePicker datePicker;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    /**
     * Three-letter month names that UpdateProfile uses to turn a month name into its number, which
     * is index + 1. "Mar" sits at index 2, so it becomes "03". Matching uses equals, so it is
     * case-sensitive.
     */
    public final static String[] MONTHS = {
            "Jan", "Feb", "Mar", "Apr",
            "May", "Jun", "Jul", "Aug",
            "Sep", "Oct", "Nov", "Dec"
    };

    /**
     * Set to true by onPause and onResume. Being static, they are shared by every instance of this
     * activity.
     */
    public static boolean OnPause = false;
    public static boolean OnResume = false;
    EditText gender,country,state,city,user_fname,user_lname,mobile,email,dob,edt_class,edt_category,edt_exam,edt_language;
    ListView lts_language,lts_exam;
    ListView lts_country,lts_state,lts_select_city;
    ArrayAdapter<String> category_adapter;
    /**
     * Display labels for the exam, language and category lists. The Hash_* maps turn a label back
     * into its server id. If two entries share a label, the later entry's id replaces the earlier
     * one in the map while the list still shows both.
     */
    ArrayList<String> Exam_val=new ArrayList<String>();
    ArrayList<String> Language_val=new ArrayList<String>();
    ArrayList<String> category_val=new ArrayList<String>();
    HashMap<String, String> Hash_exam = new HashMap<String, String>();
    HashMap<String, String> Hash_languauge = new HashMap<String, String>();
    HashMap<String, String> Hash_Category = new HashMap<String, String>();
    ArrayAdapter<String> el_category_adapter;
    ArrayAdapter<String> sel_category_adapter;
    /**
     * The position in this array is sent as the gender code: "Male" is 1, "Female" is 2 and
     * "Transgender" is 3, the same codes onCreate decodes from the extras. Picking the prompt row
     * sends "0".
     */
    String[] gender_val={"Select Gender","Male","Female","Transgender"};
    /**
     * The picked label itself, such as "U.G" or "10", is sent as class, not its position.
     */
    String[] class_val={"Select Class","6","7","8","9","10","11","12","U.G","P.G"};
    ArrayAdapter<String> language_adapter;
    String[] city_val={"Chennai","Coimbatore","Mumbai","Delhi","Kolkatta"};
    String[] state_val={"Tamil nadu","Andhra Pradesh","Bihar","Delhi","Punjab"};
    String[] genderval={"Male","Female"};
    ArrayAdapter<String> country_adapter;
    ArrayAdapter<String> state_adapter;
    ArrayAdapter<String> city_adapter;
    ArrayList<String> Country_val=new ArrayList<String>();
    ArrayList<String> State_val=new ArrayList<String>();
    ArrayList<String> City_val=new ArrayList<String>();
    /**
     * Maps a country name to that entry's "code" field, which is sent as the country in the state
     * request and in the update. The state and city maps hold name to "id".
     */
    HashMap<String, String> County_Code_HashMap = new HashMap<String, String>();
    HashMap<String, String> State_Code_HashMap = new HashMap<String, String>();
    HashMap<String, String> City_Code_HashMap = new HashMap<String, String>();
    public String getCasteCode="",getGendercode="";
    /**
     * Scratch holder that every result parser reuses for the dropdown entry it is currently
     * reading.
     */
    JSONObject object;

    /**
     * Registered in onResume and unregistered in onPause. The two calls must stay paired, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();


    /**
     * Order matters here: the auth parameters are built first, then views are bound, the form is
     * filled from the extras, the category, language and country requests start, and finally the
     * list and date pickers are wired. Extras come from getExtras(), and each key must match the
     * sender's spelling exactly, including "uesr_fname" and "uesr_lname".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile);

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.logo_42);
        mToolbar.setTitle(" Edit Profile ");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.txt_grey));
        mToolbar.setNavigationIcon(R.drawable.back_arrow_white_32);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        A_url = new Auth_Url().getAuthUrl();
        // Formatted with Locale.US so the digits stay ASCII whatever the device language. The same
        // string is appended to the hashed password and sent as the auth timestamp, so both must
        // come from this one value.
        tstamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        username="<API_USERNAME>";
        timestamp = tstamp;
        password = "<API_PASSWORD>" + tstamp;

        // computeSHAHash returns nothing and stores its Base64 text in shaprint instead. That text
        // ends with a newline, which the trim and the replaceAll remove before the next encoding.
        computeSHAHash(password);
        Sha1_of_password=(shaprint.trim());
        Sha1_of_password=Sha1_of_password.replaceAll("\\n", "");
        System.out.println("Sha1_of_password="+Sha1_of_password);

       // ================ (Encode into Base64 for Sha1_of_password)========================================================
        byte[] b = Base64.encode(Sha1_of_password.getBytes(), Base64.DEFAULT);
        Log.d("TEST", "encodeValue = " + new String(b));
        // The digest is a second Base64 pass over Base64 text. A 20-byte SHA-1 becomes 28
        // characters, and encoding those 28 ASCII bytes gives 40 characters plus a line break,
        // which the next line strips.
        digest=new String(b);
        digest=digest.replaceAll("\\n", "");

        // JSON_Auth reads digest, username and timestamp, so it must run after all three are set
        // and before Auth_param is encoded.
        JSON_Auth();

        // With Base64.DEFAULT the output is wrapped and ends with a newline. Auth_url keeps those
        // characters until each state, city or update request strips newlines and spaces from
        // url2.
        byte[] Auth_encode=Base64.encode(Auth_param.getBytes(), Base64.DEFAULT);
        final_endode_auth=new String(Auth_encode);
        Auth_url = "Auth="+final_endode_auth;
        // Only the state, city and update requests start from Auth_url. The category, language and
        // country requests start from A_url, without the auth block.
        Auth_url = A_url + Auth_url;

        System.out.println("digest="+digest);
        System.out.println("username="+username);
        System.out.println("timestamp="+timestamp);
        System.out.println("param="+Auth_param);
        System.out.println("final_endode_auth="+final_endode_auth);
        System.out.println("Auth_url=" + Auth_url);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Keeps the soft keyboard hidden when the screen opens, since most of the EditTexts here
        // open a list rather than take typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
        // Defaults are "0" for the login status and an empty string for the picture path when
        // nothing is stored. onResume later re-reads the path with its own default.
        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_curPicture = sharedpreferences.getString(Cur_pic_path_key, "");

        gender=findViewById(R.id.edt_gender);
        country=findViewById(R.id.edt_country);
        state=findViewById(R.id.edt_state);
        city=findViewById(R.id.edt_city);

        user_fname=findViewById(R.id.edt_fname);
        user_lname=findViewById(R.id.edt_lname);
        mobile=findViewById(R.id.edt_mobile);
        email=findViewById(R.id.edt_email);
        dob=findViewById(R.id.edt_dob);
        edt_class=findViewById(R.id.edt_class);
        edt_category=findViewById(R.id.edt_category);
        edt_exam=findViewById(R.id.edt_exam);
        edt_language=findViewById(R.id.edt_language);

        lts_class=findViewById(R.id.ltsview_select_class);
        lts_category=findViewById(R.id.ltsview_select_category);
        lts_exam=findViewById(R.id.ltsview_select_exam);
        lts_language=findViewById(R.id.ltsview_select_language);
        lts_gender=findViewById(R.id.ltsview_select_gender);
        lts_country=findViewById(R.id.ltsview_select_country);
        lts_state=findViewById(R.id.ltsview_select_state);
        lts_select_city=findViewById(R.id.ltsview_select_city);

        btn_update=findViewById(R.id.btn_update);
        txt_imageEDit=findViewById(R.id.txt_ImgEdit);
        profile_image=findViewById(R.id.img_profile);

        // Both the edit label and the profile image open the upload screen. When the user returns,
        // onResume re-reads the stored picture path and reloads the image.
        txt_imageEDit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(EditProfile.this,Profile_Image_UploadTo_Server.class);
                startActivity(i);

            }
        });

        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(EditProfile.this,Profile_Image_UploadTo_Server.class);
                startActivity(i);
             }
        });
        // Each extra fills one g* field. The strings are used as given, so their formats decide
        // what the form shows, for example the date text later parsed by UpdateProfile.
        Bundle extras = getIntent().getExtras();
        gUserid=extras.getString("user_id");
        gUser_fname=extras.getString("uesr_fname");
        gUser_lname=extras.getString("uesr_lname");
        gDob=extras.getString("dob");

        gGender=extras.getString("gender");
        gMobile=extras.getString("mobile");
        gEmail_id=extras.getString("email");
        gcountry=extras.getString("country");
        gstate=extras.getString("state");
        gcity=extras.getString("city");
        gClass=extras.getString("class");
        gCategory=extras.getString("category");
        gExam=extras.getString("exam");
        gLanguage=extras.getString("language");
        gImage=extras.getString("image");
        img_Name=extras.getString("img_name");

        System.out.println("gDOB----->"+gDob);
        System.out.println("gImage----->"+gImage);

        user_fname.setText(gUser_fname);
        user_lname.setText(gUser_lname);
        email.setText(gEmail_id);
        mobile.setText(gMobile);
         edt_class.setText(gClass);


        // An empty value shows a prompt hint instead of text. The class check uses
        // TextUtils.isEmpty, which treats null as empty too, while the category, exam and language
        // checks compare with equals("").
        if(TextUtils.isEmpty(gClass)){
            edt_class.setHint("Enter your Class");
        }else{
            edt_class.setText(gClass);
        }
        if (gCategory.equals("")){
            edt_category.setHint("Enter your Category");
        }else {
            edt_category.setText(gCategory);
        }
       if (gExam.equals("")){
            edt_exam.setHint("Enter your Exam");
        }else {
            edt_exam.setText(gExam);
        }
        if (gLanguage.equals("")){
            edt_language.setHint("Enter your Language");
        }else {
            edt_language.setText(gLanguage);
        }
        if (TextUtils.isEmpty(gDob)){
            dob.setHint("Enter your Birthdate");
        }else {
            dob.setText(gDob);
        }


        // "0" means no gender is stored and shows a hint. Codes "1" to "3" become the labels whose
        // list positions send the same codes back. Any other code leaves getGendercode at its
        // earlier value, "" on first use, so the field is blank.
        if (gGender.equals("0")){
            gender.setHint("Enter Gender");
        }else {
            switch (gGender){
                case "1":    //value for Male
                    getGendercode="Male";
                    break;
                case "2":     //value for Female
                    getGendercode="Female";
                    break;
                case "3":    //value for Transgender
                    getGendercode="Transgender";
                    break;

            }
            gender.setText(getGendercode);
        }
        // "other" counts as no value for country, state and city, so those fields show a hint
        // instead of text.
        if (gcountry.equals("other")){
            country.setHint("Enter your Country");
        }else {
            country.setText(gcountry);
        }
        if (gstate.equals("other")){
            state.setHint("Enter your State");
        }else {
            state.setText(gstate);
        }
        if (gcity.equals("other")){
            city.setHint("Enter your State");
        }else {
            city.setText(gcity);
        }

        // The full image URL is the image folder plus the stored file name. onResume also loads
        // this URL as a fallback whenever no picture path is stored.
        img_profile1=Img_url+gImage;
        System.out.println("iooo-111--"+img_profile1);

        // An empty image name shows the bundled default icon and starts no download.
        if (gImage.equals("")){
            System.out.println("check---hi");

            profile_image.setImageResource(R.drawable.stu_icon1);


        }
        else {
            System.out.println("check---bye");
            new DownloadImageTask(profile_image).execute(img_profile1);
        }


        // ################### Async For Fill Category In ListView
        JSON_Category_Case();
        // The encoding must follow the builder call directly, because Case_param is shared and the
        // language and country blocks below overwrite it next. The Base64 line breaks and any
        // spaces are stripped so that the URL stays on one line.
        byte[] b_category=Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case=new String(b_category);
        Case_url = "Case="+final_endode_case;
        url = A_url+"&"+Case_url;
        url2=(url.trim());
        url2=url2.replaceAll("\\n", "");
        url2=url2.replaceAll(" ", "");

        // The category, language and country requests start one after another. Each reply's status
        // goes into the shared response_code, so the value an onPostExecute checks is whichever
        // background step stored it last.
        CategoryAsync mcategory=new CategoryAsync();
        mcategory.execute(url2);
        System.out.println("url2---category----" + url2);

        // ################### Async For Fill Language In ListView
        JSON_language_Case();
        // Same steps as the category block, but with the language Case; the reply fills
        // lts_language.
        byte[] b_language=Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case=new String(b_language);
        Case_url = "Case="+final_endode_case;
        url = A_url+"&"+Case_url;
        url2=(url.trim());
        url2=url2.replaceAll("\\n", "");
        url2=url2.replaceAll(" ", "");

        LanguageAsync mlanguage=new LanguageAsync();
        mlanguage.execute(url2);
        System.out.println("url2---language----" + url2);

        // ################### Async For Get Country in ListView
        JSON_Country_Case();
        // Same steps again with the country Case. Its reply fills lts_country and the name-to-code
        // map that the state request depends on.
        byte[] b_country=Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case=new String(b_country);
        Case_url = "Case="+final_endode_case;
        url = A_url+"&"+Case_url;
        url2=(url.trim());
        url2=url2.replaceAll("\\n", "");
        url2=url2.replaceAll(" ", "");

        CountryAsync mcountry=new CountryAsync();
        mcountry.execute(url2);
        System.out.println("url2---country----" + url2);



        // Gender uses a click listener rather than a touch listener, and it also hides the class
        // list so the two lists do not show at once.
        gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lts_gender.setVisibility(View.VISIBLE);
                lts_class.setVisibility(View.GONE);
            }
        });

        // Returning false lets the EditText still handle the touch and take focus. The list stays
        // visible until an item is picked, and the pick handler hides it.
        edt_class.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lts_class.setVisibility(View.VISIBLE);
                return false;
            }
        });
        edt_category.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lts_category.setVisibility(View.VISIBLE);
                return false;
            }
        });
        edt_exam.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lts_exam.setVisibility(View.VISIBLE);
                return false;
            }
        });
        edt_language.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lts_language.setVisibility(View.VISIBLE);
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

        //create Gender adapter
        ArrayAdapter<String> gender_adapter = new ArrayAdapter<String>(EditProfile.this, R.layout.spinner_item, R.id.tv_spinner, gender_val);
        // Gender and class use fixed arrays. The category, exam, language, country, state and city
        // lists get their adapters only when a request succeeds.
        lts_gender.setAdapter(gender_adapter);

        //create class adapter
        ArrayAdapter<String> class_adapter = new ArrayAdapter<String>(EditProfile.this, R.layout.spinner_item, R.id.tv_spinner, class_val);
        lts_class.setAdapter(class_adapter);

        //create animation for Gender field
        Animation gendadapter = AnimationUtils.loadAnimation(EditProfile.this, R.anim.slide_out_left);
        // Plays slide_out_left over 500 ms on the gender and class fields once, as the screen
        // opens.
        gendadapter.setDuration(500);
        gender.startAnimation(gendadapter);

        //create anim for Class field
        Animation classadapter = AnimationUtils.loadAnimation(EditProfile.this, R.anim.slide_out_left);
        classadapter.setDuration(500);
        edt_class.startAnimation(classadapter);

        lts_gender.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // The label is what the field shows, but the position string is what JSON_Case
                // sends. Picking "Female" at position 2 sends "2".
                get_gender = lts_gender.getItemAtPosition(position).toString();
                get_gender_val=(String.valueOf(position));
                System.out.println("get_gender=="+"==" + get_gender);
                System.out.println("get_gender_pos=="+"==" + get_gender_val);
                gender.setText(get_gender);
                lts_gender.setVisibility(View.GONE);
            }
        });

        lts_class.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                get_class = lts_class.getItemAtPosition(position).toString();
                System.out.println("get_gender=="+"==" + get_class);
                edt_class.setText(get_class);
                lts_class.setVisibility(View.GONE);
            }
        });

        lts_category.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // Looks up the picked label's id and requests exams for it right away.
                // JSON_exam_Case reads get_category_id, so the lookup must come before the builder
                // call.
                get_category = lts_category.getItemAtPosition(position).toString();
                System.out.println("get_category==" + "==" + get_category);
                 get_category_id = Hash_Category.get(get_category);
                System.out.println("get_category_id=="+"==" + get_category_id);
                edt_category.setText(get_category);
                lts_category.setVisibility(View.GONE);

                JSON_exam_Case();
                byte[] b_exam=Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
                final_endode_case=new String(b_exam);
                Case_url = "Case="+final_endode_case;
                url = A_url+"&"+Case_url;
                url2=(url.trim());
                url2=url2.replaceAll("\\n", "");
                url2=url2.replaceAll(" ", "");

                // ExamAsync clears Exam_val before refilling it, so a new category replaces the
                // exam list. Hash_exam keeps the entries from earlier categories.
                ExamAsync mexam=new ExamAsync();
                mexam.execute(url2);
                System.out.println("url2---exam----" + url2);
            }
        });

        lts_exam.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                get_exam = lts_exam.getItemAtPosition(position).toString();
                System.out.println("get_exam=="+"==" + get_exam);
                edt_exam.setText(get_exam);
                lts_exam.setVisibility(View.GONE);
            }
        });

        lts_language.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                get_language = lts_language.getItemAtPosition(position).toString();
                System.out.println("get_language=="+"==" + get_language);
                edt_language.setText(get_language);
                lts_language.setVisibility(View.GONE);
            }
        });
        lts_country.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // Resolves the country's code, then requests its states with the auth block.
                // JSON_State_Case writes Case_param_State, and that field is what gets encoded
                // here.
                get_country_name = lts_country.getItemAtPosition(position).toString();
                System.out.println("get_country_name=="+"==" + get_country_name);
                get_country_code = County_Code_HashMap.get(get_country_name);
                System.out.println("get_country_code=="+"==" + get_country_code);
                country.setText(get_country_name);
                lts_country.setVisibility(View.GONE);

                //// Get State In this
                JSON_State_Case();
                byte[] b_State=Base64.encode(Case_param_State.getBytes(), Base64.DEFAULT);
                final_endode_case=new String(b_State);
                Case_url = "Case="+final_endode_case;
                url = Auth_url+"&"+Case_url;
                url2=(url.trim());
                url2=url2.replaceAll("\\n", "");
                url2=url2.replaceAll(" ", "");
                System.out.println("url_state="+url2);
                State_Case_Async mState=new State_Case_Async();
                mState.execute(url2);
            }
        });
        lts_state.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // Resolves the state's id, then requests its cities. JSON_City_Case reads
                // get_state_code, so the lookup must come first.
                get_state_name = lts_state.getItemAtPosition(position).toString();
                System.out.println("get_state_name=="+"==" + get_state_name);
                get_state_code = State_Code_HashMap.get(get_state_name);
                System.out.println("get_state_code=="+"==" + get_state_code);
                state.setText(get_state_name);
                lts_state.setVisibility(View.GONE);

                //// Get City In this
                JSON_City_Case();
                // JSON_City_Case also writes to Case_param_State, so the one field carries both
                // the state request and the city request.
                byte[] b_City=Base64.encode(Case_param_State.getBytes(), Base64.DEFAULT);
                final_endode_case=new String(b_City);
                Case_url = "Case="+final_endode_case;
                url = Auth_url+"&"+Case_url;
                url2=(url.trim());
                url2=url2.replaceAll("\\n", "");
                url2=url2.replaceAll(" ", "");

                System.out.println("url_city="+url2);
                City_Case_Async mCity=new City_Case_Async();
                mCity.execute(url2);

            }
        });

        lts_select_city.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // Only the id stored in get_city_code reaches the update. The text in the field is
                // for display only.
                get_city_name = lts_select_city.getItemAtPosition(position).toString();
                System.out.println("get_city_name=="+"==" + get_city_name);
                get_city_code = City_Code_HashMap.get(get_city_name);
                System.out.println("get_city_code=="+"==" + get_city_code);
                city.setText(get_city_name);
                lts_select_city.setVisibility(View.GONE);
            }
        });

        //-----------------------------------Date of Birth

        Calendar newCalendar = Calendar.getInstance();
        // mYear, mMonth and mDay hold today's date. The dialog built in setDateTimeField reads its
        // own Calendar for its starting date.
        mYear = newCalendar.get(Calendar.YEAR);
        mMonth = newCalendar.get(Calendar.MONTH);
        mDay = newCalendar.get(Calendar.DAY_OF_MONTH);
        // dd-MM-yyyy is the shape that UpdateProfile splits on hyphens, so changing this pattern
        // also requires changing that parsing.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        setDateTimeField();

        // Opens the picker on each touch event it receives. Returning false keeps the normal
        // EditText handling.
        dob.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
              fromDatePickerDialog.show();
                return false;
            }
        });



    }
    /**
     * Creates the dialog once, set to open at today's date. The listener formats the picked date
     * through dateFormatter: 5 March 2001 arrives as monthOfYear 2, which is zero-based like
     * Calendar, and becomes "05-03-2001".
     */
    private void setDateTimeField() {

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                dob.setText(dateFormatter.format(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }
    /**
     * Builds {"dropdown" :{"dd_type":"category"}} into the shared Case_param. If any exception is
     * thrown it is caught, and Case_param keeps whatever it held before.
     */
    private void JSON_Category_Case(){

        try{
            JSONObject object = new JSONObject();

            object.put("dd_type","category");

            Case_param = "{\"dropdown\" :" + object.toString() + "}";
            Case_param=(Case_param.trim());

        }
        catch (Exception ex)
        {
        }
    }
    /**
     * Adds the picked category's id under "category", with dd_type "exam". Because trim() is
     * called on get_category_id, this must run after the category lookup.
     */
    private void JSON_exam_Case(){

        try{
            JSONObject object = new JSONObject();

            object.put("dd_type","exam");
            object.put("category",get_category_id.trim());

            Case_param = "{\"dropdown\" :" + object.toString() + "}";
            Case_param=(Case_param.trim());
            System.out.println("get_exam_case==" + "==" + Case_param);

        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Builds the language dropdown Case with only dd_type "language". The result lands in
     * Case_param, which the next encoding step reads.
     */
    private void JSON_language_Case(){

        try{
            JSONObject object = new JSONObject();

            object.put("dd_type","language");

            Case_param = "{\"dropdown\" :" + object.toString() + "}";
            Case_param=(Case_param.trim());
            System.out.println("get_lang_case==" + "==" + Case_param);

        }
        catch (Exception ex)
        {

        }
    }
    /**
     * Sends the chosen state id under "state". The JSON goes into Case_param_State (Case_param
     * also gets the untrimmed form), and the state list handler encodes it.
     */
    private void JSON_City_Case(){

        try{
            JSONObject object = new JSONObject();

            object.put("dd_type","city");
            object.put("state",get_state_code);

            Case_param = "{\"dropdown\" :" + object.toString() + "}";
            Case_param_State=(Case_param.trim());
            System.out.println("city_case---" + Case_param_State);

        }
        catch (Exception ex)
        {

        }
    }
    /**
     * Sends the chosen country code under "country". The JSON goes into Case_param_State, which
     * the country list handler encodes.
     */
    private void JSON_State_Case(){

        try{
            JSONObject object = new JSONObject();

            object.put("dd_type","state");
            object.put("country",get_country_code);

            Case_param = "{\"dropdown\" :" + object.toString() + "}";
            Case_param_State=(Case_param.trim());
            System.out.println("state_case---" + Case_param_State);

        }
        catch (Exception ex)
        {

        }
    }
    /**
     * Builds the country dropdown Case with only dd_type "country". It writes Case_param, not
     * Case_param_State.
     */
    private void JSON_Country_Case(){

        try{
            JSONObject object = new JSONObject();
            object.put("dd_type","country");

            Case_param = "{\"dropdown\" :" + object.toString() + "}";
            Case_param=(Case_param.trim());

        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Writes a sentence such as "You picked the following date: 5/3/2001" into the date field.
     * That text contains no hyphens, so UpdateProfile's split yields one part and stops with an
     * error.
     */
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        String date = "You picked the following date: " + dayOfMonth + "/"
                + (monthOfYear + 1) + "/" + year;
        dob.setText(date);
    }
    /**
     * Reads the form, converts the date to yyyy-MM-dd, builds the update Case and sends it with
     * the auth block. If the date splits into fewer than three hyphen-separated parts, it sets an
     * error on the field and sends no request.
     */
    private void UpdateProfile() {

        strUserID = gUserid;
        strFirstName = user_fname.getText().toString();
        strLastName = user_lname.getText().toString();
        strDOB = dob.getText().toString();
        strMobile = mobile.getText().toString();
        strEmail = email.getText().toString();
        strCategory=edt_category.getText().toString();
        strExam=edt_exam.getText().toString();
        strLanguage=edt_language.getText().toString();

        System.out.println("strDOB*****" + strDOB);

        String[] depart_date = strDOB.split("-");
        if (depart_date.length < 3) {
            dob.setError("Invalid Date of Birth");
            return;
        }

        // turn a month name into its two-digit number
        if (depart_date[1].length() == 3) {
            for (int i = 0; i < MONTHS.length; i++) {

                if (depart_date[1].equals(MONTHS[i])) {
                    System.out.println("sfasfsd---i" + i + "1");
                    int j = i + 1;

                    if (String.valueOf(j).length() == 1) {
                        depart_date[1] = ("0" + String.valueOf(j));
                    } else {
                        depart_date[1] = String.valueOf(j);

                    }
                }
            }
            System.out.println("strDOB2***" + depart_date[1]);
        } else if (depart_date[1].length() == 1) {
            depart_date[1] = ("0" + depart_date[1]);

        } else {
            depart_date[1] = depart_date[1];
        }
        System.out.println("depart_date" + depart_date[1].length());

        System.out.println("mon" + mon);

        // The parts are reversed into year-month-day: "05-03-2001" becomes "2001-03-05".
        birthDate=depart_date[2] + "-" + depart_date[1] + "-" + depart_date[0];
        System.out.println("birthDate---" + birthDate);

        // JSON_Case reads birthDate and the str* fields, so it must run after they are set and
        // before Case_param is encoded.
        JSON_Case();
        byte[] b_ans=Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case=new String(b_ans);
        Case_url = "Case="+final_endode_case;

        url = Auth_url+"&"+Case_url;
        url2=(url.trim());
        url2=url2.replaceAll("\\n", "");
        url2=url2.replaceAll(" ", "");
        System.out.println("url="+url2);
        UpdateProfileAsync daysans=new UpdateProfileAsync();
        daysans.execute(url2);

    }
    /**
     * Wraps the form as {"my_profile_update" : {...}}. Gender, class and the country, state and
     * city ids come from list picks and are null until picked; JSONObject.put drops a key whose
     * value is null. Category, exam and language are sent as the visible labels, address is always
     * "", and image is the stored picture path.
     */
    private void JSON_Case(){

        try{

            JSONObject object = new JSONObject();

            object.put("first_name",strFirstName.trim());
            object.put("last_name",strLastName.trim());
            object.put("dob",birthDate);
            object.put("mobile_number",strMobile.trim());
            object.put("email_id",strEmail.trim());
            object.put("gender",get_gender_val);
            object.put("userid",strUserID);
            object.put("address","");
            object.put("country",get_country_code);
            object.put("state",get_state_code);
            object.put("city",get_city_code);
            object.put("image", get_curPicture);
            object.put("class",get_class);
            object.put("category",strCategory.trim());
            object.put("exam",strExam.trim());
            object.put("language",strLanguage.trim());


            Case_param = "{\"my_profile_update\" :" + object.toString() + "}";
            Case_param=(Case_param.trim());

            System.out.println("cse_parram" + Case_param);

        }
        catch (Exception ex)
        {

        }
    }
    /**
     * Shows the server message with a single Ok button, built on this activity. Ok opens
     * MainActivity and passes the exam and language labels last picked from the lists, which are
     * null if none was picked.
     */
    public void showAlertDialog(Context context,
                                String title,
                                String message,
                                Boolean status) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(EditProfile.this);

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                Intent k = new Intent(EditProfile.this, MainActivity.class);
                                k.putExtra("exam_name", get_exam);
                                k.putExtra("language_name", get_language);

                                startActivity(k);
                            }
                        });

        AlertDialog alertD = alertDialog.create();
        alertD.show();
    }
    /**
     * Wraps digest, username, timestamp and remote_ip as {"auth" : {...}}. If a value is null,
     * JSONObject.put leaves that key out of the block.
     */
    void JSON_Auth(){

        try{
            JSONObject object = new JSONObject();

            object.put("digest",digest);
            object.put("username",username);
            object.put("timestamp",timestamp);
            object.put("remote_ip",IPaddress);

            Auth_param = "{\"auth\" :" + object.toString() + "}";
            Auth_param=(Auth_param.trim());

            System.out.println("auth_Editprofile" + Auth_param);

        }
        catch (Exception ex)
        {

        }
    }
    /**
     * 0 equals Base64.DEFAULT, so the output is line-wrapped and ends with a newline. The callers
     * strip that newline.
     */
    public  static int NO_OPTIONS =0;
    /**
     * Encodes the whole array. The StringBuffer only copies the encoder's result.
     */
    private static String convertToBase64(byte[] data) throws IOException
    {
        StringBuffer buf = new StringBuffer();
        buf.append(Base64.encodeToString(data,0, data.length, NO_OPTIONS));
        return buf.toString();
    }
    private String SHAHash;

    /**
     * Hashes the ASCII bytes of the input with SHA-1 and stores the Base64 text in both SHAHash
     * and shaprint. Characters outside ASCII become '?' before hashing, so two such inputs can
     * hash alike.
     */
    public void computeSHAHash(String password1) {

        MessageDigest mdSha1 = null;
        try
        {
            mdSha1 = MessageDigest.getInstance("SHA-1");
        }
        catch(NoSuchAlgorithmException e1)
        {
            Log.e("myapp", "Error initializing SHA1 message digest");
        }
        try {
            mdSha1.update(password1.getBytes("ASCII"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] data = mdSha1.digest();

        try {
            SHAHash = convertToBase64(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        shaprint=SHAHash;
        System.out.println("shaprint="+shaprint);
    }
   /**
    * Undoes the registration made in onResume. It also disables the CheckConnectivity component
    * through PackageManager, using DONT_KILL_APP so the app's process is not stopped.
    */
   @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mybroadcast);
        OnPause = true;
        PackageManager pm1  = getPackageManager();
        ComponentName componentName1 = new ComponentName(this,CheckConnectivity.class);
        pm1.setComponentEnabledSetting(componentName1,PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

    }

    /**
     * Runs each time the activity comes to the front, and after onCreate, so the image may load
     * twice on first start. The stored picture path defaults to a single space, which trims to
     * empty and selects the intent-based URL. It then registers for CONNECTIVITY_ACTION, and
     * onPause undoes that.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sharedpreferences = getSharedPreferences(mypreferenceLogin,Context.MODE_PRIVATE);
        get_curPicture = sharedpreferences.getString(Cur_pic_path_key, " ");
        System.out.println("get_curPicture-----1233------------------------" + get_curPicture);

         // A stored path that is not blank takes priority over the image name from the intent, so
         // a picture stored while the activity was paused is shown on return.
         if (!get_curPicture.trim().equals("")){
             System.out.println("say------------yes");
             img_profile=Img_url+get_curPicture;
             new DownloadImageTask(profile_image).execute(img_profile);
         }
         else {
             System.out.println("say------------No");
             new DownloadImageTask(profile_image).execute(img_profile1);
         }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mybroadcast, intentFilter);
        OnResume = true;

    }
    /**
     * Bound in onCreate. Every DownloadImageTask started here writes its result into this view.
     */
    ImageView profile_image;
    private String Img_url = "http://images.example/uploadfolder/";
    /**
     * Loads a bitmap from a URL on a background thread. Any exception is logged and gives null,
     * and onPostExecute passes null to setImageBitmap, which clears the image.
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
     * Builds a holo-light date picker that opens at today, with today set as the latest date that
     * can be chosen. It writes the picked date back to the date field.
     */
    private class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Calendar.MONTH is zero-based, so one is added before the MM.dd.yyyy strings are
            // built. In March, month is 2 and MONTH is 3.
            int MONTH=month+1;
            String strMinDate = MONTH + "."+day+"." + (year - 2);
            String strMaxDate = MONTH + "."+day+"." + (year);
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd.yyyy");
            Date dateMin = null;
            Date dateMax = null;
            try {
                dateMin = dateFormat.parse(strMinDate);
                dateMax = dateFormat.parse(strMaxDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Dialog with the holo light theme and today as the latest date
            DatePickerDialog mDatePickerDialog = new DatePickerDialog(getActivity(), android.app.AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
            mDatePickerDialog.getDatePicker().setMaxDate(dateMax.getTime());

            TextView tv = new TextView(getActivity());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(lp);
            tv.setPadding(10, 10, 10, 10);
            tv.setGravity(Gravity.CENTER);

            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
            tv.setText("This is a custom title.");
            tv.setTextColor(Color.parseColor("#ff0000"));
            tv.setBackgroundColor(Color.parseColor("#FFD2DAA7"));

            mDatePickerDialog.setTitle("Date of Birth ");

            return mDatePickerDialog;
        }

        /**
         * Writes the date without padding, so 5 March 2001 becomes "5-3-2001". UpdateProfile pads
         * that month to "03" when it converts the date.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {


            dob.setText(day + "-" + (month + 1) + "-" + year);
        }
    }


    /**
     * Fetches the category options. The expected reply has a "Response" array whose first object
     * holds response_code and response_msg, plus a "dropdown" array of objects with cat_name and
     * cat_value.
     */
    private class CategoryAsync extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(EditProfile.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... url) {

            String url1 = url[0];
            HTTPDataHandler hh = new HTTPDataHandler();
            String wData = hh.GetHTTPData(url1);

            try {
                JSONObject jo = new JSONObject(wData);
                JSONArray arryTwo = jo.getJSONArray("Response");

                // The loop reads only the first Response entry. If parsing throws, response_code
                // keeps whatever an earlier request stored.
                for (int i = 0; i < 1; i++) {

                    JSONObject objectsTwo = arryTwo.getJSONObject(i);

                    //our json object contain Response Code, Response Message
                    response_code = objectsTwo.getString("response_code").toString();
                    response_msg = objectsTwo.getString("response_msg").toString();

                    System.out.println("response--------------" + response_code);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return wData;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is cancelled before the status check, so it closes on both success and
            // failure.
            pDialog.cancel();
            if ("1".equals(response_code)) {

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    JSONArray dropdownArray = jsonObject.getJSONArray("dropdown");
                    System.out.println("dropdownArray--------------" + dropdownArray);
                    // Each entry adds a label to category_val and a label-to-value pair to
                    // Hash_Category. Entries are appended without clearing the list first.
                    for (int i = 0; i < dropdownArray.length(); i++) {

                        object = dropdownArray.getJSONObject(i);

                        str_cat_name = object.getString("cat_name").toString();
                        str_category_id = object.getString("cat_value").toString();

                        Hash_Category.put(str_cat_name, str_category_id);
                        category_val.add(str_cat_name);

                    }
                    System.out.println("Hash_Category--------------" + Hash_Category);

                    // The new adapter replaces any earlier one on lts_category, and the category
                    // click handler reads labels from it.
                    sel_category_adapter = new ArrayAdapter<String>(EditProfile.this, R.layout.spinner_item, R.id.tv_spinner, category_val);
                    lts_category.setAdapter(sel_category_adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(EditProfile.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Fetches the exams for the category picked in lts_category. The reply has the same Response
     * block, and its dropdown objects carry "id" and "name".
     */
    private class ExamAsync extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(EditProfile.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... url) {

            String url1 = url[0];
            HTTPDataHandler hh = new HTTPDataHandler();
            String wData = hh.GetHTTPData(url1);

            try {
                JSONObject jo = new JSONObject(wData);
                JSONArray arryTwo = jo.getJSONArray("Response");

                for (int i = 0; i < 1; i++) {

                    JSONObject objectsTwo = arryTwo.getJSONObject(i);

                    //our json object contain Response Code, Response Message
                    response_code = objectsTwo.getString("response_code").toString();
                    response_msg = objectsTwo.getString("response_msg").toString();
                    System.out.println("response--------------" + response_code);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return wData;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();
            // Exam_val is cleared before the status check, so each reply starts from an empty
            // label list.
            Exam_val.clear();
            if ("1".equals(response_code)) {

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    JSONArray dropdownArray = jsonObject.getJSONArray("dropdown");
                    for (int i = 0; i < dropdownArray.length(); i++) {

                        object = dropdownArray.getJSONObject(i);
                        str_exam_id = object.getString("id").toString();
                        str_exam_name = object.getString("name").toString();

                        Hash_exam.put(str_exam_name, str_exam_id);
                        Exam_val.add(str_exam_name);

                    }
                    System.out.println("response--------------" + str_exam_name);

                    category_adapter = new ArrayAdapter<String>(EditProfile.this, R.layout.spinner_item, R.id.tv_spinner, Exam_val);
                    lts_exam.setAdapter(category_adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(EditProfile.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Fetches the language options. Its dropdown objects carry "id" and "name", which fill
     * Language_val and Hash_languauge without clearing them first.
     */
    private class LanguageAsync extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(EditProfile.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... url) {

            String url1 = url[0];
            HTTPDataHandler hh = new HTTPDataHandler();
            String wData = hh.GetHTTPData(url1);

            try {
                JSONObject jo = new JSONObject(wData);
                JSONArray arryTwo = jo.getJSONArray("Response");

                for (int i = 0; i < 1; i++) {

                    JSONObject objectsTwo = arryTwo.getJSONObject(i);

                    //our json object contain Response Code, Response Message
                    response_code = objectsTwo.getString("response_code").toString();
                    response_msg = objectsTwo.getString("response_msg").toString();

                    System.out.println("response--------------" + response_code);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return wData;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();
            if ("1".equals(response_code)) {

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    JSONArray dropdownArray = jsonObject.getJSONArray("dropdown");
                    for (int i = 0; i < dropdownArray.length(); i++) {

                        object = dropdownArray.getJSONObject(i);
                        str_language_id = object.getString("id").toString();
                        str_language_name = object.getString("name").toString();

                        Hash_languauge.put(str_language_name, str_language_id);
                        Language_val.add(str_language_name);

                    }
                    System.out.println("response--------------" + str_language_name);

                    language_adapter = new ArrayAdapter<String>(EditProfile.this, R.layout.spinner_item, R.id.tv_spinner, Language_val);
                    lts_language.setAdapter(language_adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(EditProfile.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Sends the profile update. On "1" it saves the submitted values to the login preferences and
     * then shows the server's message; on any other code it shows only a toast.
     */
    private class UpdateProfileAsync extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(EditProfile.this);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... url) {
            String url1 = url[0];
            HTTPDataHandler hh = new HTTPDataHandler();
            String wData = hh.GetHTTPData(url1);
            try {

                JSONObject jo = new JSONObject(wData);
                JSONArray arryTwo = jo.getJSONArray("Response");

                for (int i = 0; i < 1; i++) {

                    JSONObject objectsTwo = arryTwo.getJSONObject(i);


                    response_code = objectsTwo.getString("response_code").toString();
                    response_msg = objectsTwo.getString("response_msg").toString();
                    System.out.println("response_code_answer--------------" + response_code);
                    System.out.println("response_msg_answer--------------" + response_msg);


                }

            } catch (JSONException e) {

                e.printStackTrace();
            }
            return wData;
        }


        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();

                    if ("1".equals(response_code)) {

                                sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);

                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                // Sets the login status to "1" and stores what was sent. The user
                                // name is the first and last names joined with no space, so
                                // "First" and "Last" give "FirstLast". apply() writes the changes
                                // asynchronously.
                                editor.putString(Login_status, "1");
                                editor.putString(cur_emailId, strEmail);
                                editor.putString(cur_userid, strUserID);
                                editor.putString(cur_mobile_no, strMobile);
                                editor.putString(cur_category_name, strCategory);
                                editor.putString(cur_exam_name, strExam);
                                editor.putString(cur_language_name, strLanguage);
                                // Stores the picture path that was sent, so the next onResume and
                                // the other readers of this key see the same value.
                                editor.putString(Cur_pic_path_key, get_curPicture);
                                editor.putString(cur_username, strFirstName + strLastName);
                                editor.putString(cur_dob, birthDate);
                                editor.putString(cur_address, "");

                                editor.apply();
                                showAlertDialog(EditProfile.this, "", response_msg, false);

                            } else {
                                Toast.makeText(EditProfile.this, response_msg, Toast.LENGTH_SHORT).show();
                            }

                }
            }
    /**
     * Fetches the cities for the chosen state. Its dropdown objects carry "id" and "name", which
     * fill City_val and City_Code_HashMap.
     */
    private class City_Case_Async extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(EditProfile.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... url) {

            String url1 = url[0];
            HTTPDataHandler hh = new HTTPDataHandler();
            String wData = hh.GetHTTPData(url1);

            try {
                JSONObject jo = new JSONObject(wData);
                JSONArray arryTwo = jo.getJSONArray("Response");

                for (int i = 0; i < 1; i++) {

                    JSONObject objectsTwo = arryTwo.getJSONObject(i);

                    //our json object contain Response Code, Response Message
                    response_code = objectsTwo.getString("response_code").toString();
                    response_msg = objectsTwo.getString("response_msg").toString();

                    System.out.println("response--------------" + response_code);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return wData;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();
            // City_val is cleared on every reply, so picking a new state replaces the city list.
            // City_Code_HashMap keeps earlier names.
            City_val.clear();

            if ("1".equals(response_code)) {

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    JSONArray dropdownArray = jsonObject.getJSONArray("dropdown");
                    System.out.println("dropdownArray--------------" + dropdownArray);
                    for (int i = 0; i < dropdownArray.length(); i++) {

                        object = dropdownArray.getJSONObject(i);

                        str_city_id=object.getString("id").toString();
                        str_city_name = object.getString("name").toString();

                        City_Code_HashMap.put(str_city_name,str_city_id );
                        City_val.add(str_city_name);



                    }

                    city_adapter = new ArrayAdapter<String>(EditProfile.this, R.layout.spinner_item, R.id.tv_spinner, City_val);
                    lts_select_city.setAdapter(city_adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(EditProfile.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Fetches the states for the chosen country. Its dropdown objects carry "id", "name" and
     * "country", and the map stores name to id.
     */
    private class State_Case_Async extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(EditProfile.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... url) {

            String url1 = url[0];
            HTTPDataHandler hh = new HTTPDataHandler();
            String wData = hh.GetHTTPData(url1);

            try {
                JSONObject jo = new JSONObject(wData);
                JSONArray arryTwo = jo.getJSONArray("Response");

                for (int i = 0; i < 1; i++) {

                    JSONObject objectsTwo = arryTwo.getJSONObject(i);

                    //our json object contain Response Code, Response Message
                    response_code = objectsTwo.getString("response_code").toString();
                    response_msg = objectsTwo.getString("response_msg").toString();

                    System.out.println("response--------------" + response_code);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return wData;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();
            // State_val is cleared on every reply, so picking a new country replaces the state
            // list. State_Code_HashMap keeps earlier names.
            State_val.clear();

            if ("1".equals(response_code)) {

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    JSONArray dropdownArray = jsonObject.getJSONArray("dropdown");
                    System.out.println("dropdownArray--------------" + dropdownArray);
                    for (int i = 0; i < dropdownArray.length(); i++) {

                        object = dropdownArray.getJSONObject(i);

                        str_state_id=object.getString("id").toString();
                        str_state_name = object.getString("name").toString();
                        str_state_code = object.getString("country").toString();

                        State_Code_HashMap.put(str_state_name, str_state_id);
                        State_val.add(str_state_name);



                    }

                    state_adapter = new ArrayAdapter<String>(EditProfile.this, R.layout.spinner_item, R.id.tv_spinner, State_val);
                    lts_state.setAdapter(state_adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(EditProfile.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Fetches the country list once, from onCreate. Each dropdown object must carry "id", "name"
     * and "code"; a missing field throws and stops the parse at that entry.
     */
    private class CountryAsync extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(EditProfile.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... url) {

            String url1 = url[0];
            HTTPDataHandler hh = new HTTPDataHandler();
            String wData = hh.GetHTTPData(url1);

            try {
                JSONObject jo = new JSONObject(wData);
                JSONArray arryTwo = jo.getJSONArray("Response");

                for (int i = 0; i < 1; i++) {

                    JSONObject objectsTwo = arryTwo.getJSONObject(i);

                    //our json object contain Response Code, Response Message
                    response_code = objectsTwo.getString("response_code").toString();
                    response_msg = objectsTwo.getString("response_msg").toString();
                    System.out.println("response--------------" + response_code);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return wData;
        }


        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();

            if ("1".equals(response_code)) {

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    JSONArray dropdownArray = jsonObject.getJSONArray("dropdown");
                    System.out.println("dropdownArray--------------" + dropdownArray);
                    for (int i = 0; i < dropdownArray.length(); i++) {

                        object = dropdownArray.getJSONObject(i);

                        str_country_id=object.getString("id").toString();
                        str_country_name = object.getString("name").toString();
                        str_country_code = object.getString("code").toString();

                        // The map keeps the "code" field, not the id, because the state request
                        // and the update both send the country as its code.
                        County_Code_HashMap.put(str_country_name, str_country_code);
                        Country_val.add(str_country_name);



                    }

                    country_adapter = new ArrayAdapter<String>(EditProfile.this, R.layout.spinner_item, R.id.tv_spinner, Country_val);
                    lts_country.setAdapter(country_adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(EditProfile.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }



}
