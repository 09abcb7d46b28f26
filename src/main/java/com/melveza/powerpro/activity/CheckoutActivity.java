/*
 * Reads a course's details and price parts from the launching intent, shows them, and when the pay
 * button is pressed opens the payment gateway's checkout with the key from the "razorpayid" extra.
 * price is worked out once in onCreate and read again by startPayment, so the price shown and the
 * amount charged come from the same value. The gateway reports the outcome through
 * onPaymentSuccess or onPaymentError, which this activity receives because it implements
 * PaymentResultListener.
 */
package com.melveza.powerpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melveza.powerpro.R;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the course chosen in VideoListActivity and its price (mrp less the offer per cent), and
 * pays for it through the payment gateway with the key that the server gave ("razorpayid").
 */
public class CheckoutActivity extends AppCompatActivity implements PaymentResultListener {
    /**
     * Copied from the intent extras in onCreate; startPayment reads name and razorpayid again
     * later.
     */
    String name, level, duration, videos, icon, razorpayid;
    double price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        level = intent.getStringExtra("level");
        duration = intent.getStringExtra("duration");
        videos = intent.getStringExtra("videos");
        icon = intent.getStringExtra("icon");
        razorpayid = intent.getStringExtra("razorpayid");
        // With mrp "1000" and offer "20" this gives 1000 × (100 − 20) / 100 = 800.0, shown as
        // ₹800.00. Both extras must be present and numeric, or parseDouble throws and onCreate
        // fails.
        price = Double.parseDouble(intent.getStringExtra("mrp")) * (100 - Double.parseDouble(intent.getStringExtra("offer"))) / 100;

        ((TextView) findViewById(R.id.name)).setText(name + " - Level " + level);
        ((TextView) findViewById(R.id.details)).setText(duration + " | " + videos + " videos");
        ((TextView) findViewById(R.id.price)).setText(String.format(Locale.US, "₹%.2f", price));
        Picasso.get().load(icon).placeholder(R.drawable.ic_picture).into((ImageView) findViewById(R.id.icon));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayment();
            }
        });
    }

    // The gateway takes the amount in paise.
    private void startPayment() {
        Checkout checkout = new Checkout();
        checkout.setKeyID(razorpayid);
        JSONObject options = new JSONObject();
        try {
            options.put("name", name);
            options.put("currency", "INR");
            // Math.round returns the nearest whole paisa as a long. 800.0 becomes 80000, and a
            // product that lands just under a whole number is not cut down by one.
            options.put("amount", Math.round(price * 100));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Passing this activity lets the gateway report the result to the listener methods below.
        checkout.open(CheckoutActivity.this, options);
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        Toast.makeText(this, "Payment successful: " + razorpayPaymentID, Toast.LENGTH_LONG).show();
        // Closing the screen returns the user to the previous screen once the payment is made.
        finish();
    }

    @Override
    public void onPaymentError(int code, String response) {
        Toast.makeText(this, response, Toast.LENGTH_LONG).show();
    }
}
