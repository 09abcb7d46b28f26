/*
 * Runs MainActivity and the screens it opens under Robolectric, against the local API server that
 * Host starts from the data file. It checks what the screens show, which activity each action
 * starts and when a screen finishes. Each test signs in first, through Host.home or Host.signIn,
 * because that restarts the server with fresh data, stores the session and sets the base URL that
 * ApiClient reads each time a client is built. Replies arrive on another thread, so checks made
 * after a request wait with Host.await instead of a single looper idle.
 */
package com.melveza.powerpro;

import static com.melveza.powerpro.Host.click;
import static com.melveza.powerpro.Host.home;
import static com.melveza.powerpro.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.melveza.powerpro.activity.ContactUsActivity;
import com.melveza.powerpro.activity.MainActivity;
import com.melveza.powerpro.activity.MyOrdersActivity;
import com.melveza.powerpro.activity.ProfileActivity;
import com.melveza.powerpro.activity.VideoListActivity;
import com.melveza.powerpro.activity.WebviewActivity;
import com.melveza.powerpro.common.Constants;
import com.melveza.powerpro.common.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The home screen, its drawer and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs a drawer menu item as a tap would, lets the main looper finish, then returns the intent
     * it started. getNextStartedActivity removes that intent from the queue and returns null if no
     * activity was started.
     */
    static Intent drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Reads the preferences anew on each call, so it sees a clear done by a logout.
     */
    static String stored(String key) {
        return new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails().get(key);
    }

    @Test
    public void homeShowsTheStoredUserBannersAndCourses() throws Exception {
        MainActivity main = home("1");
        assertEquals("Asha Rao", text(main, R.id.username));
        // The banner carousel holds one item per image in the server's banner reply, which is
        // three for this data.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.carousel)).getAdapter().getItemCount());
        View row = ((RecyclerView) main.findViewById(R.id.courseRc)).getChildAt(0);
        assertEquals("Strength Basics - Level 1", text(row, R.id.course_name));
        // The offer text puts the server's value before "% \nOffer", so an offer of 20 reads "20%
        // \nOffer".
        assertEquals("20% \nOffer", text(row, R.id.offer));
    }

    @Test
    public void homeScreenTellsOfAnHttpErrorStatusAndStays() throws Exception {
        Host.signIn("1");
        // Called after signIn, so the server is already running. Only the base path changes, and
        // the activity built next sends its requests to a path that answers 404.
        Host.answerWithHttpErrors();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two toasts must be shown before the check runs. The latest carries the timeout text even
        // though the failure is an HTTP status.
        Host.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Timeout.Try after sometime", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.progressRl).getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void compareVersionComparesEachPartAsANumber() {
        // Parts are compared as numbers, and 9 < 10, even though as text "1.9" sorts after "1.10".
        assertTrue(MainActivity.compareVersion("1.9", "1.10") < 0);
        assertTrue(MainActivity.compareVersion("1.2.1", "1.2") > 0);
        assertTrue(MainActivity.compareVersion("1.2", "1.2.0.1") < 0);
        assertEquals(0, MainActivity.compareVersion("1.2", "1.2.0"));
    }

    @Test
    public void updateSheetOffersANewerVersionAndRequiresOneBelowTheMinimum() throws Exception {
        Host.signIn("1");
        // Changes the data the server answers from, so the version in the next banner reply is
        // newer than the installed app.
        Host.server.data.addProperty("current_version", "1.1");
        MainActivity offered = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(sheet).isCancelable());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.btnNotNow).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.imgclose).getVisibility());
        click(sheet.findViewById(R.id.btnUpdateNow));
        // Update now opens the store page, with the app's package name appended to
        // PLAY_STORE_LINK, and closes the screen.
        assertEquals(Constants.PLAY_STORE_LINK + "com.melveza.powerpro", shadowOf(offered).getNextStartedActivity().getDataString());
        assertTrue(offered.isFinishing());

        // Below the minimum as well as below the current version: the sheet can't be put aside.
        Host.server.data.addProperty("min_version", "1.0.1");
        Robolectric.buildActivity(MainActivity.class).setup();
        // A second home screen is built, and the wait ends only when a dialog other than the first
        // sheet is shown.
        Host.await(() -> ShadowDialog.getLatestDialog() != sheet);
        Dialog required = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(required).isCancelable());
        assertEquals(View.GONE, required.findViewById(R.id.btnNotNow).getVisibility());
        assertEquals(View.GONE, required.findViewById(R.id.imgclose).getVisibility());
    }

    @Test
    public void code401EndsTheSessionAnd201ShowsTheServerMessage() throws Exception {
        Host.signIn("1");
        // A token the server doesn't know makes it answer code 401, after which the screen
        // finishes and the stored session is cleared.
        RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREF_NAME, 0).edit().putString("token", "stale").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.await(main::isFinishing);
        assertNull(stored("userid"));

        Host.signIn("1");
        // signIn stores no course id, so it is set here. 99 matches no course, and the server's
        // 201 message is shown as a toast.
        new SessionManager(RuntimeEnvironment.getApplication()).CourseId("99");
        Robolectric.buildActivity(VideoListActivity.class).setup();
        Host.await(() -> "No such course.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutNetworkADialogChecksAgainOrCloses() throws Exception {
        Host.signIn("1");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(connectivity);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // With no active network, the screen shows a dialog that can't be cancelled.
        network.setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(alert).isCancelable());
        // The network is restored before the positive button is pressed, so its new check passes
        // and the courses load.
        network.setActiveNetworkInfo(connected);
        click(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        Host.await(() -> main.findViewById(R.id.shimmerViewContainer).getVisibility() == View.GONE);

        network.setActiveNetworkInfo(null);
        for (Class<? extends Activity> screen : List.of(MainActivity.class, MyOrdersActivity.class, VideoListActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // For each screen, the negative button closes it while the device is still offline.
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        MainActivity main = home("1");
        // Each row holds a menu id, the activity it must start and, for the web pages, the
        // expected header extra.
        Object[][] items = {{R.id.profile, ProfileActivity.class}, {R.id.orders, MyOrdersActivity.class},
                {R.id.aboutus, WebviewActivity.class, Constants.ABOUTUS}, {R.id.contactus, ContactUsActivity.class},
                {R.id.privacypolicy, WebviewActivity.class, Constants.PRIVACYPOLICY}, {R.id.tc, WebviewActivity.class, Constants.TANDC}};
        for (Object[] item : items) {
            Intent next = drawer(main, (int) item[0]);
            assertEquals(((Class<?>) item[1]).getName(), next.getComponent().getClassName());
            if (item.length > 2) {
                assertEquals(item[2], next.getStringExtra("header"));
            }
        }
        // The Home item starts nothing, so no intent is queued.
        assertNull(drawer(main, R.id.home));
    }

    @Test
    public void backClosesTheDrawerThenExitsOnASecondPressWithinTwoSeconds() throws Exception {
        MainActivity main = home("1");
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        // Opened without animation so the drawer is open at once.
        drawer.openDrawer(Gravity.LEFT, false);
        main.onBackPressed();
        // Advances the looper's clock by one second so the close animation can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that a device draws once the drawer has slid out
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        // The first press with the drawer closed shows the exit message and starts a two-second
        // window.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds the window has ended, so this press only starts a new one.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // Pressed straight after the previous press, inside its window, so the screen finishes.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutAsksAndOnlyYesEndsTheSession() throws Exception {
        MainActivity main = home("1");
        drawer(main, R.id.logout);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // No keeps the session: the dialog closes and userid is still "1".
        click(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(ask.isShowing());
        assertEquals("1", stored("userid"));
        drawer(main, R.id.logout);
        // Yes clears the stored session and finishes the screen.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(stored("userid"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void profileShowsTheStoredUser() throws Exception {
        // Built from the intent the drawer started, so the profile gets the same extras a tap
        // would give.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, drawer(home("1"), R.id.profile)).setup().get();
        assertEquals("Asha Rao", text(profile, R.id.username));
        click(profile.findViewById(R.id.back));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void webPageShowsItsHeaderAndLoadsItsLink() throws Exception {
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, drawer(home("1"), R.id.privacypolicy)).setup().get();
        assertEquals(Constants.PRIVACYPOLICY, text(page, R.id.header));
        // The expected link is BASE_URL plus privacy_policy.php, not the local server's address
        // that the system property sets.
        assertEquals("https://www.app-host.example/api/privacy_policy.php",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        click(page.findViewById(R.id.back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void contactUsShowsTheContactDetails() throws Exception {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, drawer(home("1"), R.id.contactus)).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) contact.findViewById(android.R.id.content)).getChildAt(0);
        // The email and phone are read as the second and third children of the layout's root, so
        // their order in the layout matters here.
        assertEquals(contact.getString(R.string.contact_email), ((TextView) screen.getChildAt(1)).getText().toString());
        assertEquals(contact.getString(R.string.contact_phone), ((TextView) screen.getChildAt(2)).getText().toString());
        click(contact.findViewById(R.id.back));
        assertTrue(contact.isFinishing());
    }
}
