/*
 * Dashboard for the admin's region: it takes the sale and user lists that Home filled, groups the
 * sales by date, and shows one row per date, newest first, with that day's sale count and summed
 * amount. It also sets a progress arc and a distribution rate from the number of sales dated in
 * the current month against the number of users. All of this runs in onViewCreated, so the lists
 * must already be filled when the view is created. Home commits this fragment after its read
 * finishes or when the home tab is chosen.
 */
package com.zenreria.codecompiler.socchota_admin.Home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.codecompiler.socchota_admin.Adapter.DateAdapter;
import com.zenreria.codecompiler.socchota_admin.Global_Method.Progress;
import com.zenreria.codecompiler.socchota_admin.Model_Class.DATE;
import com.zenreria.codecompiler.socchota_admin.Model_Class.DEALER;
import com.zenreria.codecompiler.socchota_admin.Model_Class.SELL;
import com.zenreria.codecompiler.socchota_admin.Model_Class.USER;
import com.zenreria.codecompiler.socchota_admin.R;
import com.shinelw.library.ColorArcProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Home_Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Home_Fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * servedPeole counts sales whose date falls in the current month. It is a field, so it keeps
     * growing across the whole date loop and is not reset per date.
     */
    long totalPeople = 0,servedPeole = 0;
    SimpleDateFormat sdf,thisMonth;
    String month;
    /**
     * This is the fragment's own list, separate from Home.dateListDatabase; chartLoad fills it
     * from sellList.
     */
    List<String> dateListDatabase = new ArrayList<>();
    List<Date> listDate = new ArrayList<>();
    List<SELL> sellList = new ArrayList<>();
    List<DEALER> dealerList = new ArrayList<>();
    List<USER> userList = new ArrayList<>();
    Progress progress;
    TextView tvAlotment,tvTotal;
    FrameLayout layoutAlotment;
    long sellTotal, alotmentTotal,dateSellAmount,dateUserAmount,restTotal,peopleTotal;
    ColorArcProgressBar bar;
    boolean flag = false;

    public Home_Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Home_Fragment.
     */
    public static Home_Fragment newInstance(String param1, String param2) {
        Home_Fragment fragment = new Home_Fragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progress = new Progress(getActivity());
        progress.show();
        // Stored sale dates must be in exactly this day-month-year text form. Parsing and the
        // later format must produce the same text for the equality test in dateLoadList, and both
        // formats use the device's default locale for month names.
        sdf = new SimpleDateFormat("dd-MMM-yyyy");
        thisMonth = new SimpleDateFormat("MMM-yyyy");
        // Because the full pattern ends with MMM-yyyy, a sale belongs to the current month when
        // its date string contains this text.
        month = thisMonth.format(Calendar.getInstance().getTime());
        tvAlotment = view.findViewById(R.id.tv_home_alotment);
        layoutAlotment = view.findViewById(R.id.fr_homeAlotment);
        tvTotal = view.findViewById(R.id.tv_totalPeople);
        bar = view.findViewById(R.id.bar1);
        // These are Home's own list objects, not copies; the fragment only reads them.
        sellList = Home.sellList;
        userList = Home.userList;

        // The title is chosen by designation in the same way as Home's loaders, so a recreated
        // fragment still shows the right region name.
        if (Home.designation.equals("MAYOR"))
            getActivity().setTitle(Home.union);
        else if (Home.designation.equals("UNO"))
            getActivity().setTitle(Home.upazila + " উপজেলা");
        else
            getActivity().setTitle(Home.district+ " জেলা");

        // dateList starts empty; dateLoadList adds one row per date and notifies the adapter after
        // each one.
        ArrayList<DATE> dateList = new ArrayList<>();
        RecyclerView rv_Date = view.findViewById(R.id.rv_homeFragment);
        rv_Date.setLayoutManager(new LinearLayoutManager(getActivity()));
        DateAdapter dateAdapter = new DateAdapter(getActivity(), dateList);
        rv_Date.setAdapter(dateAdapter);
        chartLoad(progress, dateList,dateAdapter);

        if (Home.union.isEmpty())
        {
            Home.union.isEmpty();
        }
    }

    private void chartLoad(Progress progress, List<DATE> dateList, DateAdapter dateAdapter) {
        restTotal = 0;
        peopleTotal = 0;

        // peopleTotal is the user count, the 100 % mark for both the arc and the rate.
        peopleTotal = userList.size();

        for (SELL sells : sellList) {
            dateListDatabase.add(sells.getDate());
        }

        // drop duplicate dates
        Set set = new HashSet(dateListDatabase);

        dateListDatabase.clear();
        dateListDatabase.addAll(set);
        for (String date : dateListDatabase) {
            try {
                listDate.add(sdf.parse(date));
            } catch (ParseException e) {
                // A string that fails to parse is skipped, so its sales get no row.
                e.printStackTrace();
            }
        }
        Collections.sort(listDate, Collections.reverseOrder());
        dateLoadList(listDate,dateList,dateAdapter,sellList,progress);
    }

    /**
     * For each date the matching sales are counted and summed: a date with sales of 5 and 10 gives
     * a row with 2 users and an amount of 15.
     */
    private void dateLoadList(List<Date> dates, List<DATE> dateList, DateAdapter dateAdapter, List<SELL> sellList, Progress progress) {
        for (Date day : dates) {
            String date = sdf.format(day);
            dateSellAmount = 0;
            dateUserAmount = 0;
            for (SELL sells : sellList) {
                if (sells.getDate().equals(date)) {
                    flag = true;
                    dateUserAmount += 1;
                    dateSellAmount += sells.getAmount();

                    // Both the match and the month test are string comparisons, so servedPeole
                    // grows once for each sale in the current month, across all of that month's
                    // dates.
                    if (sells.getDate().contains(month))
                        servedPeole += 1;
                }
            }
            bar.setMaxValues(peopleTotal);
            bar.setCurrentValues(servedPeole);
            layoutAlotment.setVisibility(View.VISIBLE);

            // Integer percentage, truncated: 7 served out of 20 users gives 700 / 20 = 35.
            long alotment = (servedPeole * 100 / peopleTotal);
            tvAlotment.setText("বিতরণের হার " + alotment + " %");
            tvTotal.setText("মোট উপকারভোগিঃ " + peopleTotal + " জন");
            progress.dismiss();
            dateList.add(new DATE(date, dateSellAmount, dateUserAmount));
            dateAdapter.notifyDataSetChanged();
        }
        // Also when there is no date to show.
        progress.dismiss();
    }

    private void loadData(Progress progress, List<DEALER> dealerList) {

        for (DEALER dealer : dealerList) {
            alotmentTotal += dealer.getAlotment();
            sellTotal += dealer.getTs();
        }

        tvAlotment.setText("মোট বরাদ্দঃ " + alotmentTotal + " কেজি");
        bar.setMaxValues(peopleTotal);
        bar.setCurrentValues(sellTotal);
        layoutAlotment.setVisibility(View.VISIBLE);
        progress.dismiss();
    }
}
