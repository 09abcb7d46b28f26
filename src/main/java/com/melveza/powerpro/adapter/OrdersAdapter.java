/*
 * Displays a list of orders in a RecyclerView. Each order's values are copied as plain text into
 * one row's text views, and rows have no click handling.
 */
package com.melveza.powerpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melveza.powerpro.R;
import com.melveza.powerpro.common.SessionManager;
import com.melveza.powerpro.model.OrdersDetails;

import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter {
    List<OrdersDetails.Res> orderlist;
    Context context;
    SessionManager sessionManager;

    public OrdersAdapter(Context context, List<OrdersDetails.Res> orderlist) {
        this.context = context;
        this.orderlist = orderlist;
        sessionManager = new SessionManager(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // With a null parent, the row root's layout_ attributes are dropped and RecyclerView
        // supplies default layout parameters.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_myorders, null);
        return new MyViewHolder(itemView);
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Values are shown as received, with no formatting; amount fills the view held in mrp, and
        // expire_date fills expirydate.
        myViewHolder.course_name.setText(orderlist.get(i).course);
        myViewHolder.validity.setText(orderlist.get(i).validity);
        myViewHolder.date.setText(orderlist.get(i).date);
        myViewHolder.expirydate.setText(orderlist.get(i).expire_date);
        myViewHolder.level.setText(orderlist.get(i).level);
        myViewHolder.paymentid.setText(orderlist.get(i).payment_id);
        myViewHolder.duration.setText(orderlist.get(i).duration);
        myViewHolder.mrp.setText(orderlist.get(i).amount);

    }

    @Override
    public int getItemCount() {
        // Reads the list size on each call, so the list passed to the constructor must be
        // non-null.
        return orderlist.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * course_img is looked up and item_rl is not; onBindViewHolder sets neither.
         */
        ImageView course_img;
        TextView course_name,date,expirydate,validity,level,duration,mrp,paymentid;
        RelativeLayout item_rl;

        public MyViewHolder(View itemView) {
            super(itemView);

            course_img = itemView.findViewById(R.id.course_img);
            paymentid = itemView.findViewById(R.id.paymentid);
            // Some view ids differ from the field names: course_name comes from R.id.coursename
            // and expirydate from R.id.expiry.
            course_name = itemView.findViewById(R.id.coursename);
            date= itemView.findViewById(R.id.date);
            expirydate = itemView.findViewById(R.id.expiry);
            duration= itemView.findViewById(R.id.duration);
            level = itemView.findViewById(R.id.level);
            mrp= itemView.findViewById(R.id.mrp);
            validity = itemView.findViewById(R.id.validity);
        }
    }
}
