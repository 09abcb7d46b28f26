/*
 * Lists courses in a RecyclerView; each row shows the name with its level, the offer percentage
 * and an icon loaded by Picasso. Tapping a row saves the course id in the session and opens
 * VideoListActivity with the course fields as extras. That activity reads the id back from the
 * session to fetch its videos, so the save has to come before the start.
 */
package com.melveza.powerpro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melveza.powerpro.R;
import com.melveza.powerpro.activity.VideoListActivity;
import com.melveza.powerpro.common.SessionManager;
import com.melveza.powerpro.model.CourseDetails;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CoursesAdapter extends RecyclerView.Adapter {
    List<CourseDetails.Res> courselist;
    Context context;
    SessionManager sessionManager;

    public CoursesAdapter(Context context, List<CourseDetails.Res> courselist) {
        this.context = context;
        this.courselist = courselist;
        sessionManager = new SessionManager(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // With a null parent, the row root's layout_ attributes are dropped and RecyclerView
        // supplies default layout parameters.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_courselist, null);
        return new MyViewHolder(itemView);
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        // For example, name "Yoga" and level "2" give "Yoga - Level 2", and offer "20" gives "20%
        // " followed by a line break and "Offer".
        myViewHolder.course_name.setText(courselist.get(i).name + " - Level " + courselist.get(i).level);
        myViewHolder.offer.setText(courselist.get(i).offer + "% " + "\nOffer");

        Picasso.get().load(courselist.get(i).icon).into(myViewHolder.course_img);
        // The holder is stored as the row's tag so the click code can recover it and read the
        // current adapter position instead of the bound index i, which can be stale after items
        // move.
        myViewHolder.item_rl.setTag(myViewHolder);
        myViewHolder.item_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyViewHolder holder = (MyViewHolder) v.getTag();
                int position = holder.getAdapterPosition();
                sessionManager.CourseId(courselist.get(position).course_id);
                Intent intent = new Intent(context, VideoListActivity.class);
                intent.putExtra("mrp", courselist.get(position).mrp);
                // show_buy becomes the "show" extra, which decides in VideoListActivity whether
                // the buy button and the locked rows appear.
                intent.putExtra("show", courselist.get(position).show_buy);
                intent.putExtra("name", courselist.get(position).name);
                intent.putExtra("duration", courselist.get(position).duration);
                intent.putExtra("offer", courselist.get(position).offer);
                intent.putExtra("level", courselist.get(position).level);
                intent.putExtra("icon", courselist.get(position).icon);
                intent.putExtra("videos", courselist.get(position).videos);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return courselist.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView course_img;
        TextView course_name, offer;
        RelativeLayout item_rl;

        public MyViewHolder(View itemView) {
            super(itemView);

            course_img = itemView.findViewById(R.id.course_img);
            course_name = itemView.findViewById(R.id.course_name);
            offer = itemView.findViewById(R.id.offer);
            item_rl = itemView.findViewById(R.id.item_rl);
        }
    }
}
