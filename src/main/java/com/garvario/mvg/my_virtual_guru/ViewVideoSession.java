/*
 * Fetches one video session record from an authenticated web endpoint and plays it. onCreate
 * builds an auth token by hashing a fixed prefix plus the current timestamp with SHA-1,
 * Base64-encoding it, wrapping it in an "auth" JSON object and Base64-encoding that into an Auth=
 * query parameter. displayVideo then adds a Case= parameter carrying the intent's video id and
 * runs VideoSessionAsync. The task fetches the response off the UI thread and stores response_code
 * in activity fields. On code "1" it renders the description in a WebView and streams the named
 * file in a VideoView.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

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

public class ViewVideoSession extends Activity implements
		SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {
	
	/**
	 * The server's "video" value is appended with no separator, so a value of clip.mp4 gives this
	 * folder followed by clip.mp4.
	 */
	private static final String VIDEO_PATH = "http://media.example/class_videos/coachingclass/";
	
	/**
	 * Created only in surfaceCreated and released through releaseMediaPlayer; it is null whenever
	 * no player is live.
	 */
	private MediaPlayer mMediaPlayer;
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	
	String device_token;
	String response_video_date;
	String str_spl_id;
	
	public String url, url2;
	public String tstamp;
	public String username;
	public String password;
	public String timestamp;
	public String rcode, rmsg;
	public String stImageBase_code;
	
	public String digest;
	public String response_code, response_msg, response_description, response_video;
	public String IPaddress;
	public String A_url, Auth_url, Auth_param;
	public String Case_url, Case_param;
	public String final_endode_auth, final_endode_case;
	public String Sha1_of_password;
	public String shaprint;
	private String SHAHash;
	
	/**
	 * Never assigned here, so it holds the int default 0, which Base64 treats as DEFAULT: output
	 * is wrapped and ends with a newline.
	 */
	public static int NO_OPTIONS;
	
	public String response_id;
	String response_subject;
	String response_language;
	String response_title;
	
	MediaPlayer mediaPlayer;
	MediaController media_Controller;

	VideoView video_player_view;
	VideoView mVideoView;
	
	JSONObject jsono, object;
	
	boolean pausing = false;
	
	public String response_rvwDate;
	public String response_message, response_userId, response_created_by;
	
	String get_language_name, get_exam_name, get_category_name;
	
	public static final String mypreferenceLogin = "myLoginprefType";
	private static final String Login_status = "Login_status_key";
	public static final String cur_userid = "cur_userid_key";
	private static final String cur_emailId = "cur_emailId_key";
	public static final String cur_username = "cur_username_key";
	private static final String cur_profilename = "cur_profilename_key";
	private static final String cur_profile_image = "cur_profile_image_key";
	private static final String cur_mobile_no = "cur_mobile_no";
	public static final String cur_language_name = "cur_language_name_key";
	public static final String cur_exam_name = "cur_exam_name_key";
	public static final String cur_category_name = "cur_category_name_key";
	public static final String cur_master_id = "cur_master_id";
	public static final String device_tokenId = "device_token_key";

	DisplayMetrics dm;
	SharedPreferences sharedpreferences;
	SurfaceView sur_View;
	SurfaceHolder surfaceHolder;

	String get_user_name;
	String get_user_id;
	String get_profile_id;
	String get_user_image;
	String get_login_status;
	String get_email_id;
	
	String mBtnPopUpWindow;
	
	Button btn_Edit;
	
	SurfaceView surfaceView;
	
	WebView vvDes;
	
	public String video_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_video_session);
		// A_url is used as the prefix directly before "Auth=", so it must supply the query
		// separator itself.
		A_url = new Auth_Url().getAuthUrl();
		// The same string is hashed into the password and sent as the timestamp field, so both
		// parts of the request use one instant.
		tstamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
							.format(new Date());
		username = "ac_android_user";
		timestamp = tstamp;
		password = "PASSWORD_PREFIX" + tstamp;
		// computeSHAHash stores its result in shaprint instead of returning it, so shaprint can be
		// read only after this call.
		computeSHAHash(password);
		Sha1_of_password = shaprint;
		// A SHA-1 digest is 20 bytes, which Base64 turns into 28 characters plus a trailing
		// newline; the trim and replace remove that newline.
		Sha1_of_password = Sha1_of_password.trim();
		Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");
		System.out.println("Sha1_of_password=" + Sha1_of_password);
		// digest is Base64 of the Base64 text: 28 ASCII characters become 40, plus a newline that
		// is stripped below.
		byte[] encodeValue = Base64.encode(Sha1_of_password.getBytes(),
				Base64.DEFAULT);
		Log.d("TEST", "encodeValue = " + new String(encodeValue));
		digest = new String(encodeValue);
		digest = digest.replaceAll("\\n", "");

		// JSON_Auth reads digest, username and timestamp, so it must run after they are set.
		JSON_Auth();
		// Flag 0 equals DEFAULT, so line breaks appear in the encoded text; they are removed only
		// once the full URL is built in displayVideo.
		byte[] encodeValueauth = Base64.encode(Auth_param.getBytes(), 0);
		final_endode_auth = new String(encodeValueauth);
		Auth_url = "Auth=" + final_endode_auth;
		Auth_url = A_url + Auth_url;
		System.out.println("digest=" + digest);
		System.out.println("username=" + username);
		System.out.println("timestamp=" + timestamp);
		System.out.println("param=" + Auth_param);
		System.out.println("final_endode_auth=" + final_endode_auth);
		System.out.println("Auth_url=" + Auth_url);
		
		vvDes = findViewById(R.id.des_webview);
		
		Intent i = getIntent();
		// The launching intent must carry a "video_id" extra.
		video_id = i.getExtras().getString("video_id");
		
		// displayVideo reads Auth_url, so it must follow the auth setup above.
		displayVideo();
	}
	private void displayVideo() {
		
		JSON_Display_Video_Case();
		byte[] encodeValuecase = Base64.encode(Case_param.getBytes(),
				Base64.DEFAULT);
		final_endode_case = new String(encodeValuecase);
		Case_url = "Case=" + final_endode_case;
		// Joins the two Base64 parameters into one query string after the auth URL.
		url = Auth_url + "&" + Case_url;
		// Strips the newlines added by DEFAULT line wrapping, and any spaces, so the request goes
		// out as a single-line URL.
		url2 = url.trim();
		url2 = url2.replaceAll("\\n", "");
		url2 = url2.replaceAll(" ", "");
		System.out.println("url---displayreview---->" + url2);

		// Kept in a field so that onDestroy can cancel the task and dismiss its dialog.
		videoSessionTask = new VideoSessionAsync();
		videoSessionTask.execute(url2);
	}
	
	
	private void JSON_Display_Video_Case() {
		try {
			JSONObject jbj1 = new JSONObject();
			jbj1.put("videoid", video_id);
			
			// Built by text concatenation around jbj1, so a video_id of "42" gives
			// {"ViewVideoSession":{"videoid":"42"}}.
			Case_param = "{\"ViewVideoSession\":"+ jbj1.toString() + "}";
			System.out.println("ViewVideoSession" + Case_param);
			Case_param = Case_param.trim();

		} catch (Exception e) {
		}
	}
	
	
	void JSON_Auth() {
		try {
			JSONObject jbj = new JSONObject();
			jbj.put("digest", digest);
			jbj.put("username", username);
			jbj.put("timestamp", timestamp);
			// If IPaddress is null, JSONObject.put removes the key, so remote_ip is left out of
			// the JSON.
			jbj.put("remote_ip", IPaddress);
			Auth_param = "{\"auth\" :" + jbj.toString() + "}";
			Auth_param = Auth_param.trim();
			System.out.println("auth_contactFragment-------" + Auth_param);
		} catch (Exception e) {
		}
	}
	
	// Returns the Base64 form of the data, not hex.
	private static String convertToBase64(byte[] data) throws java.io.IOException {
			StringBuffer sb = new StringBuffer();
			sb.append(Base64.encodeToString(data, 0, data.length, NO_OPTIONS));
			return sb.toString();
		}
	
	/**
	 * Hashes the ASCII bytes with SHA-1 and Base64-encodes the 20-byte result. Six full 3-byte
	 * groups plus a 2-byte tail give 28 characters ending in one '='.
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
	
	private VideoSessionAsync videoSessionTask;

	/**
	 * Takes the request URL as its parameter and returns the raw response body, which
	 * onPostExecute parses a second time for the Data array.
	 */
	private class VideoSessionAsync extends AsyncTask<String, String, String>
	{
		
		private ProgressDialog pDialog;
		
		@Override
        protected void onPreExecute() 
		{
            super.onPreExecute();
            pDialog = new ProgressDialog(
            		ViewVideoSession.this);
            pDialog.setMessage("loading ...");
            pDialog.setIndeterminate(false);
            // Cancelling the dialog only hides it; the request keeps running.
            pDialog.setCancelable(true);
            pDialog.show();
        }
		
		@Override
		protected String doInBackground(String... uri) 
		{	
			String responseString = null;
			String url = uri[0];
			HTTPDataHandler hh = new HTTPDataHandler();
			// Passing URL through HttpHandler here
			responseString = hh.GetHTTPData(url);
			try {
				// Expects an object whose "Response" array has the status in its first element. On
				// a JSONException, response_code keeps its previous value (null on the first run),
				// so onPostExecute takes neither branch.
				JSONObject jObj = new JSONObject(responseString);
				JSONArray responsecode = jObj.getJSONArray("Response");
				JSONObject responsecodeobj;
				responsecodeobj = responsecode.getJSONObject(0);
				// Written on the background thread and read in onPostExecute; AsyncTask makes
				// these writes visible on the UI thread.
				response_code = responsecodeobj.getString("response_code");
				response_msg = responsecodeobj.getString("response_msg");
				System.out.println("response--------------" + response_code);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return responseString;
		}
		
		@Override
		protected void onPostExecute(String responseString) 
		{
			pDialog.cancel();
			// The string comparison is null-safe; only "1" renders anything, and "0" is left
			// without action.
			if ("1".equals(response_code)) {
				try {
					JSONObject jObj_1 = new JSONObject(responseString);
					JSONArray Data = jObj_1.getJSONArray("Data");
					if (Data.length() != 0) {
						// Each pass overwrites the same fields, so with several items the last
						// item's description and video are the ones shown.
						for (int i = 0; i < Data.length(); i++) {
							object = Data.getJSONObject(i);
							response_id = object.getString("id");
							response_subject = object.getString("subject");
							response_language = object.getString("language");
							response_title = object.getString("title");
							response_video_date = object.getString("video_date");
							response_video = object.getString("video");
							response_description = object.getString("description");

							System.out.println("response_id---"+ response_id);
							System.out.println("response_subject---"+ response_subject);
							System.out.println("response_language---"+ response_language);
							System.out.println("response_title---"+ response_title);
							System.out.println("response_video_date---"+ response_video_date);
							System.out.println("response_video_date---"+ response_video);
							System.out.println("response_video_date---"+ response_description);
							
							// Reorders a value of the form YYYY-MM-DD into DD-MM-YYYY, which needs
							// at least three '-'-separated parts; the result is only printed.
							String[] rvwdate = response_video_date.split("-");
							String reviewDate = rvwdate[2] + "-" + rvwdate[1] + "-" + rvwdate[0];
							System.out.println("reviewDate---" + reviewDate);
						}
					}
					
					vvDes.loadData(response_description, "text/html; charset=UTF-8", null);
					
					video_player_view = findViewById(R.id.video_player_view);
					media_Controller = new MediaController(ViewVideoSession.this);

					dm = new DisplayMetrics();
					// Reads the screen width in pixels so the player spans the full width, with a
					// minimum height of 200 px.
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					int width = dm.widthPixels;
					
					video_player_view.setMinimumWidth(width);
					video_player_view.setMinimumHeight(200);
					video_player_view.setMediaController(media_Controller);
					video_player_view.setVideoPath(VIDEO_PATH+ response_video);
					// VideoView holds a start request until the stream is prepared, so it may be
					// called right after setVideoPath.
					video_player_view.start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else if ("0".equals(response_code)) {
			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		// Builds a separate player for the same URL; prepare() is synchronous and blocks until it
		// is ready or throws IOException.
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setDisplay(mSurfaceHolder);
		try {
			mMediaPlayer.setDataSource(VIDEO_PATH+ response_video);
			mMediaPlayer.prepare();
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer
					.setAudioStreamType(AudioManager.STREAM_MUSIC);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1,
			int i2) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Frees the player whenever the activity leaves the foreground.
		releaseMediaPlayer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseMediaPlayer();
		// cancel(false) lets a running doInBackground finish but skips onPostExecute. The dialog
		// is dismissed here so its window does not outlive the activity.
		videoSessionTask.cancel(false);
		videoSessionTask.pDialog.dismiss();
	}

	/**
	 * The null check plus reset makes repeated calls from onPause and onDestroy harmless; the
	 * second call does nothing.
	 */
	private void releaseMediaPlayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}	
}
