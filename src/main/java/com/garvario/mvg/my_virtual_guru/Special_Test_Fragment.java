/*
 * Android fragment that shows a special-test request form, prefilled from saved login preferences,
 * and opens the payment summary screen on submit. While building its view it also builds an
 * authentication query string. computeSHAHash hashes a timestamped password with SHA-1 and
 * Base64-encodes it, that text is Base64-encoded again into digest, JSON_Auth wraps digest,
 * username, timestamp and IPaddress into an auth JSON string, and that string is Base64-encoded
 * and appended to A_url after "Auth=". The order matters: computeSHAHash must fill shaprint before
 * digest is derived, and digest must be set before JSON_Auth reads it.
 */
package com.garvario.mvg.my_virtual_guru;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class Special_Test_Fragment extends Fragment {
    JSONObject object, object1, jsono;
    SharedPreferences sharedpreferences;

    public String url, IPaddress, Case_url, regId, A_url, Auth_url, Auth_param, Case_param, rmsg, strLatitude, Sha1_of_password, username, password, imei_no;
    public String digest, timestamp, final_endode_auth, tstamp, shaprint, response_code, response_msg, rcode, url2, device_type, final_endode_case, StrExcode, StrExdesc, stImageBase_code;
    public String usernameval, passwordval, get_cur_image;

    /**
     * Holds the Base64 SHA-1 text from the last computeSHAHash call, which is then copied into
     * shaprint.
     */
    private String SHAHash;
    String get_login_status, get_email_id, get_profile_id,  get_user_id, get_user_name, get_user_image;
    String get_mobile_no,device_token,get_category_name,get_exam_name, get_language_name,get_first_name, get_last_name,str_spl_id;
    EditText edt_Name, edt_Mobile, edt_Email, edt_Category, edt_ExamName, edt_Language;

    Button btn_submit;
    LinearLayout ll_otp;
    String mBtnPopUpWindow;

    /**
     * Name of the preference file that onCreateView reads; the key constants below name the
     * entries whose saved values prefill the form.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    private static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename = "cur_profilename_key";
    public static final String cur_userid =     "cur_userid_key";
    public static final String cur_username =   "cur_username_key";
    private static final String cur_profile_image = "cur_profile_image_key";
    public static final String Cur_pic_path_key = "Cur_pic_path_key";
    private static final String cur_mobile_no = "cur_mobile_no";
    private static final String cur_fname = "cur_first_Name_key";
    private static final String cur_lname = "cur_last_Name_key";
    public static final String device_tokenId= "device_token_key";

    public static final String cur_master_id      = "cur_master_id";
    public static final String cur_category_name  = "cur_category_name_key";
    public static final String cur_exam_name      = "cur_exam_name_key";
    public static final String cur_language_name  = "cur_language_name_key";
    /**
     * Stays at the int default 0 unless set elsewhere, and convertToBase64 passes it as the Base64
     * flags.
     */
    public static int NO_OPTIONS;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.special_test_request, container, false);

        Auth_Url a_url = new Auth_Url();
        // Base URL; the finished Auth_url is this string with "Auth=" and the encoded auth JSON
        // appended.
        A_url = a_url.getAuthUrl();

        /* Build the authentication URL from a timestamped SHA-1 digest */

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The same timestamp string is appended to the password before hashing and sent as the
        // timestamp field, so both always carry the same second.
        tstamp = df.format(new Date());

        username    = "ac_android_user";
        timestamp   = tstamp;
        // The password is a fixed prefix plus tstamp, so the hash changes whenever the formatted
        // second changes.
        password    = "<API_PASSWORD>" + tstamp;

        // Returns nothing; the Base64 SHA-1 result arrives through the shaprint field.
        computeSHAHash(password);
        // Strips the trailing newline left by the DEFAULT Base64 flag in convertToBase64.
        Sha1_of_password = shaprint.trim();
        Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");

        System.out.println("Sha1_of_password=" + Sha1_of_password);
        byte[] dataValue = Sha1_of_password.getBytes();
        byte[] encodeValue = Base64.encode(dataValue, Base64.DEFAULT);
        Log.d("TEST", "encodeValue = " + new String(encodeValue));

        digest = new String(encodeValue);
        digest = digest.replaceAll("\\n", "");

        JSON_Auth();
        // Unlike digest, this keeps the newlines that DEFAULT adds, one after every 76 output
        // characters and one at the end, so they end up inside final_endode_auth and Auth_url.
        byte[] encodeBytes_auth = Base64.encode(Auth_param.getBytes(), Base64.DEFAULT);
        final_endode_auth = new String(encodeBytes_auth);
        Auth_url = "Auth=" + final_endode_auth;
        Auth_url = A_url + Auth_url;

        System.out.println("digest=" + digest);
        System.out.println("username=" + username);
        System.out.println("timestamp=" + timestamp);
        System.out.println("param=" + Auth_param);
        System.out.println("final_endode_auth=" + final_endode_auth);
        System.out.println("Auth_url=" + Auth_url);

        sharedpreferences = getActivity().getSharedPreferences(mypreferenceLogin,Context.MODE_PRIVATE);

        // Locks the screen to portrait and keeps the soft keyboard hidden when the form opens.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // The defaults differ by key: "0" for login status and email, "" for ids and images, and a
        // single space for mobile, token, category, exam, language and names. A missing mobile
        // number therefore shows as " " in its field.
        sharedpreferences = getActivity().getSharedPreferences(mypreferenceLogin,Context.MODE_PRIVATE);
        get_login_status        = sharedpreferences.getString(Login_status, "0");
        get_email_id            = sharedpreferences.getString(cur_emailId, "0");
        get_profile_id          = sharedpreferences.getString(cur_profilename, "");
        get_user_id             = sharedpreferences.getString(cur_userid, "");
        get_user_name           = sharedpreferences.getString(cur_username,"");
        get_user_image          = sharedpreferences.getString(cur_profile_image,"");
        get_cur_image           = sharedpreferences.getString(Cur_pic_path_key,"");
        get_mobile_no           = sharedpreferences.getString(cur_mobile_no," ");
        device_token            = sharedpreferences.getString(device_tokenId," ");
        get_category_name       = sharedpreferences.getString(cur_category_name, " ");
        get_exam_name           = sharedpreferences.getString(cur_exam_name, " ");
        get_language_name       = sharedpreferences.getString(cur_language_name, " ");
        get_first_name          = sharedpreferences.getString(cur_fname, " ");
        get_last_name           = sharedpreferences.getString(cur_lname, " ");



        System.out.println("get_login_status-----------------------------"+get_login_status);
        System.out.println("get_email_id-----------------------------"+get_email_id);
        System.out.println("get_profile_id-----------------------------"+get_profile_id);
        System.out.println("device_token-----------------------------"+device_token);
        System.out.println("get_user_id-----------------------------"+get_user_id);
        System.out.println("get_category_name-----------------------------"+get_category_name);
        System.out.println("get_exam_name-----------------------------"+get_exam_name);
        System.out.println("get_language_name-----------------------------"+get_language_name);

        System.out.println("get_user_name-----------------------------"+get_user_name);
        System.out.println("get_user_image-----------------------------"+get_user_image);
        System.out.println("get_cur_image-----------------------------"+get_cur_image);
        System.out.println("get_first_name-----------------------------"+get_first_name);
        System.out.println("get_last_name-----------------------------"+get_last_name);
        System.out.println("get_mobile_no-----------------------------"+get_mobile_no);

        // The views come from the special_test_request layout inflated above, so these ids must
        // exist in that layout.
        btn_submit = view.findViewById(R.id.btn_submit_sp);
        edt_Name = view.findViewById(R.id.edt_name);
        edt_Mobile = view.findViewById(R.id.edt_mobile);
        edt_Email = view.findViewById(R.id.edt_email);
        edt_Category = view.findViewById(R.id.edt_category);
        edt_ExamName = view.findViewById(R.id.edt_exam);
        edt_Language = view.findViewById(R.id.edt_language);

        edt_Name.setText(get_user_name);
        edt_Mobile.setText(get_mobile_no);
        edt_Email.setText(get_email_id);
        edt_Category.setText(get_category_name);
        edt_ExamName.setText(get_exam_name);
        edt_Language.setText(get_language_name);


        // The intent carries no extras, so nothing typed into the fields is passed on here.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), PaymentSummary_ST.class);
                startActivity(i);

            }
        });

        return view;
    }

    /**
     * Builds Auth_param as {"auth" :{...}} from the digest, username, timestamp and IPaddress
     * fields. With org.json, putting a null value removes the key, so remote_ip is absent while
     * IPaddress is unset. On an exception Auth_param keeps its earlier value.
     */
    void JSON_Auth() {
        try {
            JSONObject object = new JSONObject();
            object.put("digest", digest);
            object.put("username", username);
            object.put("timestamp", timestamp);
            object.put("remote_ip", IPaddress);

            // The wrapper is joined by hand as text around the object's JSON, e.g. {"auth"
            // :{"digest":"...","username":"ac_android_user",...}}.
            Auth_param = "{\"auth\" :" + object.toString() + "}";
            Auth_param = Auth_param.trim();

            System.out.println("auth_contactFragment-------" + Auth_param);
        } catch (Exception e) {
        }
    }

    /**
     * NO_OPTIONS is 0, which Base64 treats as DEFAULT, so the result ends with a newline. A 20-byte
     * SHA-1 digest becomes 28 characters plus "\n".
     */
    private static String convertToBase64(byte[] data) throws java.io.IOException {
        return new StringBuffer().append(android.util.Base64.encodeToString(data, 0, data.length, NO_OPTIONS)).toString();
    }

    /**
     * Hashes the given password and stores the Base64 text in SHAHash and shaprint instead of
     * returning it. Callers such as onCreateView must read shaprint after this returns.
     */
    public void computeSHAHash(String password) {
        MessageDigest mdSha1 = null;
        try {
            mdSha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e1) {
            Log.e("myapp", "Error initializing SHA1 message digest");
        }
        try {
            // Encoding with the ASCII charset turns any non-ASCII character into '?' before
            // hashing, so such passwords hash differently from their UTF-8 bytes.
            mdSha1.update(password.getBytes("ASCII"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // SHA-1 always yields 20 bytes, which convertToBase64 turns into 28 characters plus a
        // newline.
        byte[] data = mdSha1.digest();
        try {
            SHAHash = convertToBase64(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // shaprint is what onCreateView reads; it still carries the newline, which the caller
        // strips.
        shaprint = SHAHash;
        System.out.println("shaprint=" + shaprint);
    }


}
