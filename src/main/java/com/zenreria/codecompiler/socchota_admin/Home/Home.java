/*
 * Admin home screen: it reads the signed-in admin's region and designation from the "Login"
 * preferences, loads one region subtree from Firebase Realtime Database once, and fills the static
 * user, sale, sale-date and dealer lists that the fragments read directly. The designation sets
 * how deep the path goes: MAYOR reads a single union, UNO reads an upazila with its unions, and
 * any other value reads a district with its upazilas and unions. When the read finishes, either
 * the home fragment is shown (first start) or the restored tab is redrawn, and then the loading
 * overlay is hidden. A bottom navigation bar and an admin icon swap fragments in one container,
 * and back either returns to the home fragment or, pressed twice there, exits.
 */
package com.zenreria.codecompiler.socchota_admin.Home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.socchota_admin.Global_Method.AlertMessaage;
import com.zenreria.codecompiler.socchota_admin.Global_Method.Network;
import com.zenreria.codecompiler.socchota_admin.Global_Method.Progress;
import com.zenreria.codecompiler.socchota_admin.Global_Method.SharedPreferenceConfig;
import com.zenreria.codecompiler.socchota_admin.Global_Method.Update;
import com.zenreria.codecompiler.socchota_admin.LogIn_Reg.LogIn;
import com.zenreria.codecompiler.socchota_admin.Model_Class.DEALER;
import com.zenreria.codecompiler.socchota_admin.Model_Class.SELL;
import com.zenreria.codecompiler.socchota_admin.Model_Class.USER;
import com.zenreria.codecompiler.socchota_admin.R;

import java.util.ArrayList;
import java.util.List;

public class Home extends AppCompatActivity implements View.OnClickListener {
    /**
     * progress is shown in onCreate and dismissed by whichever path ends the load: the delayed
     * hide, redrawRestored, an empty or cancelled read, a permission value of 0, or no network.
     */
    Progress progress,homeProgress;
    LinearLayout lyPreload;
    ImageView ivAdmin;
    BottomNavigationView bottomNavigationView;
    DatabaseReference reference,adminRef;
    long rest = 0;
    /**
     * Set by the first back press while the home fragment is visible and reset 2000 ms later; a
     * second press while it is still true finishes the activity.
     */
    private boolean backPressedOnce = false;
    /**
     * Static so the fragments can read them as Home.district, Home.union and so on; each onCreate
     * assigns them from the "Login" preferences.
     */
    static String district,division,upazila,union,uID,designation;

    /**
     * Shared static lists that the fragments read directly (Home_Fragment takes Home.sellList and
     * Home.userList). Each create_Lists_* method clears all four before it starts its read, and
     * loadUnion appends to them. dateListDatabase gets one entry per sale, so it can hold the same
     * date many times.
     */
    static List<SELL> sellList = new ArrayList<>();
    static List<DEALER> dealerList = new ArrayList<>();
    static List<USER> userList = new ArrayList<>();
    static List<String> dateListDatabase = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        progress = new Progress(this);
        lyPreload = findViewById(R.id.ly_preload);
        progress.show();
        // Each key is read with a null default, so the login step must have stored them all:
        // designation is dereferenced with equals below, and the region values are passed to
        // child() to build the path.
        upazila = this.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Upazila",null);
        uID = this.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("UID",null);
        district = this.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("District",null);
        division = this.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Division",null);
        union = this.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Union",null);
        designation = this.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Designation",null);
        // Without a network nothing is read: only the spinner is dismissed, and the static lists
        // keep whatever an earlier instance put in them.
        if (Network.isNetworkAvailable(Home.this)) {
            Update.openCount(this,progress);
            adminRef = FirebaseDatabase.getInstance().getReference().child("ADMIN");
            // The permission check is its own one-shot read, separate from the list load below;
            // the two callbacks may arrive in either order, and the check never stops the load.
            checkPermission(uID, savedInstanceState);

            // The path depth follows the designation: a MAYOR reads
            // division/district/upazila/union, an UNO stops at upazila, and every other
            // designation stops at district. The matching loader must therefore walk zero, one or
            // two levels before it reaches the union nodes.
            if (designation.equals("MAYOR")) {
                reference = FirebaseDatabase.getInstance().getReference().child(division).child(district).child(upazila).child(union);
                create_Lists_MAYOR(reference,savedInstanceState);
            }
            else if (designation.equals("UNO")) {
                reference = FirebaseDatabase.getInstance().getReference().child(division).child(district).child(upazila);
                create_Lists_UNO(reference, savedInstanceState);
            }
            else {
                reference = FirebaseDatabase.getInstance().getReference().child(division).child(district);
                create_Lists_DC(reference, savedInstanceState);
            }
        }

        else {
            Network.networkNotPresent(Home.this);
            progress.dismiss();
        }

        // Database callbacks arrive later on the main thread, so this view is assigned before
        // redrawRestored can use it, even though the read was started above.
        bottomNavigationView = findViewById(R.id.bnv_home);
        bottomNavigationView.setOnClickListener(this);
        // Each tab replaces the container with a fresh fragment and resets the admin icon to the
        // outline lock; only the home tab uses the tag "home_main", which onBackPressed looks for.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_home:
                        setTitle("তথ্য বিবরণী");
                        fragmentChange(new Home_Fragment(),"home_main");
                        ivAdmin.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock));
                        return true;
                    case R.id.menu_dealer:
                        setTitle("ডিলারদের তালিকা");
                        fragmentChange(new Dealer_Fragment(),"home");
                        ivAdmin.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock));
                        return true;
                    case R.id.menu_user:
                        setTitle("সুবিধাভোগীদের তালিকা");
                        fragmentChange(new User_Fragment(),"home");
                        ivAdmin.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock));
                        return true;
                    // Logout leaves the fragment as it is and only opens the confirmation dialog.
                    case R.id.menu_logOut:
                        logOut();
                        return true;
                }
                return false;
            }
        });
        // This is assigned after the navigation listener is registered; the listener uses ivAdmin
        // only on later selections, after onCreate has returned.
        ivAdmin = findViewById(R.id.iv_activity_main_main_search);
        findViewById(R.id.iv_activity_main_main_search).setOnClickListener(this);

    }

    /**
     * Clearing happens before the read is issued, so until the callback runs the fragments see
     * empty lists.
     */
    private void create_Lists_DC(final DatabaseReference reference, final Bundle savedInstanceState) {
        userList.clear(); sellList.clear();dateListDatabase.clear();dealerList.clear();
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(snapshot.exists()){
                    // At district level each child is one upazila, and each of its children one
                    // union, holding its own USER and DEALER nodes.
                    for (DataSnapshot upazilaSnapshot : snapshot.getChildren()){
                        for (DataSnapshot unionSnapshot : upazilaSnapshot.getChildren()){
                            loadUnion(unionSnapshot);
                        }
                    }

                    // A null savedInstanceState means a first start: the district title is set,
                    // the home fragment is committed, and the overlay and spinner go after 1500
                    // ms. On recreation the restored fragment is kept and redrawn instead.
                    if (savedInstanceState == null) {
                        setTitle(district + " জেলা");
                        fragmentChange(new Home_Fragment(), "home_main");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lyPreload.setVisibility(View.INVISIBLE);
                                progress.dismiss();
                            }
                        }, 1500);
                    }
                    else
                    {
                        redrawRestored();
                    }
                }
                else
                {
                    // For an empty or missing node only the spinner is dismissed and a toast is
                    // shown; the preload overlay stays visible.
                    progress.dismiss();
                    Toast.makeText(Home.this, "কোন তথ্য পাওয়া যায় নি", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A cancelled read, for example one refused by database rules, ends the same way
                // as an empty one.
                progress.dismiss();
                Toast.makeText(Home.this, "ডেটাবেস সমস্যাঃ কোন তথ্য পাওয়া যায় নি", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as create_Lists_DC one level lower: the children of the upazila node are the union
     * nodes themselves.
     */
    private void create_Lists_UNO(DatabaseReference reference, final Bundle savedInstanceState) {
        userList.clear(); sellList.clear();dateListDatabase.clear();dealerList.clear();
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(snapshot.exists()){
                    for (DataSnapshot unionSnapshot : snapshot.getChildren()){
                        loadUnion(unionSnapshot);
                    }

                    // The block below runs once, after every union is read. With
                    // savedInstanceState null, Home_Fragment is committed and the title set.
                    if (savedInstanceState == null) {
                        setTitle( upazila + " উপজেলা");
                        fragmentChange(new Home_Fragment(), "home_main");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lyPreload.setVisibility(View.INVISIBLE);
                                progress.dismiss();
                            }
                        }, 1500);
                    }
                    else
                    {
                        // Only reached when the activity was recreated.
                        redrawRestored();
                    }
                }
                else
                {
                    progress.dismiss();
                    Toast.makeText(Home.this, "কোন তথ্য পাওয়া যায় নি", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                progress.dismiss();
                Toast.makeText(Home.this, "ডেটাবেস সমস্যাঃ কোন তথ্য পাওয়া যায় নি", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads ADMIN/<uid>/permission once. A value of 0 dismisses the spinner and shows an alert
     * through AlertMessaage; any other number lets the screen carry on.
     */
    private void checkPermission(String uid,final Bundle savedInstanceState){
        adminRef.child(uid).child("permission").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The database client returns whole numbers as Long, hence the cast to long.
                long permission = (long) snapshot.getValue();
                    if (permission == 0) {
                        progress.dismiss();
                        new AlertMessaage(Home.this,"সতর্কবার্তা!!!","এই এপটি ব্যাবহারের অনুমতি বন্ধ করা হয়েছে।","এপ থেকে বের হোন","");
                    }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * At union level the snapshot is itself the union node, so it goes straight to loadUnion with
     * no loop, and the title is the union name alone.
     */
    private void create_Lists_MAYOR(DatabaseReference reference, final Bundle savedInstanceState) {
        userList.clear(); sellList.clear();dateListDatabase.clear();dealerList.clear();
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(snapshot.exists()){
                    loadUnion(snapshot);

                    if (savedInstanceState == null) {
                        setTitle(union);
                        fragmentChange(new Home_Fragment(), "home_main");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lyPreload.setVisibility(View.INVISIBLE);
                                progress.dismiss();
                            }
                        }, 1500);
                    }
                    else
                    {
                        redrawRestored();
                    }
                }
                else
                {
                    progress.dismiss();
                    Toast.makeText(Home.this, "কোন তথ্য পাওয়া যায় নি", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                progress.dismiss();
                Toast.makeText(Home.this, "ডেটাবেস সমস্যাঃ কোন তথ্য পাওয়া যায় নি", Toast.LENGTH_SHORT).show();
            }

        });
    }

    // After recreation the fragment manager restored the shown fragment, drawn before the read.
    // Selecting its tab again draws it with the data just read; then the overlay and spinner go.
    private void redrawRestored() {
        bottomNavigationView.setSelectedItemId(bottomNavigationView.getSelectedItemId());
        lyPreload.setVisibility(View.INVISIBLE);
        progress.dismiss();
    }

    // One union's node: its USER children (each with its SELL) and its DEALER children go into the
    // shared lists.
    private void loadUnion(DataSnapshot unionSnapshot) {
        //load USER list
        for (DataSnapshot userSnapshot : unionSnapshot.child("USER").getChildren()) {
            // Sales are nested under each user's own node, so they are read user by user. Every
            // sale also adds its date string, one entry per sale: two sales on the same day give
            // two equal strings.
            USER user = userSnapshot.getValue(USER.class);
            userList.add(user);
            //load SELL list
            for (DataSnapshot sellSnapshot : userSnapshot.child("SELL").getChildren()) {
                SELL sell = sellSnapshot.getValue(SELL.class);
                sellList.add(sell);
                dateListDatabase.add(sell.getDate());
            }
        }

        //load DEALER List
        for (DataSnapshot dealerSnapshot : unionSnapshot.child("DEALER").getChildren()){
            // Dealers sit beside USER under the union node, not under individual users.
            DEALER dealer = dealerSnapshot.getValue(DEALER.class);
            dealerList.add(dealer);
        }
    }

    /**
     * The admin icon opens the application fragment, asks the bar to select the blank item, and
     * fills the lock icon; choosing a tab later sets the outline lock again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_activity_main_main_search:
                setTitle("এডমিন প্যানেল");
                fragmentChange(new Application_Fragment(),"application");
                bottomNavigationView.setSelectedItemId(R.id.menu_blank);
                ivAdmin.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_fill));
                break;
        }
    }

    /**
     * Each switch goes onto the back stack with a null name, so every tab change adds an entry,
     * and replace removes the previous fragment from the container.
     */
    private void fragmentChange(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.home_container,fragment,tag).commit();
    }

    /**
     * The positive button clears the login state and opens LogIn before finishing. The neutral
     * button only finishes, so the saved login is kept.
     */
    public void logOut()
    {
        final AlertDialog ad = new AlertDialog.Builder(Home.this).create();
        ad.setTitle("আপনি কি নিশ্চিত?");
        ad.setMessage("লগ আউট করলে পুনরায় লগ ইন করতে হবে। আপনি চাইলে এপটি বন্ধ করে রাখতে পারেন।");

        ad.setButton(DialogInterface.BUTTON_POSITIVE, "লগ আউট করুন", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //--------------------------Logout work---------------------------//
                new SharedPreferenceConfig(Home.this).writeLoginStatus(false);
                // clear removes every key in the file, including the region and designation values
                // that onCreate reads.
                Home.this.getSharedPreferences("Login", Context.MODE_PRIVATE).edit().clear().apply();
                startActivity(new Intent(Home.this, LogIn.class));
                finish();
            }
        });

        ad.setButton(DialogInterface.BUTTON_NEUTRAL, "এপ বন্ধ করুন", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        ad.show();
    }

    /**
     * Back never pops the fragment back stack itself. Away from the visible home fragment it
     * commits a new home fragment and selects the home tab; on the home fragment it needs two
     * presses within 2000 ms to finish.
     */
    @Override
    public void onBackPressed() {
        Fragment firstFragment = getSupportFragmentManager().findFragmentByTag("home_main");
        if (firstFragment != null && firstFragment.isVisible()) {
            if (backPressedOnce)
            {
                finish();
            }
            else
            {
                backPressedOnce = true;
                Toast.makeText(this, "এপ থেকে বের হতে পুনরায় ব্যাক বাটন চাপুন", Toast.LENGTH_SHORT).show();
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                };
                // The delayed reset clears the flag, so a press at 0 ms followed by one at 2500 ms
                // shows the toast twice instead of exiting.
                new Handler().postDelayed(run,2000);
            }
        } else {
            fragmentChange(new Home_Fragment(), "home_main");
            bottomNavigationView.setSelectedItemId(R.id.menu_home);
            ivAdmin.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock));
        }
    }
}
