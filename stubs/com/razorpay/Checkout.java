// Stand-in for the Razorpay payment gateway (billing is never rebuilt): takes no payment and
// always answers unpaid, through onPaymentError of the activity that opened it.
package com.razorpay;

import android.app.Activity;

import org.json.JSONObject;

public class Checkout {
    private static final int PAYMENT_UNAVAILABLE = 2;
    private String keyId;

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void open(Activity activity, JSONObject options) {
        ((PaymentResultListener) activity).onPaymentError(PAYMENT_UNAVAILABLE,
                "Payment not completed: no payment gateway in this build (key " + keyId + ")");
    }
}
