/*
 * Lists a course's videos in a RecyclerView, each row showing a title and a Picasso thumbnail. The
 * checkbuycourse flag from VideoListActivity sets the click behavior of every row. A value of 1
 * shows a buy prompt whose Yes calls back into VideoListActivity.paymentmodework. Any other value
 * opens FullscreenVideoActivity with the row's video id and thumbnail. Because of that callback,
 * the context passed in must be a VideoListActivity for the prompt to work.
 */
package com.melveza.powerpro.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melveza.powerpro.R;
import com.melveza.powerpro.activity.FullscreenVideoActivity;
import com.melveza.powerpro.activity.VideoListActivity;
import com.melveza.powerpro.model.VideosDetails;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideosAdapter extends RecyclerView.Adapter {
    List<VideosDetails.Res> videolist;
    Context context;
    /**
     * Fixed for the adapter's lifetime; VideoListActivity builds a new adapter on each load, and
     * that is the only way the value changes.
     */
    int checkbuycourse;

    public VideosAdapter(Context context, List<VideosDetails.Res> videolist, int checkbuycourse) {
        this.context = context;
        this.videolist = videolist;
        this.checkbuycourse = checkbuycourse;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // With a null parent, the row root's layout_ attributes are dropped and RecyclerView
        // supplies default layout parameters.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_videolist, null);
        return new MyViewHolder(itemView);
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.video_name.setText(videolist.get(i).name);
        Picasso.get().load(videolist.get(i).thumbnail).into(myViewHolder.video_img);
        myViewHolder.item_rl.setTag(myViewHolder);
        // Both branches set a new listener on each bind, replacing the listener from the row's
        // earlier use, so a recycled row never keeps the other mode's behavior.
        if (checkbuycourse == 1) {
            myViewHolder.item_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkbuy();
                }
            });
        } else {
            myViewHolder.item_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position from the holder at click time rather than using i, so the
                    // video opened matches the row's current place in the list.
                    MyViewHolder holder = (MyViewHolder) v.getTag();
                    int pos = holder.getAdapterPosition();
                    Intent intent = new Intent(context, FullscreenVideoActivity.class);
                    // The YouTube video id is sent under the "link" extra.
                    intent.putExtra("link", videolist.get(pos).youtube_video_id);
                    intent.putExtra("thumbnail", videolist.get(pos).thumbnail);
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return videolist.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView video_img;
        TextView video_name;
        RelativeLayout item_rl;


        public MyViewHolder(View itemView) {
            super(itemView);

            video_img = itemView.findViewById(R.id.video_img);
            video_name = itemView.findViewById(R.id.video_name);
            item_rl = itemView.findViewById(R.id.item_rl);
        }
    }

    /**
     * Builds a non-cancelable dialog with a red "Alert!" title, where the span covers all six
     * characters. Yes starts the payment-mode request on the hosting activity, and No only
     * dismisses the dialog.
     */
    private void checkbuy() {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("Alert!");
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(spannableStringBuilder);
        alertDialog.setMessage("You have to buy this course to see this video. Do you want to continue ?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                ((VideoListActivity)context).paymentmodework();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // getButton returns the buttons only after show has built the dialog's views, so the
        // colors are applied after it.
        AlertDialog alert = alertDialog.create();
        alert.show();
        // Both buttons end up with the same color.
        Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
    }
}
