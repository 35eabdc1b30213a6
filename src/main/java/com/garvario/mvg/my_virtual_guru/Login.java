/*
 * Drives a two-step sign-in by mobile number and one-time password. onCreate builds the fixed
 * authentication part of the request URL once. That part is a SHA-1 digest of a secret joined with
 * the current timestamp, Base64-encoded twice and wrapped with the username and timestamp in an
 * "auth" JSON block, which is Base64-encoded again. LoginBefore appends a Base64 "Case" block
 * holding the number and an empty OTP to request a code, and Login_Main appends one holding the
 * typed OTP to sign in; each sends its URL on its own AsyncTask. Both tasks share response_code
 * and response_msg, which the background step writes and onPostExecute reads. A reply code of "3"
 * reveals the OTP field, an OTP relayed by a local "otp" broadcast can be approved into that
 * field, and a successful login stores the profile in shared preferences before opening the next
 * screen.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {

    private final BroadcastReceiver mybroadcast = new CheckConnectivity();

    /**
     * Passed as the flags to Base64.encodeToString; 0 is Base64.DEFAULT, which wraps long output
     * and ends it with a newline, so callers strip line feeds afterwards. The field is not final,
     * so assigning it anywhere changes how every hash here is encoded.
     */
    public static int NO_OPTIONS = 0;

    LinearLayout ll_otp,linear_login;

    Toolbar mToolbar;
    Button btn_submit,btn_login,btn_registration;
    String  res_emailId, res_mobile, res_firstName,get_email_id, get_profileName,
            res_class, res_category, res_exam, res_language, profile_name,res_lname,
            otp_tNumber, response_userid,response_master_id,get_loginstatus;
    EditText edt_mobile,edt_otp;
    JSONObject jsono, object;


    //shared preference declarations
    SharedPreferences sharedpreferences;

    /**
     * Name of the private preference file the login result goes to; it is public so other classes
     * can open the same file and read the public keys below.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    private static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename = "cur_profilename_key";
    public static final String cur_userid = "cur_userid_key";
    private static final String cur_mobile_no = "cur_mobile_no";
    public static final String cur_master_id = "cur_master_id";

    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";
    private static final String cur_profile_image = "cur_profile_image_key";
    public static final String cur_username = "cur_username_key";
    private static final String cur_fname = "cur_first_Name_key";
    private static final String cur_lname = "cur_last_Name_key";

    private static final String cur_dob = "cur_dob_key";
    private static final String cur_address = "cur_address_key";

    public static final String device_tokenId = "device_token_key";
    public static boolean OnResume;
    public static boolean OnPause;
    public String password;
    public String username;
    /**
     * Set once in onCreate; every request sent from this activity instance reuses this timestamp
     * and the digest derived from it.
     */
    public String timestamp, tstamp;
    public String digest,Sha1_of_password;
    public String imei_no, final_endode_auth, final_endode_case;
    public String strLatitude;
    public String IPaddress, Auth_param, Case_param, Auth_url, Case_url, A_url,url,stImageBase_code;
    public String shaprint;
    private String SHAHash;
    /**
     * Shared by both AsyncTasks: doInBackground writes these and onPostExecute reads them.
     * response_msg starts as an empty string, so a dialog shown before any parse has no text.
     */
    public String response_code, response_msg = "", rmsg, rcode;
    public String usernameval, passwordval, url2;
    public String regId, device_type, StrExcode, StrExdesc;

    public String res_image,res_address,res_dob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //toolbar*******************//
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.logo_42);
        mToolbar.setTitle(" Login ");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.txt_grey));
        Auth_Url objAuth_url = new Auth_Url();
        A_url = objAuth_url.getAuthUrl();

        // Locale.US keeps the formatted digits ASCII whatever the device locale; the same string
        // is both hashed into the password and sent as the timestamp.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = new Date();
        tstamp = dateFormat.format(date); // current date and time

        username = "ac_android_user";
        timestamp = tstamp;
        // The secret prefix plus the 19-character timestamp forms the text that is hashed; the
        // password itself is never sent, only its digest.
        password =  "YOUR_API_PASSWORD"+tstamp;

        // Returns nothing and leaves its result in shaprint, so it must run before the next line
        // reads that field.
        computeSHAHash(password);

        Sha1_of_password = shaprint.trim();
        // The DEFAULT Base64 flags end the encoded hash with a newline, which is removed here.
        Sha1_of_password = Sha1_of_password.replaceAll("\\n", ""); //remove unwanted feeds

        System.out.println("Sha1_of_password=" + Sha1_of_password);

        // Encodes the already Base64 text a second time: a 20-byte SHA-1 becomes 28 characters,
        // and those 28 bytes become 40 characters here.
        byte[] encodedbytes = Base64.encode(Sha1_of_password.getBytes(), 0);
        String encodeValue = new String(encodedbytes); //base64 digest only
        Log.d("TEST", "encodeValue = " + encodeValue);

        digest = new String(encodedbytes);
        digest = digest.replaceAll("\\n", ""); //remove unwanted feeds

        // Reads digest, username and timestamp from fields, so it must come after they are set
        // above; it leaves its result in Auth_param.
        JSON_Auth(); //For Authentication

        // Encoded with flags 0, so output longer than 76 characters contains line breaks; they
        // stay in Auth_url and are only removed when url2 is built in Login_Main or LoginBefore.
        byte[] EncodedAuth = Base64.encode(Auth_param.getBytes(), 0); //Base64 Auth_url
        final_endode_auth = new String(EncodedAuth);

        Auth_url = "Auth=" + final_endode_auth;
        // A_url is the prefix; the Case part is appended later with "&" by each request builder.
        Auth_url = A_url + Auth_url;

        System.out.println("digest=" + digest);
        System.out.println("username=" + username);
        System.out.println("timestamp=" + timestamp);
        System.out.println("param=" + Auth_param);

        System.out.println("final_endode_auth=" + final_endode_auth);
        System.out.println("Auth_url=" + Auth_url);
        // Opens the preference file named by mypreferenceLogin in private mode; onPostExecute
        // opens it again before writing.
        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
        //lock screen orientation in portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //keep the keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        edt_mobile = findViewById(R.id.edt_login_mobile);
        edt_otp = findViewById(R.id.edt_login_otp);

        btn_submit = findViewById(R.id.btn_login_submit);
        btn_login = findViewById(R.id.btn_login_login);
        btn_registration = findViewById(R.id.btn_registater);

        linear_login = findViewById(R.id.login_linear_login);

        // Submit asks the server to send an OTP; the login button sends the OTP back.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginBefore();
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Login_Main();
            }
        });
        edt_mobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d("user_name", String.valueOf(EditorInfo.IME_ACTION_DONE));

                // Either a hardware Enter key or the keyboard's Done action clicks submit;
                // returning true consumes the event so the editor does not handle it further.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    btn_submit.performClick();

                    return true;
                }

                return false;
            }
        });
        edt_otp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v1, int actionId1, KeyEvent event1) {
                Log.d("pass", String.valueOf(EditorInfo.IME_ACTION_DONE));

                // Same handling as the mobile field, but it clicks the login button so Enter on
                // the OTP sends the login request.
                if ((event1 != null && (event1.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId1 == EditorInfo.IME_ACTION_DONE)) {
                    btn_login.performClick();
                    return true;
                }
                return false;
            }
        });
        // Registration is started without finishing this screen, so returning from it comes back
        // here.
        btn_registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Rgintent = new Intent(Login.this, Registration.class);
                startActivity(Rgintent);
            }
        });

    }
    private void Login_Main() {
        // Must run first because it fills usernameval, which the checks below read.
        JSON_Case(); //For Case

        //Base64
        byte[] EncodedCase = Base64.encode(Case_param.getBytes(), 0); //Base64 Case_url
        final_endode_case = new String(EncodedCase);

        Case_url = "Case=" + final_endode_case;
        // Joins the fixed auth part and this request's case part, giving the form prefix +
        // "Auth=…&Case=…".
        url = Auth_url + "&" + Case_url;
        url2 = url.trim();
        // Removes the line breaks that Base64 flags 0 inserted into both encoded parts, then any
        // spaces, before the URL is sent.
        url2 = url2.replaceAll("\\n", ""); //remove unwanted feeds
        url2 = url2.replaceAll(" ", ""); //remove unwanted feeds
        System.out.println("loginurl---" + url2);

        // The URL is built even when a check fails; only the request is skipped. Empty input shows
        // the empty error, 1 to 9 characters show the 10-digit error (for example a 5-character
        // entry), and 10 or more characters of any kind pass.
        if (usernameval.length() != 0) {
            if (usernameval.length() >= 10) {
                //OTP check
                if (edt_otp.length() != 0) {
                    new LoginAsync().execute(url2);
                } else {
                    edt_otp.setError("Password cannot be Empty!");
                }
            } else {
                edt_mobile.setError("Please enter 10 digit mobile number");
            }
        } else {
            edt_mobile.setError("Mobile number cannot be empty");
        }
    }

    //JSON Case for login with OTP
    private void JSON_Case() {
        try {
            // Copies both inputs into shared fields that Login_Main validates after this returns.
            usernameval = edt_mobile.getText().toString();
            passwordval = edt_otp.getText().toString();
            JSONObject login = new JSONObject();
            login.put("mobile", usernameval);
            login.put("otp", passwordval);
            System.out.println("usernameval---" + usernameval);
            // Wraps the object under a "login" key, giving text such as {"login"
            // :{"mobile":"1234567890","otp":"42"}} that Login_Main then Base64-encodes.
            Case_param = "{\"login\" :" + login.toString() + "}";//Object login inside JSON
            Case_param = Case_param.trim();
        } catch (Exception e) {

        }
    }

    //JSON Case for requesting the OTP
    private void JSON_BeforeCase() {
        try {
            usernameval = edt_mobile.getText().toString();
            JSONObject login = new JSONObject();
            login.put("mobile", usernameval);
            // Same shape as JSON_Case, but the otp value is an empty string because no code exists
            // yet.
            login.put("otp", "");
            System.out.println("usernameval---" + usernameval);
            Case_param = "{\"login\" :" + login.toString() + "}";//Object login inside JSON
            Case_param = Case_param.trim();
            System.out.println("login---" + Case_param);
        } catch (Exception e) {

        }
    }



    /**
     * Sends the login URL off the UI thread; on reply code "1" it saves the returned profile and
     * opens the next screen, otherwise it shows the server message.
     */
    class LoginAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Login.this);
            pDialog.setMessage("Login ...");
            pDialog.setIndeterminate(false);
            // Back dismisses only the dialog; the request keeps running and onPostExecute still
            // runs.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // args[0] is the url2 passed to execute by Login_Main.
            String url2 = args[0];
            HTTPDataHandler Dh = new HTTPDataHandler();
            String response = Dh.GetHTTPData(url2);

            try {
                JSONObject obj = new JSONObject(response);
                // Expects a "Response" array and reads only its first element for the status code
                // and message.
                JSONArray ResponseArray = obj.getJSONArray("Response");
                JSONObject d = ResponseArray.getJSONObject(0);
                response_code = d.getString("response_code");
                response_msg = d.getString("response_msg");
                System.out.println("response--------------" + response_code);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The raw body is returned so onPostExecute can parse the "Data" array from the same
            // text.
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            JSONArray jsc;
            pDialog.cancel();
            JSONObject jsono;

            // Calling equals on the literal avoids a NullPointerException when response_code was
            // never set.
            if ("1".equals(response_code)) {
                try {
                    jsono = new JSONObject(result);
                    jsc = jsono.getJSONArray("Data");
                    System.out.println("length=" + response_code);
                    // Each entry overwrites the same preference keys and starts an activity, so
                    // with two entries the second entry's values remain stored and two screens are
                    // launched.
                    for (int i = 0; i < jsc.length(); i++) {
                        object = jsc.getJSONObject(i);
                        System.out.println("response_code_post=" + response_code);
                        response_userid = object.getString("userid");
                        response_master_id = object.getString("master_uid");
                        res_emailId = object.getString("email_id");
                        res_mobile = object.getString("mobile_number");
                        res_firstName = object.getString("first_name");
                        // getString throws JSONException when a key is missing, which jumps to the
                        // catch below before apply, so nothing from that entry is stored.
                        res_lname = object.getString("last_name");

                        res_class = object.getString("class");
                        res_category = object.getString("category");
                        res_exam = object.getString("exam");
                        res_language = object.getString("language");
                        res_image = object.getString("image");

                        res_dob = object.getString("dob");
                        res_address = object.getString("address");

                        System.out.println("user=" + response_userid);
                        System.out.println("status=" + response_master_id);
                        System.out.println("res_emailId=" + res_emailId);
                        System.out.println("res_mobile=" + res_mobile);
                        System.out.println("res_firstName=" + res_firstName);

                        System.out.println("res_class=" + res_class);
                        System.out.println("res_category=" + res_category);
                        System.out.println("res_exam=" + res_exam);
                        System.out.println("res_language=" + res_language);

                        System.out.println("res_lname=" + res_lname);
                        System.out.println("res_image=" + res_image);

                        System.out.println("res_dob=" + res_dob);
                        System.out.println("res_address=" + res_address);

                        // Joins first and last name with two spaces, so "first" and "last" give
                        // "first  last".
                        profile_name = res_firstName + "  " + res_lname;

                        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit(); //shared preference start
                        // Login status is saved as the text "1" alongside the profile values.
                        editor.putString(Login_status, "1"); //pass values to stored in shared preference
                        editor.putString(cur_emailId, res_emailId); //pass values to stored in shared preference
                        editor.putString(cur_profilename, profile_name); //pass values to stored in shared preference
                        editor.putString(cur_userid, response_userid); //pass values to stored in shared preference
                        editor.putString(cur_mobile_no, res_mobile); //pass values to stored in shared preference
                        editor.putString(cur_category_name, res_category); //pass values to stored in shared preference

                        editor.putString(cur_exam_name, res_exam); //pass values to stored in shared preference
                        editor.putString(cur_language_name, res_language); //pass values to stored in shared preference

                        editor.putString(cur_profile_image, res_image);

                        // cur_username gets the same combined name as cur_profilename.
                        editor.putString(cur_username, profile_name);
                        editor.putString(cur_dob, res_dob);
                        editor.putString(cur_address, res_address);
                        editor.putString(cur_fname, res_firstName);
                        editor.putString(cur_lname, res_lname);
                        //save the values in shared preferences
                        editor.apply();

                        // All three choices must be non-empty to go to MainActivity; an empty
                        // exam, for example, sends the user to Spiiner instead. On Android a JSON
                        // null arrives from getString as the text "null" and counts as filled.
                        if (!res_category.equals("") && !res_exam.equals("") && !res_language.equals("")) {
                            Intent loginintent = new Intent(Login.this, MainActivity.class);
                            loginintent.putExtra("exam_name", res_exam);
                            loginintent.putExtra("language_name", res_language);

                            startActivity(loginintent);
                        } else{
                            //show activity for category
                            Intent loginintent = new Intent(Login.this, Spiiner.class);
                            startActivity(loginintent);
                        }
                    }//for loop
                } catch (Exception e) {
                    // Any parse or key error ends here: no dialog is shown and the user stays on
                    // this screen.
                    String e1 = e.getMessage();
                }

            } else {
                // Every code other than "1", including a missing one, shows the server message
                // with a plain Ok.
                showAlertDialog_responseMSG(Login.this, "", response_msg, true);
            }
        }
    }

    //JSON Auth*********
    void JSON_Auth() {
        // Builds the auth block from fields set in onCreate, so it must be called after digest,
        // username and timestamp are assigned.
        try {
            JSONObject auth = new JSONObject();
            //start add object inside JSON object
            auth.put("digest", digest); // add values for digest
            auth.put("username", username);
            auth.put("timestamp", timestamp);
            auth.put("remote_ip", IPaddress);
            //end add object inside JSON object
            Auth_param = "{\"auth\" :" + auth.toString() + "}";//Object Auth inside JSON
            Auth_param = Auth_param.trim();

            System.out.println("auth_contactFragment-------" + Auth_param);
        } catch (Exception e) {

        }
    }//JSON Auth end

    /**
     * Encodes all of data with the NO_OPTIONS flags; 20 bytes give 28 characters followed by a
     * newline.
     */
    private static String convertToBase64(byte[] data) throws java.io.IOException {
        //create encoded string
        StringBuffer sb = new StringBuffer(Base64.encodeToString(data, 0, data.length, NO_OPTIONS));
        return sb.toString();
    }
    //sha1 conversion
    public void computeSHAHash(String password) {

        MessageDigest mdSha1 = null;
        try {
            mdSha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e1) {
            Log.e("myapp", "Error initializing SHA1 message digest");
        }

        try {
            // Characters outside ASCII become '?' before hashing, so two passwords that differ
            // only in such characters hash the same.
            mdSha1.update(password.getBytes("ASCII"));
        } catch (UnsupportedEncodingException e) {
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


    // The OTP that OTP_SMS_Receiver reads from the SMS is offered while this screen shows.
    private final BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "message" extra carries the code; it is kept in otp_tNumber so the APPROVE
            // button can copy it into the OTP field later.
            otp_tNumber = intent.getStringExtra("message");
            showAlertDialog_responseApprove(Login.this, "", "Your OTP is " + otp_tNumber, true);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while the screen is resumed, so a code broadcast while it is paused is
        // not received. LocalBroadcastManager delivers only broadcasts sent inside this app.
        LocalBroadcastManager.getInstance(this).registerReceiver(otpReceiver, new IntentFilter("otp"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume so the receiver is never registered twice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(otpReceiver);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes this screen directly; it
        // always asks first.
        backButtonHandler();
        return;
    }

    //if user presses back, ask before leaving to the home screen
    public void backButtonHandler() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Are you sure you want to leave the login page?");
        alert.setIcon(R.drawable.logo_42);

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // YES opens the launcher's home screen; this activity is not finished and stays in
                // its task.
                Intent a = new Intent(Intent.ACTION_MAIN);
                a.addCategory(Intent.CATEGORY_HOME);
                a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(a);
            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alert.show();
    }



    /**
     * Shows the message with a single Ok button that only closes the dialog; because it is not
     * cancelable, back or a tap outside do not close it.
     */
    public void showAlertDialog_responseMSG(Context context, String title, String message,
                                            Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        // Setting OK Button
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }

        });

        // Showing Alert Message
        alertDialog.show();
    }



    private void LoginBefore() {
        // Must run first because it fills usernameval, which the checks below read.
        JSON_BeforeCase(); //For Case

        //Base64
        byte[] EncodedCase = Base64.encode(Case_param.getBytes(), 0); //Base64 Case_url
        final_endode_case = new String(EncodedCase);

        Case_url = "Case=" + final_endode_case;
        url = Auth_url + "&" + Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", ""); //remove unwanted feeds
        url2 = url2.replaceAll(" ", ""); //remove unwanted feeds
        System.out.println("loginurl---" + url2);

        // Same input rules as Login_Main, but no OTP is needed because this request only asks for
        // one.
        if ( usernameval.length() != 0 ) {
            if (usernameval.length() >= 10) {
                new LoginBefore_Async().execute(url2);
            } else {
                edt_mobile.setError("Please enter 10 digit mobile number");
            }
        } else {
            edt_mobile.setError("Mobile number cannot be empty");
        }
    }



    /**
     * Sends the OTP request off the UI thread and maps the reply code to the next step shown to
     * the user.
     */
    class LoginBefore_Async extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Login.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String url2 = args[0];
            HTTPDataHandler Dh = new HTTPDataHandler();
            String response = Dh.GetHTTPData(url2);

            try {
                JSONObject obj = new JSONObject(response);
                JSONArray ResponseArray = obj.getJSONArray("Response");
                JSONObject d = ResponseArray.getJSONObject(0);
                response_code = d.getString("response_code");
                response_msg = d.getString("response_msg");
                System.out.println("response--------------" + response_code);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();

            // "1" shows the message briefly as a toast and leaves the form unchanged.
            if ("1".equals(response_code)) {
                Toast.makeText(getApplicationContext(), response_msg, Toast.LENGTH_LONG).show();
            } else if("0".equals(response_code)){
                showAlertDialog_loginBefore(Login.this,"", response_msg, true);
            }else if("3".equals(response_code)){
                showAlertDialog_responseOTP(Login.this,"",response_msg,true);
            }
            else {
                // Any other code, or none, shows the message with a plain Ok.
                showAlertDialog_responseMSG(Login.this, "", response_msg, true);
            }
        }
    }//bg thread end

    /**
     * Ok opens registration while this screen stays underneath; Cancel only closes the dialog.
     */
    public void  showAlertDialog_loginBefore(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

// Setting Dialog Title
        alertDialog.setTitle(title);

// Setting Dialog Message
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
// Setting OK Button
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick (DialogInterface dialog, int which) {
                Intent i = new Intent(Login.this, Registration.class);
                startActivity(i);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

// Showing Alert Message
        alertDialog.show();
    }


    /**
     * Has only Ok and is not cancelable, so the user must press Ok, which moves the form into its
     * OTP step.
     */
    public void  showAlertDialog_responseOTP(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

// Setting Dialog Title
        alertDialog.setTitle(title);

// Setting Dialog Message
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
// Setting OK Button
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Shows the OTP field and login area, moves focus to the OTP, and swaps the submit
                // button for the login button.
                edt_otp.setVisibility(View.VISIBLE);
                linear_login.setVisibility(View.VISIBLE);
                edt_otp.requestFocus();
                btn_login.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.GONE);
            }
        });
// Showing Alert Message
        alertDialog.show();
    }


    /**
     * Offers the OTP received by broadcast under a centred bold "Thank You" title built from a
     * TextView, laid out with R.layout.otp_alert_dialog.
     */
    public void  showAlertDialog_responseApprove(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.otp_alert_dialog, null);
        alertDialog.setView(dialogView);
        final TextView text_title = new TextView(this);
        // setPadding takes raw pixels, so the 30 above the title is not scaled by screen density.
        text_title.setPadding(0, 30, 0, 0); //adds padding above the title text
        text_title.setTypeface(Typeface.DEFAULT_BOLD);
        text_title.setTextColor(getResources().getColor(R.color.colorOrange));
        text_title.setText("Thank You");
        text_title.setGravity(Gravity.CENTER); //USE THIS TO CENTER YOUR TEXT
// Setting Dialog Title
        alertDialog.setCustomTitle(text_title);
// Setting Dialog Message
        alertDialog.setMessage(message);
// Setting OK Button
        alertDialog.setPositiveButton("APPROVE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only fills the OTP field; the user still has to press login to send it.
                edt_otp.setText(otp_tNumber);
            }
        });
// Showing Alert Message
        AlertDialog dialog = alertDialog.create();
        dialog.show();
        // getButton returns the button only after the dialog has been shown, so its colour is set
        // after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorOrange));
    }


}
