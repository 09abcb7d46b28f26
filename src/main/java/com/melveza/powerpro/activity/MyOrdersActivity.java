/*
 * Lists the signed-in user's orders. onCreate reads the session values, wires the back button and
 * runs a network check. If the check passes, one call fetches the order list; if it fails, a
 * blocking dialog offers a retry or leaves the screen. A "200" reply swaps the shimmer for the
 * list, or for an empty-state image when there are no orders. "201" shows the server message, and
 * "401" ends the session.
 */
package com.melveza.powerpro.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melveza.powerpro.R;
import com.melveza.powerpro.adapter.OrdersAdapter;
import com.melveza.powerpro.common.Constants;
import com.melveza.powerpro.common.SessionManager;
import com.melveza.powerpro.databinding.ActivityMyOrdersBinding;
import com.melveza.powerpro.model.OrdersDetails;
import com.melveza.powerpro.restapi.ApiClient;
import com.melveza.powerpro.restapi.ApiInterface;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MyOrdersActivity extends AppCompatActivity {

    ActivityMyOrdersBinding binding;
    SessionManager sessionManager;
    /**
     * Filled once from the session map in onCreate; a missing key gives null, which is sent in the
     * request as the text "null".
     */
    String token, userid, courseid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_my_orders);
        sessionManager = new SessionManager(this);
        HashMap<String, String> user = sessionManager.getUserDetails();
        token = user.get("token");
        userid = user.get("userid");
        courseid = user.get("course_id");
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderswork();
    }
    /**
     * "OK" calls orderswork again, so the dialog returns until a connection exists; "Cancel"
     * finishes this screen.
     */
    private void orderswork() {
        if (isNetworkAvailable()){
            GetOrders();
        }else {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            SpannableStringBuilder ssb = new SpannableStringBuilder("Alert!");
            // Indices 0 to 6 cover the whole "Alert!" title, so all of it is red.
            ssb.setSpan(foregroundColorSpan, 0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AlertDialog.Builder builder = new AlertDialog.Builder(MyOrdersActivity.this);
            builder.setCancelable(false);
            builder.setTitle(ssb);
            builder.setMessage("No internet.Please check your connection.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            orderswork();
                        }
                    }).setNegativeButton("Cancel ",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
            // Dialog buttons exist only after show(), so the colours are set after it.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    private void GetOrders() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The request passes the user id, token, payment-details action and an empty fourth
        // argument.
        Call<OrdersDetails> call = apiInterface.MyOrders(userid + "", token + "", Constants.get_payment_details + "","");
        call.enqueue(new Callback<OrdersDetails>() {
            @Override
            public void onResponse(@NotNull Call<OrdersDetails> call, @NotNull Response<OrdersDetails> response) {
                OrdersDetails ordersDetails = response.body();
                // An HTTP error status or an empty reply leaves no body: it is handled as a failure.
                if (ordersDetails == null) {
                    // A missing body, whether from an HTTP error status or an empty reply, goes to
                    // onFailure and shows the same toast.
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (ordersDetails.code.equalsIgnoreCase("200")) {
                    binding.shimmerViewContainer.stopShimmer();
                    binding.shimmerViewContainer.setVisibility(View.GONE);
                    // An empty list hides the list and shows the empty-state image. The adapter is
                    // still attached, so the list is ready if it is shown again.
                    if (ordersDetails.res.isEmpty()){
                        binding.ordersRc.setVisibility(View.GONE);
                        binding.novideoImg.setVisibility(View.VISIBLE);
                    }else {
                        binding.ordersRc.setVisibility(View.VISIBLE);
                        binding.novideoImg.setVisibility(View.GONE);
                    }
                    OrdersAdapter ordersAdapter = new OrdersAdapter(MyOrdersActivity.this, ordersDetails.res);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyOrdersActivity.this, RecyclerView.VERTICAL, false);
                    binding.ordersRc.setLayoutManager(linearLayoutManager);
                    binding.ordersRc.setAdapter(ordersAdapter);
                } else if (ordersDetails.code.equalsIgnoreCase("201")) {
                    Toast.makeText(MyOrdersActivity.this, ordersDetails.message, Toast.LENGTH_LONG).show();
                } else if (ordersDetails.code.equalsIgnoreCase("401")) {
                    sessionManager.logoutUsers();
                }
            }
            @Override
            public void onFailure(@NotNull Call<OrdersDetails> call, @NotNull Throwable t) {
                // Every failure shows this toast and leaves the shimmer running, since only a
                // "200" reply stops it.
                Toast.makeText(MyOrdersActivity.this, "Timeout.Try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing active network, or one that is not connected, counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
