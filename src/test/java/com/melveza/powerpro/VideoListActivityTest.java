package com.melveza.powerpro;

import static com.melveza.powerpro.Host.click;
import static com.melveza.powerpro.Host.home;
import static com.melveza.powerpro.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melveza.powerpro.activity.CheckoutActivity;
import com.melveza.powerpro.activity.FullscreenVideoActivity;
import com.melveza.powerpro.activity.MainActivity;
import com.melveza.powerpro.activity.VideoListActivity;
import com.melveza.powerpro.common.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A course's videos, playing one and buying the course. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * Row counts from the first laid-out child; returns and consumes the intent the tap started,
     * or null if it started none.
     */
    static Intent tapCourse(MainActivity main, int row) {
        click(((RecyclerView) main.findViewById(R.id.courseRc)).getChildAt(row));
        return shadowOf(main).getNextStartedActivity();
    }

    /** The video list that a tap on the user's course row opens, once its videos have come. */
    static VideoListActivity videos(String userid, int row) throws Exception {
        // A fresh home screen per call; setup() runs through resume so the videos request goes
        // out, and the shimmer turning GONE marks its answer as applied.
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, tapCourse(home(userid), row)).setup().get();
        Host.await(() -> list.findViewById(R.id.shimmerViewContainer).getVisibility() == View.GONE);
        return list;
    }

    /**
     * Peeks until an intent is queued, then consumes it, so a second call waits for a further
     * start.
     */
    static Intent awaitStarted(VideoListActivity list) throws Exception {
        Host.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void courseTapStoresTheCourseAndOpensItsVideos() throws Exception {
        MainActivity main = home("2");
        Intent next = tapCourse(main, 1);
        // The tap must write course_id to the session; row 1 is course id 2 here.
        assertEquals("2", new SessionManager(main).getUserDetails().get("course_id"));
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Mobility Flow", next.getStringExtra("name"));
        assertEquals("1500", next.getStringExtra("mrp"));
        assertEquals("10", next.getStringExtra("offer"));
        assertEquals("1", next.getStringExtra("show"));
    }

    @Test
    public void videoListOffersBuyingOnlyACourseNotOwnedAndShowsAnEmptyOne() throws Exception {
        // User 2 has not paid for the row 0 course, so buying is offered; user 1 has, so it is
        // hidden.
        VideoListActivity notOwned = videos("2", 0);
        RecyclerView rows = notOwned.findViewById(R.id.videolistRc);
        assertEquals(View.VISIBLE, notOwned.findViewById(R.id.buycourse).getVisibility());
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Squat form", text(rows.getChildAt(0), R.id.video_name));

        assertEquals(View.GONE, videos("1", 0).findViewById(R.id.buycourse).getVisibility());

        // Row 2 for user 1 has no videos, so the empty image replaces the list.
        VideoListActivity empty = videos("1", 2);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.novideoImg).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.videolistRc).getVisibility());
    }

    @Test
    public void videoTapPlaysAnOwnedCourseAndPromptsToBuyAnother() throws Exception {
        VideoListActivity owned = videos("1", 0);
        click(((RecyclerView) owned.findViewById(R.id.videolistRc)).getChildAt(1));
        FullscreenVideoActivity player = Robolectric.buildActivity(FullscreenVideoActivity.class,
                shadowOf(owned).getNextStartedActivity()).setup().get();
        assertEquals("https://www.youtube.com/embed/pp-dlift-02",
                shadowOf((WebView) player.findViewById(R.id.webview)).getLastLoadedUrl());

        VideoListActivity notOwned = videos("2", 0);
        click(((RecyclerView) notOwned.findViewById(R.id.videolistRc)).getChildAt(0));
        // Peek consumes nothing: an unpaid course opens a dialog, and only its positive button
        // leads to checkout after a request.
        assertNull(shadowOf(notOwned).peekNextStartedActivity());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(CheckoutActivity.class.getName(), awaitStarted(notOwned).getComponent().getClassName());
    }

    @Test
    public void buyingReachesCheckoutWithTheServerKeyAndEndsUnpaid() throws Exception {
        VideoListActivity list = videos("2", 0);
        click(list.findViewById(R.id.buycourse));
        Intent next = awaitStarted(list);
        // The key comes from the server's razorpay_mode answer.
        assertEquals("rzp_test_powerpro", next.getStringExtra("razorpayid"));
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, next).setup().get();
        assertEquals("Strength Basics - Level 1", text(checkout, R.id.name));
        assertEquals("₹800.00", text(checkout, R.id.price));
        // The Checkout stub answers every open with onPaymentError, so the activity must toast and
        // stay open.
        click(checkout.findViewById(R.id.pay));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Payment not completed"));
        assertFalse(checkout.isFinishing());
    }

    @Test
    public void videosAndBuyingTellOfAnHttpErrorStatusAndStay() throws Exception {
        // Taken before the switch to errors, so only the videos and buy requests fail.
        Intent open = tapCourse(home("2"), 0);
        Host.answerWithHttpErrors();
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, open).setup().get();
        // Each failure toasts once; counts 1 then 2 show both were reported, the last by buying.
        Host.await(() -> ShadowToast.shownToastCount() == 1);
        click(list.findViewById(R.id.buycourse));
        Host.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Timeout.Try after sometime", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.findViewById(R.id.progressRl).getVisibility());
        assertNull(shadowOf(list).peekNextStartedActivity());
        assertFalse(list.isFinishing());
    }
}
