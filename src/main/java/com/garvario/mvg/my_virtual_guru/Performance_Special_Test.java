/*
 * Shows a signed-in user's special-test results as a list and as a grouped bar chart. onCreate
 * builds one request URL from two parts. The first is an "auth" JSON wrapper holding a SHA-1 of a
 * fixed prefix plus the current timestamp, Base64-encoded twice. The second is a
 * "performance_report" wrapper holding the user id read from the login preferences. Each wrapper
 * is Base64-encoded and appended as the Auth= and Case= query parameters. Performance_Report_Async
 * fetches that URL off the main thread and stores response_code and response_msg in activity
 * fields; on code "1" it fills four parallel score lists plus labels, which the adapter and
 * getDataSet then read.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Performance_Special_Test extends Activity {
	/**
	 * The same receiver instance is registered in onResume and unregistered in onPause;
	 * unregistering needs the exact object that was registered.
	 */
	private final BroadcastReceiver mybroadcast = new CheckConnectivity();
	/**
	 * Keys into the "myLoginprefType" preferences file, read once in onCreate.
	 */
	private static final String cur_profilename = "cur_profilename_key";
	private static final String cur_emailId = "cur_emailId_key";
	public static final String Login_status = "Login_status_key";
	public static final String mypreferenceLogin = "myLoginprefType";
	public static final String cur_userid = "cur_userid_key";
	public static final String device_tokenId = "device_token_key";
	public static final String cur_exam_name = "cur_exam_name_key";
	public static final String cur_language_name = "cur_language_name_key";
	public static final String cur_category_name = "cur_category_name_key";

	/**
	 * Filled from preferences in onCreate. Login status and email default to "0", profile and user
	 * id default to "", and the rest default to a single space.
	 */
	public String get_login_status, get_email_id, get_profile_id, get_user_id,
			device_token, get_exam_name, get_language_name,
			get_category_name;
	public String res_fname;
	public String res_lname;
	public String res_image;
	public String res_score;
	Perform_Mock_List mrb;
	/**
	 * Parallel lists filled in onPostExecute, one element per test, where index i in each list
	 * refers to the same test. getDataSet reads them by that shared index, so they must stay the
	 * same length. Scores are kept as strings and parsed to float only when the chart is built.
	 */
	ArrayList<String> xTest_name = new ArrayList<String>();
	ArrayList<String> physicsScore = new ArrayList<String>();
	ArrayList<String> chemistryScore = new ArrayList<String>();
	ArrayList<String> biologyScore = new ArrayList<String>();
	ArrayList<String> Unanswered = new ArrayList<String>();
	public String rmsg;
	public String rcode;
	public String url, url2;
	public String response_code;
	public String response_msg;
	SharedPreferences sharedpreferences;
	List_DetailCustomAdaptor adaptor;
	ImageView back;
	ListView list_performMock;
	/**
	 * Row models; the adapter keeps this same list instance, so rows added here are what the list
	 * shows.
	 */
	List<Perform_Mock_List> perform_mockList = new ArrayList<Perform_Mock_List>();

	public String Case_url, A_url, Auth_url, Case_param, final_endode_case;
	public String Auth_param;
	public String tstamp;
	public String final_endode_auth;
	public String timestamp,shaprint,password,Sha1_of_password,digest;
	public String username;
	public String strLatitude;
	public String strLongitude;
	public String image;
	public String stImageBase_code;
	public String total_page;
	public String response_priority;
	public String str_userId;
   public String str_testId;
   public String str_phy_score;
   public String str_che_score;
   public String str_bio_score;
   public String str_Unanswered;
   public String IPaddress;
   Integer x;
   public static boolean OnPause;
 	public static boolean OnResume;
	JSONObject object;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.performance_special_test);
		
		// Base URL; the Auth= and Case= parameters are appended to it further down.
		A_url = new Auth_Url().getAuthUrl();

		// This one timestamp string is both hashed into the password and sent as "timestamp" in
		// the auth JSON, so both must come from the same value. Locale.US keeps the digits ASCII.
		tstamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
				.format(new Date());
		username = "ac_android_user";
		timestamp = tstamp;
		password = "YOUR_API_PASSWORD" + tstamp;
		// computeSHAHash returns nothing and sets shaprint as a side effect, so it must run before
		// shaprint is read on the next line.
		computeSHAHash(password);
		Sha1_of_password = shaprint.trim();
		// Base64.DEFAULT ends its output with a newline, which is stripped here. SHA-1's 20 bytes
		// encode to 28 characters.
		Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");
		System.out.println("Sha1_of_password=" + Sha1_of_password);

		// The 28-character hash text is Base64-encoded again. 28 bytes make 10 groups of 4, so the
		// result is 40 characters plus a trailing newline, which is removed below.
		byte[] encodeValue = Base64.encode(Sha1_of_password.getBytes(),
				Base64.DEFAULT);

		Log.d("TEST", "encodeValue = " + new String(encodeValue));

		digest = new String(encodeValue);
		digest = digest.replaceAll("\\n", "");

		// JSON_Auth reads digest, username and timestamp, so it may run only after all three are
		// set. Base64.DEFAULT can break long output into lines; those breaks are removed when url2
		// is built.
		JSON_Auth();
		byte[] byte_auth_string = Base64.encode(Auth_param.getBytes(),
				Base64.DEFAULT);

		final_endode_auth = new String(byte_auth_string);

		Auth_url = "Auth=" + final_endode_auth;

		Auth_url = A_url + Auth_url;
		System.out.println("digest=" + digest);
		System.out.println("username=" + username);
		System.out.println("timestamp=" + timestamp);
		System.out.println("param=" + Auth_param);
		System.out.println("final_endode_auth=" + final_endode_auth);
		System.out.println("Auth_url=" + Auth_url);

		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sharedpreferences = getSharedPreferences(mypreferenceLogin,
				Context.MODE_PRIVATE);
		get_login_status = sharedpreferences.getString(Login_status, "0");
		get_email_id = sharedpreferences.getString(cur_emailId, "0");
		get_profile_id = sharedpreferences.getString(cur_profilename, "");
		get_user_id = sharedpreferences.getString(cur_userid, "");
		device_token = sharedpreferences.getString(device_tokenId, " ");
		get_category_name = sharedpreferences.getString(cur_category_name,
				" ");
		get_exam_name = sharedpreferences.getString(cur_exam_name," ");
		get_language_name = sharedpreferences.getString(cur_language_name," ");
	
		System.out.println("get_login_status-----------------------------"
				+ get_login_status);
		System.out.println("get_email_id-----------------------------"
				+ get_email_id);
		System.out.println("get_profile_id-----------------------------"
				+ get_profile_id);
		System.out.println("device_token-----------------------------"
				+ device_token);
		System.out.println("get_user_id-----------------------------"
				+ get_user_id);
		System.out.println("get_category_name-----------------------------"
				+ get_category_name);
		System.out.println("get_exam_name-----------------------------"
				+ get_exam_name);
		System.out.println("get_language_name-----------------------------"
				+ get_language_name);
		list_performMock = findViewById(R.id.list_scoreCard);
		back = findViewById(R.id.img_back);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// Must come after the preference reads above, because the case JSON uses get_user_id.
		JSON_Performance_Report_Case();
		byte[] byte_Login_string = Base64.encode(Case_param.getBytes(),
				Base64.DEFAULT);

		final_endode_case = new String(byte_Login_string);

		Case_url = "Case=" + final_endode_case;

		// Resulting shape: A_url followed by "Auth=<base64>&Case=<base64>".
		url = Auth_url + "&" + Case_url;

		// Strips the newlines that Base64.DEFAULT inserted and every space in the whole URL,
		// including any in A_url.
		url2 = url.trim();
		url2 = url2.replaceAll("\\n", "");
		url2 = url2.replaceAll(" ", "");
		
		// The fetch runs in the background; all list and chart work waits for onPostExecute on the
		// main thread.
		new Performance_Report_Async().execute(url2);
		
		System.out.println("url2---special_test--" + url2);
	} 
	
	
	 /**
	  * Produces {"performance_report" :{"userid":"..."}} by wrapping the JSON text by hand. Any
	  * exception is swallowed and leaves Case_param as it was.
	  */
	 private void JSON_Performance_Report_Case() {
			try {
				
				JSONObject jobj = new JSONObject();

				jobj.put("userid", get_user_id); // User id
			
				Case_param = "{\"performance_report\""
						+ " :" + jobj.toString() + "}";
				Case_param=Case_param.trim();

				System.out.println("performance_report----" + Case_param);

			} catch (Exception e) {

			}
		}

	 /**
	  * Fetches the report URL passed as the single parameter. It copies the status fields into the
	  * activity in the background, then builds the rows and chart in onPostExecute.
	  */
	 private class Performance_Report_Async extends AsyncTask<String, String, String> {
			private ProgressDialog pDialog;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(Performance_Special_Test.this);
				pDialog.setMessage("Getting Data ...");
				pDialog.setIndeterminate(false);
				// Cancelling the dialog only hides it; the task keeps running and onPostExecute
				// still fills the screen.
				pDialog.setCancelable(true);

				// Show progress dialog
				pDialog.show();
			}

			@Override
			protected String doInBackground(String... params) {
				String strLoginURL = params[0];
				HTTPDataHandler hh = new HTTPDataHandler();
				String sResponse = hh.GetHTTPData(strLoginURL);

				try {
					// Only the first element of the "Response" array is read for the status. The
					// whole body is returned so onPostExecute can read its "Data" part.
					JSONObject json_obj = new JSONObject(sResponse)
							.getJSONArray("Response").getJSONObject(0);

					// Written to activity fields that onPostExecute reads. On a JSONException they
					// keep their earlier values, null on the first run, and onPostExecute then
					// draws nothing.
					response_code  = json_obj
							.getString("response_code");
					response_msg = json_obj
							.getString("response_msg");

					System.out.println("response--------------"
							+ response_code);

				} catch (JSONException e) {

					e.printStackTrace();
				}
				return sResponse;
			}

			@Override
			protected void onPostExecute(String response) {
				pDialog.cancel();

				// Only code "1" proceeds. Any other value, including null, leaves the list and
				// chart empty after the dialog closes.
				if ("1".equals(response_code)) {

					try {
						JSONArray json_arr = new JSONObject(response)
								.getJSONObject("Data").getJSONArray("special");

						// Each element of Data.special becomes one group of four bars and one list
						// row.
						for (int i = 0; i < json_arr.length(); i++) {
							object = json_arr.getJSONObject(i);
							str_testId = object.getString("test_id");
							
							str_phy_score = object
									.getString("phy_score");
							str_che_score = object
									.getString("che_score");
							str_bio_score = object
									.getString("bio_score");
							str_Unanswered = object
									.getString("Unanswered");
							
							System.out.println("str_userId----"
									+ str_testId);
							System.out.println("str_phy_score----"
									+ str_phy_score);
							System.out.println("str_che_score----"
									+ str_che_score);
							System.out.println("str_bio_score----"
									+ str_bio_score); 
							System.out.println("str_Unanswered----"
									+ str_Unanswered);
							
							physicsScore.add(str_phy_score); 
							chemistryScore.add(str_che_score);
							biologyScore.add(str_bio_score);
							
							Unanswered.add(str_Unanswered);
							
							// For i=0 this gives "Special Test1" with no space. The row title
							// built in getView adds one, giving "Special Test 1".
							xTest_name.add("Special Test" + (i+1));

							System.out.println("xTest_name----"
									+ xTest_name.toString());
							
							// The drawable id is passed as a string, but getView always shows
							// report2 instead.
							perform_mockList.add(new Perform_Mock_List(
									"Special Test",str_testId,String
											.valueOf(R.drawable.test),
									false));

						}

						// Built after the loop, so the adapter sees every row at once.
						adaptor = new List_DetailCustomAdaptor(
							Performance_Special_Test.this,
							R.layout.perform_mock_data_list,
							perform_mockList);
						list_performMock.setAdapter(adaptor);
						
						BarChart chart = findViewById(R.id.chart);
						
						// The x labels and the entries are matched by x-index. getDataSet returns
						// null when no tests were parsed.
						BarData data = new BarData(xTest_name, getDataSet());
						chart.setData(data);
						chart.setDescription("");
						chart.animateXY(2000, 2000);
						chart.invalidate();
						
						
						Animation animation = AnimationUtils.loadAnimation(Performance_Special_Test.this,R.anim.slide_list);
						animation.setDuration(500);
						list_performMock.startAnimation(animation);

					} catch (JSONException e) {

						e.printStackTrace();
					}

				} 

			}

			
		}
	 
	 /**
	  * The four entry lists grow on every pass, while the data-set list is rebuilt each pass. So
	  * the list left after the last pass holds four sets with every entry. Example: physics "40"
	  * and "55" give Physics entries (40, index 0) and (55, index 1). With zero tests the loop
	  * never runs and null is returned. Float.parseFloat throws NumberFormatException on a
	  * non-numeric score.
	  */
	 private ArrayList<IBarDataSet> getDataSet() {
			 ArrayList<IBarDataSet> dataSets = null;

			    ArrayList<BarEntry> valueSet1 = new ArrayList<BarEntry>();
			    ArrayList<BarEntry> valueSet2 = new ArrayList<BarEntry>();
			    ArrayList<BarEntry> valueSet3 = new ArrayList<BarEntry>();
			     ArrayList<BarEntry> valueSet4 = new ArrayList<BarEntry>();
			    
			    for(int i=0; i< physicsScore.size(); i++) {
				    BarEntry v1e1 = new BarEntry(Float.parseFloat(physicsScore.get(i)) , i);
				    valueSet1.add(v1e1);
				    
				    BarEntry v1e2 = new BarEntry(Float.parseFloat(chemistryScore.get(i)) , i);
				    valueSet2.add(v1e2);
				    
				    BarEntry v1e3 = new BarEntry(Float.parseFloat(biologyScore.get(i)) , i);
				    valueSet3.add(v1e3);
				    
				    BarEntry v1e4 = new BarEntry(Float.parseFloat(Unanswered.get(i)) , i);
				    valueSet4.add(v1e4);
				    
				    BarDataSet barDataSet1 = new BarDataSet(valueSet1, "Physics");
				    barDataSet1.setColor(Color.rgb(0, 155, 0));
				    
				    BarDataSet barDataSet2 = new BarDataSet(valueSet2, "Chemistry");
				    barDataSet2.setColor(Color.rgb(0, 0, 155));
				    
				    BarDataSet barDataSet3 = new BarDataSet(valueSet3, "Biology");
				    barDataSet3.setColor(Color.rgb(155, 0, 0));
				    
				    BarDataSet barDataSet4 = new BarDataSet(valueSet4, "Un answered");
				    barDataSet4.setColor(Color.rgb(155, 0, 155));
				    
				    dataSets = new ArrayList<IBarDataSet>();
				    dataSets.add(barDataSet1);
				    dataSets.add(barDataSet2);
				    dataSets.add(barDataSet3);
				    dataSets.add(barDataSet4);
			    }
			    
			    return dataSets;
			}

		    /**
		     * Returns six fixed month labels in a new list. The local variable hides the field
		     * xTest_name, so the field is untouched.
		     */
		    private ArrayList<String> getXAxisValues() {
		        ArrayList<String> xTest_name = new ArrayList<String>();
		        xTest_name.add("JAN");   
		        xTest_name.add("FEB");
		       xTest_name.add("MAR");
		       xTest_name.add("APR");
		      xTest_name.add("MAY");
		      xTest_name.add("JUN");
		      
		        return xTest_name;
		    }

		
		
		
		/**
		 * Binds each Perform_Mock_List to a row of the layout passed in, showing a numbered title,
		 * the test id and a fixed icon.
		 */
		public class List_DetailCustomAdaptor extends
		ArrayAdapter<Perform_Mock_List> {
			Context context;
			List<Perform_Mock_List> data;
			List<Perform_Mock_List> perform_mockList = new ArrayList<Perform_Mock_List>();
			CheckBox imgselall;
			ImageLoader imageLoader;
			int textViewResourceId;

			private DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.stu_icon1)
					.showImageForEmptyUri(R.drawable.stu_icon1).cacheInMemory()
					.cacheOnDisc().build();

			public List_DetailCustomAdaptor(Context context,
					int textViewResourceId,
					List<Perform_Mock_List> perform_mockList) {
				// The superclass gets the same list, so its row count matches perform_mockList.
				super(context, textViewResourceId, perform_mockList);
				this.textViewResourceId = textViewResourceId;
				this.context = context;
				this.perform_mockList = perform_mockList;
				imageLoader = ImageLoader.getInstance();

			}

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {

				// A recycled row keeps its holder in the view tag, so the child lookups happen
				// only when a row is first inflated.
				View view = convertView;
				MyStringReaderHolder holder = null;

				if (view == null) {

					LayoutInflater layoutInflater = ((Activity) context)
							.getLayoutInflater();
					view = layoutInflater.inflate(textViewResourceId, parent,
							false);

					holder = new MyStringReaderHolder();

					holder.FirstName = view
							.findViewById(R.id.txt_name);

					holder.SubName = view
							.findViewById(R.id.txt_id);

					holder.Image = view
							.findViewById(R.id.roundedImageview);

					view.setTag(holder);

				} else {
					holder = (MyStringReaderHolder) view.getTag();
				}
				// Stores the current row model in the activity field mrb, overwriting it on each
				// bind.
				mrb = perform_mockList.get(position);

				System.out.println("Position=" + position);
				// Numbering is 1-based: position 0 shows "1".
				String slno = String.valueOf(position + 1);
				holder.FirstName.setText(mrb.getTest_name() +" "+ slno);
				holder.SubName.setText(mrb.getTest_id());
				holder.Image.setImageResource(R.drawable.report2);

				// A new listener is set on every bind. Every row opens Score_Card_New without
				// extras, so the tapped test is not passed on.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent i = new Intent(getApplicationContext(),Score_Card_New.class);
						startActivity(i);

					}

				});
				return view;

			}

			/**
			 * getView sets only FirstName, SubName and Image.
			 */
			private class MyStringReaderHolder {
				TextView FirstName;
				TextView SubName;

				TextView priority;
				TextView Distance;
				TextView TimeStampDate;
				TextView Rate_Val;
				TextView Rate_count;
				TextView correct_options;
				TextView sel_options;
				ImageView Image;
				CheckBox FavIcon;

			}
		}
		
		
		
		/**
		 * A static int defaults to 0, the same value as Base64.DEFAULT, so output gets a trailing
		 * newline.
		 */
		public static int NO_OPTIONS;

		private static String convertToBase64(final byte[] data) throws IOException {
			return new StringBuffer().append(
					Base64.encodeToString(data, 0, data.length, NO_OPTIONS)).toString();
		}
		
		private String SHAHash;

		/**
		 * Hashes the ASCII bytes of password with SHA-1 and Base64-encodes the 20-byte digest into
		 * 28 characters plus a newline. It stores the result in both SHAHash and shaprint;
		 * onCreate reads shaprint.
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
		 * Builds {"auth" :{...}} from the digest, username, timestamp and remote_ip fields.
		 * org.json drops a key whose value is null, so remote_ip appears only when IPaddress is
		 * set. Exceptions are swallowed.
		 */
		void JSON_Auth() {

			try {

				JSONObject jobj = new JSONObject();

				jobj.put("digest", digest);
				jobj.put("username", username);
				jobj.put("timestamp", timestamp);
				jobj.put("remote_ip", IPaddress);

				Auth_param = "{\"auth\"" + " :" + jobj.toString() + "}";

				Auth_param = Auth_param.trim();

				System.out
						.println("auth_contactFragment-------" + Auth_param);

			} catch (Exception e) {

			}
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			// unregisterReceiver throws if the receiver is not registered; the registration in
			// onResume, which always runs before onPause, keeps the pair balanced.
			unregisterReceiver(mybroadcast);
			OnPause = true;
			// Disables the CheckConnectivity component. DONT_KILL_APP keeps the process alive, and
			// nothing in this class enables it again.
			PackageManager pm = getPackageManager();
			ComponentName compName;
			compName = new ComponentName(this, CheckConnectivity.class);
			pm.setComponentEnabledSetting(compName,
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);

		}

		@Override
		protected void onResume() {
			super.onResume();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

			registerReceiver(mybroadcast, filter); // RegisterReceiver

			// These static flags are only ever set to true in this class.
			OnResume = true;

		}

}
