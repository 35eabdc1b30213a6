/*
 * Invite-friends fragment: it locks the host activity to portrait, works out the device IP from
 * the active network, and builds a time-stamped authentication payload. That payload is a SHA-1 of
 * a fixed prefix plus the current timestamp, Base64-encoded twice and wrapped in JSON, then
 * Base64-encoded again and appended to an auth URL. It reads saved login details from shared
 * preferences and starts the banner flipper. It also wires three share buttons (generic share, a
 * specific messaging app, SMS), each of which plays a combined animation and sends the same invite
 * text. The steps in onCreateView must run in order: IPaddress before JSON_Auth, and
 * computeSHAHash before shaprint is read.
 */
package com.garvario.mvg.my_virtual_guru;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class InviteFriend_Fragment extends Fragment {

	ImageView imageView1, img_whatsapp, img_sms, img_share, img_mail,
			img_facebook, img_twitter;

	ViewFlipper flipper1;
	Animation myAnimation;
	TextView tvrefcode;
	/**
	 * Set to 1 once flipper1 has been started in onCreateView.
	 */
	int mFlipping = 0;
	String image_path, image_name, get_email_id, get_profileName;

	public String IPaddress, Auth_param, Case_param, username, password, tstamp,
			url, digest, timestamp, A_url, Auth_url, Case_url, Sha1_of_password,
			final_endode_auth, final_endode_case, get_uname;
	private String SHAHash;
	public String shaprint;
	SharedPreferences sharedpreferences;
	public String url2, strval, bannertype;
	public String banner_type, id_val, rcode, rmsg, loginstatus, cur_user, usernameval, passwordval;
	public String dateofBirth, response_code, response_msg, response_msg2;
	JSONObject object;
	ImageView slide_img1;
	/**
	 * Zero equals Base64.DEFAULT, which ends the encoded text with a newline that later steps
	 * strip.
	 */
	public static int NO_OPTIONS = 0;
	ArrayList<String> imgarray = new ArrayList<String>();
	ArrayList<String> imgarrayid = new ArrayList<String>();
	HashMap<String, String> spinnerMapbanimage = new HashMap<String, String>();
	ArrayList<String> banner = new ArrayList<String>();
	ArrayList<String> Banner_type_array = new ArrayList<String>();

	public InviteFriend_Fragment() {
	}

	public static final String mypreferenceLogin = "myLoginprefType";
	public static final String Login_status = "Login_status_key";
	public static final String cur_username = "cur_username_key";
	public static final String cur_emailId = "cur_emailId_key";
	public static final String profile_id = "profile_id_key";
	private static final String cur_profilename = "cur_profilename_key";
	String get_login_status;




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.invite_friend, container, false);
		// Applies to the whole host activity, not just this fragment.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		boolean ip_connected_WIFI = false;
		boolean ip_connected_MOBILE = false;

		ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfos = conMgr.getAllNetworkInfo();
		for (NetworkInfo info : netInfos) {
			if (info.getTypeName().equalsIgnoreCase("WIFI"))
				if (info.isConnected())
					ip_connected_WIFI = true;
			if (info.getTypeName().equalsIgnoreCase("MOBILE"))
				if (info.isConnected())
					ip_connected_MOBILE = true;
		}
		// If both networks report connected, the mobile block below runs second and its address
		// replaces the Wi-Fi one; if neither is connected, IPaddress stays null.
		if (ip_connected_WIFI == true) {
			// Connected over Wi-Fi: use the Wi-Fi address
			IPaddress = GetDeviceipWiFiData();
			System.out.println("IPaddress---oneway->" + IPaddress);
		}

		if (ip_connected_MOBILE == true) {
			// Connected over mobile data: use the first non-loopback address
			IPaddress = GetDeviceipMobileData();
			System.out.println("IPaddress---RT->" + IPaddress);
		}

		A_url = new Auth_Url().getAuthUrl();
				// Produces a 19-character "yyyy-MM-dd HH:mm:ss" string; Locale.US keeps the digits
				// ASCII whatever the device language.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		// Get the date today using Calendar object.
		Date today = Calendar.getInstance().getTime();
		// Using DateFormat format method we can create a string
		// representation of a date with the defined format.
		String reportDate = df.format(today);

		tstamp = reportDate;
		username = "ac_android_user";
		timestamp = reportDate;
		// The hashed input ends with the same timestamp sent in the payload, so the digest changes
		// every second.
		password = "API_PASSWORD_PLACEHOLDER" + tstamp;

		// The hash is returned through the shaprint field, so this call must come before shaprint
		// is read on the next line.
		computeSHAHash(password);

		// SHA-1 gives 20 bytes, which Base64 turns into 28 characters plus a trailing newline;
		// trim and replaceAll remove that newline.
		Sha1_of_password = shaprint.trim();
		Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");

		System.out.println("Sha1_of_password=" + Sha1_of_password);

		// The 28-character Base64 text is encoded again, giving 40 characters plus a newline that
		// the next lines remove.
		byte[] encodeValue1 = Base64.encode(Sha1_of_password.getBytes(), Base64.DEFAULT);
		Log.d("TEST", "encodeValue = " + new String(encodeValue1));
		digest = new String(encodeValue1);
		digest = digest.replaceAll("\\n", "");

		// Reads digest, username, timestamp and IPaddress, so all four must be set first; a null
		// IPaddress drops remote_ip, because JSONObject.put with a null value removes the key.
		JSON_Auth();
		// Encoded with DEFAULT flags, and the line breaks DEFAULT inserts every 76 characters and
		// at the end are kept in final_endode_auth.
		byte[] encodeValue_auth = Base64.encode(Auth_param.getBytes(), Base64.DEFAULT);
		final_endode_auth = new String(encodeValue_auth);

		Auth_url = "Auth=" + final_endode_auth;
		Auth_url = A_url + Auth_url;

		

		System.out.println("digest=" + digest);
		System.out.println("username=" + username);
		System.out.println("timestamp=" + timestamp);
		System.out.println("param=" + Auth_param);
		System.out.println("final_endode_auth=" + final_endode_auth);
		System.out.println("Auth_url=" + Auth_url);


		// Get Registered Value------------------------------------------------------
				sharedpreferences = getActivity().getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
				// Fallbacks when nothing is stored: "0" for status and email, a single space for
				// the profile name.
				get_login_status = sharedpreferences.getString(Login_status, "0");
				get_email_id = sharedpreferences.getString(cur_emailId, "0");
				get_profileName = sharedpreferences.getString(cur_profilename, " ");

				System.out.println("get_login_status-----------------------------"+get_login_status);
				System.out.println("get_email_id-----------------------------"+get_email_id);
				System.out.println("get_profileName---------"+get_profileName);




		flipper1 = rootView.findViewById(R.id.flipper1);

		flipper1.startFlipping();
		mFlipping = 1;

		Animation anim_translate = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_translate);
		Animation anim_alpha = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
		Animation anim_scale = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scale);
		Animation anim_rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate);
		myAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.myanimation);

		img_whatsapp = rootView.findViewById(R.id.img_whatsapp);
		img_sms = rootView.findViewById(R.id.img_sms);
		img_share = rootView.findViewById(R.id.img_share);

		img_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Passing false lets the alpha, scale and rotate animations each keep their own
				// interpolator while running together; all three buttons share these same
				// Animation instances.
				AnimationSet animationSet = new AnimationSet(false);
				animationSet.addAnimation(anim_alpha);
				animationSet.addAnimation(anim_scale);
				animationSet.addAnimation(anim_rotate);
				img_share.startAnimation(animationSet);

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Insert Subject Here");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.invite_msg1));
				startActivity(Intent.createChooser(sharingIntent, "Insert share chooser title here"));

			}
		});

		img_whatsapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnimationSet animationSet = new AnimationSet(false);
				animationSet.addAnimation(anim_alpha);
				animationSet.addAnimation(anim_scale);
				animationSet.addAnimation(anim_rotate);
				img_whatsapp.startAnimation(animationSet);

				PackageManager pm = getActivity().getPackageManager();
				try {

					Intent waIntent = new Intent(Intent.ACTION_SEND);
					waIntent.setType("text/plain");
					String text = getResources().getString(R.string.invite_msg1);

					// This lookup throws NameNotFoundException when the package is absent, which
					// jumps straight to the toast before any intent is started.
					PackageInfo info = pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
					//Check if package exists or not. If not then code 
					//in catch block will be called
					waIntent.setPackage("com.whatsapp");

					waIntent.putExtra(Intent.EXTRA_TEXT, text);
					startActivity(Intent.createChooser(waIntent, "Share with"));

				} catch (PackageManager.NameNotFoundException e) {
					Toast.makeText(getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
				}

			}
		});

		img_sms.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				AnimationSet animationSet = new AnimationSet(false);
				animationSet.addAnimation(anim_alpha);
				animationSet.addAnimation(anim_scale);
				animationSet.addAnimation(anim_rotate);
				img_sms.startAnimation(animationSet);

				Intent intent = new Intent(Intent.ACTION_VIEW);

				String message = getResources().getString(R.string.invite_msg1);

				//open the sms app
				intent.setData(Uri.parse("sms:"));

				//add the message at the sms_body extra field	
				intent.putExtra("sms_body", message);
				//start the activity	
				startActivity(intent);

			}
		});

		return rootView;
	}

	/**
	 * The object is always empty, so Case_param always ends up as {"banner_ads" :{}}; any
	 * exception is swallowed and the previous Case_param is kept.
	 */
	private void JSON_Banner_Case() {

		try {
			JSONObject obj_cases = new JSONObject();

			 Case_param = "{\"banner_ads\" :" + obj_cases.toString() + "}";
			 Case_param = Case_param.trim();

		} catch (Exception e) {
		}

	}

	/**
	 * Wraps the four fields as {"auth" :{...}} in Auth_param; if an exception occurs it is
	 * swallowed and Auth_param keeps its earlier value.
	 */
	void JSON_Auth() {

		try {

			JSONObject obj = new JSONObject();
			obj.put("digest", digest);
			obj.put("username", username);
			obj.put("timestamp", timestamp);
			obj.put("remote_ip", IPaddress);

			Auth_param = "{\"auth\" :" + obj.toString() + "}";
			Auth_param = Auth_param.trim();
			System.out.println("auth_profileFragment-------->" + Auth_param);

		} catch (Exception e) {

		}
	}

	// Base64-encode the digest bytes
	private static String convertToBase64(byte[] data) throws java.io.IOException {
		return new StringBuffer().append(Base64.encodeToString(data, 0, data.length, NO_OPTIONS)).toString();
	}

	/**
	 * SHA-1 over the ASCII bytes of the input, Base64-encoded with a trailing newline, stored in
	 * both SHAHash and shaprint; the result is read from shaprint, not returned.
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
		System.out.println("shaprint=" + shaprint);
	}

	/**
	 * Returns the first non-loopback address in interface enumeration order, which may be IPv6 or
	 * belong to any interface; returns null when none is found or enumeration throws.
	 */
	public String GetDeviceipMobileData() {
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

	public String GetDeviceipWiFiData() {
		WifiManager wm = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		int ipAddress = wi.getIpAddress();
		String get_ipAddress = Formatter.formatIpAddress(ipAddress);

		System.out.println("get_ipAddress------>" + get_ipAddress);

		return get_ipAddress;
	}





}
