/*
 * Runs a timed multiple-choice test screen. It reads the signed-in user's exam settings from
 * shared preferences and the test identifiers from the launching intent, requests the questions
 * from the server, and lets the user step through them one at a time before submitting the chosen
 * options with a time for each question. The question request and the answer submission take the
 * same path: a JSON string is Base64-encoded, appended to the authentication URL as a Case
 * parameter, and fetched on an AsyncTask whose response code decides what the UI does next.
 * Question content sits in index-aligned parallel lists that QuestionAsync fills once, and the
 * field k is the shared cursor that the Next, Previous and Finish buttons and the countdown all
 * read. A CountDownTimer sized from the server's duration can end the test by itself, and
 * AnswerAsync then opens either a thank-you dialog or the report screen.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class relies on this call order. onCreate wires the views and listeners and starts
 * QuestionAsync. The onPostExecute of that task starts counter() and the per-question stopwatch.
 * Either the Finish button or the countdown's onFinish then calls Answer_Case, which is the only
 * route to AnswerAsync and so to the result screens.
 */
public class Special_Test extends Activity {

    /**
     * Both stopwatch runnables share this start mark. onCreate sets it from
     * SystemClock.uptimeMillis, and it is reset from System.currentTimeMillis when the questions
     * load and on each Next press.
     */
    private long startTime = 0L;

    /**
     * Drives updateTimerMethod, which reposts itself on the main thread once a second until its
     * callbacks are removed.
     */
    private Handler myHandler = new Handler();

    /**
     * timeSwap adds up timeInMillies on each Next press, and updateTimerMethod stores their sum in
     * finalTime.
     */
    long timeInMillies = 0L;
    long timeSwap = 0L;
    long finalTime = 0L;

    TextView timerTextView;
    long millis = System.currentTimeMillis() - startTime;
    int seconds = (int) (millis / 1000);
    int minutes = seconds / 60;
    int seconds1 = seconds % 60;

    /**
     * These are parallel lists: entry i of Question, option1 to option4, Question_ids,
     * subject_array and given_answer_array all describe the same question, because QuestionAsync
     * appends them together. Any change must keep them the same length and order, since every
     * lookup uses one shared index.
     */
    ArrayList<String> Question = new ArrayList<>();
    ArrayList<String> Question_ids = new ArrayList<>();
    ArrayList<String> subject_array = new ArrayList<>();
    /**
     * Holds each question's "answer" field as the server sent it; JSON_answer_Case sends it back
     * unchanged as "answer" next to the user's selection.
     */
    ArrayList<String> given_answer_array = new ArrayList<>();
    ArrayList<String> option1 = new ArrayList<>();
    ArrayList<String> option2 = new ArrayList<>();
    ArrayList<String> option3 = new ArrayList<>();
    ArrayList<String> option4 = new ArrayList<>();
    /**
     * answer holds one selection per question passed: "Option1" to "Option4", or "0" when nothing
     * is checked. timer holds the matching mm:ss text. When the submission is built, answer.get(j)
     * and timer.get(j) pair with Question_ids.get(j).
     */
    ArrayList<String> answer = new ArrayList<>();
    ArrayList<String> timer = new ArrayList<>();
    /**
     * These lists are filled from the nested Result rows of the submission response and passed to
     * the report screen in their toString form.
     */
    ArrayList<String> res_Answer_list = new ArrayList<>();
    ArrayList<String> res_Question_list = new ArrayList<>();
    ArrayList<String> res_Subject_list = new ArrayList<>();
    String str_question, question_id, subject, given_answer, str_option1, str_option2, str_option3, str_option4;
    String str_time;
    RadioButton rd_option1, rd_option2, rd_option3, rd_option4;

    Toolbar mToolbar;
    String type, get_promo_code_id,
            total_question, res_correct_answer, res_un_answer,
            res_in_correct_answer, res_test_Id,
            response_totalScore,
            response_score,
            res_answers, res_Questions, res_Subject,
            res_biology_answer, res_chemistry_answer, res_physical_answer;
    TextView txt_counter, tzxt_question_no;
    TextView txt_opt1, txt_opt2, txt_opt3, txt_opt4;
    Button btn_next, btn_finish, btn_previous;
    WebView wv_question, wv_option1, wv_option2, wv_option3, wv_option4;
    String device_token, get_login_status, get_category_name, get_exam_name, get_exam_type, get_profile_id,
            get_language_name, get_spl_test_id,
            get_user_id, get_user_name, get_user_image,
            get_email_id, get_first_name, get_last_name;
    LinearLayout opt1, opt2, opt3, opt4;
    /**
     * Index of the question on screen, starting at 0; the number shown to the user is normally k +
     * 1.
     */
    int k = 0;
    int imageNumber;
    JSONObject object, object1;
    /**
     * Registered in onResume and unregistered in onPause, so each registration covers one resumed
     * period.
     */
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();
    private static final String Login_status = "Login_status_key";
    private static final String cur_profile_image = "cur_profile_image_key";
    private static final String cur_profilename = "cur_profilename_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_fname = "cur_first_Name_key";
    private static final String cur_lname = "cur_last_Name_key";

    public static final String cur_username = "cur_username_key";
    public static final String cur_userid = "cur_userid_key";

    public static final String device_tokenId = "device_token_key";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";

    SharedPreferences sharedpreferences;

    public static final String mypreferenceLogin = "myLoginprefType";
    /**
     * The two requests reuse url, url2, Case_url and final_endode_case: onCreate fills them for
     * the question fetch, and Answer_Case overwrites them for the submission.
     */
    public String url, url2, Case_param, Case_url, final_endode_case;
    /**
     * response_code and response_msg are written in a task's doInBackground and read in that same
     * task's onPostExecute, where AsyncTask makes the background writes visible. response_code
     * starts out null.
     */
    public String response_code, response_msg = "";
    public static boolean OnPause, OnResume;
    public String A_url, final_case1, Case_param1, Case_param_ans;
    ImageView img_rd1;
    Handler timerHandler;
    Runnable timerRunnable;
    public static final String cur_master_id = "cur_master_id";
    private static final String cur_mobile_no = "cur_mobile_no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or those calls would return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_test);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.logo_42);
        mToolbar.setTitle(" Take Test ");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.txt_grey));

        // A_url is the base that both requests extend with an "&Case=" parameter.
        Auth_Url object_authUrl = new Auth_Url();
        A_url = object_authUrl.getAuthUrl();

        txt_counter = findViewById(R.id.txt_counter);
        tzxt_question_no = findViewById(R.id.tzxt_question_no);
        btn_next = findViewById(R.id.btn_next);
        btn_finish = findViewById(R.id.btn_finish);
        btn_previous = findViewById(R.id.btn_previous);
        rd_option1 = findViewById(R.id.rd_option1);
        rd_option2 = findViewById(R.id.rd_option2);
        rd_option3 = findViewById(R.id.rd_option3);
        rd_option4 = findViewById(R.id.rd_option4);
        wv_question = findViewById(R.id.wv_question);
        wv_option1 = findViewById(R.id.wv_option1);
        wv_option2 = findViewById(R.id.wv_option2);
        wv_option3 = findViewById(R.id.wv_option3);
        wv_option4 = findViewById(R.id.wv_option4);
        opt1 = findViewById(R.id.ll_opt_one);
        opt2 = findViewById(R.id.ll_opt_two);
        opt3 = findViewById(R.id.ll_opt_three);
        opt4 = findViewById(R.id.ll_opt_four);
        timerTextView = findViewById(R.id.timerTextView);
        // Opens the login preference file. The defaults below differ: "0" for login status and
        // email, an empty string for the ids, name and image, and a single space for the token,
        // exam settings and names.
        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);

        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_email_id = sharedpreferences.getString(cur_emailId, "0");
        get_profile_id = sharedpreferences.getString(cur_profilename, "");
        get_user_id = sharedpreferences.getString(cur_userid, "");
        get_user_name = sharedpreferences.getString(cur_username, "");
        get_user_image = sharedpreferences.getString(cur_profile_image, "");
        device_token = sharedpreferences.getString(device_tokenId, " ");
        get_category_name = sharedpreferences.getString(cur_category_name, " ");
        get_exam_name = sharedpreferences.getString(cur_exam_name, " ");
        get_language_name = sharedpreferences.getString(cur_language_name, " ");
        get_first_name = sharedpreferences.getString(cur_fname, " ");
        get_last_name = sharedpreferences.getString(cur_lname, " ");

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
        System.out.println("get_first_name-----------------------------" + get_first_name);
        System.out.println("get_last_name-----------------------------" + get_last_name);

        // The launching intent must carry extras, because getExtras returns null when it has none
        // and the getString calls would then throw. test_type, spl_test_id and promo_code are all
        // sent back with every answer entry.
        Bundle e = getIntent().getExtras();
        get_exam_type = e.getString("test_type");
        System.out.println("get_exam_type---" + get_exam_type);

        get_spl_test_id = e.getString("spl_test_id");
        System.out.println("get_spl_test_id---" + get_spl_test_id);

        get_promo_code_id = e.getString("promo_code");
        System.out.println("get_promo_code_id---" + get_promo_code_id);

        // Must run before the encoding below, because it sets Case_param.
        JSON_questions_Case();

        // Base64.DEFAULT wraps its output at 76 characters and ends it with a newline, which is
        // why url2 is stripped of newlines and spaces. For example, a 100-byte payload encodes to
        // 136 characters split over two lines.
        byte[] encrypt = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(encrypt);
        Case_url = "Case=" + final_endode_case;
        url = A_url + "&" + Case_url;

        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        // The task runs off the main thread, so the question lists stay empty until its
        // onPostExecute fills them. The listeners set up below may run before that and have to
        // cope with empty lists.
        QuestionAsync task = new QuestionAsync();
        task.execute(url2);

        System.out.println("url2---question----" + url2);

        // Declared final so the Next and Previous handlers can replay the same sound on every
        // press.
        final MediaPlayer mp = MediaPlayer.create(this, R.raw.acorn);
        mp.start();

        // Entry animations for the four option rows, 500 ms each, alternating between sliding out
        // to the left and sliding in from the right.
        Animation animation1 = AnimationUtils.loadAnimation(this,
                R.anim.slide_out_left_new);
        animation1.setDuration(500);
        opt1.startAnimation(animation1);

        Animation animation2 = AnimationUtils.loadAnimation(this,
                R.anim.slide_in_right_new);
        animation2.setDuration(500);
        opt2.startAnimation(animation2);
        Animation animation3 = AnimationUtils.loadAnimation(this,
                R.anim.slide_out_left_new);
        animation3.setDuration(500);
        opt3.startAnimation(animation3);

        Animation animation4 = AnimationUtils.loadAnimation(this,
                R.anim.slide_in_right_new);
        animation4.setDuration(500);
        opt4.startAnimation(animation4);

        // Touching an option's WebView selects it: that row turns orange, the other three turn
        // grey, and the radio buttons are set so only the matching one is checked. Returning false
        // leaves the event unconsumed, so the WebView still handles it, for example to scroll.
        wv_option1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent even) {
                System.out.println("siiiOption 1");
                opt1.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                opt2.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt3.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt4.setBackgroundColor(getResources().getColor(R.color.grey_500));
                rd_option1.setChecked(true);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);
                return false;
            }
        });
        // Same selection logic as the option-1 listener, applied to option 2.
        wv_option2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent even) {
                System.out.println("siiiOption 2");
                opt1.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt2.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                opt3.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt4.setBackgroundColor(getResources().getColor(R.color.grey_500));
                rd_option1.setChecked(false);
                rd_option2.setChecked(true);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);
                return false;
            }
        });
        // Same selection logic, applied to option 3.
        wv_option3.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent even) {
                System.out.println("siiiOption 3");
                opt1.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt2.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt3.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                opt4.setBackgroundColor(getResources().getColor(R.color.grey_500));
                rd_option1.setChecked(false);
                rd_option2.setChecked(false);
                rd_option3.setChecked(true);
                rd_option4.setChecked(false);
                return false;
            }
        });
        // Same selection logic, applied to option 4.
        wv_option4.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent even) {
                System.out.println("siiiOption 4");
                opt1.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt2.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt3.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt4.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                rd_option1.setChecked(false);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(true);
                return false;
            }
        });

        // Starts the once-a-second updateTimerMethod loop from the current uptime. 00:00 stays on
        // screen until timerRunnable is posted after the questions arrive.
        startTime = SystemClock.uptimeMillis();
        System.out.println("startTime" + startTime);
        myHandler.postDelayed(updateTimerMethod, 0);
        timerTextView.setText(String.format("%02d:%02d", 0, 0));


        // Per-question stopwatch that shows minutes and seconds elapsed since startTime and
        // refreshes every 500 ms, so the shown second is at most half a second behind. For 125,000
        // ms elapsed, seconds is 125, minutes is 2 and the remainder is 5, shown as 02:05.
        timerHandler = new Handler();
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                long millis = System.currentTimeMillis() - startTime;
                int seconds = (int) (millis / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;

                timerTextView.setText(String.format("%02d:%02d", minutes, seconds));
                timerHandler.postDelayed(this, 500);
            }

        };

        // Records the selection for question k and then advances. The guard returns when no later
        // question exists, which also covers an empty list before QuestionAsync has filled it, so
        // Question.get(k) below stays in range.
        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (k + 1 >= Question.size()) {
                    return;
                }

                Animation animation1 = AnimationUtils.loadAnimation(Special_Test.this,
                        R.anim.slide_out_left);
                animation1.setDuration(500);
                opt1.startAnimation(animation1);
                Animation animation2 = AnimationUtils.loadAnimation(Special_Test.this,
                        R.anim.slide_out_left);
                animation2.setDuration(500);
                opt2.startAnimation(animation2);
                Animation animation3 = AnimationUtils.loadAnimation(Special_Test.this,
                        R.anim.slide_in_right);
                animation3.setDuration(500);
                opt3.startAnimation(animation3);
                Animation animation4 = AnimationUtils.loadAnimation(Special_Test.this,
                        R.anim.slide_in_right);
                animation4.setDuration(500);
                opt4.startAnimation(animation4);
                opt1.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt2.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt3.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt4.setBackgroundColor(getResources().getColor(R.color.grey_500));

                // Adds the uptime-based elapsed time into timeSwap and removes the
                // updateTimerMethod callback; nothing in this class posts it again.
                timeSwap += timeInMillies;
                myHandler.removeCallbacks(updateTimerMethod);
                mp.start();
                // The question count as text; it is parsed back just below to test whether the new
                // question is the last one.
                total_question = String.valueOf(Question.size());
                System.out.println("url2---total_question----" + total_question);
                btn_previous.setVisibility(View.VISIBLE);

                // Maps the checked radio to the option key sent to the server, or "0" when none is
                // checked. Because the selection listeners uncheck the other three, at most one
                // branch can match.
                if (rd_option1.isChecked()) {
                    answer.add("Option1");
                } else if (rd_option2.isChecked()) {
                    answer.add("Option2");
                } else if (rd_option3.isChecked()) {
                    answer.add("Option3");
                } else if (rd_option4.isChecked()) {
                    answer.add("Option4");
                } else {
                    answer.add("0");
                }
                System.out.println("url2---answer----" + answer.toString());
                // Clears the selection so the next question starts unanswered.
                rd_option1.setChecked(false);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);
                k++;
                // After the increment, k + 1 equal to the count means the new question is the
                // last. With 5 questions, moving from k = 3 to k = 4 gives 5, so Finish replaces
                // Next.
                if (k + 1 == Integer.parseInt(total_question)) {
                    btn_finish.setVisibility(View.VISIBLE);
                    btn_next.setVisibility(View.GONE);
                }

                System.out.println("url2---question----" + Question.get(k));
                System.out.println("url2---opt1----" + option1.get(k));
                System.out.println("url2---opt2----" + option2.get(k));
                System.out.println("url2---opt3----" + option3.get(k));
                System.out.println("url2---opt4----" + option4.get(k));
                tzxt_question_no.setText(String.valueOf(k + 1) + ".");
                // Loads question k and its four options into the web views as HTML with no base
                // URL.
                wv_question.loadDataWithBaseURL(null,
                        Question.get(k).trim(), "text/html", "utf-8", null);
                wv_option1.loadDataWithBaseURL(null, option1.get(k),
                        "text/html", "utf-8", null);
                wv_option2.loadDataWithBaseURL(null, option2.get(k),
                        "text/html", "utf-8", null);
                wv_option3.loadDataWithBaseURL(null, option3
                        .get(k).toString().trim(), "text/html", "utf-8", null);
                wv_option4.loadDataWithBaseURL(null, option4
                        .get(k).toString().trim(), "text/html", "utf-8", null);
                // The button's label decides whether the stopwatch stops or restarts. On a
                // restart, startTime is reset so the new question is timed from zero.
                if (((Button) arg0).getText().equals("stop")) {
                    timerHandler.removeCallbacks(timerRunnable);
                } else {
                    startTime = System.currentTimeMillis();
                    timerHandler.postDelayed(timerRunnable, 0);
                }
                // This reads the label before the reposted timerRunnable has run, because
                // postDelayed queues the runnable behind this click handler. The text therefore
                // still shows the time spent on the question just left, and that is what timer
                // stores for it.
                String abs = timerTextView.getText().toString();
                System.out.println("abs---" + abs);
                timer.add(String.valueOf(abs));
                System.out.println("timer---" + timer.toString());
            }
        });
        // Steps back one question and drops the answer and time recorded for the question being
        // returned to, so Next or Finish can record them again.
        btn_previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation animation1 = AnimationUtils.loadAnimation(Special_Test.this,
                        R.anim.slide_out_left);
                animation1.setDuration(500);
                opt1.startAnimation(animation1);
                Animation animation2 = AnimationUtils.loadAnimation(Special_Test.this,
                        R.anim.slide_out_left);
                animation2.setDuration(500);
                opt2.startAnimation(animation2);
                Animation animation3 = AnimationUtils.loadAnimation(Special_Test.this,
                        R.anim.slide_in_right);
                animation3.setDuration(500);
                opt3.startAnimation(animation3);
                Animation animation4 = AnimationUtils.loadAnimation(Special_Test.this,
                        R.anim.slide_in_right);
                animation4.setDuration(500);
                opt4.startAnimation(animation4);
                opt1.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt2.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt3.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt4.setBackgroundColor(getResources().getColor(R.color.grey_500));

                mp.start();

                // With k = 2, answer holds entries for questions 0 and 1. Removing index 1 leaves
                // one entry and k drops to 1, so answer.size() again equals k.
                answer.remove(k - 1);
                timer.remove(k - 1);

                // After stepping back at least one later question always exists, so Next is shown
                // and Finish is hidden.
                btn_finish.setVisibility(View.GONE);
                btn_next.setVisibility(View.VISIBLE);
                System.out.println("url2---answer----" + answer.toString());
                rd_option1.setChecked(false);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);
                k--;
                // At k == 0 this branch only hides Previous and does not reload the views; the
                // countdown's onTick reloads question k every second and redraws the first
                // question.
                if (k == 0) {
                    btn_previous.setVisibility(View.GONE);
                } else {
                    tzxt_question_no.setText(String.valueOf(k) + ".");
                    wv_question.loadDataWithBaseURL(null,
                            Question.get(k).trim(), "text/html", "utf-8",
                            null);
                    wv_option1.loadDataWithBaseURL(null, option1.get(k),
                            "text/html", "utf-8", null);
                    wv_option2.loadDataWithBaseURL(null, option2.get(k),
                            "text/html", "utf-8", null);
                    wv_option3.loadDataWithBaseURL(null, option3
                            .get(k).toString().trim(), "text/html", "utf-8",
                            null);
                    wv_option4.loadDataWithBaseURL(null, option4
                            .get(k).toString().trim(), "text/html", "utf-8",
                            null);
                }
            }
        });
        // Cancels the countdown first so its onFinish does not submit as well. It then records the
        // last question's selection and time and submits.
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownTimer.cancel();


                if (rd_option1.isChecked()) {
                    answer.add("Option1");
                } else if (rd_option2.isChecked()) {
                    answer.add("Option2");
                } else if (rd_option3.isChecked()) {
                    answer.add("Option3");
                } else if (rd_option4.isChecked()) {
                    answer.add("Option4");
                } else {
                    answer.add("0");
                }
                System.out.println("url2---answer_finish----" + answer.toString());
                // After one Next per earlier question plus this add, answer and timer each hold
                // one entry per question.
                String abs = timerTextView.getText().toString();
                System.out.println("abs_finish---" + abs);
                timer.add(abs);
                System.out.println("timer---finish----" + timer.toString());

                // Answer_Case builds and sends the submission from the answer and timer lists just
                // completed.
                Answer_Case();


            }
        });

        // The four radio click listeners keep the selection exclusive by unchecking the other
        // three. Unlike the WebView touch listeners, they leave the row colours unchanged.
        rd_option1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rd_option1.setChecked(true);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);
            }
        });
        rd_option2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rd_option1.setChecked(false);
                rd_option2.setChecked(true);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);
            }
        });
        rd_option3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rd_option1.setChecked(false);
                rd_option2.setChecked(false);
                rd_option3.setChecked(true);
                rd_option4.setChecked(false);
            }
        });
        rd_option4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rd_option1.setChecked(false);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(true);
            }
        });
    }

    /**
     * Builds the submission payload and runs it through the same encode-and-strip steps as the
     * question request, overwriting the shared url fields. The answer and timer lists must already
     * hold an entry for every question, which the Finish button and onFinish arrange before
     * calling it.
     */
    private void Answer_Case() {
        JSON_answer_Case();

        byte[] encrypt = Base64.encode(Case_param1.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(encrypt);
        Case_url = "Case=" + final_endode_case;
        url = A_url + "&" + Case_url;

        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        System.out.println("url2---answer123----" + url2);
        AnswerAsync answerasync = new AnswerAsync();
        answerasync.execute(url2);
    }

    /**
     * Produces the question request by wrapping the JSONObject text by hand, for example
     * {"questions" :{"course":"X","language":"Y","type":"Z","year":""}}. year is always empty. If
     * an exception occurs it is discarded and Case_param keeps its earlier value.
     */
    private void JSON_questions_Case() {
        try {
            JSONObject json = new JSONObject();
            json.put("course", get_exam_name);
            json.put("language", get_language_name);
            json.put("type", get_exam_type);
            json.put("year", "");

            Case_param = "{\"questions\" :" + json.toString() + "}";
            Case_param = Case_param.trim();
            System.out.println("questions_case_st-------" + Case_param);

        } catch (Exception e) {
        }
    }

    /**
     * Created in counter() once the questions have loaded and null until then, which is why
     * onDestroy checks it before cancelling.
     */
    private CountDownTimer countDownTimer;

    /**
     * Starts the test countdown from str_time minutes, ticking every 1000 ms. For example, "30"
     * gives 30 * 60 * 1000 = 1,800,000 ms. str_time must parse as an int; otherwise a
     * NumberFormatException escapes, and the JSONException handler in QuestionAsync does not catch
     * it.
     */
    private void counter() {

        // The product is computed in int, so it stays correct up to 35,791 minutes (2,147,460,000
        // ms); 35,792 minutes would exceed Integer.MAX_VALUE.
        int min = Integer.parseInt(str_time) * 60 * 1000;
        System.out.println("millis--------------" + min);

        countDownTimer = new CountDownTimer(min, 1000) {
            public void onTick(long millisUntilFinished) {

                // Each tick shows the time left in hh:mm:ss through hmsTimeFormatter.
                txt_counter.setText("Minutes remaining: "
                        + hmsTimeFormatter(millisUntilFinished));

                // Each tick also reloads question k from the lists, so the screen is redrawn once
                // a second and follows any change to k. With no questions it shows a toast
                // instead.
                if (Question.size() != 0) {
                    tzxt_question_no.setText(String.valueOf(k + 1) + ".");
                    wv_question.loadDataWithBaseURL(null,
                            Question.get(k).trim(), "text/html", "utf-8", null);
                    wv_option1.loadDataWithBaseURL(null, option1.get(k), "text/html", "utf-8", null);
                    wv_option2.loadDataWithBaseURL(null, option2.get(k), "text/html", "utf-8", null);
                    wv_option3.loadDataWithBaseURL(null, option3.get(k), "text/html", "utf-8", null);
                    wv_option4.loadDataWithBaseURL(null, option4.get(k), "text/html", "utf-8", null);
                } else {
                    Toast.makeText(Special_Test.this, "something wrong...try later", Toast.LENGTH_SHORT).show();

                }
            }

            // Runs when time runs out without Finish having been pressed. It records the on-screen
            // selection, then fills answer and timer so that each question has an entry, and
            // submits.
            public void onFinish() {

                System.out.println("answer.size" + answer.size());


                if (rd_option1.isChecked()) {
                    answer.add("Option1");
                } else if (rd_option2.isChecked()) {
                    answer.add("Option2");
                } else if (rd_option3.isChecked()) {
                    answer.add("Option3");
                } else if (rd_option4.isChecked()) {
                    answer.add("Option4");
                } else {
                    answer.add("0");
                }
                System.out.println("url2---answer_finish----" + answer.toString());
                String abs = timerTextView.getText().toString();
                System.out.println("abs_finish---" + abs);
                timer.add("0");
                // Equal sizes mean the current question was the last unanswered one. Otherwise the
                // shortfall is padded below: 10 questions and 4 answers give ask = 6, so six "0"
                // answers and six "0" durations are appended, which brings answer to 10 entries.
                if (Question.size() == answer.size()) {
                    String ak = answer.toString();
                    timer.add(abs);
                    System.out.println("if_answer---" + answer.toString());
                    System.out.println("if_timer---" + timer.toString());
                } else {
                    // Pad the unanswered questions with "0" answers and durations
                    int ask = Question.size() - answer.size();
                    System.out.println("ask---" + ask);
                    int testArray[] = new int[ask];
                    int timerArray[] = new int[ask];


                    for (int j = 0; j < testArray.length; j++) {
                        testArray[j] = 0;
                        timerArray[j] = 0;
                        System.out.println("testArray_answer---" + testArray[j]);
                        String.valueOf(testArray[j]);
                        answer.add(String.valueOf(testArray[j]));
                        timer.add(String.valueOf(timerArray[j]));
                    }
                    System.out.println("else_answer---" + answer.toString());
                    System.out.println("timer---finish----" + timer.toString());
                }

                // Submits the same way as the Finish button does.
                Answer_Case();
            }
        }.start();
    }

    /**
     * Shown when the server returns no questions. setCancelable(false) blocks dismissal by back or
     * outside touch, and Ok only closes the dialog, so the activity stays open.
     */
    public void showAlertDialog_responsequestions(Context context, String title,
                                                  String message, Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Special_Test.this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.show();
    }

    /**
     * Builds {"answer_update": [...]} with one object per question id, pairing index j of
     * Question_ids, subject_array, given_answer_array, answer and timer. The loop is bounded by
     * Question_ids, so answer and timer need at least that many entries; otherwise get throws, the
     * catch prints it, and Case_param1 keeps its earlier value.
     */
    private void JSON_answer_Case() {
        try {

            JSONObject json = new JSONObject();

            JSONArray accountsarray = new JSONArray();

            System.out.println("question_id--------------" + Question_ids.size());
            System.out.println("question--------------" + Question.size());

            for (int j = 0; j < Question_ids.size(); j++) {
                JSONObject accountsObj = new JSONObject();

                accountsObj.put("question_id", Question_ids.get(j).trim());
                // Course, type and user id are repeated in every entry and trimmed. The
                // shared-preference default of a single space therefore becomes an empty string
                // here.
                accountsObj.put("course", get_exam_name.trim());
                accountsObj.put("type", get_exam_type.trim());
                accountsObj.put("subject", subject_array.get(j));
                accountsObj.put("year", "".trim());
                accountsObj.put("question_paper_code", "".trim());
                accountsObj.put("answer", given_answer_array.get(j).trim());
                accountsObj.put("selected_answer", answer.get(j).trim());
                accountsObj.put("user_id", get_user_id.trim());
                // test_id is "1" in every entry. The special test id and promo code go out exactly
                // as received in the intent, untrimmed and possibly null.
                accountsObj.put("test_id", "1".trim());
                accountsObj.put("specialtest_id", get_spl_test_id);
                accountsObj.put("duration", timer.get(j).trim());
                accountsObj.put("promo_code", get_promo_code_id);

                accountsarray.put(accountsObj);

                System.out.println("tax_Namearray-i" + Question_ids.get(j));
                System.out.println("tax_Namearray-i" + subject_array.get(j));
                System.out.println("Tax_Per_array-i" + given_answer_array.get(j));
                System.out.println("Taxamount_array-i" + answer.get(j));
                System.out.println("get_exam_name-i" + get_exam_name);
                System.out.println("type-i" + get_exam_type);

            }
            json.put("answer_update", accountsarray);
            Case_param1 = json.toString().trim();
            System.out.println("answer_Case_param--->" + Case_param1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the question set. The progress dialog can be cancelled by the user, but that only
     * closes the dialog; the task keeps running and still fills the lists.
     */
    private class QuestionAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Special_Test.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            // doInBackground reads only the Response status. It hands the raw text to
            // onPostExecute, which parses the payload again on the main thread.
            String response = "";
            String URL1 = args[0];
            HTTPDataHandler hh = new HTTPDataHandler();
            response = hh.GetHTTPData(URL1);


            try {
                JSONObject reader = new JSONObject(response);
                JSONArray rArray = reader.getJSONArray("Response");

                JSONObject rObj = rArray.getJSONObject(0);

                // A reply that is not JSON or lacks Response leaves response_code unchanged, which
                // is null on this first request, so onPostExecute then skips loading.
                response_code = rObj.getString("response_code");
                response_msg = rObj.getString("response_msg");

                System.out.println("response--------------" + response_code);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            pDialog.cancel();
            // Only the code "1" loads questions, and calling equals on the literal also handles a
            // null code without throwing. For other codes the screen stays empty and shows no
            // message.
            if ("1".equals(response_code)) {
                try {
                    JSONObject reader = new JSONObject(response);
                    JSONObject jsonObject = reader.getJSONObject("questions");
                    JSONArray wArray = jsonObject.getJSONArray("questions");

                    // Each array element appends to all eight parallel lists in one pass; this
                    // keeps their indexes aligned. A missing key throws JSONException and stops
                    // the loop part way.
                    for (int i = 0; i < wArray.length(); i++) {
                        object = wArray.getJSONObject(i);

                        str_question = object.getString("question");
                        question_id = object.getString("id");
                        subject = object.getString("subject");
                        given_answer = object.getString("answer");
                        str_option1 = object.getString("Option1");
                        str_option2 = object.getString("Option2");
                        str_option3 = object.getString("Option3");
                        str_option4 = object.getString("Option4");

                        Question.add(str_question);
                        option1.add(str_option1);
                        option2.add(str_option2);
                        option3.add(str_option3);
                        option4.add(str_option4);

                        Question_ids.add(question_id);
                        subject_array.add(subject);
                        given_answer_array.add(given_answer);
                    }
                    System.out
                            .println("response--------------" + str_question);
                    System.out.println("questions.len--------------"
                            + Question.size());

                    System.out.println("questions_ids.len--------------"
                            + Question_ids.size());
                    // The duration is the first quoted value inside the "Duration" array
                    JSONArray duratioArray = reader.getJSONArray("Duration");
                    // For a Duration array holding "30", toString gives ["30"]. Splitting on [
                    // gives an empty first part and "30"], and splitting that on the quote gives
                    // an empty string, 30 and ], so str_time becomes 30.
                    System.out.println("duratioArray--------------" + duratioArray);
                    String bracketParts[] = duratioArray.toString().split("\\[");
                    System.out.println("duratioArray--------------" + bracketParts[0]);
                    System.out.println("duratioArray1--------------" + bracketParts[1]);
                    String quoteParts[] = bracketParts[1].split("\"");
                    System.out.println("acb1--------------" + quoteParts[1]);
                    str_time = quoteParts[1];
                    System.out.println("str_time--------------" + str_time);
                    // The countdown and the per-question stopwatch start only once questions
                    // exist. In a single-question test, k + 1 is already 1, so Finish replaces
                    // Next straight away.
                    if (Question.size() != 0) {
                        counter();
                        startTime = System.currentTimeMillis();
                        timerHandler.postDelayed(timerRunnable, 0);
                        if (k + 1 == Question.size()) {
                            btn_finish.setVisibility(View.VISIBLE);
                            btn_next.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty question array ends here with a dialog that can only be closed.
                        showAlertDialog_responsequestions(Special_Test.this, "", "No Questions Available", false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Submits the answers. Its progress dialog is not cancelable, so the user waits for the reply.
     */
    private class AnswerAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Special_Test.this);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            String response = "";
            String URL1 = args[0];
            HTTPDataHandler hh = new HTTPDataHandler();
            response = hh.GetHTTPData(URL1);

            try {
                JSONObject reader = new JSONObject(response);
                JSONArray rArray = reader.getJSONArray("Response");

                JSONObject rObj = rArray.getJSONObject(0);

                response_code = rObj.getString("response_code");
                response_msg = rObj.getString("response_msg");

                System.out.println("response_code_answer--------------" + response_code);
                System.out.println("response_msg_answer--------------" + response_msg);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            // Closes the dialog first, so it is removed whatever the response code turns out to
            // be.
            pDialog.cancel();
            if ("1".equals(response_code)) {
                // Exam type "3" ends with the thank-you dialog instead of a report; get_exam_type
                // must be non-null at this point.
                if (get_exam_type.equals("3")) {
                    showAlertDialog_page(Special_Test.this, "", "", false);
                } else {
                    try {
                        System.out.println("accc--------------" + 1111);
                        JSONObject reader = new JSONObject(response);
                        System.out.println("reader--------------" + reader);

                        JSONArray wArray = reader.getJSONArray("Result");

                        // The loop variable k hides the question index field, so the field keeps
                        // its value. Each outer entry overwrites the score fields, so with several
                        // entries the report gets the last entry's scores, while the nested Result
                        // rows of every entry collect in the res lists.
                        for (int k = 0; k < wArray.length(); k++) {
                            object1 = wArray.getJSONObject(k);
                            System.out.println("wArray--------------" + wArray);

                            response_totalScore = object1.getString("total_score");
                            response_score = object1.getString("score");
                            res_correct_answer = object1.getString("Correct Answers");
                            res_un_answer = object1.getString("Un Answered");
                            res_in_correct_answer = object1.getString("In Correct Answers");
                            res_test_Id = object1.getString("TestID");

                            JSONArray result_Array = object1.getJSONArray("Result");

                            for (int m = 0; m < result_Array.length(); m++) {
                                object = result_Array.getJSONObject(m);
                                res_answers = object.getString("Answer");
                                res_Questions = object.getString("Questions");
                                res_Subject = object.getString("Subject");
                                System.out.println("answer--------------" + res_answers);
                                System.out.println("Questions--------------" + res_Questions);
                                System.out.println("Subject--------------" + res_Subject);

                                res_Answer_list.add(res_answers);
                                res_Question_list.add(res_Questions);
                                res_Subject_list.add(res_Subject);

                                System.out.println("res_Question_list--------------" + res_Answer_list.toString());
                                System.out.println("res_Question_list-------------" + res_Question_list.toString());
                                System.out.println("res_Subject_list" + res_Subject_list.toString());
                            }

                            System.out.println("totalScore--------------" + response_totalScore);
                            System.out.println("score-------------" + response_score);
                            System.out.println("Correct_Answers--------------" + res_correct_answer);
                            System.out.println("Un_Answered--------------" + res_un_answer);
                            System.out.println("In_Correct_Answers--------------" + res_in_correct_answer);
                            System.out.println("TestID--------------" + res_test_Id);
                        }

                        // The lists are passed as their toString text, for example [a, b],
                        // together with the scores, exam type, test id, exam name and language.
                        Intent intent = new Intent(Special_Test.this, ViewReport.class);
                        intent.putExtra("response_totalScore", response_totalScore);
                        intent.putExtra("response_score", response_score);
                        intent.putExtra("res_correct_answer", res_correct_answer);
                        intent.putExtra("res_un_answer", res_un_answer);
                        intent.putExtra("res_in_correct_answer", res_in_correct_answer);
                        intent.putExtra("res_answers", res_Answer_list.toString());
                        intent.putExtra("res_Questions", res_Question_list.toString());
                        intent.putExtra("res_Subject", res_Subject_list.toString());
                        intent.putExtra("res_type", get_exam_type.trim());
                        intent.putExtra("test_id", res_test_Id);
                        intent.putExtra("exam_name", get_exam_name);
                        intent.putExtra("language_name", get_language_name);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            } else {
                // Any code other than "1" shows the server's message as a toast, using whatever
                // doInBackground last stored.
                Toast.makeText(Special_Test.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Thank-you dialog built from the show_alert_dialog_image layout, with a bold, centred orange
     * title. Ok starts MainActivity and does not finish this activity.
     */
    public void showAlertDialog_page(Context context, String title,
                                     String message, Boolean status) {
        LayoutInflater adbInflater = LayoutInflater.from(Special_Test.this);
        View eulaLayout = adbInflater.inflate(R.layout.show_alert_dialog_image, null);


        AlertDialog.Builder builder = new AlertDialog.Builder(Special_Test.this);
        builder.setView(eulaLayout);


        TextView title1 = new TextView(Special_Test.this);
        title1.setPadding(0, 30, 0, 0);
        title1.setTypeface(Typeface.DEFAULT_BOLD);
        title1.setTextColor(getResources().getColor(R.color.colorOrange));
        title1.setText("Thank You");
        title1.setGravity(Gravity.CENTER);
        builder.setCustomTitle(title1);

        builder.setMessage(message);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        Intent j = new Intent(Special_Test.this,
                                MainActivity.class);
                        startActivity(j);
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
        // getButton is called only after show, because it returns null until the dialog has been
        // shown and its buttons exist.
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorOrange));
    }

    /**
     * Ok opens the report with the scalar score fields and the per-subject fields; unlike
     * AnswerAsync, it passes no answer, question or subject lists.
     */
    public void showAlertDialog(Context context, String title,
                                String message, Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Special_Test.this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        Intent j = new Intent(Special_Test.this, ViewReport.class);
                        j.putExtra("response_totalScore", response_totalScore);
                        j.putExtra("response_score", response_score);
                        j.putExtra("res_correct_answer", res_correct_answer);
                        j.putExtra("res_un_answer", res_un_answer);
                        j.putExtra("res_in_correct_answer", res_in_correct_answer);
                        j.putExtra("res_physical_answer", res_physical_answer);
                        j.putExtra("res_chemistry_answer", res_chemistry_answer);
                        j.putExtra("res_biology_answer", res_biology_answer);
                        j.putExtra("res_type", get_exam_type.trim());
                        j.putExtra("test_id", res_test_Id);
                        j.putExtra("exam_name", get_exam_name);
                        j.putExtra("language_name", get_language_name);

                        startActivity(j);
                    }
                });

        alertDialog.show();
    }

    /**
     * Splits milliseconds into hours, leftover minutes and leftover seconds, and drops the
     * remaining milliseconds. For example, 3,723,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3723
     * - 3720 = 3 seconds, shown as 01:02:03.
     */
    private String hmsTimeFormatter(long milliSeconds) {

        String hms = String.format(
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds)
                        - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
                        .toHours(milliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                        .toMinutes(milliSeconds)));

        return hms;
    }

    /**
     * Cancelling the countdown stops further ticks and keeps onFinish from submitting after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Unregisters the receiver added in onResume and disables the CheckConnectivity manifest
     * component without killing the app. It also sets the static OnPause flag, which this class
     * only ever sets to true.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mybroadcast);
        OnPause = true;
        getPackageManager()
                .setComponentEnabledSetting(
                        new ComponentName(this, CheckConnectivity.class),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
    }

    /**
     * Registers for connectivity changes while the screen is in front. This pairs with the
     * unregister in onPause, which would throw IllegalArgumentException if this registration had
     * not happened.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mybroadcast, intentFilter);
        OnResume = true;
    }

    /**
     * Recomputes the uptime-based total as timeSwap plus the time since startTime and reschedules
     * itself every 1000 ms. For example, timeSwap 30,000 plus 12,500 gives a finalTime of 42,500,
     * which is 0 minutes, 42 seconds and 500 ms.
     */
    private Runnable updateTimerMethod = new Runnable() {

        public void run() {

            timeInMillies = SystemClock.uptimeMillis() - startTime;

            finalTime = timeSwap + timeInMillies;

            int seconds = (int) (finalTime / 1000);
            int minutes = seconds / 60;
            int seconds1 = seconds % 60;
            long milliSeconds = finalTime % 1000;

            myHandler.postDelayed(this, 1000);
        }

    };

}
