/*
 * Fetches the signed-in user's previous-year test results from a remote service, then shows
 * per-subject scores as a grouped bar chart and each test as a tappable list row. onCreate hashes
 * a secret joined to a timestamp into an auth block and puts the stored user id into a case block.
 * It Base64-encodes both blocks, joins them into one URL and starts Performance_Report_Async with
 * it. The task's background step reads the response code into a field. Its UI step parses the
 * "previous" array into four parallel score lists plus row items, which getDataSet and
 * List_DetailCustomAdaptor then consume.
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
import android.widget.LinearLayout;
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

public class Performance_Previous_Year extends Activity {
	ListView list_performMock;
	public String Case_url, Auth_url, Auth_param, final_endode_auth,
			Case_param, final_endode_case, url, url2;
	/**
	 * shaprint is only filled as a side effect of computeSHAHash, so that call must come before
	 * any read of it.
	 */
	public String digest, timestamp, username, shaprint, IPaddress, password,
			Sha1_of_password, A_url, rcode, rmsg, tstamp, get_user_id;
	ImageView back;
	LinearLayout ll_chart, ll_chart1;
	/**
	 * A flags value of 0 equals Base64.DEFAULT, which wraps long output and appends a trailing
	 * newline; that is why several strings below have "\n" stripped.
	 */
	public static int NO_OPTIONS = 0;
	public String response_code, response_msg, str_testId, response_priority,
			strLatitude, strLongitude, total_page, res_fname, res_lname,
			res_score, res_image, image, str_userId;
	public String stImageBase_code;
	Perform_Mock_List mrb;
	List_DetailCustomAdaptor adaptor;
	public String str_phy_score, str_che_score, str_bio_score, str_Unanswered;

	/**
	 * Chart labels "Test1", "Test2", … that line up by index with the four score lists below.
	 */
	ArrayList<String> xTest_name = new ArrayList<String>();

	/**
	 * These four lists are parallel: index i in each holds one subject's score for the same test,
	 * so all must have the same length when getDataSet walks them.
	 */
	ArrayList<String> physicsScore = new ArrayList<String>();
	ArrayList<String> chemistryScore = new ArrayList<String>();
	ArrayList<String> biologyScore = new ArrayList<String>();
	ArrayList<String> Unanswered = new ArrayList<String>();
	JSONObject object;
	Integer x;
	List<Perform_Mock_List> perform_mockList = new ArrayList<Perform_Mock_List>();
	SharedPreferences sharedpreferences;
	public static final String mypreferenceLogin = "myLoginprefType";
	public static final String Login_status = "Login_status_key";
	public static final String cur_userid = "cur_userid_key";
	private static final String cur_emailId = "cur_emailId_key";
	private static final String cur_profilename = "cur_profilename_key";
	public static final String device_tokenId = "device_token_key";
	public String get_login_status, device_token, get_email_id, get_profile_id;
	public static final String cur_category_name = "cur_category_name_key",
			cur_language_name = "cur_language_name_key",
			cur_exam_name = "cur_exam_name_key";

	public String get_category_name, get_exam_name, get_language_name = null;

	/**
	 * Set to true on pause and resume; nothing in this class resets them to false.
	 */
	public static boolean OnPause, OnResume;
	/**
	 * Registered in onResume and unregistered in onPause, so the two calls must stay paired.
	 */
	private final BroadcastReceiver mybroadcast = new CheckConnectivity();
	private String SHAHash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.performance_previous_year);

		Auth_Url get_Auth_url = new Auth_Url();
		A_url = get_Auth_url.getAuthUrl();

		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		// The same tstamp is both hashed into the password and sent as "timestamp", so both must
		// come from this single format call.
		tstamp = df.format(date);

		username = "ac_android_user";
		timestamp = tstamp;
		password = "YOUR_API_SECRET" + tstamp;

		// The digest is the Base64 of the 20-byte SHA-1, which is 28 characters plus the newline
		// that DEFAULT appends; trim and replaceAll remove that newline.
		computeSHAHash(password);
		Sha1_of_password = shaprint.trim();
		Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");

		System.out.println("Sha1_of_password=" + Sha1_of_password);

		byte[] encodeValue = Base64.encode(Sha1_of_password.getBytes(),
				Base64.DEFAULT);
		Log.d("TEST", "encodeValue = " + new String(encodeValue));

		digest = new String(encodeValue);
		digest = digest.replaceAll("\\n", "");

		// JSON_Auth reads digest, username, timestamp and IPaddress, so it has to run after they
		// are set above.
		JSON_Auth();

		// DEFAULT leaves newlines inside final_endode_auth; they are removed only later, from
		// url2.
		byte[] en_num_auth = Base64.encode(Auth_param.getBytes(),
				Base64.DEFAULT);
		final_endode_auth = new String(en_num_auth);

		Auth_url = "Auth=" + final_endode_auth;
		// Result has the form A_url + "Auth=<base64>", and the case block is appended after it
		// with "&".
		Auth_url = A_url + Auth_url;

		System.out.println("digest=" + digest);
		System.out.println("username=" + username);
		System.out.println("timestamp=" + timestamp);
		System.out.println("param=" + Auth_param);
		System.out.println("final_endode_auth=" + final_endode_auth);
		System.out.println("Auth_url=" + Auth_url);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Read the stored login values
		sharedpreferences = getSharedPreferences(mypreferenceLogin,
				Context.MODE_PRIVATE);
		// Missing keys fall back to "0" for login status and email, "" for profile and user id,
		// and " " for the token and the category, exam and language names.
		get_login_status = sharedpreferences.getString(Login_status, "0");
		get_email_id = sharedpreferences.getString(cur_emailId, "0");
		get_profile_id = sharedpreferences.getString(cur_profilename, "");
		get_user_id = sharedpreferences.getString(cur_userid, "");
		device_token = sharedpreferences.getString(device_tokenId, " ");

		get_category_name = sharedpreferences.getString(cur_category_name, " ");
		get_exam_name = sharedpreferences.getString(cur_exam_name, " ");
		get_language_name = sharedpreferences.getString(cur_language_name, " ");

		System.out.println("get_login_status" + "-----------------------------"
				+ get_login_status);
		System.out.println("get_email_id" + "-----------------------------"
				+ get_email_id);
		System.out.println("get_profile_id" + "-----------------------------"
				+ get_profile_id);
		System.out.println("device_token" + "-----------------------------"
				+ device_token);
		System.out.println("get_user_id" + "-----------------------------"
				+ get_user_id);
		System.out.println("get_category_name" + "-----------------------------"
				+ get_category_name);
		System.out.println("get_exam_name" + "-----------------------------"
				+ get_exam_name);
		System.out.println("get_language_name" + "-----------------------------"
				+ get_language_name);

		list_performMock = findViewById(R.id.list_scoreCard);
		back = findViewById(R.id.img_back);
		ll_chart = findViewById(R.id.ll_chart);
		ll_chart1 = findViewById(R.id.ll_chart1);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Student Performace Case
		JSON_Performance_Report_Case();

		// Case_param must already be set by the call above; the newlines in the encoded text are
		// stripped from url2 afterwards.
		byte[] performance_report_case = Base64.encode(
				Case_param.getBytes(), Base64.DEFAULT);
		final_endode_case = new String(performance_report_case);
		Case_url = "Case=" + final_endode_case;

		url = Auth_url + "&" + Case_url;
		url2 = url.trim();
		// Removes the line breaks Base64.DEFAULT put into both encoded blocks, then removes every
		// space anywhere in the URL, the A_url prefix included.
		url2 = url2.replaceAll("\\n", "");
		url2 = url2.replaceAll(" ", "");

		// The request runs off the UI thread, and the chart and list are filled only in
		// onPostExecute.
		Performance_Report_Async myReqAsynctask_performance = new Performance_Report_Async();
		myReqAsynctask_performance.execute(url2);

		System.out.println("url2" + "---performance_report_mock--" + url2);

	}

	/**
	 * Builds {"performance_report_mobile" :{"userid":"…"}} from the stored user id; an empty id is
	 * still sent as "". Exceptions are silently ignored.
	 */
	private void JSON_Performance_Report_Case() {
		try {

			JSONObject jobj_major = new JSONObject();

			jobj_major.put("userid", get_user_id);
			Case_param = "{\"performance_report_mobile\" :" + jobj_major + "}";

			Case_param = Case_param.trim();
			System.out.println("performance_report" + "----" + Case_param);
		} catch (Exception e) {
		}
	}

	/**
	 * For each test index i it adds one BarEntry per subject at x = i, for example Physics scores
	 * "40","55" become (40,0) and (55,1). Each pass rebuilds the four sets and the list, and the
	 * list from the last pass holds every entry. With no scores the loop never runs and null is
	 * returned. Float.parseFloat throws NumberFormatException on a non-numeric score.
	 */
	private ArrayList<IBarDataSet> getDataSet() {
		ArrayList<BarEntry> physics_entry = new ArrayList<BarEntry>();
		ArrayList<BarEntry> chemistry_entry = new ArrayList<BarEntry>();
		ArrayList<BarEntry> biology_entry = new ArrayList<BarEntry>();
		ArrayList<BarEntry> un_entry = new ArrayList<BarEntry>();
		ArrayList<IBarDataSet> dataset = null;

		for (int i = 0; i < physicsScore.size(); i++) {
			BarEntry v1e1 = new BarEntry(Float.parseFloat(physicsScore.get(i)),
					i);
			physics_entry.add(v1e1);

			BarEntry v1e2 = new BarEntry(
					Float.parseFloat(chemistryScore.get(i)), i);
			chemistry_entry.add(v1e2);

			BarEntry v1e3 = new BarEntry(Float.parseFloat(biologyScore.get(i)),
					i);
			biology_entry.add(v1e3);
			
			BarEntry v1e4 = new BarEntry(Float.parseFloat(Unanswered.get(i)),
					i);
			un_entry.add(v1e4);

			// Each subject keeps a fixed colour so its bars read the same in every test group.
			BarDataSet physicsSet = new BarDataSet(physics_entry, "Physics");
			physicsSet.setColor(Color.rgb(0, 155, 0));

			BarDataSet chemistrySet = new BarDataSet(chemistry_entry,
					"Chemistry");
			chemistrySet.setColor(Color.rgb(0, 0, 155));

			BarDataSet biologySet = new BarDataSet(biology_entry, "Biology");
			biologySet.setColor(Color.rgb(155, 0, 0));

			BarDataSet unSet = new BarDataSet(un_entry, "Un answered");
			unSet.setColor(Color.rgb(155, 0, 155));
			
			dataset = new ArrayList<IBarDataSet>();
			dataset.add(physicsSet);
			dataset.add(chemistrySet);
			dataset.add(biologySet);
			dataset.add(unSet);

		}

		return dataset;

	}

	/**
	 * Returns six fixed month labels, JAN to JUN.
	 */
	private ArrayList<String> getXAxisValues() {
		ArrayList<String> xAxis = new ArrayList<>();
		xAxis.add("JAN");
		xAxis.add("FEB");
		xAxis.add("MAR");
		xAxis.add("APR");
		xAxis.add("MAY");
		xAxis.add("JUN");

		return xAxis;
	}

	/**
	 * Wraps digest, username, timestamp and remote_ip under an "auth" key. Any exception is
	 * swallowed and leaves Auth_param unchanged.
	 */
	void JSON_Auth() {
		try {

			JSONObject jobj_major = new JSONObject();

			jobj_major.put("digest", digest);
			jobj_major.put("username", username);
			jobj_major.put("timestamp", timestamp);
			jobj_major.put("remote_ip", IPaddress);
			Auth_param = "{\"auth\" :" + jobj_major + "}";

			Auth_param = Auth_param.trim();
			System.out.println("auth_contactFragment" + "-------" + Auth_param);
		} catch (Exception e) {
		}
	}

	/**
	 * Encodes the full array with NO_OPTIONS (DEFAULT), so the result keeps its trailing newline
	 * for the caller to strip.
	 */
	private static String convertToBase64(byte[] data) throws IOException {
		StringBuffer sb = new StringBuffer();
		String base64 = Base64.encodeToString(data, 0, data.length,
				NO_OPTIONS); // Base64
		sb.append(base64);
		return sb.toString();
	}

	/**
	 * Hashes the ASCII bytes of the input with SHA-1 and stores the Base64 form in both SHAHash
	 * and shaprint instead of returning it.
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
	 * Binds Perform_Mock_List items to rows inflated from the resource id given to the
	 * constructor, with each row opening that test's review.
	 */
	public class List_DetailCustomAdaptor extends
			ArrayAdapter<Perform_Mock_List> {
		int textViewResourceId;
		/**
		 * This initial list is replaced by the constructor argument, so the adapter reads the
		 * caller's list directly.
		 */
		List<Perform_Mock_List> perform_mockList = new ArrayList<Perform_Mock_List>();
		List<Perform_Mock_List> data;
		Context context;
		CheckBox imgselall;

		public List_DetailCustomAdaptor(Context context, int vg,
				List<Perform_Mock_List> perform_mockList) {
			super(context, vg, perform_mockList);
			this.textViewResourceId = vg;
			this.context = context;
			this.perform_mockList = perform_mockList;
			imageLoader = ImageLoader.getInstance();

		}

		/**
		 * A stub icon is shown while loading and for empty URIs, and images are cached in memory
		 * and on disk.
		 */
		private DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.stu_icon1)
				.showImageForEmptyUri(R.drawable.stu_icon1).cacheInMemory()
				.cacheOnDisc().build();
		ImageLoader imageLoader;

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// assign the view we are converting to a local variable
			View v = convertView;

			// The holder is created only when a new row view is inflated and is otherwise taken
			// from the recycled view's tag, so findViewById runs once per row view.
			ViewHolder holder = null;

			// first check to see if the view is null. if so, we have to inflate
			// it.
			if (v == null) {
				LayoutInflater vi = ((Activity) context).getLayoutInflater();
				v = vi.inflate(textViewResourceId, parent, false);

				holder = new ViewHolder();

				holder.FirstName = v.findViewById(R.id.txt_name);
				holder.SubName = v.findViewById(R.id.txt_id);
				holder.Image = v.findViewById(R.id.roundedImageview);

				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			// mrb is a field of the outer activity and is overwritten on every row bind.
			mrb = perform_mockList.get(position);

			System.out.println("Position=" + position);

			// The row number is 1-based: position 0 shows "Previous Year Test 1".
			final int nu = position + 1;
			String No = String.valueOf(nu);

			holder.FirstName.setText(mrb.getTest_name() + " " + No);
			holder.SubName.setText(mrb.getTest_id());

			holder.Image.setImageResource(R.drawable.qb);

			// A fresh listener is set on each bind so a recycled view opens the test at its
			// current position, not the one it first showed.
			v.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					String abs = perform_mockList.get(position).getTest_id();
					System.out.println("abs" + "====" + abs);

					Intent intent = new Intent(Performance_Previous_Year.this,
							Review_Test.class);
					// res_type "2" is passed along with the test id, exam name and language name
					// to Review_Test.
					intent.putExtra("res_type", "2");
					intent.putExtra("res_test_Id", abs);
					intent.putExtra("exam_name", get_exam_name);
					intent.putExtra("language_name", get_language_name);
					startActivity(intent);

				}
			});

			return v;

		}

		/**
		 * Only FirstName, SubName and Image are assigned in getView.
		 */
		private class ViewHolder {
			TextView Distance, Rate_count, Rate_Val, correct_options,
					sel_options, priority, TimeStampDate;
			TextView FirstName, SubName;
			ImageView Image;
			CheckBox FavIcon;

		}
	}

	private class Performance_Report_Async extends
			AsyncTask<String, String, String> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Performance_Previous_Year.this);
			pDialog.setMessage("Getting Data ...");
			pDialog.setIndeterminate(false);
			// A cancelable dialog can be dismissed by the user while the request keeps running.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String url_select = params[0];

			HTTPDataHandler hh = new HTTPDataHandler();
			String GetServerData = hh.GetHTTPData(url_select);

			try {
				// Only the first element of "Response" is read. On a JSONException response_code
				// keeps its earlier value (null on first run), which sends onPostExecute to its
				// else branch.
				JSONObject jObj = new JSONObject(GetServerData);
				JSONArray json_Response = jObj.getJSONArray("Response");
				JSONObject obj = json_Response.getJSONObject(0);

				response_code = obj.getString("response_code");
				response_msg = obj.getString("response_msg");
				System.out.println("response" + "--------------"
						+ response_code);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// The raw text is returned so that onPostExecute can parse the "Data" part again on
			// the UI thread.
			return GetServerData;
		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.cancel();

			// Putting the literal first avoids a NullPointerException when no code was parsed.
			if ("1".equals(response_code)) {

				try {
					JSONObject jobj_result = new JSONObject(result);

					JSONObject jobj_data = jobj_result.getJSONObject("Data");
					JSONArray jobj_array = jobj_data.getJSONArray("previous");

					// Appends to the shared lists without clearing them; they stay consistent only
					// because the task runs once per onCreate.
					for (int i = 0; i < jobj_array.length(); i++) {

						object = jobj_array.getJSONObject(i);

						str_testId = object.getString("test_id");
						str_phy_score = object.getString("Physics");
						str_che_score = object.getString("Chemistry");
						str_bio_score = object.getString("Biology");
						str_Unanswered =object.getString("Unanswered");

						System.out.println("str_userId" + "----" + str_testId);
						System.out.println("str_phy_score" + "----"
								+ str_phy_score);
						System.out.println("str_che_score" + "----"
								+ str_che_score);
						System.out.println("str_bio_score" + "----"
								+ str_bio_score);
						System.out.println("str_Unanswered" + "----"
								+ str_Unanswered);
						
						physicsScore.add(str_phy_score);
						chemistryScore.add(str_che_score);
						biologyScore.add(str_bio_score);
						Unanswered.add(str_Unanswered);

						// Labels count from 1, so index 0 becomes "Test1", matching the x index
						// that getDataSet gives the same test.
						xTest_name.add("Test" + (i + 1));
						System.out.println("xTest_name" + "----"
								+ xTest_name.toString());
						// Every row gets the same title and a drawable id as text, and the number
						// shown after the title comes from getView.
						perform_mockList.add(new Perform_Mock_List(
								"Previous Year Test", str_testId, String
										.valueOf(R.drawable.test), false));
					}

					BarChart chart = findViewById(R.id.chart);

					// The x labels and the entry x indexes both come from the same loop index,
					// which keeps bars aligned with their labels.
					BarData data = new BarData(xTest_name, getDataSet());
					chart.setData(data);
					chart.setDescription("");
					chart.animateXY(2000, 2000);
					chart.invalidate();
					// Limits the view to 15 x values at a time, so more tests than that need
					// scrolling.
					chart.setVisibleXRangeMaximum(15f);
					
					
					adaptor = new List_DetailCustomAdaptor(
							Performance_Previous_Year.this,
							R.layout.perform_mock_data_list, perform_mockList);
					list_performMock.setAdapter(adaptor);
					Animation animation = AnimationUtils.loadAnimation(
							Performance_Previous_Year.this, R.anim.slide_list);
					// Overrides whatever duration the slide_list resource sets.
					animation.setDuration(500);
					list_performMock.startAnimation(animation);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {

				// Any response code other than "1" hides the chart container and shows the
				// alternate layout instead.
				ll_chart.setVisibility(View.GONE);
				ll_chart1.setVisibility(View.VISIBLE);
			}

		}
	}

	protected void onPause() {
		super.onPause();
		// Unregistering a receiver that is not registered throws, so this relies on onResume
		// having registered it.
		unregisterReceiver(mybroadcast);
		OnPause = true;

		// Also disables the CheckConnectivity component in the package manager, with DONT_KILL_APP
		// so the running process is kept.
		getPackageManager().setComponentEnabledSetting(
				new ComponentName(Performance_Previous_Year.this,
						CheckConnectivity.class),
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);

	}

	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		// Listens for network connectivity changes only while the activity is in the foreground.
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(mybroadcast, intentFilter);
		OnResume = true;
	}
}
