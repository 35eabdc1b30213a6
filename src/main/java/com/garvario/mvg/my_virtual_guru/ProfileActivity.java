/*
 * Shows the signed-in user's profile by building an authenticated request URL, fetching the
 * profile on a background task and filling the screen's text views from the reply. onCreate first
 * builds an Auth query part: a timestamped password is SHA-1 hashed and Base64 encoded into a
 * digest, JSON_Auth wraps that digest with the username, timestamp and remote IP, and the JSON is
 * Base64 encoded again. Each request then appends a Base64-encoded "Case" JSON naming the server
 * action, strips newlines and spaces, and hands the URL to an AsyncTask. The tasks share the
 * activity's response_code and response_msg fields, which doInBackground writes and onPostExecute
 * reads. The profile values they fill are later passed to the edit screen, and a connectivity
 * receiver is registered in onResume and unregistered in onPause.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Almost all state lives in activity fields that the helper methods and inner tasks read and write
 * in turn, so the order of calls in onCreate and in the URL builders matters.
 */
public class ProfileActivity extends Activity {
    SharedPreferences sharedpreferences;
    /**
     * Name of the private preferences file that the keys below are read from in onCreate.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    /**
     * Keys into that preferences file; the public ones can also be referenced from other classes
     * to read the same values.
     */
    public static final String cur_userid = "cur_userid_key";
    public static final String device_tokenId = "device_token_key";
    public static final String cur_username = "cur_username_key";
    public static final String cur_language_name = "cur_language_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_category_name = "cur_category_name_key";
    private static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename = "cur_profilename_key";
    private static final String cur_mobile_no = "cur_mobile_no";
    public static final String cur_master_id = "cur_master_id";

    /**
     * Set to true by onPause and onResume; nothing in this class sets them back to false.
     */
    public static boolean OnPause = false;
    public static boolean OnResume = false;
    TableRow tbl_exam_name;
    Button btn_Edit, btn_update, btn_cancel;
    ImageView profile_image, back_arrow;
    TextView txt_username, txt_mobile, txt_category, txt_subCategory, txt_language, txt_subLanguage, txt_exam, txt_subExam, txt_gender, txt_subGender,
            txt_email, txt_class, txt_subClass, txt_dob, txt_subDob, txt_country, txt_state, txt_city, txt_Cntry, txt_state1, txt_city1;
    String get_login_status, get_email_id, get_profile_id, get_mobile, get_userId, get_name, get_fname, get_lname,
            getsesid, get_exam, get_class, get_category, get_language, get_dob, get_age, get_gender, getGendercode,
            dateofBirth, get_image, get_imageg, get_city, get_state, get_country, bannertype, banner_type, get_email;
    String get_profileName, image_name, image_path;
    public String get_category_name, get_exam_name, get_language_name;
    String get_cur_userId;
    public String device_token;
    public String imei_no, get_user_id;
    public String stImageBase_code, img_profile;
    TextView tv;
    TextView tv_editable_name;
    EditText edt_prof_filed;
    String strEditField;
    LinearLayout ll_full, ll_otp;
    /**
     * Maps a month number to its abbreviation at index month minus one, so month "03" reads index
     * 2, "Mar".
     */
    public static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * Passed as the Base64 flags value; 0 is the same as Base64.DEFAULT, which wraps lines and
     * ends the output with a newline, so callers strip "\n".
     */
    public static int NO_OPTIONS = 0;
    /**
     * Pieces of the request: shaprint holds the Base64 SHA-1 of password, digest is that text
     * Base64 encoded again, and Auth_param and Case_param hold the JSON strings before they are
     * encoded into the URL.
     */
    public String username, timestamp, password, shaprint, digest, Auth_param, Case_param, url, url2;
    public String usernameval, passwordval, strLatitude;
    private String SHAHash;
    public String IPaddress;
    public String A_url, Auth_url, final_endode_case, Case_url, final_endode_auth, tstamp;
    PopupWindow popupWindow;
    /**
     * Exam name to exam id, filled by ExamAsync; a repeated name keeps only the last id, while
     * Exam_val keeps every name in reply order for the list adapter.
     */
    HashMap<String, String> Hash_exam = new HashMap<String, String>();
    HashMap<String, String> Hash_languauge = new HashMap<String, String>();
    ArrayList<String> Exam_val = new ArrayList<String>();
    ArrayList<String> Language_val = new ArrayList<String>();
    ArrayList<String> category_val = new ArrayList<String>();
    public String StrExcode, StrExdesc;
    String str_exam_id, str_exam_name;
    /**
     * Shared by all three request tasks: each doInBackground overwrites them and the matching
     * onPostExecute decides success from them.
     */
    public String response_code, response_msg = "", rcode, rmsg;
    public String regId;
    public String device_type;
    public String Sha1_of_password;
    ListView lts_exam;
    ProgressBar myprogressBar;
    TextView progressingTextView;
    int pStatus = 0;
    private Handler handler = new Handler();
    Handler progressHandler = new Handler();
    int i = 0;
    JSONObject object, jsono;
    ArrayAdapter<String> category_adapter, language_adapter, sel_category_adapter,
            sub_category_adapter;
    private String Img_url = "http://media.example/uploadfolder/";
    /**
     * Final so that onPause unregisters the very instance onResume registered, which
     * unregisterReceiver requires.
     */
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);
        // Base prefix that Auth= is appended to directly, with no separator added in between.
        A_url = new Auth_Url().getAuthUrl();
        // US locale keeps the digits ASCII, and the same string is both hashed into the password
        // and sent as the timestamp, so the two always match.
        tstamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        username = "ac_android_user";
        timestamp = tstamp;
        // The password is a fixed prefix plus the timestamp, so the hash changes with every second
        // in which onCreate runs.
        password = "YOUR_API_PASSWORD" + tstamp;
        // Must run before shaprint is read on the next line, because computeSHAHash is what sets
        // it.
        computeSHAHash(password);
        Sha1_of_password = shaprint.trim();
        // Removes the newline that Base64.DEFAULT appends, so it does not end up inside the second
        // encoding.
        Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");
        System.out.println("Sha1_of_password=" + Sha1_of_password);

        // The digest is Base64 of the Base64 text: 20 SHA-1 bytes give 28 characters, and those 28
        // bytes give 40 characters plus a trailing newline, which is removed below.
        byte[] encodeValue = Base64.encode(Sha1_of_password.getBytes(), Base64.DEFAULT);
        Log.d("TEST", "encodeValue = " + new String(encodeValue));
        digest = new String(encodeValue);
        digest = digest.replaceAll("\\n", "");
        // JSON_Auth reads digest, username, timestamp and IPaddress from fields, so it has to come
        // after digest is final.
        JSON_Auth();
        // Auth_param is long enough that Base64.DEFAULT inserts line breaks; Auth_url keeps them
        // here, and they are stripped only when each request URL is built.
        byte[] encodeValue1 = Base64.encode(Auth_param.getBytes(), Base64.DEFAULT);
        final_endode_auth = new String(encodeValue1);
        Auth_url = "Auth=" + final_endode_auth;
        Auth_url = A_url + Auth_url;
        System.out.println("digest=" + digest);
        System.out.println("username=" + username);
        System.out.println("timestamp=" + timestamp);
        System.out.println("param=" + Auth_param);
        System.out.println("final_endode_auth=" + final_endode_auth);
        System.out.println("Auth_url=" + Auth_url);
        sharedpreferences = getSharedPreferences(mypreferenceLogin,
                Context.MODE_PRIVATE);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        sharedpreferences = getSharedPreferences(mypreferenceLogin,
                Context.MODE_PRIVATE);
        /**Retrieving session data*/
        get_login_status = sharedpreferences.getString(Login_status, "0");
        // Each getString falls back to its default when the key is missing: "0" for login status
        // and email, "" for profile and user id, and a single space for token, category, exam and
        // language.
        get_email_id = sharedpreferences.getString(cur_emailId, "0");
        get_profile_id = sharedpreferences.getString(cur_profilename, "");
        // The user id read here is what view_profile and my_profile_update send to the server.
        get_user_id = sharedpreferences.getString(cur_userid, "");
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
        // Root layout, used as the anchor view when the edit popup is shown.
        ll_full = findViewById(R.id.ll_full);

        txt_username = findViewById(R.id.txt_username);
        txt_mobile = findViewById(R.id.txt_mobile);
        txt_email = findViewById(R.id.txt_email);
        txt_gender = findViewById(R.id.txt_gender);
        txt_dob = findViewById(R.id.txt_dob);
        txt_class = findViewById(R.id.txt_class);
        txt_category = findViewById(R.id.txt_category);
        txt_exam = findViewById(R.id.txt_exam);
        txt_language = findViewById(R.id.txt_language);

        //----------------Set values below the text--------------------------------//
        txt_subClass = findViewById(R.id.txt_Subclass);
        txt_subCategory = findViewById(R.id.txt_Subcategory);
        txt_subExam = findViewById(R.id.txt_Subexam);
        txt_subLanguage = findViewById(R.id.txt_Sublanguage);
        txt_subGender = findViewById(R.id.txt_Subgender);
        txt_subDob = findViewById(R.id.txt_Subdob);
        // Country, state and city each have a value view and a label view; ProfileAsync hides the
        // labels when the country is "other".
        txt_country = findViewById(R.id.country);
        txt_state = findViewById(R.id.state);
        txt_city = findViewById(R.id.city);
        txt_Cntry = findViewById(R.id.txt_cntry);
        txt_state1 = findViewById(R.id.txt_State);
        txt_city1 = findViewById(R.id.txt_city);
        back_arrow = findViewById(R.id.img_back);
        btn_Edit = findViewById(R.id.btn_edit);
        tbl_exam_name = findViewById(R.id.tbl_exam_name);

        // Needs Auth_url built above and get_user_id read from preferences, so it has to come
        // after both.
        displayViewProfile();

        // Passes the values ProfileAsync loaded, so they are null if tapped before the reply
        // arrives; dob is the display form dd-Mon-yyyy rather than the raw server value, and the
        // names go under the keys uesr_fname and uesr_lname.
        btn_Edit.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                Intent intent_dot_fragment = new Intent(ProfileActivity.this, EditProfile_New.class);
                intent_dot_fragment.putExtra("user_id", get_user_id);
                intent_dot_fragment.putExtra("uesr_fname", get_fname);
                intent_dot_fragment.putExtra("uesr_lname", get_lname);
                intent_dot_fragment.putExtra("email", get_email);
                intent_dot_fragment.putExtra("mobile", get_mobile);
                intent_dot_fragment.putExtra("gender", get_gender);
                intent_dot_fragment.putExtra("dob", dateofBirth);
                intent_dot_fragment.putExtra("city", get_city);
                intent_dot_fragment.putExtra("state", get_state);
                intent_dot_fragment.putExtra("country", get_country);
                intent_dot_fragment.putExtra("class", get_class);
                intent_dot_fragment.putExtra("category", get_category);
                intent_dot_fragment.putExtra("exam", get_exam);
                intent_dot_fragment.putExtra("language", get_language);
                startActivity(intent_dot_fragment);
            }
        });

        // Opens MainActivity with the exam and language names from preferences; this activity is
        // not finished, so it stays on the back stack.
        back_arrow.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                Intent intent_dot_fragment = new Intent(getApplication(), MainActivity.class);
                intent_dot_fragment.putExtra("exam_name", get_exam_name);
                intent_dot_fragment.putExtra("get_language_name", get_language_name);
                startActivity(intent_dot_fragment);
            }
        });
    }

    /**
     * Builds the view_profile URL as Auth_url, "&", then "Case=" and the encoded JSON, and starts
     * ProfileAsync with it.
     */
    private void displayViewProfile() {
        JSON_Profile_Case();
        // Base64 uses no spaces, so the space inside the JSON survives in encoded form, while the
        // line breaks DEFAULT inserts are removed from url2 below.
        byte[] encodeValue = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(encodeValue);
        Case_url = "Case=" + final_endode_case;
        url = Auth_url + "&" + Case_url;
        url2 = url.trim();
        // Newlines come from both Base64 encodings (Auth and Case); a raw newline would break the
        // query string.
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        System.out.println("url=" + url2);
        new ProfileAsync().execute(url2);
    }


    /**
     * If building the JSON throws, the exception is ignored and Case_param keeps whatever value it
     * held before.
     */
    private void JSON_Profile_Case() {
        try {
            JSONObject jsonparam1 = new JSONObject();
            jsonparam1.put("user_id", get_user_id);
            // The action name is the only top-level key, for example {"view_profile"
            // :{"user_id":"42"}} for user id 42.
            Case_param = "{\"view_profile\" :" + jsonparam1.toString() + "}";
            Case_param = Case_param.trim();
            System.out.println("view_profile=" + Case_param);
        } catch (Exception ex) {
        }
    }

    /**
     * Requests the exam dropdown and shows a centred popup holding an edit field, an exam list and
     * Close and Update buttons; this request uses A_url without the Auth part.
     */
    private void EdtPopUp() {
        JSON_exam_Case();
        byte[] encodeValue = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(encodeValue);
        Case_url = "Case=" + final_endode_case;
        url = A_url + "&" + Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        // ExamAsync is started before the popup views are looked up, but its onPostExecute runs on
        // the main thread after this method returns, so lts_exam is already assigned when the
        // adapter is set.
        new ExamAsync().execute(url2);
        System.out.println("url2---exam----" + url2);
        // We need to get the instance of the LayoutInflater
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.edt_profile_popup, null);
        tv_editable_name = layout.findViewById(R.id.txt_editable_name);
        btn_cancel = layout.findViewById(R.id.close);
        btn_update = layout.findViewById(R.id.update);
        lts_exam = layout.findViewById(R.id.ltsview_select_exam);
        edt_prof_filed = layout.findViewById(R.id.edt_filed);

        // Wrap-content size, so the popup is only as large as its inflated layout.
        popupWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // display the popup in the center
        popupWindow.showAtLocation(ll_full, Gravity.CENTER, 0, 0);


        edt_prof_filed.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The exam list appears once the edit field is touched.
                lts_exam.setVisibility(View.VISIBLE);
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });
        strEditField = edt_prof_filed.getText().toString();
        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the popup without sending anything.
                popupWindow.dismiss();
            }

        });
        btn_update.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the update; the popup stays open while the request runs.
                editProfile_Update();
            }
        });

    }

    /**
     * Builds {"dropdown" :{"dd_type":"exam"}}; any exception is ignored and Case_param stays
     * unchanged.
     */
    private void JSON_exam_Case() {
        try {
            JSONObject jsonparam1 = new JSONObject();
            jsonparam1.put("dd_type", "exam");
            Case_param = "{\"dropdown\" :" + jsonparam1.toString() + "}";
            Case_param = Case_param.trim();

        } catch (Exception ex) {
        }
    }


    /**
     * Same URL build as displayViewProfile, but with the my_profile_update case, and the reply
     * goes to UpdateProfileAsync.
     */
    private void editProfile_Update() {
        JSON_Case();
        byte[] encodeValue = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(encodeValue);
        Case_url = "Case=" + final_endode_case;
        url = Auth_url + "&" + Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        System.out.println("url=" + url2);
        new UpdateProfileAsync().execute(url2);
    }

    /**
     * Uses the key userid here, unlike user_id in view_profile; if get_user_id or strEditField is
     * null, trim throws, the catch ignores it, and Case_param keeps its earlier value.
     */
    private void JSON_Case() {
        try {
            JSONObject jsonparam1 = new JSONObject();
            jsonparam1.put("userid", get_user_id.trim());
            jsonparam1.put("exam", strEditField.trim());
            Case_param = "{\"my_profile_update\" :" + jsonparam1.toString() + "}";
            Case_param = Case_param.trim();
            System.out.println("cse_parram---" + Case_param);
        } catch (Exception ex) {
        }
    }

    /***
     * Function to display simple Alert Dialog; pressing "Ok" opens MainActivity.
     *
     * @param context - unused
     * @param title   - alert dialog title
     * @param message - alert message
     * @param status  - unused
     */
    @SuppressWarnings("deprecation")
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        // The builder is tied to this activity; pressing Ok starts MainActivity without finishing
        // this one.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        // Set dialog message
        builder.setMessage(message);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(ProfileActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                });
        builder.show();
    }

    /**
     * Builds {"auth" :{...}} from the digest, username, timestamp and IPaddress fields; IPaddress
     * is not set anywhere in this class, and org.json's put drops a key whose value is null.
     */
    void JSON_Auth() {
        try {
            JSONObject jsono_auth = new JSONObject();
            jsono_auth.put("digest", digest);
            jsono_auth.put("username", username);
            jsono_auth.put("timestamp", timestamp);
            jsono_auth.put("remote_ip", IPaddress);
            Auth_param = "{\"auth\" :" + jsono_auth.toString() + "}";
            Auth_param = Auth_param.trim();
            System.out.println("auth_contactFragment-------" + Auth_param);
        } catch (Exception ex) {
        }
    }

    //Encodes the digest bytes as a Base64 string
    private static String convertToBase64(byte[] data) throws java.io.IOException {
        // NO_OPTIONS matches Base64.DEFAULT, so a 20-byte digest comes back as 28 characters
        // followed by a newline, which callers trim.
        StringBuffer sb = new StringBuffer();
        String base64 = null;
        base64 = Base64.encodeToString(data, 0, data.length, NO_OPTIONS);
        sb.append(base64);
        return sb.toString();
    }

    //SHA-1 Algorithm -- stores the Base64-encoded SHA-1 digest of the string in shaprint.
    public void computeSHAHash(String password) {
        // Errors are only logged, and execution continues past each try block.
        MessageDigest mdSha1 = null;
        try {
            mdSha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e1) {
            Log.e("myapp", "Error initializing SHA1 message digest");
        }
        try {
            // Encodes the text as ASCII, so any non-ASCII character becomes a replacement byte
            // before hashing.
            mdSha1.update(password.getBytes("ASCII"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // digest() returns the 20-byte SHA-1 result and resets the MessageDigest.
        byte[] data = mdSha1.digest();
        try {
            SHAHash = convertToBase64(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // shaprint is the field onCreate reads right after this call.
        shaprint = SHAHash;
        System.out.println("shaprint=" + shaprint);
    }

    //To close the service broadcast (Data connectivity detection service)
    @Override
    protected void onPause() {
        super.onPause();


        // Matches the registerReceiver call in onResume, which always runs before any pause.
        unregisterReceiver(mybroadcast);

        OnPause = true;
        // Disables the CheckConnectivity component through the package manager; DONT_KILL_APP
        // keeps the process alive, and nothing in this class enables the component again.
        getPackageManager().setComponentEnabledSetting(new ComponentName(this, CheckConnectivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    //To start the service broadcast (Data connectivity detection service)
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        // Listens only for network connectivity changes.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mybroadcast, filter);
        OnResume = true;
    }

    //Fetches the exam dropdown list and fills the exam list view.
    private class ExamAsync extends AsyncTask<String, String, String> {

        /**
         * Cancelable, but cancelling the dialog only dismisses it and does not stop the task.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ProfileActivity.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... Url) {
            // Parses only Response[0] for the code and message; on a JSONException, response_code
            // keeps the previous task's value. The raw text is returned so onPostExecute can read
            // the dropdown array from it.
            String addr = Url[0];
            HTTPDataHandler webreq = new HTTPDataHandler();
            String res = webreq.GetHTTPData(addr);
            JSONObject jsono = null;
            try {
                jsono = new JSONObject(res);
                JSONArray jarray = jsono.getJSONArray("Response");
                JSONObject Obj_json = jarray.getJSONObject(0);
                response_code = Obj_json.getString("response_code");
                response_msg = Obj_json.getString("response_msg");
                System.out.println("response--------------" + response_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();
            // Comparing with the literal first sends a null response_code to the else branch
            // instead of throwing.
            if ("1".equals(response_code)) {
                try {

                    JSONObject jsono = new JSONObject(result);
                    JSONArray jarray = jsono.getJSONArray("dropdown");
                    // Expects "dropdown" as an array of objects with id and name; each run appends
                    // to Exam_val without clearing it.
                    for (int i = 0; i < jarray.length(); i++) {
                        object = jarray.getJSONObject(i);
                        str_exam_id = object.getString("id");
                        str_exam_name = object.getString("name");
                        Hash_exam.put(str_exam_name, str_exam_id);
                        Exam_val.add(str_exam_name);
                    }
                    System.out.println("response--------------" + str_exam_name);
                    // Each row uses the spinner_item layout, with the name placed in its
                    // tv_spinner text view.
                    category_adapter = new ArrayAdapter<String>(ProfileActivity.this,
                            R.layout.spinner_item, R.id.tv_spinner, Exam_val);
                    lts_exam.setAdapter(category_adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ProfileActivity.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends my_profile_update; on code "1" it shows the server message in a dialog whose Ok opens
     * MainActivity, and on any other code it shows the message as a Toast.
     */
    private class UpdateProfileAsync extends AsyncTask<String, String, String> {

        /**
         * Cancelable, but cancelling the dialog only dismisses it and does not stop the task.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ProfileActivity.this);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... Url) {
            // Reads the code and message the same way ExamAsync does; the body is returned but
            // onPostExecute uses only the shared fields.
            String addr = Url[0];
            HTTPDataHandler webreq = new HTTPDataHandler();
            String res = webreq.GetHTTPData(addr);
            JSONObject jsono = null;
            try {
                jsono = new JSONObject(res);
                JSONArray jarray = jsono.getJSONArray("Response");
                JSONObject Obj_json = jarray.getJSONObject(0);
                response_code = Obj_json.getString("response_code");
                response_msg = Obj_json.getString("response_msg");
                System.out.println("response_code_answer--------------" + response_code);
                System.out.println("response_msg_answer--------------" + response_msg);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();
            if ("1".equals(response_code)) {
                showAlertDialog(ProfileActivity.this, "", response_msg, false);
            } else {
                Toast.makeText(ProfileActivity.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Downloads an image from the given URL string and shows it in the ImageView passed to the
     * constructor.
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
                // Any failure is logged and leaves mIcon11 null, so onPostExecute clears the
                // image.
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
     * Loads the profile for get_user_id, copies each field of the reply into activity fields, and
     * shows them, with an "Add ..." prompt for each empty one.
     */
    private class ProfileAsync extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ProfileActivity.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... Url) {
            // Same Response[0] parsing as the other tasks; the full body is returned so the Data
            // array can be read on the main thread.
            String addr = Url[0];
            HTTPDataHandler webreq = new HTTPDataHandler();
            String res = webreq.GetHTTPData(addr);
            JSONObject jsono = null;
            try {
                jsono = new JSONObject(res);
                JSONArray jarray = jsono.getJSONArray("Response");
                JSONObject Obj_json = jarray.getJSONObject(0);
                response_code = Obj_json.getString("response_code");
                response_msg = Obj_json.getString("response_msg");
                System.out.println("response--------------" + response_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();
            // Only code "1" is treated as success; any other value, or null, shows response_msg as
            // a Toast.
            if ("1".equals(response_code)) {
                try {
                    JSONArray jarray1 = new JSONObject(result).getJSONArray("Data");
                    System.out.println("jarray ------- =" + jarray1);

                    // Every element overwrites the same fields, so with several entries the last
                    // one wins; an empty Data array leaves the fields null, and the equals calls
                    // below then throw into the catch.
                    for (int i = 0; i < jarray1.length(); i++) {

                        object = jarray1.getJSONObject(i);

                        get_fname = object.getString("first_name");
                        System.out.println("get_fname ------- =" + get_fname);

                        get_lname = object.getString("last_name");
                        System.out.println("get_lname ------- =" + get_lname);

                        get_dob = object.getString("dob");
                        System.out.println("get_dob ------- =" + get_dob);

                        get_gender = object.getString("gender");
                        System.out.println("get_gender ------- =" + get_gender);

                        get_country = object.getString("country_name");

                        get_state = object.getString("state_name");

                        get_city = object.getString("city_name");

                        get_mobile = object.getString("mobile_number");
                        System.out.println("get_mobile ------- =" + get_mobile);

                        get_email = object.getString("email_id");
                        System.out.println("get_email ------- =" + get_email);

                        get_userId = object.getString("userid");
                        System.out.println("get_email ------- =" + get_userId);

                        get_class = object.getString("class");
                        System.out.println("get_class ------- =" + get_class);

                        get_category = object.getString("category");
                        System.out.println("get_category ------- =" + get_category);

                        get_exam = object.getString("exam");
                        System.out.println("get_exam ------- =" + get_exam);

                        get_language = object.getString("language");
                        System.out.println("get_language ------- =" + get_language);


                        // Full name shown in the header, first and last joined by one space.
                        get_name = get_fname + " " + get_lname;
                        System.out.println("fname===" + get_fname);
                        System.out.println("lname===" + get_lname);
                        System.out.println("dob---" + get_dob);
                        System.out.println("gender=" + get_gender);
                        System.out.println("get_country===" + get_country);
                        System.out.println("get_state===" + get_state);
                        System.out.println("get_city===" + get_city);
                        System.out.println("mobno---" + get_mobile);
                        System.out.println("email=" + get_email);
                        System.out.println("get_userId=" + get_userId);
                        System.out.println("name===" + get_name);
                        System.out.println("dateofBirth===" + dateofBirth);
                        System.out.println("image===" + get_image);

                    }
                    txt_username.setText(get_name);
                    txt_mobile.setText(get_mobile);
                    txt_email.setText(get_email);


                    // An empty class shows a prompt and hides the sub-label; the category, exam,
                    // language and dob checks below follow the same pattern.
                    if (get_class.equals("")) {
                        txt_class.setText("Add Class");

                        txt_subClass.setVisibility(View.GONE);
                    } else {
                        txt_class.setText(get_class);
                    }
                    if (get_category.equals("")) {
                        txt_category.setText("Add Category");
                        txt_subCategory.setVisibility(View.GONE);

                    } else {
                        txt_category.setText(get_category);
                    }
                    if (get_exam.equals("")) {
                        txt_exam.setText("Add Exam");
                        txt_subExam.setVisibility(View.GONE);
                    } else {
                        txt_exam.setText(get_exam);
                    }
                    if (get_language.equals("")) {
                        txt_language.setText("Add Language");
                        txt_subLanguage.setVisibility(View.GONE);
                    } else {
                        txt_language.setText(get_language);
                    }
                    System.out.println("txtgenderRadioVal---" + getGendercode);
                    // Gender codes: "0" means not set, "1" Male, "2" Female, "3" Transgender; any
                    // other code leaves getGendercode as it was.
                    if (get_gender.equals("0")) {
                        txt_gender.setText("Add Gender");
                        txt_subGender.setVisibility(View.GONE);
                    } else {
                        if (get_gender.equals("2")) {
                            getGendercode = "Female";
                        } else if (get_gender.equals("1")) {
                            getGendercode = "Male";

                        } else if (get_gender.equals("3")) {
                            getGendercode = "Transgender";

                        }

                        txt_gender.setText(getGendercode);
                    }
                    if (get_dob.equals("")) {
                        txt_dob.setText("Add your date of birth");
                        txt_subDob.setVisibility(View.GONE);
                    } else {
                        // dob arrives as yyyy-MM-dd and is shown as dd-Mon-yyyy
                        String[] str_dob = get_dob.split("-");
                        // The month part "03" parses to 3 and picks MONTHS[2], "Mar", giving
                        // day-Mar-year; a value without two dashes throws into the catch below.
                        dateofBirth = str_dob[2] + "-" +
                                MONTHS[Integer.parseInt(str_dob[1]) - 1] + "-" + str_dob[0];
                        txt_dob.setText(dateofBirth);
                    }
                    // "other" as the country replaces city, state and country with one prompt and
                    // hides their labels; otherwise the state and country views are made visible
                    // and filled.
                    if (get_country.equals("other")) {
                        txt_city.setText("Add your city/state/country ");
                        txt_Cntry.setVisibility(View.GONE);
                        txt_city1.setVisibility(View.GONE);
                        txt_state1.setVisibility(View.GONE);
                    } else {
                        txt_city.setText(get_city);
                        txt_state.setVisibility(View.VISIBLE);
                        txt_country.setVisibility(View.VISIBLE);
                        txt_state.setText(get_state);
                        txt_country.setText(get_country);

                    }

                } catch (Exception e) {
                    // Any error is swallowed, so views set before the failure keep their new
                    // values and the rest stay as they were.
                    e.getMessage();
                }
            } else {
                Toast.makeText(ProfileActivity.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
