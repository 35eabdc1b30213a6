/*
 * Pulls a one-time code out of each incoming SMS and rebroadcasts it inside the app. onReceive
 * decodes each PDU from the broadcast extras, takes the text between the first colon and the next
 * one or the end, and sends it as the "message" extra of a local "otp" broadcast.
 */
package com.garvario.mvg.my_virtual_guru;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

public class OTP_SMS_Receiver extends BroadcastReceiver {
    final SmsManager sms = SmsManager.getDefault();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();

        if (extras != null) {
            try {
                //Retrieve the sms message received
                Object[] smsextras = (Object[]) extras.get("pdus");
                // Any exception ends the loop, so later PDUs in the same broadcast are not
                // processed.
                for (int i = 0; i < smsextras.length; i++) {
                    SmsMessage smsmsg = SmsMessage.createFromPdu((byte[]) smsextras[i]);
                    String strMsgBody = smsmsg.getDisplayMessageBody();
                    String strMsgSrc = smsmsg.getDisplayOriginatingAddress();
                    // the OTP follows the colon; its last character is dropped
                    String otpString = strMsgBody.split(":")[1];

                    // For example "Your code is: 123456." splits to " 123456." and becomes "
                    // 123456"; the leading space is kept.
                    String finalOtpString = otpString.substring(0, otpString.length() - 1);
                    Log.i("SmsReceiver", "senderNum: " + strMsgSrc + "; message: " + finalOtpString);


                    // LocalBroadcastManager delivers this intent only to receivers registered in
                    // this process.
                    Intent intent_ = new Intent("otp");

                    intent_.putExtra("message", finalOtpString);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent_);
                }

            } catch (Exception e) {
                Log.e("SmsReceiver", "Exception smsReceiver" + e);

            }
        }
    }
}
