/*
 * Lists dealer records for an admin screen and wires three actions onto each row. A long press on
 * the row's check box approves the dealer by writing permission 1 to two Firebase Realtime
 * Database paths, then drops the row from the list and redraws. Tapping the card opens
 * Dealer_Detail with the dealer's identifiers and sales figures as extras. The call button opens
 * the phone dialer with the dealer's number. The list passed in is the one mutated, so the
 * caller's list shrinks too.
 */
package com.zenreria.codecompiler.socchota_admin.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.socchota_admin.Dealer_Detail;
import com.zenreria.codecompiler.socchota_admin.Model_Class.DEALER_SELL;
import com.zenreria.codecompiler.socchota_admin.R;

import java.util.List;

public class DealerAdapter extends RecyclerView.Adapter<DealerAdapter.Holder> {

    Activity context;
    List<DEALER_SELL> list;
    /**
     * Not read per row; it is forwarded unchanged to Dealer_Detail under the "catagory" extra key.
     */
    int category;
    BottomNavigationView bottomNavigationView;
    ImageView imageView;

    public DealerAdapter(Activity context, List<DEALER_SELL> list, int category, BottomNavigationView bottomNavigationView, ImageView imageView) {
        this.context = context;
        this.list = list;
        this.category = category;
        this.bottomNavigationView = bottomNavigationView;
        this.imageView = imageView;
    }

    @NonNull
    @Override
    public DealerAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.dealer_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull DealerAdapter.Holder holder, final int position) {
        holder.tvOrgName.setText(list.get(position).getOrgName());
        holder.tvName.setText("প্রোঃ "+list.get(position).getName());
        // Address is built from the broadest level to the narrowest, e.g. district A, upazila B,
        // union C and ward 4 give "A > B > C > 4".
        holder.tvAddress.setText(list.get(position).getDistrict()+" > "+list.get(position).getUpazila()+" > "+list.get(position).getUnion()+" > "+list.get(position).getWard());
        holder.tvCustomer.setText("মোট উপকারভোগিঃ "+list.get(position).getUserSell()+" জন");

        holder.checkBox.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Approval is written twice, once under LOGIN_CHECK/DEALER/<uid> and once under
                // the dealer's division/district/upazila/union/DEALER/<uid> branch, so both copies
                // carry the same permission. setValue is asynchronous and has no completion
                // listener, so the row is removed and the toast shown before either write is
                // confirmed.
                FirebaseDatabase.getInstance().getReference().child("LOGIN_CHECK").child("DEALER").child(list.get(position).getUid()).child("permission").setValue(1);
                FirebaseDatabase.getInstance().getReference().child(list.get(position).getDivision()).child(list.get(position).getDistrict()).child(list.get(position).getUpazila()).child(list.get(position).getUnion()).child("DEALER").child(list.get(position).getUid()).child("permission").setValue(1);

                // notifyDataSetChanged rebinds every visible row, so each row's listeners are
                // recreated with positions that match the shortened list.
                list.remove(position);
                notifyDataSetChanged();

                Toast.makeText(context,"একটি আবেদন গ্রহণ করা হয়েছে।",Toast.LENGTH_SHORT).show();

                return false;
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extra keys must match what Dealer_Detail reads; "count" carries getUserSell and
                // "sell" carries getTs.
                context.startActivity(new Intent(context, Dealer_Detail.class)
                        .putExtra("uID", list.get(position).getUid())
                        .putExtra("number", list.get(position).getNumber())
                        .putExtra("catagory", category)
                        .putExtra("upazila", list.get(position).getUpazila())
                        .putExtra("union", list.get(position).getUnion())
                        .putExtra("count", list.get(position).getUserSell())
                        .putExtra("alotment", list.get(position).getAlotment())
                        .putExtra("sell", list.get(position).getTs()));
            }
        });

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only pre-fills the dialer and the user still places the call, so no
                // call permission is needed.
                context.startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:"+list.get(position).getNumber())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's seven views, looked up once per inflated row so that binding doesn't search
     * the layout again.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView tvOrgName,tvName,tvAddress,tvCustomer;
        Button button;
        CardView cardView;
        CheckBox checkBox;
        public Holder(@NonNull View itemView) {
            super(itemView);
            tvOrgName=itemView.findViewById(R.id.tv_dealerList_organization);
            tvName=itemView.findViewById(R.id.tv_dealerList_name);
            tvAddress=itemView.findViewById(R.id.tv_dealerList_address);
            button=itemView.findViewById(R.id.btn_dealerList_call);
            cardView=itemView.findViewById(R.id.cv_dealerList);
            checkBox=itemView.findViewById(R.id.cbx_dealerList);
            tvCustomer=itemView.findViewById(R.id.tv_dealerList_customer);
        }
    }
}
