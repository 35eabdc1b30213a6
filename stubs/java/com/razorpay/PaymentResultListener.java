/*
 * Stand-in for Razorpay's payment result listener (billing cannot be had here).
 */
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
