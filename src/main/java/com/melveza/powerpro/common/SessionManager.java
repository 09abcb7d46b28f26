package com.melveza.powerpro.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The signed-in user's session, kept in SharedPreferences under the keys below.
 */
public class SessionManager {
    public static final String PREF_NAME = "PowerProSession";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_USERID = "userid";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PROIMG = "proimg";
    public static final String KEY_COURSE_ID = "course_id";

    Context context;
    SharedPreferences pref;

    public SessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        for (String key : new String[]{KEY_TOKEN, KEY_USERID, KEY_USERNAME, KEY_PROIMG, KEY_COURSE_ID}) {
            user.put(key, pref.getString(key, null));
        }
        return user;
    }

    // The course whose videos VideoListActivity loads.
    public void CourseId(String courseId) {
        pref.edit().putString(KEY_COURSE_ID, courseId).apply();
    }

    // Clears the stored session and closes the app's screens; every caller hands in an activity.
    public void logoutUsers() {
        pref.edit().clear().apply();
        ((Activity) context).finishAffinity();
    }
}
