/*
 * Reads the stored session through SessionManager once in onCreate and fills the name text and the
 * round picture from its "username" and "proimg" values; nothing is fetched from the API.
 */
package com.melveza.powerpro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melveza.powerpro.R;
import com.melveza.powerpro.common.SessionManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

/**
 * The stored user's name and picture.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // A key with nothing stored maps to null, which setText shows as empty text.
        HashMap<String, String> user = new SessionManager(this).getUserDetails();
        TextView userNameText = findViewById(R.id.username);
        CircleImageView userImage = findViewById(R.id.userimg);
        userNameText.setText(user.get("username"));
        // The profile icon is shown while the picture loads and also if loading fails.
        Picasso.get().load(user.get("proimg")).error(R.drawable.ic_profile_24).placeholder(R.drawable.ic_profile_24).into(userImage);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
