/*
 * Builds an authenticated request for the signed-in user's profile, fetches it in the background
 * and fills the profile screen with the returned fields. onCreateView derives a digest by SHA-1
 * hashing a fixed secret joined to the current timestamp and Base64-encoding the result twice.
 * JSON_Auth wraps that digest with the username, timestamp and remote IP into an "auth" object,
 * which is Base64-encoded into the Auth query value. displayViewProfile then adds a Base64
 * "view_profile" Case value carrying the user id read from the login SharedPreferences, and starts
 * ProfileAsync. ProfileAsync stores response_code and response_msg in fields, and its UI-thread
 * callback uses them either to fill the views from the Data array or to show the message as a
 * toast. The Edit button hands the fields set by that callback to EditProfile_New, so they stay
 * null until a successful response has been handled.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance holds all request state in fields. The auth values computed in onCreateView
 * are read later by displayViewProfile and by the background task's callback.
 */
public class ProfileFragment extends Fragment {



   String banner_type,bannertype,dateofBirth,getGendercode;
    int pStatus = 0,i=0;
    LinearLayout ll_otp;
ProgressBar myprogressBar;
    String get_login_status;
    public String Auth_param, Auth_url,username,password,digest;
    public  String imei_no,strLatitude,tstamp,timestamp,final_endode_auth,A_url,device_type;
    SharedPreferences sharedpreferences;
    /**
     * Name of the private SharedPreferences file that holds the login keys declared below.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    private static final String Login_status = "Login_status_key";
    public static final String cur_userid = "cur_userid_key";
    public static final String cur_username = "cur_username_key";
    public static final String cur_master_id = "cur_master_id";
    private static final String cur_profilename = "cur_profilename_key";
    private static final String cur_emailId = "cur_emailId_key";

    public static final String Cur_pic_path_key = "Cur_pic_path_key";

    private static final String cur_mobile_no = "cur_mobile_no";
    JSONObject jsono,object;
    public static final String cur_category_name="cur_category_name_key";
    public static final String cur_exam_name="cur_exam_name_key";
    public static final String cur_language_name="cur_language_name_key";
    /**
     * Never assigned, so it stays 0, which equals Base64.DEFAULT. With that flag the encoder ends
     * its output with a newline, which is why newlines are stripped after each encode.
     */
    public static int NO_OPTIONS;
    /**
     * Indexed by the numeric month minus one, so month "05" maps to MONTHS[4], which is "May".
     */
    public final static String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May",
            "Jun","Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    public static final String device_tokenId = "device_token_key";

    Button btn_Edit;
    /**
     * shaprint receives the result of computeSHAHash, and url2 is the final request URL after
     * whitespace is removed.
     */
    public String shaprint,url,url2,response_code,get_user_id,device_token;
    private String SHAHash,Img_url = "http://media-host.example/uploadfolder/";
    public  String IPaddress,response_msg = "",get_category_name,get_exam_name,get_language_name;
    public String Sha1_of_password, StrExcode, StrExdesc, final_endode_case;
    public String img_profile, passwordval, rcode, regId, rmsg, stImageBase_code, usernameval;
    TextView txt_username,txt_mobile,txt_email,txt_class,txt_category,txt_exam,txt_language;
    TextView txt_subClass,txt_subCategory,txt_subExam,txt_subLanguage;
    TextView txt_gender,txt_dob,txt_subGender,txt_subDob;

    String get_fname,get_lname,get_gender,get_dob,get_country,get_city,get_state,get_mobile;
    String get_email,get_class,get_category,get_exam,get_language,get_name,get_profileName,get_profile_id;
    String get_email_id,get_userId,get_age,get_cur_userId,get_image,get_imageg,getsesid,image_name,image_path;


    TextView txt_city,txt_city1;
    TextView txt_state,txt_state1;
    TextView txt_country;
    TextView tv;
ImageView profile_image;
    public String Case_param, Case_url;
    TextView progressingTextView,txt_imageEDit,txt_Cntry;
    private Handler handler = new Handler();
    Handler progressHandler= new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_profile, container, false);
        // The "Auth=..." value is appended to this prefix directly, with no separator added here.
        A_url=new Auth_Url().getAuthUrl();
        // Locale.US keeps the digits ASCII on any device locale. The same string goes into both
        // the hashed password and the auth JSON, so the two always match.
        tstamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        username = "ac_android_user";
        timestamp=tstamp;
        // Only the hash of this value is sent, never the value itself, and the timestamp suffix
        // makes the hash change with every request.
        password = "API_PASSWORD_PLACEHOLDER"+tstamp;
        // computeSHAHash returns nothing and sets shaprint as a side effect, so it must run before
        // shaprint is read.
        computeSHAHash(password);
        Sha1_of_password = shaprint.trim();
        // Removes the trailing newline that Base64.DEFAULT adds, so the second encoding works on
        // the bare 28-character hash text.
        Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");
        System.out.println("Sha1_of_password="+Sha1_of_password);

        // The already Base64 hash text is encoded again, so digest =
        // Base64(Base64(SHA-1(password))). The 28 ASCII characters become 40 characters plus a
        // newline.
        byte[] encodeValue = Base64.encode(Sha1_of_password.getBytes(), Base64.DEFAULT);
        Log.d("TEST", "encodeValue = " + new String(encodeValue));

        digest = new String(encodeValue);
        digest=digest.replaceAll("\\n", "");
        // JSON_Auth reads the digest, username, timestamp and IPaddress fields, so all of them
        // must be set before this call.
        JSON_Auth();
        // DEFAULT encoding puts a newline every 76 output characters and at the end. They are left
        // in here, and displayViewProfile strips them from the full URL.
        byte[] encode_auth = Base64.encode(Auth_param.getBytes(), Base64.DEFAULT);
        final_endode_auth = new String(encode_auth);
        Auth_url=("Auth="+final_endode_auth);
        Auth_url=A_url+Auth_url;
        System.out.println("digest="+digest);
        System.out.println("username="+username);
        System.out.println("timestamp="+timestamp);
        System.out.println("param="+Auth_param);
        System.out.println("final_endode_auth="+final_endode_auth);
        System.out.println("Auth_url="+Auth_url);


        sharedpreferences = getActivity().getSharedPreferences(mypreferenceLogin,
                Context.MODE_PRIVATE);

        //fix the screen to portrait
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);



        sharedpreferences = getActivity().getSharedPreferences(mypreferenceLogin,
                Context.MODE_PRIVATE);
        // The defaults differ by key: "0" for login status and email, an empty string for profile
        // and user id, and a single space for the rest.
        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_email_id = sharedpreferences.getString(cur_emailId, "0");
        get_profile_id = sharedpreferences.getString(cur_profilename, "");
        get_user_id=sharedpreferences.getString(cur_userid, "");

        device_token=sharedpreferences.getString(device_tokenId, " ");
        get_category_name=sharedpreferences.getString(cur_category_name, " ");
        get_exam_name=sharedpreferences.getString(cur_exam_name, " ");
        get_language_name=sharedpreferences.getString(cur_language_name, " ");


        // Resets the stored picture path to a single space each time this view is created.
        SharedPreferences.Editor editor7 = sharedpreferences.edit();
        editor7.putString(Cur_pic_path_key, " ");
        editor7.apply();

        System.out.println("get_login_status-----------------------------" + get_login_status);
        System.out.println("get_email_id-----------------------------" + get_email_id);
        System.out.println("get_profile_id-----------------------------" + get_profile_id);
        System.out.println("device_token-----------------------------"+device_token);
        System.out.println("get_user_id-----------------------------"+get_user_id);
        System.out.println("get_category_name-----------------------------"+get_category_name);
        System.out.println("get_exam_name-----------------------------"+get_exam_name);
        System.out.println("get_language_name-----------------------------"+get_language_name);


        // Views are bound before displayViewProfile starts the task, because the task's callback
        // writes into them.
        btn_Edit=view.findViewById(R.id.btn_edit);
        txt_username=view.findViewById(R.id.txt_username);
        txt_mobile=view.findViewById(R.id.txt_mobile);
        txt_email=view.findViewById(R.id.txt_email);
        txt_gender=view.findViewById(R.id.txt_gender);
        txt_dob=view.findViewById(R.id.txt_dob);
        txt_class=view.findViewById(R.id.txt_class);
        txt_category=view.findViewById(R.id.txt_category);
        txt_exam=view.findViewById(R.id.txt_exam);
        txt_language=view.findViewById(R.id.txt_language);

        txt_subClass=view.findViewById(R.id.txt_Subclass);
        txt_subCategory=view.findViewById(R.id.txt_Subcategory);
        txt_subExam=view.findViewById(R.id.txt_Subexam);
        txt_subLanguage=view.findViewById(R.id.txt_Sublanguage);
        txt_subGender=view.findViewById(R.id.txt_Subgender);
        txt_subDob=view.findViewById(R.id.txt_Subdob);
        txt_country=view.findViewById(R.id.country);
        txt_state=view.findViewById(R.id.state);
        txt_city=view.findViewById(R.id.city);
        txt_Cntry=view.findViewById(R.id.txt_cntry);
        txt_state1=view.findViewById(R.id.txt_State);
        txt_city1=view.findViewById(R.id.txt_city);
        displayViewProfile();

        // The click handler reads fields filled by ProfileAsync. Tapped before a successful
        // response, every extra except user_id is null.
        btn_Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The extra keys below must match what the receiving activity reads, spelling
                // included.
                Intent edit=new Intent(getActivity(),EditProfile_New.class);
                edit.putExtra("user_id", get_user_id);
                edit.putExtra("uesr_fname", get_fname);
                edit.putExtra("uesr_lname", get_lname);
                edit.putExtra("email", get_email);
                edit.putExtra("mobile", get_mobile);
                edit.putExtra("gender", get_gender);
                // Passes the display form (day-Mon-year) built in onPostExecute, not the raw dob
                // string from the server.
                edit.putExtra("dob", dateofBirth);
                edit.putExtra("city", get_city);
                edit.putExtra("state", get_state);
                edit.putExtra("country", get_country);
                edit.putExtra("class", get_class);
                edit.putExtra("category", get_category);
                edit.putExtra("exam", get_exam);
                edit.putExtra("language", get_language);
                startActivity(edit);
            }
        });
        return view;
    }

    /**
     * Auth_url must already be built, since the request URL is Auth_url + "&Case=" + Base64 case
     * JSON.
     */
    private void displayViewProfile() {

        JSON_Profile_Case();
        byte[] encode_case = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(encode_case);
        Case_url=("Case="+final_endode_case);
        url=Auth_url+"&"+Case_url;
        url2= url.trim();
        // Base64 output holds no spaces, so these replacements only remove the encoder's line
        // breaks and any stray whitespace in the URL prefix.
        url2=url2.replaceAll("\\n", "");
        url2=url2.replaceAll(" ", "");
        System.out.println("url=" + url2);

        ProfileAsync profileAsync = new ProfileAsync();
        // Runs asynchronously, so the views are filled only later, in onPostExecute.
        profileAsync.execute(url2);

    }

    /**
     * Produces a string of the form {"view_profile" :{"user_id":"<id>"}}. The braces are added by
     * hand around JSONObject's output.
     */
    private void JSON_Profile_Case() {
        try {

            JSONObject jsono=new JSONObject();
            jsono.put("user_id",get_user_id);

            Case_param = "{\"view_profile\" :" + jsono.toString() + "}";
            Case_param = Case_param.trim();
            System.out.println("view_profile=" + Case_param);

        } catch (Exception e) {

        }
    }
    /**
     * Produces {"auth" :{...}} with the digest, username, timestamp and remote_ip keys. Failures
     * are swallowed, so Auth_param keeps its previous value.
     */
    void JSON_Auth(){
        try{
            JSONObject jsono=new JSONObject();
            jsono.put("digest",digest);
            jsono.put("username",username);
            jsono.put("timestamp",timestamp);
            jsono.put("remote_ip", IPaddress);
            Auth_param="{\"auth\" :"+jsono.toString()+"}";
            Auth_param=Auth_param.trim();
            System.out.println("auth_contactFragment-------"+Auth_param);

        }catch (Exception e){

        }
    }



    // Returns the Base64 form of the bytes
    private static String convertToBase64(byte[] data) throws java.io.IOException
    {


        StringBuffer sb = new StringBuffer();
        // A SHA-1 result is 20 bytes, which encodes to 7 groups of 4, that is 28 characters ending
        // in one '=', followed by the newline the DEFAULT flag adds.
        String base64=Base64.encodeToString(data, 0, data.length, NO_OPTIONS);
        sb.append(base64);
        return sb.toString();
    }
    /**
     * Hashes the ASCII bytes of the argument and stores the Base64 text in both SHAHash and
     * shaprint. The caller trims the trailing newline.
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
        // digest() returns the 20-byte hash and resets the MessageDigest, so each call hashes only
        // its own input.
        byte[] data = mdSha1.digest();
        try {
            SHAHash=convertToBase64(data);
        } catch (IOException e) {
            e.printStackTrace();
        }

        shaprint = SHAHash;
        System.out.println("shaprint=" + shaprint);

    }

    /**
     * Loads a bitmap from a URL on a background thread and sets it on the ImageView passed to the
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
                InputStream in = new URL(urldisplay).openStream();
                // Any failure leaves mIcon11 null, and onPostExecute then passes null to the
                // ImageView, which clears the image.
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
     * Fetches the profile request URL passed in args[0] off the UI thread and fills the views on
     * completion.
     */
    private class ProfileAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
         @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            // The dialog can be dismissed by the user, but the request keeps running and
            // onPostExecute still runs.
            pDialog.setCancelable(true);
            pDialog.show();
        }
        protected String doInBackground(String... args) {


            String xml = "";
            String urlParameters = args[0];
            // The response body text is parsed as JSON below and also returned, so onPostExecute
            // can read its Data array.
            xml = new HTTPDataHandler().GetHTTPData(urlParameters);
            try {
                JSONObject json = new JSONObject(xml);
                // Expects a top-level "Response" array whose first element carries response_code
                // and response_msg.
                JSONArray jarray = json.getJSONArray("Response");
                JSONObject object = jarray.getJSONObject(0);
                // These fields are written on the worker thread. AsyncTask makes them visible to
                // onPostExecute, which reads them on the UI thread.
                response_code = object.getString("response_code");
                response_msg = object.getString("response_msg");
                System.out.println("response--------------" + response_code);

            } catch (JSONException e) {
                // On a parse error, response_code keeps its previous value, which is null on the
                // first run, so onPostExecute takes the toast branch.
                e.printStackTrace();
            }

            return xml;
        }

        @Override
        protected void onPostExecute(String xml) {

            // The dialog is closed before the detach check, so it never stays on screen. The early
            // return follows because Toast and the views need a live activity.
            pDialog.cancel();
            if (getActivity() == null) {
                return;
            }


            // Comparing with "1".equals handles a null code without throwing.
            if ("1".equals(response_code)) {
                try {
                    JSONObject jsonRootObject = new JSONObject(xml);
                    JSONArray jarray = jsonRootObject.getJSONArray("Data");
                    System.out.println("jarray ------- ="+jarray);

                    // Each entry overwrites the same fields, so with several entries only the last
                    // one is shown. With an empty array the fields keep their earlier values.
                    for (int i = 0; i < jarray.length(); i++) {
                        object = jarray.getJSONObject(i);

                        get_fname=object.getString("first_name");
                        System.out.println("get_fname ------- ="+get_fname);

                        get_lname=object.getString("last_name");
                        System.out.println("get_lname ------- ="+get_lname);

                        get_dob=object.getString("dob");
                        System.out.println("get_dob ------- ="+get_dob);

                        get_gender=object.getString("gender");
                        System.out.println("get_gender ------- ="+get_gender);

                        get_country=object.getString("country_name");
                        get_state=object.getString("state_name");
                        get_city=object.getString("city_name");

                        get_mobile=object.getString("mobile_number");
                        System.out.println("get_mobile ------- ="+get_mobile);

                        get_email=object.getString("email_id");
                        System.out.println("get_email ------- ="+get_email);

                        get_userId=object.getString("userid");
                        System.out.println("get_email ------- ="+get_userId);



                        get_class=object.getString("class");
                        System.out.println("get_class ------- ="+get_class);

                        get_category=object.getString("category");
                        System.out.println("get_category ------- ="+get_category);

                        get_exam=object.getString("exam");
                        System.out.println("get_exam ------- ="+get_exam);

                        get_language=object.getString("language");
                        System.out.println("get_language ------- ="+get_language);


                        // For example, first name "Sam" and last name "Lee" give "Sam Lee".
                        get_name = get_fname+ " " + get_lname;
                        System.out.println("fname===" + get_fname);
                        System.out.println("lname===" + get_lname);
                        System.out.println("dob---" + get_dob);
                        System.out.println("gender=" + get_gender);
                        System.out.println("get_country===" +get_country);
                        System.out.println("get_state===" + get_state);
                        System.out.println("get_city===" + get_city);
                        System.out.println("mobno---" +  get_mobile);
                        System.out.println("email=" + get_email);
                        System.out.println("get_userId=" + get_userId);
                        System.out.println("name===" + get_name);
                        System.out.println("dateofBirth===" + dateofBirth);




                    }

                    txt_username.setText(get_name);
                    txt_mobile.setText(get_mobile);
                    txt_email.setText(get_email);

                    // An empty value means unset, so a prompt is shown and the secondary label is
                    // hidden.
                    if(get_class.equals(""))
                    {
                        txt_class.setText("Add Class");
                        txt_subClass.setVisibility(View.GONE);
                    }
                    else
                    {
                        txt_class.setText(get_class);
                    }
                    if(get_category.equals(""))
                    {
                        txt_category.setText("Add Category");
                        txt_subCategory.setVisibility(View.GONE);
                    }
                    else
                    {
                        txt_category.setText(get_category);
                    }
                    if(get_exam.equals(""))
                    {
                        txt_exam.setText("Add Exam");
                        txt_subExam.setVisibility(View.GONE);
                    }
                    else
                    {
                        txt_exam.setText(get_exam);
                    }
                    if(get_language.equals(""))
                    {
                        txt_language.setText("Add Language");
                        txt_subLanguage.setVisibility(View.GONE);
                    }
                    else
                    {
                        txt_language.setText(get_language);
                    }

                    System.out.println("txtgenderRadioVal---"+getGendercode);
                    // Codes map as "0" unset, "1" Male, "2" Female, "3" Transgender. Any other
                    // code leaves getGendercode at its earlier value.
                    if(get_gender.equals("0"))
                    {
                        txt_gender.setText("Add Gender");
                        txt_subGender.setVisibility(View.GONE);
                    }
                    else
                    { if(get_gender.equals("2"))
                    {
                        getGendercode="Female";
                    }
                    else if(get_gender.equals("1"))
                    {
                        getGendercode="Male";
                    }
                    else if(get_gender.equals("3"))
                    {
                        getGendercode="Transgender";
                    }
                        txt_gender.setText(getGendercode);
                    }
                    if(get_dob.equals(""))
                    {
                        txt_dob.setText("Add your date of birth");
                        txt_subDob.setVisibility(View.GONE);
                    }
                    else
                    {
                        // Expects year-month-day parts. For example, parts [yyyy, "05", dd] become
                        // dd-May-yyyy. A string with fewer than three parts, or a non-numeric
                        // month, throws and jumps to the catch below.
                        String date = get_dob;
                        String[] items = date.split("-");
                        dateofBirth = items[2] + "-" + MONTHS[Integer.parseInt(items[1])-1] + "-" +items[0];
                        txt_dob.setText(dateofBirth);
                    }
                    // The value "other" stands for no location. In that case the prompt goes into
                    // txt_city and the three labels are hidden.
                    if(get_country.equals("other"))
                    {
                        txt_city.setText("Add your city/state/country ");
                        txt_Cntry.setVisibility(View.GONE);
                        txt_city1.setVisibility(View.GONE);
                        txt_state1.setVisibility(View.GONE);
                    }
                    else
                    {
                        txt_city.setText(get_city);
                        txt_state.setVisibility(View.VISIBLE);
                        txt_country.setVisibility(View.VISIBLE);
                        txt_state.setText(get_state);
                        txt_country.setText(get_country);
                    }

                } catch (Exception e) {
                    e.getMessage();

                }

            }
            else
            {
                // Shows the server's message, or an empty string if no response was ever parsed.
                Toast.makeText(getActivity(),response_msg, Toast.LENGTH_SHORT).show();
            }


        }
    }

}
