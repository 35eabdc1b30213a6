/*
 * Builds a one-time authentication string when the screen opens, then fills a request form from
 * saved login preferences and opens PaymentSummary_ST on submit. onCreate hashes a fixed secret
 * joined to the current timestamp with computeSHAHash, Base64-encodes that hash again to form the
 * digest, and JSON_Auth wraps digest, username, timestamp and IPaddress into an auth object that
 * is Base64-encoded into Auth_url. These steps pass results through fields rather than return
 * values: computeSHAHash writes shaprint and JSON_Auth writes Auth_param, so each call must run
 * before the line that reads its field.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class RankingTestRequest extends Activity {

    public String tstamp;
    public String username;
    public String password;
    public String timestamp;
    public String digest;
    public String A_url;
    public String Auth_url;
    public String Case_url;
    public String Auth_param;
    public String Case_param;
    public String final_endode_auth;
    public String final_endode_case;
    public String url;
    public String url2;
    public String shaprint;
    private String SHAHash;
    public String regId;
    public String passwordval;
    public String usernameval;
    public String strLatitude;
    public String Sha1_of_password;
    public String imei_no;
    /**
     * Zero flags for android.util.Base64, the same value as Base64.DEFAULT, so text encoded with
     * it carries line breaks and ends in a newline.
     */
    public static int NO_OPTIONS = 0;
    public String get_cur_image;
    public String IPaddress;
    public String device_type;

    public String response_code;
    public String response_msg;
    Button btn_submit;
    public String rmsg;
    public String rcode;
    public String StrExcode;
    public String StrExdesc;
    public String stImageBase_code;
    /**
     * Keys read from the mypreferenceLogin store; a key with no stored value yields the default
     * passed at that getString call.
     */
    private static final String Login_status = "Login_status_key";
    private static final String cur_profilename = "cur_profilename_key";
    public static final String cur_userid = "cur_userid_key";
    public static final String cur_username = "cur_username_key";
    private static final String cur_profile_image = "cur_profile_image_key";
    public static final String Cur_pic_path_key = "Cur_pic_path_key";
    private static final String cur_mobile_no = "cur_mobile_no";
    private static final String cur_emailId = "cur_emailId_key";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";
    private static final String cur_first_Name = "cur_first_Name_key";
    private static final String cur_last_Name = "cur_last_Name_key";
    public static final String device_tokenId = "device_token_key";
    public static final String cur_master_id ="cur_master_id";
    public static final String mypreferenceLogin = "myLoginprefType";
    String get_login_status, get_email_id, get_profile_id, get_user_id, get_user_name, get_user_image,get_category_name,get_exam_name,get_language_name,get_first_name,get_last_name,get_mobile_no;
    SharedPreferences sharedpreferences;
    JSONObject object, object1, jsono;

    String str_spl_id,device_token,mBtnPopUpWindow;
    EditText edt_Name,edt_Mobile,edt_Email,edt_Category,edt_ExamName,edt_Language;
    LinearLayout ll_otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_test_request);

        A_url = new  Auth_Url().getAuthUrl();

        // auth process

        tstamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());

        username = "ac_android_user";
        timestamp = tstamp;
        password = "YOUR_AUTH_SECRET"+tstamp;

        // computeSHAHash returns nothing and leaves its result in shaprint, which is read on the
        // next line.
        computeSHAHash(password); // calculates the SHAHash value

        Sha1_of_password = shaprint;

        // Worked sizes: SHA-1 gives 20 bytes, which Base64 with default flags turns into 28
        // characters plus a trailing newline. The trim and the replace drop that newline, so only
        // the 28 characters are encoded next.
        Sha1_of_password = Sha1_of_password.trim();
        Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");

        System.out.println("Sha1_of_password="+Sha1_of_password);

        // Encoding the 28-character hash again yields 40 characters, because 28 bytes fill ten
        // 3-byte groups of four characters each. It is again followed by a newline, which the
        // replace below removes.
        byte[] encodeValue = Base64.encode(Sha1_of_password.getBytes(), Base64.DEFAULT);
        Log.d("TEST", "encodeValue = " + new String(encodeValue));
        digest = new String(encodeValue);

        digest = digest.replaceAll("\\n", "");

        // JSON_Auth reads digest, username, timestamp and IPaddress from fields, so all of them
        // must be set before this call; it leaves its result in Auth_param.
        JSON_Auth();

        byte[] bytesDataA = Auth_param.getBytes();

        // Encoding the Json Object to String
        byte[] encodedBytesA = Base64.encode(bytesDataA, Base64.DEFAULT);
        final_endode_auth = new String(encodedBytesA);
        Auth_url = "Auth=" + final_endode_auth;

        // A_url is followed directly by the Auth= parameter, with no separator inserted here.
        Auth_url = A_url + Auth_url;

        System.out.println("digest="+digest);
        System.out.println("username="+username);
        System.out.println("timestamp="+timestamp);
        System.out.println("param="+Auth_param);
        System.out.println("final_endode_auth="+final_endode_auth);
        System.out.println("Auth_url="+Auth_url);

        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);

        // Missing keys fall back to their defaults: login status and email to "0", profile, ids
        // and images to an empty string, and mobile, token, category, exam, language and names to
        // a single space. The form can therefore show "0" or a lone space rather than an empty
        // field.
        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_email_id = sharedpreferences.getString(cur_emailId, "0");
        get_profile_id = sharedpreferences.getString(cur_profilename, "");
        get_user_id = sharedpreferences.getString(cur_userid, "");
        get_user_name = sharedpreferences.getString(cur_username, "");
        get_user_image = sharedpreferences.getString(cur_profile_image, "");
        get_cur_image = sharedpreferences.getString(Cur_pic_path_key, "");
        get_mobile_no = sharedpreferences.getString(cur_mobile_no, " ");

        device_token = sharedpreferences.getString(device_tokenId, " ");

        get_category_name = sharedpreferences.getString(cur_category_name, " ");
        get_exam_name = sharedpreferences.getString(cur_exam_name, " ");
        get_language_name = sharedpreferences.getString(cur_language_name, " ");


        get_first_name = sharedpreferences.getString(cur_first_Name, " ");
        get_last_name = sharedpreferences.getString(cur_last_Name, " ");



        System.out.println("get_login_status-----------------------------" + get_login_status);
        System.out.println("get_email_id-----------------------------" + get_email_id);
        System.out.println("get_profile_id-----------------------------" + get_profile_id);
        System.out.println("device_token-----------------------------" + device_token);
        System.out.println("get_user_id-----------------------------" + get_user_id);
        System.out.println("get_category_name-----------------------------" + get_category_name);
        System.out.println("get_exam_name-----------------------------" + get_exam_name);
        System.out.println("get_language_name-----------------------------" + get_language_name);
        System.out.println("get_user_name-----------------------------" + get_user_name);
        System.out.println("get_user_image-----------------------------" + get_user_image);
        System.out.println("get_cur_image-----------------------------" + get_cur_image);

        System.out.println("get_first_name-----------------------------" + get_first_name);
        System.out.println("get_last_name-----------------------------" + get_last_name);
        System.out.println("get_mobile_no-----------------------------" + get_mobile_no);


        btn_submit=findViewById(R.id.btn_submit_sp);

        edt_Name=findViewById(R.id.edt_name);
        edt_Mobile=findViewById(R.id.edt_mobile);
        edt_Email=findViewById(R.id.edt_email);
        edt_Category=findViewById(R.id.edt_category);
        edt_ExamName=findViewById(R.id.edt_exam);
        edt_Language=findViewById(R.id.edt_language);


        // The form starts from the stored profile values so the user edits them rather than
        // retyping them.
        edt_Name.setText(get_user_name);
        edt_Mobile.setText(get_mobile_no);
        edt_Email.setText(get_email_id);
        edt_Category.setText(get_category_name);
        edt_ExamName.setText(get_exam_name);
        edt_Language.setText(get_language_name);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The Intent is built on the application context and carries no extras, so nothing
                // typed into the form reaches PaymentSummary_ST.
                Intent myIntent = new Intent(RankingTestRequest.this.getApplication(), PaymentSummary_ST.class);
                startActivity(myIntent);


            }
        });


    }
    /**
     * Wraps the four auth fields in an outer object under the key auth, giving text of the form
     * {"auth" :{...}}. If IPaddress is null, the remote_ip key is left out, because JSONObject.put
     * with a null value removes that name. If any put throws, the empty catch leaves Auth_param
     * unchanged.
     */
    void JSON_Auth() {
        try {
            JSONObject object_a = new JSONObject();
            object_a.put("digest", digest);
            object_a.put("username", username);
            object_a.put("timestamp", timestamp);
            object_a.put("remote_ip", IPaddress);

            Auth_param = "{\"auth\" :" + object_a.toString() + "}";
            Auth_param = Auth_param.trim();
            System.out.println("auth_contactFragment-------"+Auth_param);

        } catch (Exception e) {

        }
    }

    /**
     * Encodes the whole array with NO_OPTIONS, so the returned text ends in a newline that the
     * caller strips. The StringBuffer only copies the one encoded string.
     */
    private static String convertToBase64(byte[] data) throws java.io.IOException
    {

        StringBuffer sb = new StringBuffer();
        String base64 = null;
        base64 = Base64.encodeToString(data, 0, data.length, NO_OPTIONS);
        sb.append(base64);

        return sb.toString();


    }

    /**
     * Hashes the ASCII bytes of the argument with SHA-1 and stores the Base64 text of the 20-byte
     * digest in both SHAHash and shaprint. The parameter shadows the password field, but the two
     * hold the same value here because onCreate passes that field in.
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
            // String.getBytes replaces any character outside ASCII with a substitute byte before
            // hashing, so two inputs that differ only in such characters give the same digest.
            mdSha1.update(password.getBytes("ASCII"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        byte[] data = mdSha1.digest();

        try {
            SHAHash = convertToBase64(data);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        shaprint = SHAHash;
        System.out.println("shaprint="+shaprint);
    }
}
