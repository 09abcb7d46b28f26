/*
 * Shows one course's videos and lets the user start buying the course. onCreate reads the token,
 * user id and course id from the session, starts a shimmer placeholder and requests the videos. It
 * then copies the course details from the launching intent into static fields. The buy button, and
 * the prompt VideosAdapter shows for a locked row, both call paymentmodework, which asks the
 * server for the payment mode and on code 200 passes those stored details to CheckoutActivity.
 * GetVideos fills the list with a VideosAdapter whose rows are locked when checkbuy is 1.
 */
package com.melveza.powerpro.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melveza.powerpro.R;
import com.melveza.powerpro.adapter.VideosAdapter;
import com.melveza.powerpro.common.Constants;
import com.melveza.powerpro.common.SessionManager;
import com.melveza.powerpro.databinding.ActivityVideoListBinding;
import com.melveza.powerpro.model.VideosDetails;
import com.melveza.powerpro.restapi.ApiClient;
import com.melveza.powerpro.restapi.ApiInterface;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class VideoListActivity extends AppCompatActivity {
    ActivityVideoListBinding  binding;
 String token,userid,courseid;
    SessionManager sessionManager;
    /**
     * Static, so the details from the latest intent are shared by every instance of this activity;
     * paymentmodework reads them again when it builds the checkout intent.
     */
    public static String videos,show,mrp,name,duration,offer,level,icon;
   /**
    * 1 when show is "1", otherwise 0, including when the extra is missing; VideosAdapter uses 1 to
    * make every row open the buy prompt instead of the player.
    */
   int checkbuy=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(VideoListActivity.this, R.layout.activity_video_list);
        sessionManager = new SessionManager(VideoListActivity.this);
        // A key missing from the session map gives null, and the request builders turn null into
        // the text "null" through string concatenation.
        HashMap<String, String> session = sessionManager.getUserDetails();
        token = session.get("token");
        userid = session.get("userid");
        courseid = session.get("course_id");
        // The shimmer keeps running until GetVideos receives code 200.
        binding.shimmerViewContainer.startShimmer();
        videoswork();

        Intent intent = getIntent();
        name  = intent.getStringExtra("name");
        duration  = intent.getStringExtra("duration");
        mrp  = intent.getStringExtra("mrp");
        offer  = intent.getStringExtra("offer");
        level  = intent.getStringExtra("level");

        icon  = intent.getStringExtra("icon");
        videos  = intent.getStringExtra("videos");
        show  = intent.getStringExtra("show");

        // Any case of "1" shows the buy button and sets checkbuy to 1; any other value, such as
        // "0", or no extra at all hides the button and sets checkbuy to 0.
        if (show != null) {
            if (show.equalsIgnoreCase("1")) {

                binding.buycourse.setVisibility(View.VISIBLE);
                checkbuy = 1;
            } else {

                binding.buycourse.setVisibility(View.GONE);
                checkbuy = 0;
            }
        }else {
            binding.buycourse.setVisibility(View.GONE);
            checkbuy = 0;
        }

        binding.buycourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paymentmodework();

            }
        });


        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }


    /**
     * Public because VideosAdapter calls it from its buy prompt. It shows the progress overlay and
     * sends the user id, the token and the mode constant. On code 200 it opens checkout with the
     * stored course fields plus the reply's keyid value.
     */
    public void paymentmodework() {
        binding.progressRl.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.paymentmode("" + userid, "" +token, "" + Constants.razorpay_mode);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                JsonElement element = response.body();
                // An HTTP error status or an empty reply leaves no body: it is handled as a failure.
                if (element == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The overlay is hidden before parsing, so it also goes away when the code is
                // neither 200 nor 201 or when the JSON fails to parse.
                binding.progressRl.setVisibility(View.GONE);
                try {
                    JSONObject jsonobj = new JSONObject(element.toString());
                    // optString returns a non-null default when "code" is absent, and that default
                    // matches neither branch.
                    if (jsonobj.optString("code").equalsIgnoreCase("200")) {

                        Intent intent = new Intent(VideoListActivity.this, CheckoutActivity.class);
                        intent.putExtra("mrp", mrp);
                        intent.putExtra("show", show);
                        intent.putExtra("name", name);
                        intent.putExtra("duration", duration);
                        intent.putExtra("offer", offer);
                        intent.putExtra("level", level);
                        intent.putExtra("icon", icon);
                        intent.putExtra("videos", videos);
                        intent.putExtra("razorpayid", jsonobj.optString("keyid"));
                        startActivity(intent);

                    } else if (jsonobj.optString("code").equalsIgnoreCase("201")) {
                        Toast.makeText(VideoListActivity.this, jsonobj.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached from network errors and from the body-less replies that onResponse
                // routes here; in both cases the user sees the same timeout toast.
                binding.progressRl.setVisibility(View.GONE);
                Toast.makeText(VideoListActivity.this, "Timeout.Try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Loads the videos when a network is connected. Otherwise it shows a dialog whose OK calls
     * this method again, so the check repeats until a connection exists or the user picks Cancel,
     * which closes the activity.
     */
    private void videoswork() {
        if (isNetworkAvailable()) {
            GetVideos();
        } else {

            //Alert for internet
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("Alert!");
            // The span covers indexes 0 to 6, which are exactly the six characters of "Alert!", so
            // the whole title is red.
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(VideoListActivity.this);
            // Not cancelable, so neither the back key nor a tap outside the dialog dismisses it;
            // the user must choose a button.
            alertDialog.setCancelable(false);
            alertDialog.setTitle(spannableStringBuilder);
            alertDialog.setMessage("No internet.Please check your connection.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    videoswork();

                }
            }).setNegativeButton("Cancel ", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    finish();


                }
            });

            AlertDialog alert = alertDialog.create();
            // getButton returns the buttons only once show has built the dialog's views, so the
            // colors are set after this call.
            alert.show();
            Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeButton.setTextColor(VideoListActivity.this.getResources().getColor(R.color.colorPrimaryDark));
            Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setTextColor(VideoListActivity.this.getResources().getColor(R.color.colorAccent));
        }
    }




    /**
     * Requests the videos for the session's course id, with the get_videos constant as the action
     * argument. On code 200 it replaces the shimmer with either the list or the no-video image.
     */
    private void GetVideos() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<VideosDetails> call = apiService.getVideos("" + userid,""+token,""+Constants.get_videos,"" +courseid);
        call.enqueue(new Callback<VideosDetails>() {
            @Override
            public void onResponse(Call<VideosDetails> call, final Response<VideosDetails> response) {
                VideosDetails videosDetails = response.body();
                // An HTTP error status or an empty reply leaves no body: it is handled as a failure.
                if (videosDetails == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                if (videosDetails.code.equalsIgnoreCase("200")) {
                    binding.shimmerViewContainer.stopShimmer();
                    binding.shimmerViewContainer.setVisibility(View.GONE);

                    // An empty list hides the buy button here, but the show check below runs next
                    // and can set it again. For example, with show "1" and no videos the button
                    // ends up visible.
                    if (videosDetails.res.isEmpty()) {
                        binding.buycourse.setVisibility(View.GONE);
                        binding.videolistRc.setVisibility(View.GONE);
                        binding.novideoImg.setVisibility(View.VISIBLE);
                    }else {
                        binding.buycourse.setVisibility(View.VISIBLE);
                        binding.videolistRc.setVisibility(View.VISIBLE);
                        binding.novideoImg.setVisibility(View.GONE);
                    }

                    // Repeats the onCreate rule, so the button state and checkbuy are settled
                    // again just before the adapter is built.
                    if (show != null) {
                        if (show.equalsIgnoreCase("1")) {

                            binding.buycourse.setVisibility(View.VISIBLE);
                            checkbuy = 1;
                        } else {

                            binding.buycourse.setVisibility(View.GONE);
                            checkbuy = 0;
                        }
                    }else {
                        binding.buycourse.setVisibility(View.GONE);
                        checkbuy = 0;
                    }

                    // A new adapter and layout manager are set on each reply with code 200;
                    // checkbuy decides whether rows play or prompt for purchase.
                    VideosAdapter videosAdapter = new VideosAdapter(VideoListActivity.this, videosDetails.res,checkbuy);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(VideoListActivity.this, LinearLayoutManager.VERTICAL, false);
                    binding.videolistRc.setLayoutManager(mLayoutManager);
                    binding.videolistRc.setAdapter(videosAdapter);

                } else if (videosDetails.code.equalsIgnoreCase("201")) {
                    Toast.makeText(VideoListActivity.this, videosDetails.message, Toast.LENGTH_LONG).show();

                }
                else if (videosDetails.code.equalsIgnoreCase("401")) {

                    sessionManager.logoutUsers();

                }
            }

            @Override
            public void onFailure(Call<VideosDetails> call, Throwable t) {
                Toast.makeText(VideoListActivity.this, "Timeout.Try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * True only when there is an active network that reports itself connected; with no active
     * network getActiveNetworkInfo returns null, so the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
