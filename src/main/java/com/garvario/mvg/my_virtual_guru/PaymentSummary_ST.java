/*
 * On creation it reads the user, exam and language from the shared login preferences, keeps Pay
 * disabled and sends one Base64-encoded dropdown request through SpecialTestAsync. When the
 * reply's response code is "1", the special test id, exam date, promo code and amount are taken
 * from it and Pay is enabled; otherwise the user is told no test is open. Pay hands those values
 * to RazorPayment as intent extras.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment summary of the special test of the user's exam: the test, its date and amount.
 * Pay starts RazorPayment. An exam code passed in is sent as the voucher.
 */
public class PaymentSummary_ST extends Activity {
    public static final String mypreferenceLogin = "myLoginprefType";
    public static final String cur_userid = "cur_userid_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";

    public String get_user_id, get_exam_name, get_language_name, get_exam_code;
    /**
     * response_code starts as null, so a failed request leaves it other than "1" and the reply is
     * not parsed.
     */
    public String response_code, response_msg = "";
    /**
     * str_promo_code starts empty so RazorPayment gets "" when the reply has no promo rows;
     * str_spl_id and str_amount stay null until a reply supplies them.
     */
    public String str_spl_id, str_exam_date, str_promo_code = "", str_amount;

    TextView txt_test_name, txt_amount;
    Button btn_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_summary);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(" Payment Summary ");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.txt_grey));
        mToolbar.setNavigationIcon(R.drawable.back_arrow_white_32);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_test_name = findViewById(R.id.txt_test_name);
        txt_amount = findViewById(R.id.txt_amount);
        btn_pay = findViewById(R.id.btn_pay);
        // Disabled until onPostExecute has both the test id and the amount; otherwise a click
        // would send null extras.
        btn_pay.setEnabled(false);

        SharedPreferences sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
        get_user_id = sharedpreferences.getString(cur_userid, "");
        get_exam_name = sharedpreferences.getString(cur_exam_name, "");
        get_language_name = sharedpreferences.getString(cur_language_name, "");
        get_exam_code = getIntent().getStringExtra("exam_code");

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaymentSummary_ST.this, RazorPayment.class);
                intent.putExtra("str_totalAmt", str_amount);
                intent.putExtra("RSVP_option", get_exam_name);
                intent.putExtra("test_id", str_spl_id);
                // A missing exam_code extra is sent as an empty voucher rather than null.
                intent.putExtra("voucher", get_exam_code == null ? "" : get_exam_code);
                intent.putExtra("promocode", str_promo_code);
                startActivity(intent);
            }
        });

        try {
            JSONObject obj = new JSONObject();
            obj.put("dd_type", "exam_type");
            obj.put("exam", get_exam_name);
            obj.put("Language", get_language_name);
            obj.put("user_id", get_user_id);
            // The request object is wrapped by hand under a dropdown key before encoding.
            String Case_param = "{\"dropdown\" :" + obj.toString() + "}";
            String url = new Auth_Url().getAuthUrl() + "&Case=" + new String(Base64.encode(Case_param.getBytes(), Base64.DEFAULT));
            // Base64.DEFAULT breaks its output into lines, so newlines are removed before the
            // string is used as a URL; spaces are stripped from the whole URL too.
            new SpecialTestAsync().execute(url.replaceAll("\\n", "").replaceAll(" ", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class SpecialTestAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; an empty reply from a failed request makes new JSONObject
            // throw, leaving response_code unset.
            String json = new HTTPDataHandler().GetHTTPData(params[0]);
            try {
                JSONObject json_data = new JSONObject(json).getJSONArray("Response").getJSONObject(0);
                response_code = json_data.getString("response_code");
                response_msg = json_data.getString("response_msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returns the raw reply so onPostExecute can parse the detail arrays on the main
            // thread.
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            if ("1".equals(response_code)) {
                try {
                    JSONObject reply = new JSONObject(result);
                    JSONArray details = reply.getJSONArray("special_test_details");
                    // When several test rows arrive, each overwrites the last, so the final row's
                    // id and date are used; e.g. rows with ids 3 and 7 leave 7.
                    for (int i = 0; i < details.length(); i++) {
                        str_spl_id = details.getJSONObject(i).getString("id");
                        str_exam_date = details.getJSONObject(i).getString("examdate");
                    }
                    JSONArray promo = reply.getJSONArray("Promocode");
                    // Same for promo rows: the last one supplies both the code and the amount.
                    for (int i = 0; i < promo.length(); i++) {
                        str_promo_code = promo.getJSONObject(i).getString("promocode");
                        str_amount = promo.getJSONObject(i).getString("amount");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Checked even when the code was "1", because a missing array throws part-way and can
            // leave either value null.
            if (str_spl_id != null && str_amount != null) {
                txt_test_name.setText(get_exam_name + " Special Test " + str_exam_date);
                txt_amount.setText("Amount: Rs. " + str_amount);
                btn_pay.setEnabled(true);
            } else {
                txt_test_name.setText("No special test is open for " + get_exam_name);
                if (response_msg != null) {
                    Toast.makeText(PaymentSummary_ST.this, response_msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
