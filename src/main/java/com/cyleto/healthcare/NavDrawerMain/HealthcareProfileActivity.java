/*
 * Hosts the drawer-based main screen and decides at start whether the user may see it. onCreate
 * first toasts if there is no network and starts a background version check, then routes: no
 * session user to MainActivity, no recorded consent to ConsentActivity, and a pin step not yet
 * passed to SetPinActivity or PinLoginActivity. Only past all of these does it clear the pin flags
 * and build the toolbar, drawer and NavController. onBackPressed looks up pages by fragment tag in
 * a fixed order and either pops to the drawer page, pushes a parent page, or runs a
 * press-twice-to-exit check. A static context saved in onCreate lets the static SignOutClicked
 * start activities.
 */
package com.cyleto.healthcare.NavDrawerMain;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.cyleto.healthcare.ChronicEnrolmentPages.ChronicEnrolmentFragment;
import com.cyleto.healthcare.FindHospitalPage.CountyHospitalLocationFragment;
import com.cyleto.healthcare.FindHospitalPage.HospitalLocationFragment;
import com.cyleto.healthcare.FindNairobiSpecialists.LocationNairobiFragment;
import com.cyleto.healthcare.FindNairobiSpecialists.NairobiChoiceSpecialistFragment;
import com.cyleto.healthcare.HomeDependantPages.DependantsFragment;
import com.cyleto.healthcare.HomeViewProfilePages.UserProfileFragment;
import com.cyleto.healthcare.LoginPage.ConsentActivity;
import com.cyleto.healthcare.LoginPage.PinLoginActivity;
import com.cyleto.healthcare.LoginPage.SessionHandler;
import com.cyleto.healthcare.LoginPage.SetPinActivity;
import com.cyleto.healthcare.LoginPage.User;
import com.cyleto.healthcare.MainActivity;
import com.cyleto.healthcare.MedicalCardNumber.MedicalCardNumberFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.appointment.AppointmentManagerFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.feedback.FeedbackFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.findhospital.FindHospitalFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.hospitalvisits.TrackHospitalVisitsFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.policyinfo.PolicyInfoFragment;
import com.cyleto.healthcare.R;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HealthcareProfileActivity extends AppCompatActivity
{
    /**
     * Armed by the first back press on a bottom page and reset by a timer two seconds later; while
     * armed, a second press leaves.
     */
    private boolean doubleBackToExitPressedOnce = false;

    private AppBarConfiguration mAppBarConfiguration;

    private SessionHandler session;

    /**
     * The most recently created instance, set in onCreate before any routing; SignOutClicked needs
     * it and fails if no instance has been created yet.
     */
    private static Context mContext;

    /**
     * The installed version name and the text fetched by GetLatestVersion; both are read in
     * onPostExecute on the UI thread.
     */
    String latestVersion;
    String currentVersion;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Only shows toasts, so it can run before any layout is set.
        requestDataCallback();

        // Starts even when onCreate then redirects and finishes; onPostExecute checks isFinishing
        // before showing its dialog.
        getCurrentVersion();

        // Creating a new session handler object.
        this.session = new SessionHandler(getApplicationContext());

        // Get the user details from the session.
        User user = session.getUserDetails();

        mContext = this;

        SharedPreferences preferences = getSharedPreferences("consent_preferences", MODE_PRIVATE);
        SharedPreferences dataPinLogin = getSharedPreferences("dataPinLogin", MODE_PRIVATE);

        // If the user is not logged in, redirect the user to the home screen.
        if (user.getUsername().equalsIgnoreCase(" "))
        {
            Intent intent = new Intent(HealthcareProfileActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        else
        {
            // A missing key reads as false, so a user who never went through consent is sent
            // there.
            boolean consent_accepted = preferences.getBoolean("consentAccepted_complete", false);

            if (!consent_accepted) {


                Intent intent = new Intent(HealthcareProfileActivity.this, ConsentActivity.class);
                startActivity(intent);
                finish();
                // Returning here stops the pin checks below from starting a second activity after
                // ConsentActivity.
                return;

            }

            // Missing keys read as empty strings, which the next checks treat as the pin step not
            // yet passed.
            String firstLogin = dataPinLogin.getString("FirstLogin","");
            String pinType = dataPinLogin.getString("PinType","");

            // With both flags empty the user goes to set a pin if the session has none, otherwise
            // to enter the existing one.
            if (firstLogin.equalsIgnoreCase("") && (pinType.equalsIgnoreCase("")) && (TextUtils.isEmpty(user.getPin()))){
                Intent intent = new Intent(HealthcareProfileActivity.this, SetPinActivity.class);
                startActivity(intent);
                finish();
            }
            else if (firstLogin.equalsIgnoreCase("") && (pinType.equalsIgnoreCase("")) && (!TextUtils.isEmpty(user.getPin()))){
                Intent intent = new Intent(HealthcareProfileActivity.this, PinLoginActivity.class);
                startActivity(intent);
                finish();
            }
            else {
                // Clearing the flags means that, unless they are set again, a later onCreate finds
                // them empty and routes back to a pin screen.
                SharedPreferences.Editor editor = dataPinLogin.edit();
                editor.clear();
                editor.apply();



                // set the content view
                setContentView(R.layout.activity_healthcare_profile);

                Toolbar toolbar = findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);

                final DrawerLayout drawer = findViewById(R.id.drawer_layout);
                NavigationView navigationView = findViewById(R.id.nav_view);

                String fullName = user.getFirstName() + " " + user.getSecondName();

                View headerView = navigationView.getHeaderView(0);
                TextView nav_head_name = headerView.findViewById(R.id.nav_header_title);
                TextView nav_head_id = headerView.findViewById(R.id.nav_header_subtitle);

                nav_head_name.setText(fullName);
                // Tapping the header subtitle opens the profile under the "PROFILE" tag, which
                // onBackPressed looks up; it acts only while the drawer is open.
                nav_head_id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (drawer.isDrawerOpen(GravityCompat.START)) {
                            drawer.closeDrawer(GravityCompat.START);
                            Fragment mFragment;
                            mFragment = new UserProfileFragment();
                            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                            mFragmentTransaction.replace(R.id.screen_area, mFragment, "PROFILE");
                            mFragmentTransaction.addToBackStack("PROFILE");
                            mFragmentTransaction.commit();
                        }
                    }
                });

                // Passing each menu ID as a set of Ids because each
                // menu should be considered as top level destinations.
                mAppBarConfiguration = new AppBarConfiguration.Builder(
                        R.id.nav_home,
                        R.id.nav_book_telemedicine,
                        R.id.nav_find_hospital,
                        R.id.nav_hospital_visits,
                        R.id.nav_policy_info,
                        R.id.nav_faqs,
                        R.id.nav_covid,
                        R.id.nav_contactus,
                        R.id.nav_signout)
                        .setDrawerLayout(drawer)
                        .build();
                // Must follow setContentView, since the nav host sits inside that layout.
                NavController navController = Navigation.findNavController(this, R.id.screen_area);
                // The graph is set only now, so that its home page finds the action bar set above
                navController.setGraph(R.navigation.mobile_navigation);
                NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
                // The listener set next replaces the item listener this call installs, while the
                // highlighting of the current destination that it set up still follows navigation.
                NavigationUI.setupWithNavController(navigationView, navController);
                // A drawer item first pops the screens that tiles put over the drawer page, so
                // only the item's page shows, with an empty back stack.
                navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        popToDrawerPage();
                        // Returns false when the item has no matching destination in the graph,
                        // and the drawer is closed either way.
                        boolean handled = NavigationUI.onNavDestinationSelected(item, navController);
                        drawer.closeDrawer(GravityCompat.START);
                        return handled;
                    }
                });
            }
        }
    }



    @Override
    public void onBackPressed()
    {
        // Each lookup returns null when no fragment holds that tag, and instanceof on null is
        // false, so absent pages are skipped.
        Fragment profileFragment = getSupportFragmentManager().findFragmentByTag("PROFILE");
        Fragment policyFragment = getSupportFragmentManager().findFragmentByTag("POLICY");
        Fragment feedFragment = getSupportFragmentManager().findFragmentByTag("FEEDBACK");
        Fragment dependantsFragment = getSupportFragmentManager().findFragmentByTag("DEPENDANTS");
        Fragment findHospitalFragment = getSupportFragmentManager().findFragmentByTag("HOSPITAL");
        Fragment trackHospitalVisitFragment = getSupportFragmentManager().findFragmentByTag("TRACKvisits");
        Fragment appointmentFragment = getSupportFragmentManager().findFragmentByTag("Appointment");
        Fragment hospitalChronicFragment = getSupportFragmentManager().findFragmentByTag("Chronic");
        Fragment HospitalEmptyMedicalFragment = getSupportFragmentManager().findFragmentByTag("EmptyMedicalTrackHospital");
        Fragment EmptyMedicalViewDependantFragment = getSupportFragmentManager().findFragmentByTag("EmptyMedicalViewDependant");
        Fragment NairobiLocationFragmentFrag = getSupportFragmentManager().findFragmentByTag("nairobiLocation");
        Fragment FindHospitalFragmentFrag = getSupportFragmentManager().findFragmentByTag("findHospitalFrag");
        Fragment hospitalLocationFragment = getSupportFragmentManager().findFragmentByTag("LOCATION");

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // An open drawer takes the back press first, and nothing else happens.
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
        {
            // Branches are tried in this order and only the first match runs; with an empty stack
            // the visible tagged page is the bottom one, so back goes to the exit check instead.
            if (hospitalLocationFragment instanceof HospitalLocationFragment && hospitalLocationFragment.isVisible())
            {
                // Back from this page adds a new specialist-choice page to the stack rather than
                // popping back to an earlier one.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                {
                    Fragment mFragment;
                    mFragment = new NairobiChoiceSpecialistFragment();
                    FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                    mFragmentTransaction.replace(R.id.screen_area, mFragment,"nairobiLocation");
                    mFragmentTransaction.addToBackStack("nairobiLocation");
                    mFragmentTransaction.commit();
                }
                else
                {
                    doubleBackPress();
                }
            }

            else if (NairobiLocationFragmentFrag instanceof LocationNairobiFragment && NairobiLocationFragmentFrag.isVisible())
            {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                {
                    Fragment mFragment;
                    mFragment = new FindHospitalFragment();
                    FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                    mFragmentTransaction.replace(R.id.screen_area, mFragment,"findHospitalFrag");
                    mFragmentTransaction.addToBackStack("findHospitalFrag");
                    mFragmentTransaction.commit();
                }
                else
                {
                    doubleBackPress();
                }
            }

            else if (NairobiLocationFragmentFrag instanceof CountyHospitalLocationFragment && NairobiLocationFragmentFrag.isVisible())
            {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                {
                    Fragment mFragment;
                    mFragment = new FindHospitalFragment();
                    FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                    mFragmentTransaction.replace(R.id.screen_area, mFragment,"findHospitalFrag");
                    mFragmentTransaction.addToBackStack("findHospitalFrag");
                    mFragmentTransaction.commit();
                }
                else
                {
                    doubleBackPress();
                }
            }

            else if (FindHospitalFragmentFrag instanceof FindHospitalFragment && FindHospitalFragmentFrag.isVisible())
            {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                {
                    // Pops every entry, so the drawer page (home, or the item chosen in the
                    // drawer) is shown at the bottom of the stack.
                    popToDrawerPage();
                }
                else
                {
                    doubleBackPress();
                }
            }

            else if (profileFragment instanceof UserProfileFragment && profileFragment.isVisible())
            {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                {
                    popToDrawerPage();
                }
                else
                {
                    doubleBackPress();
                }
            }

            else if (EmptyMedicalViewDependantFragment instanceof MedicalCardNumberFragment && EmptyMedicalViewDependantFragment.isVisible())
            {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                {
                    popToDrawerPage();
                }
                else
                {
                    doubleBackPress();
                }
            }

            else if (HospitalEmptyMedicalFragment instanceof MedicalCardNumberFragment && HospitalEmptyMedicalFragment.isVisible())
            {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                {
                    popToDrawerPage();
                }
                else
                {
                    doubleBackPress();
                }
            }

            else if (hospitalChronicFragment instanceof ChronicEnrolmentFragment && hospitalChronicFragment.isVisible())
            {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                {
                    popToDrawerPage();
                }
                else
                {
                    doubleBackPress();
                }
            }

            else if (appointmentFragment instanceof AppointmentManagerFragment && appointmentFragment.isVisible())
            {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                {
                    popToDrawerPage();
                }
                else
                {
                    doubleBackPress();
                }
            }

            else if (policyFragment instanceof PolicyInfoFragment && policyFragment.isVisible())
            {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                {
                    popToDrawerPage();
                }
                else
                {
                    doubleBackPress();
                }
            }

            else if (feedFragment instanceof FeedbackFragment && feedFragment.isVisible())
            {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                {
                    popToDrawerPage();
                }
                else
                {
                    doubleBackPress();
                }
            }

            else if (dependantsFragment instanceof DependantsFragment && dependantsFragment.isVisible())
            {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                {
                    popToDrawerPage();
                }
                else
                {
                    doubleBackPress();
                }
            }

            else if (findHospitalFragment instanceof FindHospitalFragment && findHospitalFragment.isVisible())
            {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                {
                    popToDrawerPage();
                }
                else
                {
                    doubleBackPress();
                }
            }

            else if (trackHospitalVisitFragment instanceof TrackHospitalVisitsFragment && trackHospitalVisitFragment.isVisible())
            {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                {
                    popToDrawerPage();
                }
                else
                {
                    doubleBackPress();
                }
            }

            else if (getSupportFragmentManager().getBackStackEntryCount() == 0
                    && Navigation.findNavController(this, R.id.screen_area).getCurrentDestination().getId() == R.id.nav_home)
            {
                // Home at the bottom of the stack: back arms or completes the double-press exit.
                doubleBackPress();
            }

            else
                {
                    // None of the known tagged fragments is visible, so the default handling pops
                    // the back stack or goes back to the drawer's home page.
                    super.onBackPressed();
            }
        }
    }

    /**
     * Pops every screen put over the drawer page. By the first entry's id: with no name or id,
     * the pop would first undo the navigation host's own step and leave those screens up.
     */
    private void popToDrawerPage()
    {
        // Example: with entries [PROFILE, nairobiLocation], popping entry 0 inclusive removes both
        // in one step.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The guard keeps getBackStackEntryAt(0) from being asked for an entry that does not
        // exist.
        if (fragmentManager.getBackStackEntryCount() > 0)
        {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Example: a press at 0 s arms the flag and toasts, a press at 1.5 s leaves through the
     * default back handling, and a press at 2.5 s would only re-arm it.
     */
    private void doubleBackPress()
    {
        if (doubleBackToExitPressedOnce)
        {
            // Calls the default handling directly, skipping the tag checks in this class's
            // onBackPressed.
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Handler with no looper argument posts to the thread that created it, here the UI thread.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.healthcare_profile, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        NavController navController = Navigation.findNavController(this, R.id.screen_area);
        // At a top-level destination navigateUp opens the drawer; elsewhere it goes up in the
        // graph, and only if it handles nothing does the default run.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    /**
     * Shows two short toasts, message first and title second.
     */
    MainActivityDataTaskNotification mainActivityDataTaskNotification = new MainActivityDataTaskNotification()
    {
        @Override
        public void notifyMainActivity(String MessageTitle,String message)
        {
            Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
            Toast.makeText(getApplicationContext(),MessageTitle,Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Warns only when offline; an exception is shown by its message with an empty title.
     */
    public void requestDataCallback()
    {
        try
        {
            if (!isNetworkReachable())
            {
                mainActivityDataTaskNotification.notifyMainActivity("Connection Status: Offline","Please check your internet connection and try your request again.");
            }

        }
        catch (Exception e)
        {
            mainActivityDataTaskNotification.notifyMainActivity("", e.getMessage());
        }
    }

    /**
     * No active network gives null, which counts as unreachable.
     */
    private boolean isNetworkReachable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    private void getCurrentVersion()
    {
        PackageManager pm = HealthcareProfileActivity.this.getPackageManager();
        PackageInfo pInfo = null;

        try
        {
            pInfo = pm.getPackageInfo(HealthcareProfileActivity.this.getPackageName(),0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        // Set before the task starts, because onPostExecute compares against it.
        currentVersion = pInfo.versionName;

        new GetLatestVersion().execute();
    }

    /**
     * Fetches the store page off the UI thread and compares its text with the installed version
     * once it returns.
     */
    private class GetLatestVersion extends AsyncTask<String, String, JSONObject>
    {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... strings)
        {
            try
            {
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=com.cyleto.healthcare").get();
                // Takes the text of the seventh element with that class; if the fetch or lookup
                // throws, latestVersion stays null and no dialog appears.
                latestVersion = document.getElementsByClass("htlgb").get(6).text();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The returned object is always empty; onPostExecute reads the field instead.
            return new JSONObject();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject)
        {
            if (latestVersion != null)
            {
                // Any difference counts, not only a newer one: "1.2" against "1.3" shows the
                // dialog, and so does "1.3" against "1.2".
                if (!currentVersion.equalsIgnoreCase(latestVersion))
                {
                    if (!isFinishing())
                    { //This will avoid raising an exception if the activity is closed when trying to display the dialog
                        showUpdateDialog();
                    }
                }
            }
            super.onPostExecute(jsonObject);
        }
    }

    /**
     * Not cancelable, so only the two buttons close it; "Update" opens the store page in a viewer
     * and "Cancel" does nothing beyond the dismissal the dialog does itself.
     */
    private void showUpdateDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("A New Update is Available");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cyleto.healthcare")));
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setCancelable(false);
        dialog = builder.show();
    }

    /**
     * Static, so it works through mContext: it starts MainActivity with the username as an extra,
     * then logs out and toasts.
     */
    public static void SignOutClicked()
    {
        // Creating a new session handler object.
        SessionHandler session = new SessionHandler(mContext.getApplicationContext());
        User user = session.getUserDetails();
        // Read before logoutUser, so the extra carries the name from the signed-in session.
        String username = user.getUsername();
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("username", username);
        mContext.startActivity(intent);
        session.logoutUser();
        Toast.makeText(mContext, "Successful Sign Out", Toast.LENGTH_LONG).show();
    }
}
