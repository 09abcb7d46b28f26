package com.melveza.powerpro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melveza.powerpro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (see README): the API stand-in on this machine, the session of Asha (user 1 of the
 * data file), then MainActivity under Robolectric, printing what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity main = Host.home("1");
        RecyclerView carousel = main.findViewById(R.id.carousel);
        RecyclerView courses = main.findViewById(R.id.courseRc);
        System.out.println("API stand-in: " + Host.server.url());
        System.out.println("User: " + Host.text(main, R.id.username));
        System.out.println("Banners: " + carousel.getAdapter().getItemCount());
        for (int i = 0; i < courses.getChildCount(); i++) {
            View row = courses.getChildAt(i);
            System.out.println("Course: " + Host.text(row, R.id.course_name) + " | " + Host.text(row, R.id.offer).replace("\n", ""));
        }
        Host.server.stop();
    }
}
