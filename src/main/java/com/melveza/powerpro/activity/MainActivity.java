/*
 * Home screen for a signed-in user. onCreate reads the session values once and sets up the toolbar
 * and navigation drawer, whose items open other screens or a logout prompt. It then checks the
 * network and starts two independent calls, one for banners and one for courses. The banner reply
 * also carries the current and minimum app versions. These are stored in static Constants fields
 * and compared with the installed versionName through compareVersion, which can raise an update
 * bottom sheet that is either optional or blocking. Back presses close the drawer first; leaving
 * the screen takes two presses within two seconds.
 */
package com.melveza.powerpro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.melveza.powerpro.R;
import com.melveza.powerpro.adapter.CoursesAdapter;
import com.melveza.powerpro.common.Constants;
import com.melveza.powerpro.common.SessionManager;
import com.melveza.powerpro.databinding.ActivityMainBinding;
import com.melveza.powerpro.model.BannerDetails;
import com.melveza.powerpro.model.CourseDetails;
import com.melveza.powerpro.restapi.ApiClient;
import com.melveza.powerpro.restapi.ApiInterface;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.imaginativeworld.whynotimagecarousel.CarouselItem;
import org.imaginativeworld.whynotimagecarousel.CarouselType;
import org.imaginativeworld.whynotimagecarousel.Utils;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    /**
     * Session values are copied into these fields once in onCreate and sent with every request; a
     * missing value is concatenated into the request as the text "null".
     */
    ActivityMainBinding binding;
    String token, userid, username, userimage;
    SessionManager sessionManager;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later; a second press
     * while it is true leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Holds this activity so the callbacks and the static OpenBottomDialog can reach the package
     * manager and layout inflater.
     */
    Activity activity;

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        activity = this;
        sessionManager = new SessionManager(this);
        // The keys "token", "userid", "username" and "proimg" must match those that SessionManager
        // stores; an absent key yields null.
        HashMap<String, String> user = sessionManager.getUserDetails();
        token = user.get("token");
        userid = user.get("userid");
        username = user.get("username");
        userimage = user.get("proimg");

        // The shimmer placeholder runs until GetCourses gets a "200" reply; any other outcome
        // leaves it running.
        binding.shimmerViewContainer.startShimmer();
        // The drawer header must be filled before bannerwork starts, because bannerwork may
        // immediately show a modal dialog.
        setUpNavigation();
        bannerwork();

    }

    @SuppressLint("NonConstantResourceId")
    private void setUpNavigation() {
        setSupportActionBar(binding.toolbar);
        // Toolbar items inflated here sit beside the drawer toggle, which setSupportActionBar has
        // already taken over.
        binding.toolbar.inflateMenu(R.menu.home_menu_items);


        // Index 0 is the single header declared for the NavigationView; its username and userimg
        // views are filled from the session values.
        View headerView = binding.navigation.getHeaderView(0);

        TextView userNameText = headerView.findViewById(R.id.username);
        CircleImageView userImage = headerView.findViewById(R.id.userimg);
        userNameText.setText(username);

        //------------------load image------------------------//
        Picasso.get().load(userimage).error(R.drawable.ic_profile_24).placeholder(R.drawable.ic_profile_24).into(userImage);


        // Adding menu icon to Toolbar
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar can be null if the theme supplies no action bar, so the home
        // indicator is only set when one exists.
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Drawer toggle
        drawerToggle = new ActionBarDrawerToggle(MainActivity.this, binding.drawer, binding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // The toggle must be both registered as the drawer listener and synced, or the hamburger
        // icon will not track the drawer state.
        binding.drawer.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Navigation menu item clicks
        binding.navigation.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Each branch starts a screen and then closes the drawer, so returning
                        // from that screen shows the home content. Returning true marks the item
                        // as selected.
                        if (item.getItemId() == R.id.home) {

                        } else if (item.getItemId() == R.id.profile) {
                            Intent profile = new Intent(MainActivity.this, ProfileActivity.class);
                            startActivity(profile);
                            binding.drawer.closeDrawer(Gravity.LEFT);
                        } else if (item.getItemId() == R.id.orders) {
                            Intent intent = new Intent(MainActivity.this, MyOrdersActivity.class);
                            intent.putExtra("header", Constants.ABOUTUS);
                            intent.putExtra("link", "https://www.app-host.example/api/about_us.php");
                            startActivity(intent);
                            binding.drawer.closeDrawer(Gravity.LEFT);
                        } else if (item.getItemId() == R.id.aboutus) {

                            // WebviewActivity receives a title in "header" and a page address in
                            // "link"; both extras are read there.
                            Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                            intent.putExtra("header", Constants.ABOUTUS);
                            intent.putExtra("link", "https://www.app-host.example/api/about_us.php");
                            startActivity(intent);
                            binding.drawer.closeDrawer(Gravity.LEFT);
                        } else if (item.getItemId() == R.id.contactus) {
                            Intent intent = new Intent(MainActivity.this, ContactUsActivity.class);
                            startActivity(intent);
                            binding.drawer.closeDrawer(Gravity.LEFT);

                        } else if (item.getItemId() == R.id.privacypolicy) {
                            Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                            intent.putExtra("header", Constants.PRIVACYPOLICY);
                            intent.putExtra("link", "https://www.app-host.example/api/privacy_policy.php");
                            startActivity(intent);
                            binding.drawer.closeDrawer(Gravity.LEFT);
                        } else if (item.getItemId() == R.id.tc) {
                            Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                            intent.putExtra("header", Constants.TANDC);
                            intent.putExtra("link", "https://www.app-host.example/api/terms.php");
                            startActivity(intent);
                            binding.drawer.closeDrawer(Gravity.LEFT);
                        } else if (item.getItemId() == R.id.logout) {
                            logoutUser();
                        }
                        return true;
                    }
                });
    }

    /**
     * Shows a confirmation that can only be closed with its two buttons, because it is not
     * cancelable. "Yes" hands off to SessionManager.logoutUsers, which does the logout work.
     */
    private void logoutUser() {

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder ssb = new SpannableStringBuilder("Alert!");
        // The span covers indices 0 to 6, which are all six characters of "Alert!", so the whole
        // title is red.
        ssb.setSpan(foregroundColorSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setCancelable(false);
        builder.setTitle(ssb);
        builder.setMessage("Are you sure you want to logout?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sessionManager.logoutUsers();
                    }
                }).setNegativeButton("No ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        // AlertDialog creates its buttons only when it is shown, so the colours must be set after
        // show() or getButton returns null.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Runs both calls only when the network check passes. Otherwise it shows a blocking dialog.
     * "OK" calls bannerwork again, so the dialog keeps reappearing until a connection exists, and
     * "Cancel" closes the screen.
     */
    private void bannerwork() {
        if (isNetworkAvailable()) {
            GetBanner();
            GetCourses();
        } else {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            SpannableStringBuilder ssb = new SpannableStringBuilder("Alert!");
            ssb.setSpan(foregroundColorSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setCancelable(false);
            builder.setTitle(ssb);
            builder.setMessage("No internet.Please check your connection.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            bannerwork();
                        }
                    }).setNegativeButton("Cancel ",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Shows the progress overlay and requests the banners. The reply holds the banner images, a
     * status code and message, and the current and minimum app versions.
     */
    private void GetBanner() {
        binding.progressRl.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<BannerDetails> call = apiInterface.getBanners(userid + "", token + "", Constants.get_banners + "");
        call.enqueue(new Callback<BannerDetails>() {
            @Override
            public void onResponse(@NotNull Call<BannerDetails> call, @NotNull Response<BannerDetails> response) {
                BannerDetails bannerDetails = response.body();
                // An HTTP error status or an empty reply leaves no body: it is handled as a failure.
                if (bannerDetails == null) {
                    // A missing body is passed to the anonymous callback's own onFailure, so the
                    // overlay is hidden and the same toast shows as for a network error.
                    onFailure(call, new HttpException(response));
                    return;
                }
                binding.progressRl.setVisibility(View.GONE);

                // These are static fields, so the version values stay in place for the life of the
                // process and are shared with other code that reads Constants.
                Constants.VERSION_CODE = bannerDetails.current_version;
                Constants.REQUIRED_VERSION = bannerDetails.min_version;
                String curVersion = "";
                try {
                    // Reads versionName for this package. If the lookup fails, curVersion stays ""
                    // and is passed to compareVersion as is.
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    curVersion = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("TAG", "version name exception is " + e);
                }
                Log.e("VERSION NAME", curVersion);
                // The minimum version is checked first, so a blocking update wins over an optional
                // one. For example, installed "1.0.3" with minimum "1.0.5" gives -1, sets status
                // "1" and shows a blocking sheet. Installed "1.1" with minimum "1.0" and current
                // "1.2" skips the first test, fails the second, and shows a dismissible sheet.
                if (compareVersion(curVersion, Constants.REQUIRED_VERSION) < 0) {
                    Constants.VERSION_STATUS = "1";
                    OpenBottomDialog(activity);
                } else if (compareVersion(curVersion, Constants.VERSION_CODE) < 0) {
                    Constants.VERSION_STATUS = "0";
                    OpenBottomDialog(activity);
                }

                // The version check above runs whatever the code is. The code only decides what
                // happens to the banner content: "200" fills the carousel, "201" shows the server
                // message, and "401" ends the session.
                if (bannerDetails.code.equalsIgnoreCase("200")) {
                    List<CarouselItem> list = new ArrayList<>();
                    // Each banner's img address becomes one carousel item, in the order the server
                    // returned them.
                    for (int i = 0; i < bannerDetails.imgs.size(); i++) {
                        list.add(
                                new CarouselItem(
                                        bannerDetails.imgs.get(i).img
                                )
                        );
                    }

                    binding.carousel.setShowCaption(false);
                    binding.carousel.setCaptionMargin(Utils.dpToPx(0, MainActivity.this));
                    binding.carousel.setCaptionTextSize(Utils.spToPx(14, MainActivity.this));
                    binding.carousel.setIndicatorMargin(Utils.dpToPx(0, MainActivity.this));
                    binding.carousel.setShowNavigationButtons(false);
                    binding.carousel.setImageScaleType(ImageView.ScaleType.CENTER);
                    binding.carousel.setCarouselBackground(new ColorDrawable(Color.parseColor("#2B3252")));
                    binding.carousel.setImagePlaceholder(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_picture));
                    binding.carousel.setItemLayout(R.layout.custom_fixed_size_item_layout);  //layoutResId
                    binding.carousel.setImageViewId(R.id.img);
                    binding.carousel.setCarouselType(CarouselType.SHOWCASE);
                    binding.carousel.setScaleOnScroll(true);
                    binding.carousel.setScalingFactor(.1f);
                    binding.carousel.setAutoWidthFixing(true);
                    binding.carousel.setAutoPlay(false);
                    binding.carousel.setAutoPlayDelay(3000);
                    // The carousel is configured and started before addData hands it the item
                    // list.
                    binding.carousel.start();
                    binding.carousel.addData(list);
                } else if (bannerDetails.code.equalsIgnoreCase("201")) {
                    Toast.makeText(MainActivity.this, bannerDetails.message, Toast.LENGTH_LONG).show();
                } else if (bannerDetails.code.equalsIgnoreCase("401")) {
                    sessionManager.logoutUsers();
                }
            }

            @Override
            public void onFailure(@NotNull Call<BannerDetails> call, @NotNull Throwable t) {
                binding.progressRl.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, "Timeout.Try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Compares dotted version strings: negative, zero or positive
    public static int compareVersion(String appVersion, String currentversion) {
        String[] vals1 = appVersion.split("\\.");
        String[] vals2 = currentversion.split("\\.");
        int i = 0;
        // set index to first non-equal ordinal or length of shortest version string
        while (i < vals1.length && i < vals2.length) {
            if (Integer.parseInt(vals1[i]) < Integer.parseInt(vals2[i])) {
                return -1;
            } else if (Integer.parseInt(vals1[i]) > Integer.parseInt(vals2[i])) {
                return 1;
            }
            i++;
        }
        // the strings are equal or one string is a substring of the other
        // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
        for (; i < vals1.length; i++) {
            if (Integer.parseInt(vals1[i]) != 0) {
                return 1;
            }
        }
        for (; i < vals2.length; i++) {
            if (Integer.parseInt(vals2[i]) != 0) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Shows the update sheet, using Constants.VERSION_STATUS to decide whether it can be
     * dismissed, so callers must set the status first. Status "0" reveals "Not now" and the close
     * icon and allows cancelling. Any other status blocks back and outside taps, and leaves those
     * two views as the layout sets them.
     */
    public static void OpenBottomDialog(Activity activity) {
        @SuppressLint("InflateParams") View view = activity.getLayoutInflater().inflate(R.layout.lyt_update, null);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);
        dialog.show();
        // The window size is set after show(), so the sheet spans the full width and is only as
        // tall as its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageClose = view.findViewById(R.id.imgclose);
        Button notNow = view.findViewById(R.id.btnNotNow);
        Button update = view.findViewById(R.id.btnUpdateNow);

        if (Constants.VERSION_STATUS.equals("0")) {
            notNow.setVisibility(View.VISIBLE);
            imageClose.setVisibility(View.VISIBLE);
            dialog.setCancelable(true);
        } else {
            dialog.setCancelable(false);
        }

        imageClose.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        notNow.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

        });
        // Opens the store address built from PLAY_STORE_LINK plus this package name, then finishes
        // the calling activity. The sheet itself is not dismissed first.
        update.setOnClickListener(v -> {
            Log.d("TAG", "play store link is " + Constants.PLAY_STORE_LINK + activity.getPackageName());
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(Constants.PLAY_STORE_LINK + activity.getPackageName())));
            activity.finish();
        });
    }

    /**
     * Requests the course list. The shimmer is swapped for the list only on a "200" reply; the
     * server message is shown for "201", and "401" ends the session.
     */
    private void GetCourses() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<CourseDetails> call = apiInterface.getCourses(userid + "", token + "", Constants.get_courses + "");
        call.enqueue(new Callback<CourseDetails>() {
            @Override
            public void onResponse(@NotNull Call<CourseDetails> call, @NotNull Response<CourseDetails> response) {
                CourseDetails courseDetails = response.body();
                // An HTTP error status or an empty reply leaves no body: it is handled as a failure.
                if (courseDetails == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (courseDetails.code.equalsIgnoreCase("200")) {
                    binding.shimmerViewContainer.stopShimmer();
                    binding.shimmerViewContainer.setVisibility(View.GONE);
                    // A new adapter and layout manager are attached on each successful reply,
                    // replacing any earlier list.
                    CoursesAdapter coursesAdapter = new CoursesAdapter(MainActivity.this, courseDetails.res);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.this, RecyclerView.VERTICAL, false);
                    binding.courseRc.setLayoutManager(linearLayoutManager);
                    binding.courseRc.setItemAnimator(new DefaultItemAnimator());
                    binding.courseRc.setAdapter(coursesAdapter);
                } else if (courseDetails.code.equalsIgnoreCase("201")) {
                    Toast.makeText(MainActivity.this, courseDetails.message, Toast.LENGTH_LONG).show();
                } else if (courseDetails.code.equalsIgnoreCase("401")) {
                    sessionManager.logoutUsers();
                }
            }

            @Override
            public void onFailure(@NotNull Call<CourseDetails> call, @NotNull Throwable t) {
                Toast.makeText(MainActivity.this, "Timeout.Try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so that case counts
        // as offline, as does a network that exists but is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // An open drawer uses up the back press, so exiting is only counted while the drawer is
        // closed.
        if (binding.drawer.isDrawerOpen(Gravity.LEFT))
            binding.drawer.closeDrawer(Gravity.LEFT);
        else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.exit_msg), Toast.LENGTH_SHORT).show();
            // The reset runs on a Handler tied to the main looper. If two seconds pass between
            // presses, the flag is cleared again and the exit toast repeats.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
}
