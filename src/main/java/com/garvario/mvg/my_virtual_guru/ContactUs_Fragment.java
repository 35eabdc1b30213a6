/*
 * Builds an authentication URL when the contact screen opens, and wires up its call and email
 * buttons. onCreateView finds the device IP from the connected network type and stamps the current
 * time. It then hashes a fixed secret joined with that time through computeSHAHash, which leaves
 * its Base64 result in shaprint. That value is cleaned and Base64-encoded again into digest.
 * JSON_Auth then packs digest, username, timestamp and IP address into Auth_param, which is
 * encoded once more and appended to the base URL from Auth_Url. The call button goes through a
 * Yes/No dialog before placing a call, and the email button opens a mail chooser.
 */
package com.garvario.mvg.my_virtual_guru;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.json.JSONObject;

public class ContactUs_Fragment extends Fragment{
	 TextView contact_us;
	 Button btn_Edit;
	 WebView contact;
	 ImageView e_mail,sms,call,whatsapp,twitter,facebook,ctn_call,ctn_email;
	 JSONObject object;	
		
		JSONArray android_2 = null;
		ConnectionDetector cd;
		Boolean isInternetPresent = false;
		
		public String url,url2;
		
		public String A_url;
	 	/**
	 	 * Base64 text of the most recent SHA-1 digest; computeSHAHash writes it and then copies it
	 	 * into shaprint.
	 	 */
	 	private String SHAHash;
		public String IPaddress;
		public String timestamp;
		public String get_title,get_sno,get_contact;
		public String tstamp;
		public String digest,username,password,Sha1_of_password,Auth_param,Auth_url,Case_param,Case_url;
		public static int NO_OPTIONS;
		public String shaprint;
		public String final_endode_auth,final_endode_case,call_number,rcode,rmsg;
		
		@Override
		public View onCreateView(LayoutInflater inflater, 
		                         ViewGroup container, 
		                         Bundle savedInstanceState) {
		    View v = inflater.inflate(R.layout.contact_us_fragment, container, false);
			A_url = new Auth_Url().getAuthUrl(); 
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			ConnectivityManager cm = (ConnectivityManager) getActivity()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			// ONE_WAY records a connected WiFi network and REAL_TIME a connected mobile one. If
			// neither is connected, IPaddress stays null, and JSON_Auth then leaves out remote_ip,
			// because JSONObject.put with a null value removes the key.
			boolean ONE_WAY = false;
			boolean REAL_TIME = false;

			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						ONE_WAY = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						REAL_TIME = true;
			}
			if (ONE_WAY == true){
				IPaddress=GetDeviceipWiFiData();
				System.out.println("IPaddress---oneway->"+IPaddress);
			}
			// A mobile data address takes precedence over the WiFi one
			if (REAL_TIME == true){
				IPaddress=GetDeviceipMobileData();
				System.out.println("IPaddress---RT->"+IPaddress);
			}			
			
			// Local time at one-second resolution, 19 characters long; Locale.US keeps the digits
			// ASCII whatever the device language.
			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
					
			 tstamp= s.format(new Date());
			
			username="ac_android_user";
			timestamp=tstamp;
			// Appending the timestamp makes the hash change every second; the same timestamp
			// string is sent as its own field in JSON_Auth.
			password="YOUR_AUTH_SECRET" + tstamp;
			// computeSHAHash returns nothing, and its result is read from shaprint on the next
			// line, so these two steps must stay in this order.
			computeSHAHash(password);
			Sha1_of_password=shaprint;
			Sha1_of_password = Sha1_of_password.trim();
			// Base64.DEFAULT ends the 28-character encoding of the 20-byte SHA-1 with a newline,
			// which trim and this replace remove before the hash is encoded again.
			Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");
			System.out.println("Sha1_of_password="+Sha1_of_password);
			
			// Encoding the 28 ASCII characters of the hash again gives 40 characters plus a
			// trailing newline, which the replace below strips.
			byte[] encodeByte = Base64.encode(Sha1_of_password.getBytes(), Base64.DEFAULT);
			Log.d("TEST", "encodeValue = " + new String(encodeByte));
			digest=new String(encodeByte);
			digest = digest.replaceAll("\\n", "");
			
			// JSON_Auth reads digest, username, timestamp and IPaddress, so it must run after all
			// four are set.
			JSON_Auth();
	        // Unlike digest, this encoding keeps the newlines that Base64.DEFAULT adds after every
	        // 76 characters and at the end, so they become part of Auth_url.
	        byte[] encodeauth = Base64.encode(Auth_param.getBytes(),Base64.DEFAULT);	       
	        final_endode_auth=new String(encodeauth);
	        Auth_url= "Auth="+final_endode_auth;
	        Auth_url=A_url+Auth_url;
	        
	        
	        System.out.println("digest="+digest);
	        System.out.println("username="+username);
	        System.out.println("timestamp="+timestamp);
	        System.out.println("param="+Auth_param);
	        System.out.println("final_endode_auth="+final_endode_auth);
	        System.out.println("Auth_url="+Auth_url);
		   ctn_call=v.findViewById(R.id.ctn_call);
		   ctn_email=v.findViewById(R.id.ctn_email);
		   
		   // This listener only asks for confirmation; the call itself is placed from the dialog's
		   // Yes button.
		   ctn_call.setOnClickListener(new View.OnClickListener(){
			   @Override
			   public void onClick(View v) {
		   	   		   	   	  
				   showAlertDialog_callNow(getActivity(), "", "Are you sure to call now?", false);
		   	   	  
		        }
		    });  
		   
		   ctn_email.setOnClickListener(new View.OnClickListener(){
			   @Override
			   public void onClick(View v) {
				
				   // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email;
				   // the subject is prefilled and the body is empty.
				   final Intent emailIntent = new Intent(
							android.content.Intent.ACTION_SENDTO, Uri.fromParts(
									"mailto", "info@contact.example", null));
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							"Subject");
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
					startActivity(Intent.createChooser(emailIntent,
							"Send email..."));
		   	   	  
		        }
		    });  
		    
		   return v;
		}
 /**
  * Shows a Yes/No dialog built on getActivity() whatever context is passed in; Yes places the call
  * and No only dismisses the dialog.
  */
 public void showAlertDialog_callNow(Context context, String title, String message, Boolean status) 
    { 
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity()); 
        
        // Setting Dialog Title 
        alertDialog.setTitle(title);     
        // Setting Dialog Message 
        alertDialog.setMessage(message); 
        // Setting OK Button 
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {             
            public void onClick(DialogInterface dialog, int which) 
            { 
            	 	// ACTION_CALL dials at once without showing the dialer screen, and it needs
            	 	// the CALL_PHONE permission to start.
            	 	Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ "" + "5550100000"));  
					startActivity(intent);
            } 
        }); 
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() { 
            
            public void onClick(DialogInterface dialog, int which) { 
             dialog.cancel();
            } 
        }); 
       
      // Showing Alert Message 
        alertDialog.show(); 
    } 
	                 
/**
 * Wraps the four fields under an outer auth key by string concatenation. Any exception is
 * swallowed, which leaves Auth_param as it was before the call.
 */
void JSON_Auth() {
    try {
    	JSONObject object = new JSONObject();
		object.put("digest", digest);
		object.put("username", username);
		object.put("timestamp", timestamp);
		object.put("remote_ip",IPaddress);
		String Auth ="{\"auth\" :"+ object.toString() + "}";
		Auth_param =Auth;
		
		Auth_param=Auth_param.trim(); 
		System.out.println("auth_contactFragment-------"+Auth_param);
		
	} catch (Exception e) {
	}

}


/**
 * NO_OPTIONS is never assigned, so it is 0, the same as Base64.DEFAULT, which adds the
 * trailing newline.
 */
private static String convertToBase64(byte[] data) throws java.io.IOException
{
	
	
	StringBuffer sb = new StringBuffer();
	// Flag 0 also wraps lines at 76 characters, a length the 28-character SHA-1 encoding never
	// reaches, so only the trailing newline appears.
	String base64=Base64.encodeToString(data, 0, data.length,NO_OPTIONS);
	
	
	sb.append(base64);
	return sb.toString();
}
/**
 * Hashes the ASCII bytes of password with SHA-1 and stores the Base64 text in both SHAHash and
 * shaprint without returning it, so callers read shaprint afterwards.
 */
public void computeSHAHash(String password)
{
	MessageDigest mdSha1 = null;
	try
	{
		mdSha1 = MessageDigest.getInstance("SHA-1");	}
	catch(NoSuchAlgorithmException e1)
	{
		Log.e("myapp", "Error initializing SHA1 message digest");

	}
	try {
		mdSha1.update(password.getBytes("ASCII"));
	} catch (UnsupportedEncodingException e) {
	    
		e.printStackTrace();
	}
	byte[] data = mdSha1.digest();
	try {
		SHAHash=convertToBase64(data);
	} catch (IOException e) {
		
		e.printStackTrace();
	}
	shaprint=SHAHash;
	System.out.println("shaprint="+shaprint);
} 
/**
 * Walks every network interface and returns the first non-loopback address it finds, IPv4 or IPv6,
 * in the order the system lists them. Returns null when there is no such address or the lookup
 * throws.
 */
public  String GetDeviceipMobileData() {
	try {
		for (Enumeration<NetworkInterface> en = NetworkInterface
				.getNetworkInterfaces(); en.hasMoreElements();) {
			NetworkInterface intf = en.nextElement();
			for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
				InetAddress inetAddress = enumIpAddr.nextElement();
				
				if (!inetAddress.isLoopbackAddress()) {
														 
					System.out.println("get_ipDataAddress------>"+inetAddress.getHostAddress().toString());
					return inetAddress.getHostAddress().toString();
				}
			}
		}
	} catch (Exception ex) {
		Log.e("Current IP", ex.toString());
	}
	return null;
}

public  String GetDeviceipWiFiData() {
	WifiManager Wifi = (WifiManager) getActivity()
			.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

	WifiInfo wifiInfo = Wifi.getConnectionInfo();
	int ipAddress = wifiInfo.getIpAddress(); 
	String get_ipAddress = Formatter.formatIpAddress(ipAddress);
	System.out.println("get_ipAddress------>"+get_ipAddress);
	return get_ipAddress;
	
}

}
