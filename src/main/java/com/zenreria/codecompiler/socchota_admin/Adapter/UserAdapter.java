/*
 * Renders beneficiary records into user_list rows and builds the display strings from the record's
 * short-named getters. onBindViewHolder copies five raw values into adapter fields. From these it
 * picks a detail format based on which of age and gender are empty, and an address format based on
 * whether the union name marks an urban area. The fields are overwritten on every bind, so they
 * only hold the values of the row bound last.
 */
package com.zenreria.codecompiler.socchota_admin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.codecompiler.socchota_admin.Model_Class.USER;
import com.zenreria.codecompiler.socchota_admin.R;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.Holder> {

     Context context;
     List<USER> list;
    List<String> stringList;

    String age,village,work,gender,union;

    public UserAdapter(Context context, List<USER> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public UserAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.user_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserAdapter.Holder holder, int position) {
        // Each of these getters must return non-null, because equals and contains are later called
        // on the values; a missing value is expected as an empty string.
        age=list.get(position).getA();
        village=list.get(position).getV();
        work=list.get(position).getW();
        gender=list.get(position).getG();
        union=list.get(position).getUnion();

        holder.tvName.setText(list.get(position).getName());
        holder.tvNid.setText(list.get(position).getNid());

        holder.tvFather.setText("পিতা/স্বামীঃ "+list.get(position).getF());

        // With age and gender both set, both are shown. Otherwise the branch depends on which of
        // them is empty. Work is always appended.
        if(!age.equals("")&&!gender.equals(""))
        {
            holder.tvDetail.setText("বিস্তারিতঃ "+list.get(position).getA()+" বছর বয়স্ক "+list.get(position).getG()+" "+list.get(position).getW());
        }
        else if(age.equals("")&&gender.equals(""))
        {
            // With both empty, the label switches to the occupation prefix and shows work alone.
            holder.tvDetail.setText("পেশাঃ "+list.get(position).getW());
        }
        else if(age.equals("")&&!gender.equals(""))
        {
            holder.tvDetail.setText("বিস্তারিতঃ "+list.get(position).getG()+" "+list.get(position).getW());
        }
        else if(!age.equals("")&&gender.equals(""))
        {
            // With age "40" and an empty gender only this branch matches, giving the label, "40
            // বছর বয়স্ক" and the work. The four conditions cover every empty/non-empty pair, so
            // tvDetail is set for every bound row.
            holder.tvDetail.setText("বিস্তারিতঃ "+list.get(position).getA()+" বছর বয়স্ক "+list.get(position).getW());
        }

        // A union name containing either urban marker takes the city format, which labels the
        // locality as an area and drops it when it is empty. For example, union "X পৌরসভা" with an
        // empty village and ward 3 gives "ঠিকানাঃ ওয়ার্ড- 3, X পৌরসভা".
        if(union.contains("সিটি")||union.contains("পৌরসভা")){
            if(!village.equals(""))
            {
                holder.tvAddress.setText("ঠিকানাঃ এলাকা-"+list.get(position).getV()+", ওয়ার্ড- "+list.get(position).getWard()+", "+list.get(position).getUnion());
            }
            else
            {
                holder.tvAddress.setText("ঠিকানাঃ ওয়ার্ড- "+list.get(position).getWard()+", "+list.get(position).getUnion());
            }

        }
        else {
            // The rural format always prints the village label, even when the village is empty.
            holder.tvAddress.setText("ঠিকানাঃ গ্রাম-"+list.get(position).getV()+", ওয়ার্ড- "+list.get(position).getWard()+", ইউনিয়ন- "+list.get(position).getUnion());

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvName,tvNid,tvFather,tvAddress,tvDetail;
        CardView cardView;
        public Holder(@NonNull View itemView) {
            super(itemView);
            tvName=itemView.findViewById(R.id.tv_userList_name);
            tvNid=itemView.findViewById(R.id.tv_userList_nid);
            tvFather=itemView.findViewById(R.id.tv_userList_fName);
            tvAddress=itemView.findViewById(R.id.tv_userList_address);
            tvDetail=itemView.findViewById(R.id.tv_userList_detail);
            cardView=itemView.findViewById(R.id.cv_dealerList);
        }
    }

}
