/*
 * Takes a payment total and test-registration details from the starting intent, charges that total
 * through Razorpay Checkout, and after a successful charge registers the user for the test on the
 * server. onCreate finds the device IP, hashes a timestamped password into a digest, and
 * Base64-encodes an auth JSON into Auth_url before opening Checkout. Checkout then calls back
 * onPaymentSuccess or onPaymentError on this activity. On success the payment ID is stored in a
 * field, a second Base64 "Case" JSON is appended to Auth_url, and an AsyncTask fetches it; the
 * server's response code decides between PaymentConfirm_Details and a toast. The callbacks read
 * fields set in onCreate, so onCreate must have run first.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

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

/**
 * Implementing PaymentResultListener is how Checkout delivers its result: it calls
 * onPaymentSuccess or onPaymentError on this activity rather than returning a value from open.
 */
public class RazorPayment extends Activity implements PaymentResultListener {
    /**
     * Name of the private preferences file; the key constants that follow are keys inside that
     * file.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    private static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_fname = "cur_first_Name_key";
    private static final String cur_lname = "cur_last_Name_key";
    private static final String cur_profilename = "cur_profilename_key";
    private static final String cur_profile_image = "cur_profile_image_key";

    public static final String cur_userid = "cur_userid_key";
    public static final String cur_username = "cur_username_key";
    private static final String cur_mobile_no = "cur_mobile_no";
    public static final String device_tokenId  = "device_token_key";

    public static final String Cur_pic_path_key = "Cur_pic_path_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_master_id = "cur_master_id";

    /**
     * Total in the currency's smallest unit (paise for INR), as Checkout expects; onCreate sets it
     * to the rupee total times 100, rounded.
     */
    Double amount;
    public String get_login_status,get_email_id,get_mobile_no;
    String get_user_id;
    SharedPreferences sharedpreferences;
    String StrTotal_Amt,StrRsvp_opt,StrTest_Id,Str_Voucher,Str_Promocode;
    String razorpay_PaymentID;
    /**
     * response_code and response_msg are written by the background task and read in onPostExecute;
     * response_msg starts as "" so the failure toast has a non-null text if parsing never sets it.
     */
    public String response_code,response_msg = "",Case_param,Case_param21,Case_url;

    /**
     * Used as the Base64 flags argument; it is not assigned in this class, so it keeps the int
     * default 0, the same value as Base64.DEFAULT, which wraps output lines and ends it with a
     * newline.
     */
    public static int NO_OPTIONS ;
    public String tstamp,digest,shaprint,username,timestamp,password,Sha1_of_password,Auth_param,A_url,final_endode_auth,Auth_url,IPaddress,final_endode_case,url,url2;
    private String SHAHash;
    int NumTravallers;
    public String Str_ToDate;
    String amt_bal;
    JSONObject object;
    public String rcode, rmsg, One_way_duration, No_stops,round_way_duration ;

    private final BroadcastReceiver mybroadcast = new CheckConnectivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locking to portrait keeps a rotation from recreating the activity, which would rerun
        // onCreate and open Checkout a second time.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // getting connection status
        ConnectivityManager connManager1 = (ConnectivityManager)  getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks which transports are connected; if both are, the mobile branch below runs second
        // and its address replaces the Wi-Fi one, and if neither is, IPaddress stays null.
        NetworkInfo[] netInfo = connManager1.getAllNetworkInfo();
        boolean wifi = false;
        boolean mobile = false;
        for (NetworkInfo ni : netInfo)
        {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    wifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    mobile = true;
        }

        if(wifi == true){
            IPaddress =  GetDeviceipWiFiData();
            System.out.println("IPaddress---oneway->" + IPaddress);
        }

        if(mobile == true){
            // Returns the first non-loopback address on any interface, which need not belong to
            // the mobile network and may be IPv6.
            IPaddress =  GetDeviceipMobileData();
            System.out.println("IPaddress---RT->" + IPaddress);
        }

        // Authentication API
        A_url = new Auth_Url().getAuthUrl();

        // timestamp in String format
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = new Date();
        tstamp = formatter.format(date);

        username = "ac_android_user";
        timestamp = tstamp;
        // Appending the timestamp makes the password, and so the digest, change every second.
        password = "YOUR_API_PASSWORD" + tstamp;

        // computeSHAHash returns nothing; it leaves its Base64 SHA-1 text in shaprint, which is
        // read on the next line.
        computeSHAHash(password);
        // Base64.DEFAULT output ends with a newline, so it is trimmed and any newline is removed
        // before the text is encoded again.
        Sha1_of_password = shaprint.trim();
        Sha1_of_password = Sha1_of_password.replaceAll("\\n","");

        System.out.println("Sha1_of_password="+Sha1_of_password);
        // ENCODE process
        byte[] encodeValue = Base64.encode(Sha1_of_password.getBytes(), Base64.DEFAULT);
        Log.d("TEST", "encodeValue = " + new String(encodeValue));

        digest = new String(encodeValue);
        digest = digest.replaceAll("\\n","");

        // Authentication json
        JSON_Auth();
        // ENCODE process
        byte[] encodeValue3 = Base64.encode(Auth_param.getBytes(), Base64.DEFAULT);
        final_endode_auth = new String(encodeValue3);

        Auth_url = "Auth=" + final_endode_auth;
        Auth_url = A_url + Auth_url;

        System.out.println("digest=" + digest);
        System.out.println("username=" + username);
        System.out.println("timestamp=" + timestamp);
        System.out.println("param=" + Auth_param);
        System.out.println("final_endode_auth=" + final_endode_auth);
        System.out.println("Auth_url="+Auth_url);

        // Preference defaults: login status and email fall back to "0", and user ID and mobile
        // number fall back to "".
        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);

        // get key value from share preference
        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_email_id = sharedpreferences.getString(cur_emailId, "0");
        get_user_id = sharedpreferences.getString(cur_userid, "");
        get_mobile_no = sharedpreferences.getString(cur_mobile_no, "");

        System.out.println("get_login_status-----------------------------" + get_login_status);
        System.out.println("get_email_id-----------------------------" + get_email_id);
        System.out.println("get_user_id-----------------------------" + get_user_id);
        System.out.println("get_mobile_no-----------------------------" + get_mobile_no);


        // get data passed by the calling activity
        Bundle bundle = getIntent().getExtras();
        StrTotal_Amt = bundle.getString("str_totalAmt");
        StrRsvp_opt = bundle.getString("RSVP_option");
        StrTest_Id = bundle.getString("test_id");
        Str_Voucher = bundle.getString("voucher");
        Str_Promocode = bundle.getString("promocode");

        System.out.println("StrTotal_Amt-----------------------------" + StrTotal_Amt);
        System.out.println("StrRsvp_opt-----------------------------" + StrRsvp_opt);
        System.out.println("StrTest_Id-----------------------------" + StrTest_Id);
        System.out.println("Str_Voucher-----------------------------" + Str_Voucher);
        System.out.println("Str_Promocode-----------------------------" + Str_Promocode);

        // Converts the rupee string to paise; for example, "499.50" becomes 499.5 * 100 = 49950.0,
        // and rounding absorbs float error such as 49949.99999.
        amount = (double) Math.round(Double.parseDouble(StrTotal_Amt) * 100);
        // Checkout opens straight away; this activity shows no screen of its own before it.
        startPayment();
    }

    public void startPayment() {
        final Activity activity = this;

        Checkout co = new Checkout();
        co.setPublicKey("rzp_live_YOUR_KEY_ID");
        try {
            // org.json accepts this lenient text with single quotes and unquoted keys, then
            // amount, name, theme and prefill are added to the same object.
            JSONObject options = new JSONObject("{description: 'Payment Details',image:'http://assets.example/logo.png' ,currency: 'INR'}");
            options.put("amount", amount);
            options.put("name", "Exam Portal");

            JSONObject theme = new JSONObject("{color:'#ef7f1a'}");
            options.put("theme", theme);

            // The email and phone values are spliced into JSON text, so a quote inside either
            // makes the constructor throw, and the catch below shows the exception message.
            JSONObject prefill = new JSONObject("{email: '"+ get_email_id +"', contact: '"+ get_mobile_no +"'}");
            options.put("prefill", prefill);

            // Opens the Checkout UI; the outcome arrives later through onPaymentSuccess or
            // onPaymentError, not from this call.
            co.open(activity, options);

        } catch (Exception e) {
            // Any exception while building options or opening Checkout only shows a toast; the
            // activity stays open and no payment starts.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    /*
     * Called by Razorpay Checkout after a successful payment.
     * razorpayPaymentID - Contains the Payment ID of the successful payment
     */
    @SuppressWarnings("unused")
    public void onPaymentSuccess(String razorpayPaymentID) {
        // Kept in a field because JSON_specialtest_Request_Case reads the payment ID from it
        // rather than from a parameter.
        razorpay_PaymentID = razorpayPaymentID;

        System.out.println("razorpayPaymentID------->" + razorpayPaymentID);
        System.out.println("razorpay_PaymentID------->" + razorpay_PaymentID);
        Special_Test_Request();
    }

    /*
     * Called by Razorpay Checkout when the payment fails.
     * message        - Contains the description of the error
     * code           - Contains  an integer code for the error
     */
    @SuppressWarnings("unused")
    public void onPaymentError(int code, String message) {
        System.out.println("Payment failed:------->" + Integer.toString(code) + " " + message);
        // The dialog's OK button sends the user to MainActivity; this activity is not finished
        // here.
        showAlertDialog_Failure(RazorPayment.this, "", "Payment process failed.Kindly retry.", false);
    }

    /**
     * Builds the request URL as Auth_url + "&Case=" + Base64 of the Case JSON, then removes the
     * newlines from DEFAULT encoding and any spaces; for example "...Auth=QUJD\n&Case=REVG\n"
     * becomes "...Auth=QUJD&Case=REVG".
     */
    private void Special_Test_Request() {
        JSON_specialtest_Request_Case();
        // ENCODE process
        byte[] encodeValue = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(encodeValue);
        Case_url = "Case=" + final_endode_case;

        url = Auth_url + "&" +  Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n","");
        url2 = url2.replaceAll(" ","");

        // The request runs on an AsyncTask so the network call stays off the main thread; the
        // task's result handling decides which screen comes next.
        new Special_Test_Register_Async().execute(url2);

        System.out.println("url2---specialtest_info----" + url2);

    }

    /**
     * Every value is trimmed before being put; the empty catch swallows any exception, and
     * Case_param then keeps its earlier value (null on the first call).
     */
    private void JSON_specialtest_Request_Case(){
        JSONObject object1;
        try{
            object1  = new JSONObject();
            object1.put("user_id",get_user_id.trim());
            object1.put("RSVP_option",StrRsvp_opt.trim());
            object1.put("amount_paid",StrTotal_Amt.trim());
            object1.put("payment_id",razorpay_PaymentID.trim());

            object1.put("test_id",StrTest_Id.trim());
            object1.put("voucher",Str_Voucher.trim());
            object1.put("promocode",Str_Promocode.trim());

            // Wraps the object under the key "specialtest_register" by string concatenation rather
            // than as a nested JSONObject.
            Case_param = "{\"specialtest_register\" :" + object1.toString()+"}";
            Case_param = Case_param.trim();

            System.out.println("specialtest_register----" + Case_param);
        }
        catch (Exception e){}
    }

    public void showAlertDialog_Failure(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(RazorPayment.this);
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Tapping OK starts MainActivity.
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(RazorPayment.this, MainActivity.class);
                startActivity(i);
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Builds the auth JSON from fields set earlier in onCreate and wraps it under the key "auth";
     * errors are swallowed, leaving Auth_param unchanged.
     */
    void JSON_Auth(){
        JSONObject object1;
        try{
            object1  = new JSONObject();
            object1.put("digest",digest);
            object1.put("username",username);
            object1.put("timestamp",timestamp);

            // org.json removes a key when its value is put as null, so remote_ip is left out when
            // no IP address was found.
            object1.put("remote_ip",IPaddress);

            Auth_param = "{\"auth\" :" + object1.toString()+"}";
            Auth_param = Auth_param.trim();

            System.out.println("auth_RazorPay----------->" + Auth_param);
        }
        catch (Exception e){}
    }

    // Returns the data Base64 encoded
    private static String convertToBase64(byte[] data) throws java.io.IOException
    {
        // The StringBuffer only wraps the single encoded string, and nothing in the body throws
        // the declared IOException.
        StringBuffer sb = new StringBuffer();
        String base64 = null;

        base64 =  Base64.encodeToString(data, 0, data.length, NO_OPTIONS);

        sb.append(base64);
        return sb.toString();
    }

    /**
     * The result is stored in SHAHash and shaprint rather than returned, and callers read shaprint
     * afterwards.
     */
    public void computeSHAHash(String password)
    {

        MessageDigest mdSha1 = null;
        try
        {
            mdSha1 = MessageDigest.getInstance("SHA-1");
        }
        catch (NoSuchAlgorithmException e1)
        {
            Log.e("myapp", "Error initializing SHA1 message digest");
        }
        try
        {
            // The password is hashed as ASCII bytes, so the server must hash the same bytes to
            // match.
            mdSha1.update(password.getBytes("ASCII"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        // SHA-1 always yields 20 bytes, which encode to 28 Base64 characters followed by a newline
        // under the default flags.
        byte[] data = mdSha1.digest();
        try
        {
            SHAHash = convertToBase64(data);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        shaprint=SHAHash;
        System.out.println("shaprint=" + shaprint);
    }

    /**
     * Walks every interface and returns the first non-loopback address found; it returns null if
     * there is none or if enumeration throws.
     */
    public String GetDeviceipMobileData() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        System.out.println("get_ipDataAddress------>" + inetAddress.getHostAddress().toString());
                        String ipaddress=inetAddress.getHostAddress().toString();
                        return ipaddress;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("Current IP", ex.toString());
        }
        return null;
    }

    public String GetDeviceipWiFiData() {
        final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        int ipAddress = connectionInfo.getIpAddress();
        final String formatedIpAddress = Formatter.formatIpAddress(ipAddress);
        System.out.println("get_ipAddress------>" + formatedIpAddress);
        return formatedIpAddress;
    }

    /******************** asynchronus task start for special test data ********************/
    private class Special_Test_Register_Async extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // start Show progress dialog message
            pDialog = new ProgressDialog(RazorPayment.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            // The dialog can be dismissed by the user, but that does not stop the task, and
            // onPostExecute still runs.
            pDialog.setCancelable(true);
            pDialog.show();
            // End progress dialog message
        }

        @Override
        protected String doInBackground(String... strUrl) {

            /*************************** start HTTP data handler ************************/
            HTTPDataHandler jsonParser = new HTTPDataHandler();
            // The parsing below expects a body of the form
            // {"Response":[{"response_code":...,"response_msg":...}]}; only the first array
            // element is read.
            String json = jsonParser.GetHTTPData(strUrl[0]);
            /*************************** end HTTP data handler ************************/

            /******************** Start Parse JSON string *********************/

            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray response_list = jsonObject.getJSONArray("Response");

                // This local object shadows the activity's field of the same name; the results go
                // into the outer response_code and response_msg fields.
                JSONObject object = response_list.getJSONObject(0);
                response_code = object.getString("response_code");
                response_msg = object.getString("response_msg");
                System.out.println("response_code------->" + response_code);
                System.out.println("response_msg-------->" + response_msg);
            } catch (JSONException e) {
                // On a JSONException the response fields keep their previous values; onPostExecute
                // still runs and treats anything but "1" as failure.
                e.printStackTrace();
            }
            /******************** End Parse JSON string  ********************/

            return json;
        }

        @Override
        protected void onPostExecute(String json) {

            // Closing ProgressDialog
            pDialog.cancel();

            // Calling equals on the literal handles a response_code that was never set; only
            // exactly "1" leads to the confirmation screen, and any other value shows the server's
            // message in a toast.
            if("1".equals(response_code)){
                // if the desired response code
                Intent i = new Intent(RazorPayment.this, PaymentConfirm_Details.class);
                // Staring Activity
                startActivity(i);
            }
            else{
                // show the response
                Toast.makeText(getApplicationContext(), response_msg,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
    /******************** Asynchronus task End for special test data ********************/
}
