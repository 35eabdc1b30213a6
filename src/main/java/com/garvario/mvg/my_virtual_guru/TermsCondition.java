/*
 * Builds an authenticated request URL and shows a terms page in a WebView. onCreate picks the
 * device IP from whichever network is connected, hashes a fixed prefix plus the current timestamp
 * with SHA-1, and Base64-encodes the hash twice into digest. It then Base64-encodes an auth JSON
 * of digest, username, timestamp and IP onto the base auth URL. These steps pass results through
 * fields, so computeSHAHash must run before shaprint is read, and digest and IPaddress must be set
 * before JSON_Auth. displayTermsCondition adds a Case parameter to that URL and passes it to
 * New1Async, which fetches and parses the reply off the UI thread.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TermsCondition extends Activity {
    JSONObject object;
    private Handler h;
    private Runnable r;
    /**
     * response_code and response_msg are filled from the first entry of the reply's Response array
     * by New1Async.doInBackground and read back in onPostExecute; response_code stays null until a
     * reply parses.
     */
    public String response_code,rcode,rmsg,response_msg;
    private FloatingActionButton fab;
    Toolbar mToolbar;
    WebView termsCondition;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    // Get Terms & Conditions...
    public String get_sno,get_title,get_image,get_terms_condtion,get_terms;

    //ArrayList For Terms & Condition
    ArrayList<String> get_terms_array = new ArrayList<String>();
    ArrayList<String> sno_array = new ArrayList<String>();
    ArrayList<String> title_array = new ArrayList<String>();
    ArrayList<String> conts_array = new ArrayList<String>();
    JSONArray androidArray = null;

    LinearLayout ll_termContent,ll_termstitle;
    TextView tac;

    //Auth base URL
    String A_url;
    public String tstamp;

    /**
     * Values for the auth step: password is the hashing input, Sha1_of_password its Base64 SHA-1,
     * digest that string Base64-encoded again, and Auth_param the JSON that becomes the Auth query
     * value.
     */
    public String username,timestamp,password,Sha1_of_password,digest,Auth_param;
    // IP Address
    public String IPaddress;

    /**
     * Auth_url is the base auth URL followed by Auth= and final_endode_auth, which still carries
     * the line breaks Base64.DEFAULT inserts; they are removed only when displayTermsCondition
     * cleans the combined URL.
     */
    public String Auth_url,final_endode_auth;

    //Terms Condition param
    public String Case_param,final_endode_case,url,url2;
    public String Case_url;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_condition);
        // Portrait is locked so a rotation does not recreate the activity and repeat the auth
        // setup.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //**************************** IP Address ***************************************************
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Scans every network known to ConnectivityManager and records whether a Wi-Fi and a
        // mobile connection are currently connected, matching the type name without regard to
        // case.
        NetworkInfo[] networkInfo = manager.getAllNetworkInfo();
        boolean wifi = false;
        boolean mobiledata = false;
        for (NetworkInfo info : networkInfo) {
            if (info.getTypeName().equalsIgnoreCase("WIFI")){
                if (info.isConnected()){
                    wifi = true;
                }
            }
            if (info.getTypeName().equalsIgnoreCase("MOBILE")){
                if (info.isConnected()){
                    mobiledata = true;
                }
            }
        }

        // Mobile is checked second, so when both are connected the mobile-data address overwrites
        // the Wi-Fi one; with neither connected IPaddress stays null and goes into the auth JSON
        // that way.
        if (wifi == true) {
            IPaddress = GetDeviceipWiFiData();
            System.out.println("IPaddress---oneway->"+IPaddress);
        }
        if(mobiledata == true){
            IPaddress = GetDeviceipMobileData();
            System.out.println("IPaddress---RT->"+IPaddress);
        }

        //Auth params
        A_url = new Auth_Url().getAuthUrl();
        // One timestamp string, formatted with Locale.US so its digits are ASCII, is used both
        // inside the hashed password and as the timestamp field, so the two always agree.
        tstamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        username = "ac_android_user";
        timestamp = tstamp;
        password = "API_SECRET_PLACEHOLDER" + tstamp;

        // computeSHAHash returns nothing and leaves its result in shaprint, so this call must come
        // before the next line reads it.
        computeSHAHash(password);

        // With NO_OPTIONS at 0 (Base64.DEFAULT) the hash text ends in a newline; trim and
        // replaceAll drop it, so the 20-byte SHA-1 becomes a 28-character string.
        Sha1_of_password = shaprint.trim();
        Sha1_of_password = Sha1_of_password.replaceAll("\\n","");
        System.out.println("Sha1_of_password="+Sha1_of_password);

        // Base64 Encode for Digest Key
        byte[] data = Sha1_of_password.getBytes();
        // Second Base64 pass: the 28 ASCII characters become ceil(28/3)*4 = 40 characters plus a
        // trailing line break, which the replaceAll two lines down strips.
        byte[] encodeValue = Base64.encode(data, Base64.DEFAULT);
        Log.d("TEST", "encodeValue = " + new String(encodeValue));
        digest = new String(encodeValue);
        digest = digest.replaceAll("\\n","");
        // Reads digest, username, timestamp and IPaddress from fields, so it must follow the steps
        // above that set them.
        JSON_Auth();//get auth param

        //Base64 code for Auth Param
        byte[] data2 = Auth_param.getBytes();
        byte[] encodeValue2 = Base64.encode(data2, Base64.DEFAULT);
        final_endode_auth = new String(encodeValue2);
        Auth_url = "Auth="+final_endode_auth;
        Auth_url = A_url + Auth_url;

        System.out.println("digest="+digest);
        System.out.println("username="+username);
        System.out.println("timestamp="+timestamp);
        System.out.println("param="+Auth_param);
        System.out.println("final_endode_auth="+final_endode_auth);
        System.out.println("Auth_url="+Auth_url);
        //*************************** ToolBar *******************************************************************
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.logo_42);
        mToolbar.setTitle(" Terms & Condition ");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.back_arrow_white_32);

        termsCondition = findViewById(R.id.tv_terms_condition);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // JavaScript is switched on before loadUrl so the loaded page can run its scripts.
        termsCondition.getSettings().setJavaScriptEnabled(true);
        termsCondition.loadUrl("http://terms-site.example//tc.php");

    }

    /**
     * Extends the Auth_url built in onCreate, so it can only run after onCreate. The Case JSON is
     * Base64-encoded and joined with &, then every newline and space is stripped from the whole
     * URL, including the line breaks inside the Auth value, before New1Async fetches it.
     */
    private void displayTermsCondition(){
        JSON_Case();  // Get Terms Condition Param

        //Base64 code for Case Param
        byte[] data2 = Case_param.getBytes();
        byte[] encodeValue2 = Base64.encode(data2, Base64.DEFAULT);
        final_endode_case = new String(encodeValue2);
        Case_url = "Case="+final_endode_case;

        url = Auth_url + "&" +Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n","");
        url2 = url2.replaceAll(" ", "");

        //Get Terms & Condition From Server...
        new New1Async().execute(url2);
    }

    //Terms Condition Param...
    private void JSON_Case(){
        try
        {
            JSONObject object = new JSONObject();
            // The id is sent as the string "4" and the result is wrapped by concatenation, giving
            // text like {"cms" :{"cms_type_id":"4"}}; any exception is caught and ignored.
            object.put("cms_type_id", "4");

            Case_param = "{\"cms\" :" + object.toString() + "}";
            Case_param = Case_param.trim();
        } catch (Exception localException){

        }
    }

    //Auth Param
    void JSON_Auth(){
        try
        {
            JSONObject object = new JSONObject();
            object.put("digest",digest);
            object.put("username",username);
            object.put("timestamp",timestamp);
            object.put("remote_ip", IPaddress);

            // Produces text of the form {"auth"
            // :{"digest":...,"username":...,"timestamp":...,"remote_ip":...}}, built by
            // concatenation around the inner JSONObject.
            Auth_param = "{\"auth\" :" + object.toString() + "}";
            Auth_param = Auth_param.trim();
            System.out.println("auth_termsCondition------"+Auth_param);
        } catch (Exception localException){

        }
    }

    //SHA1 Algorith For Password...
    private String SHAHash;
    /**
     * Never assigned, so it keeps the default 0, which equals Base64.DEFAULT: the output is
     * line-wrapped and ends with a newline.
     */
    public static int NO_OPTIONS;
    /**
     * Result slot of computeSHAHash; callers read it after the call instead of using a return
     * value.
     */
    public String shaprint;
    //Base64-encodes the digest bytes
    private static String convertToBase64(byte[] data) throws java.io.IOException{
        return new StringBuffer().append(Base64.encodeToString(data,0, data.length, NO_OPTIONS)).toString();
    }

    //SHA1 Algorithm
    public void computeSHAHash(String password) {
        MessageDigest mdSha1 = null;
        try {
            mdSha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e1) {
            Log.e("myapp", "Error initializing SHA1 message digest");
        }
        try {
            // Hashes the password as ASCII bytes; an UnsupportedEncodingException is only printed.
            mdSha1.update(password.getBytes("ASCII"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // digest() returns the 20-byte SHA-1 value and resets the MessageDigest.
        byte[] data = mdSha1.digest();
        try {
            SHAHash = convertToBase64(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        shaprint =SHAHash;
        System.out.println("shaprint="+shaprint);
    }
    /**
     * Walks every network interface and returns the host address of the first non-loopback address
     * found. That may be an IPv4 or IPv6 literal, depending on enumeration order. Returns null if
     * none exists or the enumeration throws.
     */
    public String GetDeviceipMobileData(){
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface interf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = interf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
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

    public String GetDeviceipWiFiData() {
        WifiManager wifiManager = (WifiManager)getSystemService(WIFI_SERVICE);
        // WifiManager reports the IPv4 address as an int with the first octet in the low byte;
        // formatIpAddress turns it into dotted form, so 0x0101A8C0 becomes 192.168.1.1.
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        String get_ipAddress = Formatter.formatIpAddress(ip);
        System.out.println("get_ipAddress------>" +get_ipAddress);
        return get_ipAddress;
    }

    //Get Terms & Condition From Server
    private class New1Async extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute and cancelled in onPostExecute, both on the UI thread; because
         * it is cancelable, the user can dismiss it with back while the request keeps running.
         */
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(TermsCondition.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... args) {
            // Runs on a worker thread. It fetches the URL through HTTPDataHandler, parses only the
            // status entry Response[0], and stores code and message in the activity's fields;
            // AsyncTask makes those writes visible to onPostExecute. A reply that is not valid
            // JSON leaves response_code unchanged, and the raw text is still returned.
            String str = args[0];
            HTTPDataHandler httpobj = new HTTPDataHandler();
            String result = httpobj.GetHTTPData(str);
            try {
                JSONObject jobj = new JSONObject(result);
                JSONObject responseObject = jobj.getJSONArray("Response").getJSONObject(0);
                response_code = responseObject.getString("response_code");
                response_msg = responseObject.getString("response_msg");
                System.out.println("response--------------"+response_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();
            // Continues only when the status is the string "1"; comparing on the literal means a
            // null code simply fails the test.
            if("1".equals(response_code)) {
                try {
                    // Expects {"questions":{"instructions":[...]}} in the same reply; after the
                    // loop the field object holds the last instruction, and an empty array leaves
                    // it as it was.
                    JSONArray instructionsArray = new JSONObject(result).getJSONObject("questions").getJSONArray("instructions");
                    for (int i = 0; i < instructionsArray.length(); i++) {
                        object = instructionsArray.getJSONObject(i);
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
        }
    }

}
