/*
 * Stand-in for Razorpay Checkout (billing cannot be had here). No payment can be made: open()
 * always answers unpaid, by calling the activity's onPaymentError after the checkout "closes".
 */
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    public void setPublicKey(String publicKey) {
    }

    public void open(final Activity activity, JSONObject options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((PaymentResultListener) activity).onPaymentError(0, "Payment cancelled: no payment service here");
            }
        });
    }
}
