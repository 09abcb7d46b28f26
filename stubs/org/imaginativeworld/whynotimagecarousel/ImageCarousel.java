// Stand-in for the image carousel library (org.imaginativeworld.whynotimagecarousel, not served):
// a horizontal row of pages, one per item, each page inflated from itemLayout with the item's
// image loaded by Picasso into imageViewId. Captions, indicators, navigation buttons, scaling
// and autoplay are not drawn by this stand-in; their setters only accept the value.
package org.imaginativeworld.whynotimagecarousel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImageCarousel extends RecyclerView {
    private final List<CarouselItem> items = new ArrayList<>();
    private int itemLayout, imageViewId;
    private ImageView.ScaleType imageScaleType = ImageView.ScaleType.CENTER_CROP;
    private Drawable imagePlaceholder;

    public ImageCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    public void setImageViewId(int imageViewId) {
        this.imageViewId = imageViewId;
    }

    public void setImageScaleType(ImageView.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }

    public void setImagePlaceholder(Drawable imagePlaceholder) {
        this.imagePlaceholder = imagePlaceholder;
    }

    public void setCarouselBackground(Drawable background) {
        setBackground(background);
    }

    /**
     * In this stub start() installs the adapter the pages come from, whereas the library's start()
     * begins autoplay and its pages show without any call.
     */
    public void start() {
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(getContext()).inflate(itemLayout, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                ImageView image = holder.itemView.findViewById(imageViewId);
                image.setScaleType(imageScaleType);
                Picasso.get().load(items.get(position).imageUrl).placeholder(imagePlaceholder).into(image);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    public void addData(List<CarouselItem> data) {
        items.addAll(data);
        // Called before start(), addData finds no adapter in this stub and throws a
        // NullPointerException, unlike the library, which takes data at any time.
        getAdapter().notifyDataSetChanged();
    }

    public void setShowCaption(boolean showCaption) { }

    public void setCaptionMargin(int captionMargin) { }

    public void setCaptionTextSize(int captionTextSize) { }

    public void setIndicatorMargin(int indicatorMargin) { }

    public void setShowNavigationButtons(boolean showNavigationButtons) { }

    public void setCarouselType(CarouselType carouselType) { }

    public void setScaleOnScroll(boolean scaleOnScroll) { }

    public void setScalingFactor(float scalingFactor) { }

    public void setAutoWidthFixing(boolean autoWidthFixing) { }

    public void setAutoPlay(boolean autoPlay) { }

    public void setAutoPlayDelay(int autoPlayDelay) { }
}
