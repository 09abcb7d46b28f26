/*
 * Holds the video list screen's views so the activity can use them as fields. Each is found by id
 * under root once, in the constructor, so root must already hold the inflated activity_video_list
 * layout. A missing id leaves its field null rather than failing here.
 */
package com.melveza.powerpro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.melveza.powerpro.R;

/** The views of activity_video_list, as data binding would generate them. */
public class ActivityVideoListBinding extends ViewDataBinding {
    public final ImageView back;
    public final ShimmerFrameLayout shimmerViewContainer;
    public final Button buycourse;
    public final RelativeLayout progressRl;
    public final RecyclerView videolistRc;
    public final ImageView novideoImg;

    public ActivityVideoListBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
        buycourse = root.findViewById(R.id.buycourse);
        progressRl = root.findViewById(R.id.progressRl);
        videolistRc = root.findViewById(R.id.videolistRc);
        novideoImg = root.findViewById(R.id.novideoImg);
    }
}
