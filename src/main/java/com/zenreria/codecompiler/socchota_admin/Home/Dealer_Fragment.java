/*
 * Shows the dealers that have permission, each with how many sales they made in the current month,
 * in a RecyclerView. onViewCreated builds an empty DEALER_SELL list, hands it to DealerAdapter
 * along with views from the hosting activity, then calls loadDataUno. loadDataUno fills that same
 * list from the in-memory Home.dealerList and Home.sellList and notifies the adapter, so that path
 * needs no database read. loadData instead queries Firebase for the dealers of Home.union.
 */
package com.zenreria.codecompiler.socchota_admin.Home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.socchota_admin.Adapter.DealerAdapter;
import com.zenreria.codecompiler.socchota_admin.Global_Method.Progress;
import com.zenreria.codecompiler.socchota_admin.Model_Class.DEALER;
import com.zenreria.codecompiler.socchota_admin.Model_Class.DEALER_SELL;
import com.zenreria.codecompiler.socchota_admin.Model_Class.SELL;
import com.zenreria.codecompiler.socchota_admin.R;
import com.shinelw.library.ColorArcProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Dealer_Fragment extends Fragment {
    private String mParam1;
    private String mParam2;
    ColorArcProgressBar bar;
    FrameLayout layoutAlotment;
    TextView tvAlotment;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public Dealer_Fragment() {
        // Required empty public constructor
    }
    public static Dealer_Fragment newInstance(String param1, String param2) {
        Dealer_Fragment fragment = new Dealer_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dealer, container, false);
    }
    DatabaseReference reference;
    String division, district, upazila;
    List<DEALER>dealerList;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Progress progress=new Progress(getActivity());
        progress.show();
        // Looked up on the hosting activity, not on the fragment view, so they resolve only when
        // that activity's layout contains these ids.
        BottomNavigationView navigationView=getActivity().findViewById(R.id.bnv_home);
        ImageView search=getActivity().findViewById(R.id.iv_activity_main_main_search);
        //list
        List<DEALER_SELL>dealerList=new ArrayList<>();
        //set adapter
        RecyclerView dealerRv=view.findViewById(R.id.rv_dealreFragment);
        dealerRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps this list, and later additions to it appear after
        // notifyDataSetChanged.
        DealerAdapter adapter=new DealerAdapter(getActivity(), dealerList,1,navigationView,search);
        dealerRv.setAdapter(adapter);
        //load data
        loadDataUno(adapter, dealerList, progress);
    }

    /**
     * Counts each permitted dealer's sales by a full scan of Home.sellList, matching both dealer
     * id and a date string that contains the current MMM-yyyy text. For example, a dealer with
     * three sales this month and two in earlier months gets a count of 3. The loop runs once per
     * dealer, so the work grows with dealers times sales.
     */
    private void loadDataUno(DealerAdapter adapter, List<DEALER_SELL> dealerList, Progress progress) {
        SimpleDateFormat month_date = new SimpleDateFormat("MMM-yyyy");
        String date = month_date.format(Calendar.getInstance().getTime());
        for (DEALER dealer:Home.dealerList){
            // Only dealers whose permission equals 1 are listed; any other value drops the dealer
            // entirely.
            if (dealer.getPermission()==1) {
                // A dealer with no matching sale is still listed, with a count of 0.
                long count = 0;
                for (SELL sell : Home.sellList) {
                    if (sell.getDealerId().equals(dealer.getUid()) && sell.getDate().contains(date)) {
                        count++;
                    }
                }
                dealerList.add(new DEALER_SELL(dealer.getOrgName(), dealer.getName(), dealer.getNumber(), dealer.getUid(),
                        dealer.getDivision(), dealer.getDistrict(), dealer.getUpazila(), dealer.getUnion(),
                        dealer.getWard(), count, dealer.getAlotment(), dealer.getTs()));
            }
        }
        // An empty result shows a toast, and the adapter is still notified and the dialog
        // dismissed.
        if (dealerList.size() == 0) {
            Toast.makeText(getActivity(), "কোন তথ্য পাওয়া যায়নি", Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
        progress.dismiss();
    }

    /**
     * Fetches dealers from Firebase whose union child equals Home.union. The results are appended
     * to the given list without clearing it, so a second call adds duplicates.
     */
    private void loadData(DealerAdapter adapter, List<DEALER> dealerList, Progress progress) {
        DatabaseReference reference= FirebaseDatabase.getInstance().getReference().child("LOGIN_CHECK").child("DEALER");
        Query query = reference.orderByChild("union").equalTo(Home.union);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The dialog is dismissed on both the found and the not-found branch.
                if (snapshot.exists()) {
                    for (DataSnapshot dealerSnapshot : snapshot.getChildren()) {
                        DEALER dealer = dealerSnapshot.getValue(DEALER.class);
                        dealerList.add(dealer);
                    }
                    adapter.notifyDataSetChanged();
                    progress.dismiss();
                }else {
                    Toast.makeText(getActivity(), "কোন তথ্য পাওয়া যায়নি", Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
}
