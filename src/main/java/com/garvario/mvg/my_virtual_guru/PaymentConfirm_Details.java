/*
 * Shows a payment confirmation screen with home, SMS and share buttons, and builds a signed
 * authentication query string for a web service when it starts. onCreate finds a connected Wi-Fi
 * or mobile network and reads the device IP from it. It hashes a password plus a timestamp with
 * SHA-1, Base64 encodes the result twice and packs digest, user, timestamp and IP into an "auth"
 * JSON object, which is Base64 encoded again and appended to the base URL to form Auth_url.
 * Preload_E_mail_webservice adds a Base64 "Case" parameter built from the stored email to Auth_url
 * and runs PreLoad_Email_Async. That task fetches the reply off the UI thread and stores its code
 * and message in the activity's fields.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentConfirm_Details extends Activity {

    /**
     * PerfomaceReport_Webview reads the same preference file name and the same key strings, so a
     * rename must be made in both places.
     */
    public static final String mypreferenceLogin="myLoginprefType";
    private static final String Login_status="Login_status_key";
    public static final String cur_username = "cur_username_key";
    public static final String cur_userid = "cur_userid_key";
    public static final String device_tokenId = "device_token_key";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";
    private static final String cur_profile_image = "cur_profile_image_key";
    public static final String Cur_pic_path_key = "Cur_pic_path_key";
    private static final String cur_emailId="cur_emailId_key";
    private static final String cur_mobile_no="cur_mobile_no";
    private static final String cur_profilename="cur_profilename_key";
    private static final String GPS_ID="cur_GPS_ID_key";
    private static final String cur_fname="cur_first_Name_key";
    private static final String cur_lname="cur_last_Name_key";
    SharedPreferences sharedpreferences;
    public static final String cur_master_id = "cur_master_id";
    private static final String cur_sponsorship="cur_sponsorship_key";
    LinearLayout ll_mail,ll_sms,ll_share;
    Animation myAnimation;
    public String strUserName,get_login_status,get_email_id,get_user_id,get_mobile_no;
    Button home;
    public String shaprint,IPaddress,tstamp,Sha1_of_password,Auth_param,timestamp,digest,rcode,username,password,rmsg,A_url,Auth_url,final_endode_auth;
    //EMail Preload param
    public String Case_param,final_endode_case,Case_url,email,url,url2,emailPattern;
    public String response_code,response_msg,response_code_email,response_msg_email;
    public String response_code_fgtPass,response_msg_fgtPass;
    public String response_code_update,response_msg_update;
    public String response_expireDate;
    /**
     * Passed as the Base64 flags in convertToBase64; zero equals Base64.DEFAULT, which wraps long
     * output and ends it with a newline, so later steps strip "\n".
     */
    public static int NO_OPTIONS = 0;
    private String SHAHash;
    public String getsesid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_confirm_details);
        A_url = new Auth_Url().getAuthUrl();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = connManager.getAllNetworkInfo();
        boolean is_wifiAvailable=false,is_MobileAvailable=false;

        // Both type checks run for every network; when Wi-Fi and mobile are both connected, the
        // mobile check comes second and its address overwrites the Wi-Fi one below.
        for(NetworkInfo netInfo:networkInfo)
        {
            if(netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if(netInfo.isConnected()){
                    is_wifiAvailable=true;
                }
            if(netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if(netInfo.isConnected())
                    is_MobileAvailable=true;
        }
        // If neither network is connected, IPaddress stays null, and org.json's put with a null
        // value removes the "remote_ip" key from the auth object.
        if(is_wifiAvailable==true)
        {
            IPaddress = GetDeviceipWiFiData();
            System.out.println("IPaddress---oneway->"+IPaddress);
        }
        if(is_MobileAvailable==true){
            IPaddress = GetDeviceipMobileData();
            System.out.println("IPaddress---RT->"+IPaddress);
        }
        // The same timestamp string is hashed into the password and sent in clear in the auth
        // JSON, so the server can rebuild the same digest.
        tstamp =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date());

        username ="ac_android_user";
        timestamp =tstamp;
        password = "YOUR_PASSWORD_PREFIX"+tstamp;
        // computeSHAHash returns nothing and leaves its Base64 result in shaprint, which is read
        // on the next line.
        computeSHAHash(password);
        Sha1_of_password=shaprint.trim();
        Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");
        System.out.println("Sha1_of_password="+Sha1_of_password);
        // The digest is a second Base64 layer over the text of the first one, not over the raw
        // hash bytes.
        byte[] encodeValue = Base64.encode(Sha1_of_password.getBytes(),Base64.DEFAULT );
        String encodedString = new String(encodeValue);
        Log.d("TEST","encodeValue = " + encodedString);
        digest = new String(encodeValue);
        digest = digest.replaceAll("\\n", "");
        // JSON_Auth reads the digest, username, timestamp and IPaddress fields, so it must run
        // after all of them are set.
        JSON_Auth();
        // With DEFAULT flags this encoding can contain line breaks; they stay in Auth_url and are
        // only removed later when Preload_E_mail_webservice cleans the full URL.
        byte[] data =Base64.encode(Auth_param.getBytes(), Base64.DEFAULT );
        final_endode_auth = new String(data);
        Auth_url="Auth=" + final_endode_auth;
        Auth_url = A_url + Auth_url;
        System.out.println("digest="+digest);
        System.out.println("username="+username);
        System.out.println("timestamp="+timestamp);
        System.out.println("param="+Auth_param);
        System.out.println("final_endode_auth="+final_endode_auth);
        System.out.println("Auth_url="+Auth_url);

        // A missing login status or email key yields "0", while a missing user id or mobile number
        // yields an empty string.
        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
        get_login_status= sharedpreferences.getString(Login_status, "0");
        get_email_id=sharedpreferences.getString(cur_emailId, "0");
        get_user_id=sharedpreferences.getString(cur_userid, "");
        get_mobile_no=sharedpreferences.getString(cur_mobile_no, "");
        System.out.println("get_login_status-----------------------------"+get_login_status);
        System.out.println("get_email_id-----------------------------"+get_email_id);
        System.out.println("get_user_id-----------------------------"+get_user_id);
        System.out.println("get_mobile_no-----------------------------"+get_mobile_no);

        home=findViewById(R.id.btn_home);
        ll_mail=findViewById(R.id.ll_mail);
        ll_sms=findViewById(R.id.ll_sms);
        ll_share=findViewById(R.id.ll_share);
        AnimationUtils.loadAnimation(this, R.anim.anim_translate);

        Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
        Animation animScale = AnimationUtils.loadAnimation(this, R.anim.anim_scale);
        Animation animRotate = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        myAnimation=AnimationUtils.loadAnimation(this,R.anim.myanimation);
        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(PaymentConfirm_Details.this, MainActivity.class);
                startActivity(i);
            }
        });
        ll_mail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        ll_sms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new set is built on each click; passing false lets each child animation keep
                // its own interpolator.
                AnimationSet animSet1= new AnimationSet(false);
                animSet1.addAnimation(animAlpha);
                animSet1.addAnimation(animScale);
                animSet1.addAnimation(animRotate);
                ll_sms.startAnimation(animSet1);
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                String refer_msg=getResources().getString(R.string.invite_msg1);
                // An "sms:" URI with no number opens the messaging app with only the body filled
                // in from the invite text.
                smsIntent.setData(Uri.parse("sms:"));
                smsIntent.putExtra("sms_body", refer_msg);
                startActivity(smsIntent);
            }
        });
        ll_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnimationSet animSet1= new AnimationSet(false);
                animSet1.addAnimation(animAlpha);
                animSet1.addAnimation(animScale);
                animSet1.addAnimation(animRotate);
                ll_share.startAnimation(animSet1);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Insert Subject Here");
                String sharemsg=getResources().getString(R.string.invite_msg1);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, sharemsg);
                // createChooser makes the system show the app picker each time instead of reusing
                // a default share target.
                startActivity(Intent.createChooser(sharingIntent, "Insert share chooser title here"));

            }
        });
    }
    /**
     * Needs Auth_url from onCreate; the final URL has the form Auth_url + "&Case=" + Base64 of
     * Case_param.
     */
    private void Preload_E_mail_webservice() {
        JSON_Pre_Mail_Case();
        byte[] data1 =Base64.encode(Case_param.getBytes(), Base64.DEFAULT );
        final_endode_case = new String(data1);
        Case_url="Case=" +   final_endode_case;
        url= Auth_url+"&"+Case_url;
        url2=url.trim();
        // Removes the line breaks left by both DEFAULT encodings and any spaces, so a value like
        // "Auth=ab\ncd &Case=ef\n" becomes "Auth=abcd&Case=ef".
        url2 = url2.replaceAll("\\n","");
        url2 = url2.replaceAll(" ", "");
        System.out.println("url="+url2);
        new PreLoad_Email_Async().execute(url2);

    }
    private void JSON_Pre_Mail_Case() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", get_email_id.trim());
            // Yields text of the shape {"print_receipt_fancy" :{"email":"…"}}, using the stored
            // email with its surrounding spaces trimmed.
            Case_param="{\"print_receipt_fancy\" :" +   jsonObject.toString() + "}";
            System.out.println("print_receipt_fancy------" +   Case_param);
            Case_param=Case_param.trim();
        } catch (Exception e) {
        }

    }
    /**
     * Wraps the four auth values in an outer "auth" key, giving {"auth"
     * :{"digest":…,"username":…,"timestamp":…,"remote_ip":…}}; key order inside follows
     * JSONObject's own output.
     */
    void JSON_Auth() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("digest",digest);
            jsonObject.put("username", username);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("remote_ip", IPaddress);
            Auth_param="{\"auth\" :" +   jsonObject.toString() + "}";
            Auth_param=Auth_param.trim();
            System.out.println("Auth_forgotpassword--------------" +   Auth_param);

        } catch (Exception e) {

        }
    }

    /**
     * Encodes the whole array with NO_OPTIONS flags; the StringBuffer only copies the encoded
     * string.
     */
    private static String convertToBase64(byte[] data) throws IOException
    {
        return new StringBuffer().append(Base64.encodeToString(data,0,data.length,NO_OPTIONS)).toString();
    }

    /**
     * Encodes the password as ASCII bytes, hashes them with SHA-1 and stores the Base64 text of
     * the 20-byte hash in SHAHash and shaprint.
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
        System.out.println("shaprint="+shaprint);
    }

    /**
     * Returns the first non-loopback address of any interface in enumeration order, which may be
     * an IPv6 address, or null when none is found or enumeration throws.
     */
    public String GetDeviceipMobileData(){
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        System.out.println("get_ipDataAddress------>" + inetAddress.getHostAddress().toString());
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("Current IP", ex.toString());
        }
        return null;
    }

    public String GetDeviceipWiFiData(){
        WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
        @SuppressWarnings("deprecation")
        String get_ipAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        System.out.println("get_ipAddress------>" + get_ipAddress);
        return get_ipAddress;

    }

    /**
     * Runs one GET on a background thread while a progress dialog is up; the URL is the first
     * execute argument.
     */
    class PreLoad_Email_Async extends AsyncTask<String, Void, String> {
        String data;
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(PaymentConfirm_Details.this);
            dialog.setMessage("Loading...");
            dialog.setTitle("");
            dialog.show();
            // With cancel disabled, back presses and outside touches can't close the dialog; only
            // onPostExecute does.
            dialog.setCancelable(false);

        }

        // read data...
        @Override
        protected String doInBackground(String... urls) {
            String data = "";
            HTTPDataHandler hh = new HTTPDataHandler();

            data = hh.GetHTTPData(urls[0]);
            try {
                // Expects {"Response":[{"response_code":…,"response_msg":…}]}; on a JSONException
                // the response fields keep their earlier values.
                JSONObject json = new JSONObject(data);

                JSONArray jsonArray = json.getJSONArray("Response");

                JSONObject jsonChildNode = jsonArray.getJSONObject(0);
                // These activity fields are written from the background thread and read after the
                // task ends.
                response_code = jsonChildNode.getString("response_code");
                response_msg = jsonChildNode.getString("response_msg");
                System.out.println("response_code------->" + response_code);
                System.out.println("response_msg-------->" + response_msg);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The raw response text is returned unchanged whether or not parsing succeeded.
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog closes on every completion, including when parsing failed.
            dialog.cancel();
            System.out.println("response_code_post=" + response_code_email);
            System.out.println("response_msg_post=" + response_msg_email);

            "1".equals(response_code_email);

        }

    }



}
