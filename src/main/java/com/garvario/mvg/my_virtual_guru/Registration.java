/*
 * Runs a two-step sign-up against one web endpoint. The validated name, mobile number and email
 * are sent as a register request. A success dialog then sends an OTP request for that mobile
 * number, and the code the user types is sent as a login request. Every request is a JSON string
 * written to Case_param, Base64-encoded, appended as a Case query parameter to the address from
 * Auth_Url and fetched by an AsyncTask through HTTPDataHandler; each task stores the first
 * Response entry's response_code and response_msg in shared fields that its onPostExecute reads to
 * pick the next step. A successful login copies the profile into the myLoginprefType preferences
 * and opens MainActivity or Spiiner.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends AppCompatActivity {
    /**
     * Set to true by onPause and onResume respectively and never cleared in this class; being
     * public and static, they are shared by every instance and readable from other classes.
     */
    public static boolean OnPause,OnResume;
    /**
     * Holds the latest entry read from a response Data array; the onPostExecute of both the
     * register task and the OTP login task overwrite it.
     */
    JSONObject object;
    /**
     * Profile values copied from the OTP login response in Login_After_Async before they are saved
     * to preferences.
     */
    String res_address,res_dob,res_emailId,res_mobile,res_firstName,response_master_id,
            res_lname,res_class, res_category,res_exam,res_language,res_image,response_userid,profile_name;

    /**
     * Name of the private preferences file that holds the logged-in profile; onCreate and
     * Login_After_Async both open this same file.
     */
    public static final String mypreferenceLogin = "myLoginprefType";

    /**
     * Keys under which Login_After_Async stores the profile strings; the public ones can also be
     * referenced from other classes.
     */
    private static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename = "cur_profilename_key";
    private static final String cur_profile_image = "cur_profile_image_key";
    public static final String cur_userid = "cur_userid_key";
    private static final String cur_mobile_no = "cur_mobile_no";
    private static final String cur_fname = "cur_first_Name_key";
    private static final String cur_lname = "cur_last_Name_key";
    private static final String cur_dob = "cur_dob_key";
    private static final String cur_address = "cur_address_key";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";
    public static final String cur_username = "cur_username_key";
    public static final String device_tokenId = "device_token_key";
    public static final String cur_master_id = "cur_master_id";


    /**
     * Shared scratch state for every request: a JSON builder writes Case_param, the caller derives
     * final_endode_case, Case_url, url and url2 from it, and the task writes response_code and
     * response_msg. Only response_msg starts as an empty string; the others start null.
     */
    public String Case_param,final_endode_case,Case_url,A_url,url2,url,response_code,response_msg = "";
    Toolbar mToolbar;
    String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
    /**
     * Used with String.matches, which must cover the whole input, so exactly ten digits pass;
     * 98765 and 12345678901 both fail.
     */
    String MobilePattern = "[0-9]{10}";

    EditText edt_fname,edt_lname,edt_mobile,edt_email,edt_otp;
    String str_fname,str_lname,str_mobile,str_email,str_otp,str_userid;
    Button btn_submit,btn_login;
    LinearLayout linear_login;


    SharedPreferences sharedpreferences;

    CheckBox chkTerms;
    TextView txtTerms_condt;

    /**
     * Created once per activity and registered only between onResume and onPause.
     */
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        mToolbar=findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.logo_42);
        mToolbar.setTitle(" Registration ");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.txt_grey));

        // Base address that every request URL starts from; the encoded Case parameter is appended
        // after an ampersand.
        Auth_Url Auth =new Auth_Url();
        A_url = Auth.getAuthUrl();

        // Login_After_Async replaces this handle with a fresh lookup of the same file before
        // writing.
        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);

        edt_fname = findViewById(R.id.edt_fname);
        edt_lname = findViewById(R.id.edt_lname);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_email = findViewById(R.id.edt_email);
        edt_otp = findViewById(R.id.edt_otp);

        btn_submit = findViewById(R.id.btn_reg_submit);
        btn_login = findViewById(R.id.btn_reg_login);

        linear_login = findViewById(R.id.reg_linear_login);


      //check terms and condition
        chkTerms=findViewById(R.id.chk_terms);

        txtTerms_condt = findViewById(R.id.txtdescsummary);
        // Reads and trims the four fields into the shared str_ strings, which later requests
        // reuse; the OTP login sends whatever str_mobile holds at that moment.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_fname = edt_fname.getText().toString().trim();
                str_lname = edt_lname .getText().toString().trim();
                str_mobile = edt_mobile.getText().toString().trim();
                str_email = edt_email.getText().toString().trim();

                // Checks run in a fixed order and stop at the first failure, marking only that
                // field: first name non-empty, mobile non-empty and then ten digits, email
                // non-empty and then the pattern. Last name is not checked, so an empty value is
                // sent as an empty string.
                if(str_fname.length()!=0){
                    if(str_mobile.length() !=0){
                        if(str_mobile.matches(MobilePattern)){
                            if(str_email.length() !=0){
                                if(str_email.matches(emailPattern)){
                                    register();

                                } else{
                                    edt_email.setError("Invalid Emaid Id ");
                                }

                            }else {
                                edt_email.setError("Email id cannot be Empty");
                            }
                        } else{
                            edt_mobile.setError("Mobile No allow only 10 digit.!");
                        }
                    }else{
                        edt_mobile.setError("Mobile No cannot be Empty!");
                    }
                }else{
                    edt_fname.setError("First name cannot be Empty!");
                }


            }
        });


       // login with the entered OTP in a background task
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the typed OTP together with the mobile number kept from the last submit.
                Login_opt();

            }
        });


        // Opens the terms screen from the description text next to chkTerms.
        txtTerms_condt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), TermsCondition.class);
                startActivity(in);
            }
        });


    }

    /**
     * Builds and sends the OTP login request. JSON_Login_opt must run first, because the encoding
     * step below reads the Case_param it writes.
     */
    private void Login_opt() {

        JSON_Login_opt();

        // Android's Base64.DEFAULT breaks long output into lines and ends it with a line break, so
        // the newline removal below is what keeps the Case value on one URL line.
        byte[] encodedTest = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(encodedTest);
        Case_url = "Case=" + final_endode_case;


        url = A_url + "&" + Case_url;
        url2 = url.trim();
        // Strips the line breaks from the Base64 text and every space in the whole URL, including
        // any in A_url.
        url2 = url2.replaceAll("\\n","");
        url2 = url2.replaceAll(" ","");
        System.out.println("Login url=" + url2);


        // Runs the request off the main thread; the result arrives in
        // Login_After_Async.onPostExecute.
        final Login_After_Async userLoginTask = new Login_After_Async();
        userLoginTask.execute(url2);


    }

    /**
     * Writes a login request into Case_param with the mobile number kept from the last submit and
     * the OTP box's text as typed, without trimming.
     */
    private void JSON_Login_opt() {

        try{

            str_otp = edt_otp.getText().toString();

            JSONObject json_object =new JSONObject();

            json_object.put("mobile",str_mobile);
            json_object.put("otp",str_otp);

            Case_param = "{\"login\" :" + json_object.toString() + "}";
            Case_param = Case_param.trim();
        }catch(Exception e){}




    }

    /**
     * Builds the URL either way but sends the registration request only when the terms box is
     * ticked; otherwise a toast asks the user to accept the terms.
     */
    private void register() {

        JSON_register_case();


        byte[] encodedTest = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(encodedTest);
        Case_url = "Case=" + final_endode_case;


        url = A_url + "&" + Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n","");
        url2 = url2.replaceAll(" ","");
        System.out.println("url=" + url2);


        if(chkTerms.isChecked()){

            final RegisterAsync userLoginTask = new RegisterAsync();
               userLoginTask.execute(url2);
        }else{
            Toast.makeText(getApplicationContext(),"Please Accept Terms and Condition",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Wraps the four trimmed form values under a register key, giving a string like {"register"
     * :{...}} whose inner object holds first_name, last_name, mobile_number and email_id.
     */
    private void JSON_register_case() {

        try{

            JSONObject json_object =new JSONObject();

            json_object.put("first_name",str_fname.trim());
            json_object.put("last_name",str_lname.trim());
            json_object.put("mobile_number",str_mobile.trim());
            json_object.put("email_id",str_email.trim());

            Case_param = "{\"register\" :" + json_object.toString() + "}";
            System.out.println("register" + Case_param);
            Case_param = Case_param.trim();
        }catch(Exception e){}
    }


    //Register Async task
    class RegisterAsync extends AsyncTask<String , String, String > {

        private ProgressDialog pDialog;

        /**
         * Shows a cancelable progress dialog. Dismissing it with back does not stop the request,
         * and onPostExecute cancels it again when the response arrives.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Registration.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... in) {

            // Only the first URL passed to execute is used.
            String urlWebService = in[0];

            HTTPDataHandler httpDataHandler = new HTTPDataHandler();
            String GetData = httpDataHandler.GetHTTPData(urlWebService);
            try {
                JSONObject object = new JSONObject(GetData);
                // Expects a top-level Response array whose first entry carries response_code and
                // response_msg; the full body is still returned so that onPostExecute can read its
                // Data array.
                JSONArray object_array = object.getJSONArray("Response");
                JSONObject obj = object_array.getJSONObject(0);

                response_code = obj.getString("response_code");
                response_msg = obj.getString("response_msg");
                System.out.println("response--------------" + response_code);

            } catch (JSONException e) {
                // A body that is not in this shape leaves response_code null, so onPostExecute
                // takes its failure branch and shows whatever response_msg last held.
                response_code = null;
                e.printStackTrace();
            }

            return GetData;
        }


        @Override
        protected void onPostExecute(String result) {


            pDialog.cancel();
            // Comparing with the constant first means a null code simply counts as failure.
            if ("1".equals(response_code)) {
                try {

                    JSONObject jObj = new JSONObject(result);
                    JSONArray jArray = jObj.getJSONArray("Data");

                    // If Data has several entries, str_userid ends with the last one's userid.
                    for (int i = 0; i < jArray.length(); i++) {
                        object = jArray.getJSONObject(i);
                       str_userid = object.getString("userid");
                    }



                    // The dialog's Ok button is what starts the OTP request for this mobile
                    // number.
                    showAlertDialog(Registration.this,"",response_msg,true);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else {

                // Any code other than 1 only shows the server's message and leaves the form as it
                // was for another try.
                Toast.makeText(Registration.this,response_msg,Toast.LENGTH_SHORT).show();
            }
        }

    }


    //display alert dailog Register success

    public void showAlertDialog(Context context, String title, String message, Boolean status) {

        // Builds the registration success dialog from the activity itself, with the given title
        // and message.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Registration.this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Pressing Ok reveals the OTP login panel and hides the submit button, so the form
                // cannot be resubmitted from this screen. It then sends a login request with an
                // empty otp for the same mobile number.
                linear_login.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.GONE);

                    JSON_login();

                    byte[] encodedTest = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
                    final_endode_case = new String(encodedTest);
                    Case_url = "Case=" + final_endode_case;

                    url = A_url + "&" + Case_url;
                    url2 = url.trim();
                    url2 = url2.replaceAll("\\n", "");
                    url2 = url2.replaceAll(" ", "");
                    System.out.println("Login url=" + url2);

                    // Its result code chooses between a toast and three dialogs in
                    // Login_beforeAsync.onPostExecute.
                    final Login_beforeAsync userLoginTask = new Login_beforeAsync();
                    userLoginTask.execute(url2);
            }
        });

        // Showing Alert Message
        alertDialog.show();

    }

 //JSON login
    private void JSON_login() {

        // Same login shape as JSON_Login_opt, but otp is always an empty string; the OTP box is
        // not read here.
        try{

            JSONObject json_object =new JSONObject();

            json_object.put("mobile",str_mobile);
            json_object.put("otp","");

            Case_param = "{\"login\" :" + json_object.toString() + "}";
            Case_param = Case_param.trim();
            System.out.println("login---" + Case_param);
        }catch(Exception e){}


    }

    // login Log in case
    class Login_beforeAsync extends AsyncTask<String , String, String > {

        /**
         * Same request and parsing steps as RegisterAsync; only the handling of the result code
         * differs.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Registration.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... in) {

            String urlWebService = in[0];

            HTTPDataHandler httpDataHandler = new HTTPDataHandler();
            String GetData = httpDataHandler.GetHTTPData(urlWebService);
            try {
                JSONObject object = new JSONObject(GetData);
                JSONArray object_array = object.getJSONArray("Response");
                JSONObject obj = object_array.getJSONObject(0);

                response_code = obj.getString("response_code");
                response_msg = obj.getString("response_msg");
                System.out.println("response--------------" + response_code);

            } catch (JSONException e) {
                response_code = null;
                e.printStackTrace();
            }

            return GetData;
        }


        @Override
        protected void onPostExecute(String result) {


            pDialog.cancel();
            // Code 1 gives a toast, 0 a dialog offering to restart registration, 3 a plain message
            // dialog, and any other value, null included, the generic message dialog.
            if ("1".equals(response_code)) {

                Toast.makeText(getApplicationContext(),response_msg, Toast.LENGTH_LONG).show();

            } else  if ("0".equals(response_code)) {


                showAlertDialog_loginBefore(Registration.this,"",response_msg, true);


            } else if ("3".equals(response_code)) {


                showAlertDialog_responseOTP(Registration.this,"",response_msg,true);


            }else{

                showAlertDialog_responseMSG(Registration.this,"",response_msg,true);

            }
        }
    }
//response code = 0 dailog
    // display alert dailog, Ok restarts registration else cancel dialog
    public void showAlertDialog_loginBefore(Context context, String title, String message, Boolean status) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Registration.this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Starts a new instance of this activity on top of the current one.
                startActivity(new Intent(Registration.this,Registration.class));

            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog, so the OTP panel stays visible on this screen.
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();


    }
//response_code == 3
    // display alert dailog with the OTP response message
    public void showAlertDialog_responseOTP(Context context, String title, String message, Boolean status) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Registration.this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // Ok does nothing extra; AlertDialog closes itself when any of its buttons is pressed.
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });


        // Showing Alert Message
        alertDialog.show();

    }

    //display alert dailog response _masg
    public void showAlertDialog_responseMSG(Context context, String title, String message, Boolean status) {

        // Generic message dialog, used for unrecognised codes from the OTP request and for a
        // failed OTP login.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Registration.this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        // Showing Alert Message
        alertDialog.show();

    }


    /**
     * Performs the OTP login. It makes the same request and does the same parsing as
     * RegisterAsync, but on success it saves the profile and leaves this screen.
     */
    class Login_After_Async extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Registration.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... in) {

            String urlWebService = in[0];


            HTTPDataHandler httpDataHandler = new HTTPDataHandler();
            String GetData = httpDataHandler.GetHTTPData(urlWebService);
            try {
                JSONObject object = new JSONObject(GetData);
                JSONArray object_array = object.getJSONArray("Response");
                JSONObject obj = object_array.getJSONObject(0);

                response_code = obj.getString("response_code");
                response_msg = obj.getString("response_msg");
                System.out.println("response--------------" + response_code);

            } catch (JSONException e) {
                response_code = null;
                e.printStackTrace();
            }

            return GetData;
        }


        @Override
        protected void onPostExecute(String result) {


            pDialog.cancel();
            // Any other code, or a body that could not be parsed, shows the server message and
            // keeps the user on the OTP panel.
            if ("1".equals(response_code)) {
                try {

                   JSONObject jObj = new JSONObject(result);
                    JSONArray jArray = jObj.getJSONArray("Data");
                    System.out.println("length=" + response_code);
                    // Each pass overwrites the same fields and preferences and starts an activity,
                    // so with several entries the last one's values are the ones left saved.
                    for (int i = 0; i < jArray.length(); i++) {
                        object = jArray.getJSONObject(i);
                        System.out.println("response_code_post=" + response_code);

                        // getString throws if a key is missing; the catch below then ends the loop
                        // before that entry's preferences are written or any screen is opened for
                        // it.
                        response_userid = object.getString("userid");
                        response_master_id = object.getString("master_uid");
                        res_emailId = object.getString("email_id");
                        res_mobile = object.getString("mobile_number");
                        res_firstName = object.getString("first_name");
                        res_lname = object.getString("last_name");
                        res_class = object.getString("class");
                        res_category = object.getString("category");
                        res_exam = object.getString("exam");
                        res_language = object.getString("language");
                        res_image = object.getString("image");
                        res_dob = object.getString("dob");
                        res_address= object.getString("address");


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


                        // Joins the first and last names with two spaces, e.g. X and Y give "X
                        // Y"; the same value is stored under both the profile name key and the
                        // username key.
                        profile_name = res_firstName + "  " + res_lname;

                            sharedpreferences = getSharedPreferences(mypreferenceLogin, MODE_PRIVATE);

                            SharedPreferences.Editor editor = sharedpreferences.edit();

                            // Login_status is stored as the string 1. apply commits all of these
                            // keys to memory at once and writes them to disk in the background.
                            editor.putString(Login_status,"1");
                            editor.putString(cur_emailId, res_emailId);
                            editor.putString(cur_profilename, profile_name);
                            editor.putString(cur_userid, response_userid);
                            editor.putString(cur_mobile_no,res_mobile);
                            editor.putString(cur_category_name,res_category);
                            editor.putString(cur_exam_name,res_exam);
                            editor.putString(cur_language_name,res_language);
                            editor.putString(cur_profile_image,res_image);
                            editor.putString(cur_username,profile_name);
                            editor.putString(cur_dob,res_dob);
                            editor.putString(cur_address,res_address);
                            editor.putString(cur_fname,res_firstName);
                            editor.putString(cur_lname,res_lname);
                            editor.apply();

                        // Only when category, exam and language are all non-empty does the user go
                        // to MainActivity, with the exam and language as extras; otherwise Spiiner
                        // is opened.
                        if (!res_category.equals("") && !res_exam.equals("") && !res_language.equals("")) {
                            Intent intent = new Intent(Registration.this,MainActivity.class);

                            intent.putExtra("exam_name", res_exam);
                            intent.putExtra("language_name", res_language);

                            startActivity(intent);



                        }else{
                            Intent intent = new Intent(Registration.this,Spiiner.class);
                            startActivity(intent);

                        }



                        }

                }
                catch (Exception e) {
                              // Any exception, JSON or otherwise, is swallowed here, so a
                              // malformed Data array leaves the user on this screen with no
                              // message shown.
                              e.getMessage();
                }
            }else{
                showAlertDialog_responseMSG(Registration.this,"",response_msg, true);
            }
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(mybroadcast);
        OnPause = true;
        // Also sets the CheckConnectivity component to disabled in the package manager;
        // DONT_KILL_APP keeps the app process running while that state changes.
        this.getPackageManager().setComponentEnabledSetting(new ComponentName(this, CheckConnectivity.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter myFilter = new IntentFilter();
        // Listens for the connectivity-change broadcast action while the screen is in the
        // foreground.
        myFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mybroadcast, myFilter);
        // Set on every resume; this class never clears it.
        OnResume = true;
    }


}
