package com.melveza.powerpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melveza.powerpro.activity.MainActivity;
import com.melveza.powerpro.common.SessionManager;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * What the host does for the start and the tests: the API stand-in of stubs/ on this machine with
 * ApiClient pointed at it, Picasso's provider (Robolectric creates none), and a user's session
 * stored as a sign-in would store it.
 */
public class Host {
    public static ApiServer server;

    public static void signIn(String userid) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new ApiServer("stubs/apiserver/api-data.json");
        System.setProperty("powerpro.api", server.url());
        Robolectric.setupContentProvider(PicassoProvider.class);
        JsonObject user = server.user(userid);
        SharedPreferences.Editor session = RuntimeEnvironment.getApplication()
                .getSharedPreferences(SessionManager.PREF_NAME, 0).edit();
        for (String key : new String[]{"token", "userid", "username", "proimg"}) {
            session.putString(key, user.get(key).getAsString());
        }
        session.commit();
    }

    /** Points the app at a path of the stand-in that holds no API: every request gets HTTP 404. */
    public static void answerWithHttpErrors() {
        System.setProperty("powerpro.api", server.url().replace("/api/", "/missing/"));
    }

    /** The home screen of the given user, once its courses have come. */
    public static MainActivity home(String userid) throws Exception {
        signIn(userid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.findViewById(R.id.shimmerViewContainer).getVisibility() == View.GONE);
        return main;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the server answers on another thread. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in 10 s");
            }
        }
    }
}
