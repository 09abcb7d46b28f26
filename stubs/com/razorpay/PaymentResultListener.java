// Stand-in for the Razorpay payment gateway (billing is never rebuilt): the result callbacks that
// the activity opening the checkout implements.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
