/*
 * Opens the orders screen the way the drawer does, from a loaded home screen of the given user. It
 * checks the rows, the empty state and the response to an HTTP error status.
 */
package com.melveza.powerpro;

import static com.melveza.powerpro.Host.click;
import static com.melveza.powerpro.Host.home;
import static com.melveza.powerpro.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melveza.powerpro.activity.MyOrdersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The user's orders, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersActivityTest {

    /**
     * Waits for the loading view to go before returning, so the list or the empty image is in
     * place.
     */
    static MyOrdersActivity orders(String userid) throws Exception {
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class,
                MainActivityTest.drawer(home(userid), R.id.orders)).setup().get();
        Host.await(() -> orders.findViewById(R.id.shimmerViewContainer).getVisibility() == View.GONE);
        return orders;
    }

    @Test
    public void ordersListEachPaymentOrShowTheEmptyImage() throws Exception {
        MyOrdersActivity asha = orders("1");
        RecyclerView rows = asha.findViewById(R.id.ordersRc);
        // User 1 has two payments in the server data, and user 2 has none.
        assertEquals(2, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        int[] ids = {R.id.coursename, R.id.validity, R.id.date, R.id.expiry, R.id.level, R.id.paymentid, R.id.duration, R.id.mrp};
        // Both validity and duration read "30 days", and the mrp view shows the order's amount.
        String[] expected = {"Strength Basics", "30 days", "2026-11-02", "2026-12-02", "1", "pay_A1", "30 days", "800"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(row, ids[i]));
        }
        click(asha.findViewById(R.id.back));
        assertTrue(asha.isFinishing());

        MyOrdersActivity ben = orders("2");
        assertEquals(View.VISIBLE, ben.findViewById(R.id.novideoImg).getVisibility());
        assertEquals(View.GONE, ben.findViewById(R.id.ordersRc).getVisibility());
    }

    @Test
    public void ordersTellOfAnHttpErrorStatusAndStay() throws Exception {
        // The intent is taken while the API still answers, so the home screen loads normally. Only
        // the orders request, made after the path change, gets a 404 and shows its single toast.
        Intent open = MainActivityTest.drawer(home("1"), R.id.orders);
        Host.answerWithHttpErrors();
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class, open).setup().get();
        Host.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Timeout.Try after sometime", ShadowToast.getTextOfLatestToast());
        assertFalse(orders.isFinishing());
    }
}
