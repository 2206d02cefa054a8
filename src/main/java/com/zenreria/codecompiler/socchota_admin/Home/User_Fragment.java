/*
 * Shows the beneficiary list that Home keeps in its static userList as a vertical RecyclerView
 * through UserAdapter, and toasts a no-data message when that list is empty as the view is built.
 */
package com.zenreria.codecompiler.socchota_admin.Home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.codecompiler.socchota_admin.Adapter.UserAdapter;
import com.zenreria.codecompiler.socchota_admin.R;

/**
 * Lists the beneficiaries that Home loaded for the admin's area.
 */
public class User_Fragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the system can rebuild them, for example
     * after the device turns.
     */
    public User_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView userRv = view.findViewById(R.id.rv_userFragment);
        userRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        userRv.setAdapter(new UserAdapter(getActivity(), Home.userList));
        // The emptiness check runs only when the view is made, so a list that Home fills
        // afterwards brings no toast.
        if (Home.userList.size() == 0) {
            Toast.makeText(getActivity(), "কোন তথ্য পাওয়া যায়নি", Toast.LENGTH_SHORT).show();
        }
    }
}
