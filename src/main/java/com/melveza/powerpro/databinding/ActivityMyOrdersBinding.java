/*
 * Holds the orders screen's views, each looked up by id under root once, when the binding is made.
 */
package com.melveza.powerpro.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.melveza.powerpro.R;

/** The views of activity_my_orders, as data binding would generate them. */
public class ActivityMyOrdersBinding extends ViewDataBinding {
    public final ImageView back;
    /**
     * Tests wait for this view to turn GONE before reading the list.
     */
    public final ShimmerFrameLayout shimmerViewContainer;
    public final RecyclerView ordersRc;
    /**
     * Shown, with ordersRc hidden, when the user has no orders; the tests check both visibilities.
     */
    public final ImageView novideoImg;

    public ActivityMyOrdersBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
        ordersRc = root.findViewById(R.id.ordersRc);
        novideoImg = root.findViewById(R.id.novideoImg);
    }
}
