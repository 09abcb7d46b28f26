/*
 * Shows a screen whose contact text comes entirely from the layout and string resources; its only
 * behaviour is the back button, which closes it.
 */
package com.melveza.powerpro.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.melveza.powerpro.R;

/**
 * The contact e-mail and phone kept in strings.xml.
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
