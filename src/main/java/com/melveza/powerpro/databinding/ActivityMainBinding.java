/*
 * Holds the home screen's views, each looked up once by id under the given root, so callers read
 * fields instead of calling findViewById. The lookups run in the constructor, so the layout must
 * already be inflated into root; an id absent from it leaves its field null.
 */
package com.melveza.powerpro.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.melveza.powerpro.R;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

/** The views of activity_main, as data binding would generate them. */
public class ActivityMainBinding extends ViewDataBinding {
    public final DrawerLayout drawer;
    public final Toolbar toolbar;
    public final NavigationView navigation;
    /**
     * Tests take this view turning GONE as the sign that the home screen's courses have arrived.
     */
    public final ShimmerFrameLayout shimmerViewContainer;
    public final RelativeLayout progressRl;
    public final ImageCarousel carousel;
    public final RecyclerView courseRc;

    public ActivityMainBinding(View root) {
        super(root);
        drawer = root.findViewById(R.id.drawer);
        toolbar = root.findViewById(R.id.toolbar);
        navigation = root.findViewById(R.id.navigation);
        shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
        progressRl = root.findViewById(R.id.progressRl);
        carousel = root.findViewById(R.id.carousel);
        courseRc = root.findViewById(R.id.courseRc);
    }
}
