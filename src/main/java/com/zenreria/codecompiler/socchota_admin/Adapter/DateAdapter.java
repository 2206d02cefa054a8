/*
 * Shows a list of DATE records in a RecyclerView, one date_list row per record. onCreateViewHolder
 * inflates the row and Holder looks up its three TextViews once, then onBindViewHolder fills them
 * from the record at that position. The adapter keeps the caller's list reference rather than a
 * copy, so the caller must call a notify method after changing that list.
 */
package com.zenreria.codecompiler.socchota_admin.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.codecompiler.socchota_admin.Model_Class.DATE;
import com.zenreria.codecompiler.socchota_admin.R;

import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.Holder> {

    Activity contex;
    List<DATE> list;
    public DateAdapter(Activity contex, List<DATE> list) {
        this.contex=contex;
        this.list=list;
    }

    @NonNull
    @Override
    public DateAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(contex).inflate(R.layout.date_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull DateAdapter.Holder holder, int position) {
        holder.tvDate.setText(list.get(position).getDate());
        // Amount and user count are concatenated with unit suffixes, so a record with amount 20
        // and user 5 shows "20 কেজি" and "5 জন".
        holder.tvSell.setText(list.get(position).getAmount()+" কেজি");
        holder.tvUser.setText(list.get(position).getUser()+ " জন");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvDate,tvSell,tvUser;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvDate=itemView.findViewById(R.id.tv_date_date);
            tvSell=itemView.findViewById(R.id.tv_date_sell);
            tvUser=itemView.findViewById(R.id.tv_date_user);
        }
    }
}
