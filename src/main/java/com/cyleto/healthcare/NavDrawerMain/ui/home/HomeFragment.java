/*
 * Builds the home screen: it greets the signed-in user by name, with a greeting chosen from the
 * current clock time, and wires each menu entry to its screen. All the work happens in
 * onCreateView, which reads the user from a SessionHandler, fills the name and greeting labels,
 * and attaches click listeners. Most listeners swap a new fragment into the activity's screen_area
 * container and push that change onto the back stack, so Back returns here. Two listeners only
 * show a toast. Icon and label pairs lead to the same screen.
 */
package com.cyleto.healthcare.NavDrawerMain.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyleto.healthcare.ChronicEnrolmentPages.ChronicEnrolmentFragment;
import com.cyleto.healthcare.HomeDependantPages.DependantsFragment;
import com.cyleto.healthcare.HomeViewProfilePages.UserProfileFragment;
import com.cyleto.healthcare.LoginPage.SessionHandler;
import com.cyleto.healthcare.LoginPage.User;
import com.cyleto.healthcare.NavDrawerMain.ui.feedback.FeedbackFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.findhospital.FindHospitalFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.hospitalvisits.TrackHospitalVisitsFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.policyinfo.PolicyInfoFragment;
import com.cyleto.healthcare.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Every field below is assigned in onCreateView and is read nowhere else in this class, so each
 * new view rebinds them all.
 */
public class HomeFragment extends Fragment {

    /**
     * Gives the signed-in user's details and is created again for each view.
     */
    private SessionHandler session;
    /**
     * Each label except the name label gets a click listener below.
     */
    TextView tvBookTeleMedicineHome, tvOrderChronicMedicineHome, tvBuyPolicyHome, tvViewProfileHome,
            tvNameHome, tvFeedbackHome, tvPolicyDetailsHome, tvMyDependantsHome,
            tvFindHospitalHome, tvHospitalVisitsHome;
    /**
     * Round images that open the same screens as the labels with the matching stem: policy
     * details, dependants, find hospital and hospital visits.
     */
    CircleImageView cvPolicyDetailsHome, cvMyDependantsHome, cvFindHospitalHome, cvHospitalVisitsHome;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {


        // The view is inflated without attaching (false), because the fragment manager adds the
        // returned view to the container itself.
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // requireActivity throws if the fragment is not attached, and the cast needs an
        // AppCompatActivity host. The title line also needs a support action bar, since
        // getSupportActionBar returns null when the activity has none.
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle(R.string.menu_home);

        // Built from the application context rather than from the activity.
        session = new SessionHandler(getActivity().getApplicationContext());

        User user = session.getUserDetails();

        // The first and second names are joined by one space, e.g. "A" and "B" give "A B".
        String completeName = user.getFirstName() + " " + user.getSecondName();

        tvNameHome = root.findViewById(R.id.tvNameHome);

        tvNameHome.setText(completeName);

        // The pattern gives a 12-hour clock with the default locale's AM/PM marker, e.g. 13:05
        // becomes "1:05 PM" in an English locale. The greeting tests below depend on that marker.
        SimpleDateFormat formatter = new SimpleDateFormat("h:mm a");
        String time = formatter.format(Calendar.getInstance().getTime());
        // Extract only the hour digits (e.g. "1" from "1:05 PM")
        String hourText = time.substring(0, time.indexOf(':')).replaceAll("[^0-9.]", "");
        TextView greetings = root.findViewById(R.id.tvGreetingsHome);

        // A PM time with an hour below 5, or equal to 12, counts as afternoon. "1:05 PM" gives 1
        // and "12:30 PM" gives 12, both afternoon, while "6:00 PM" gives 6 and falls to evening.
        // Any AM time, including "12:10 AM", counts as morning. A marker that contains neither
        // "am" nor "pm" also falls to evening. Because && short-circuits, the hour is parsed only
        // for PM times.
        if (time.toLowerCase().contains("pm")
                && (Integer.parseInt(hourText) < 5 || Integer.parseInt(hourText) == 12)){
            greetings.setText("Good Afternoon, ");
        } else if ( time.toLowerCase().contains("am") ) {
            greetings.setText("Good Morning, ");
        } else {
            greetings.setText("Good Evening, ");
        }

        tvBookTeleMedicineHome = root.findViewById(R.id.tvBookTeleMedicineHome);
        tvBookTeleMedicineHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "Coming soon!", Toast.LENGTH_SHORT).show();
            }
        });

        // Opens chronic medicine enrolment in place of this fragment.
        tvOrderChronicMedicineHome = root.findViewById(R.id.tvOrderChronicMedicineHome);
        tvOrderChronicMedicineHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ChronicEnrolmentFragment chronicEnrolmentFragment=new ChronicEnrolmentFragment();

                FragmentManager fragmentManager=getActivity().getSupportFragmentManager();

                FragmentTransaction transaction=fragmentManager.beginTransaction();
                // replace removes whatever fragment is in screen_area and adds the new one under
                // this tag, so it can later be found with findFragmentByTag.
                transaction.replace(R.id.screen_area, chronicEnrolmentFragment, "Chronic");
                // The back-stack entry has the same name as the tag, and pressing Back reverses
                // the replace to bring the home screen back.
                transaction.addToBackStack("Chronic");
                // commit schedules the transaction to run later on the main thread; it does not
                // run at once.
                transaction.commit();
            }
        });

        tvBuyPolicyHome = root.findViewById(R.id.tvBuyPolicyHome);
        tvBuyPolicyHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getActivity(), "Coming soon!", Toast.LENGTH_SHORT).show();
            }
        });

        // Opens the user profile, using the same replace and back-stack steps under "PROFILE".
        tvViewProfileHome = root.findViewById(R.id.tvViewProfileHome);
        tvViewProfileHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfileFragment userProfileFragment = new UserProfileFragment();

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.screen_area, userProfileFragment, "PROFILE");
                transaction.addToBackStack("PROFILE");
                transaction.commit();
            }
        });

        // Opens the feedback screen under "FEEDBACK".
        tvFeedbackHome = root.findViewById(R.id.tvFeedbackHome);
        tvFeedbackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackFragment feedbackFragment =new FeedbackFragment();

                FragmentManager fragmentManager=getActivity().getSupportFragmentManager();

                FragmentTransaction transaction=fragmentManager.beginTransaction();
                transaction.replace(R.id.screen_area, feedbackFragment, "FEEDBACK");
                transaction.addToBackStack("FEEDBACK");
                transaction.commit();
            }
        });

        // This icon and the label in the next block both open policy info, and each tap creates a
        // new fragment instance.
        cvPolicyDetailsHome = root.findViewById(R.id.cvPolicyDetailsHome);
        cvPolicyDetailsHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PolicyInfoFragment policyInfoFragment = new PolicyInfoFragment();

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.screen_area, policyInfoFragment, "POLICY");
                transaction.addToBackStack("POLICY");
                transaction.commit();
            }
        });

        tvPolicyDetailsHome = root.findViewById(R.id.tvPolicyDetailsHome);
        tvPolicyDetailsHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PolicyInfoFragment policyInfoFragment = new PolicyInfoFragment();

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.screen_area, policyInfoFragment, "POLICY");
                transaction.addToBackStack("POLICY");
                transaction.commit();
            }
        });

        // This icon and the label below both open the dependants list under "DEPENDANTS".
        cvMyDependantsHome = root.findViewById(R.id.cvMyDependantsHome);
        cvMyDependantsHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DependantsFragment dependantsFragment = new DependantsFragment();

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.screen_area, dependantsFragment, "DEPENDANTS");
                transaction.addToBackStack("DEPENDANTS");
                transaction.commit();
            }
        });

        tvMyDependantsHome = root.findViewById(R.id.tvMyDependantsHome);
        tvMyDependantsHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DependantsFragment dependantsFragment = new DependantsFragment();

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.screen_area, dependantsFragment, "DEPENDANTS");
                transaction.addToBackStack("DEPENDANTS");
                transaction.commit();
            }           });

        // The string "findHospitalFrag" both tags the fragment and names its back-stack entry. The
        // label below repeats the same steps.
        cvFindHospitalHome = root.findViewById(R.id.cvFindHospitalHome);
        cvFindHospitalHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindHospitalFragment findHospitalFragment =new FindHospitalFragment();

                FragmentManager fragmentManager=getActivity().getSupportFragmentManager();

                FragmentTransaction transaction=fragmentManager.beginTransaction();
                transaction.replace(R.id.screen_area, findHospitalFragment, "findHospitalFrag");
                transaction.addToBackStack("findHospitalFrag");
                transaction.commit();
            }
        });

        tvFindHospitalHome = root.findViewById(R.id.tvFindHospitalHome);
        tvFindHospitalHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindHospitalFragment findHospitalFragment =new FindHospitalFragment();

                FragmentManager fragmentManager=getActivity().getSupportFragmentManager();

                FragmentTransaction transaction=fragmentManager.beginTransaction();
                transaction.replace(R.id.screen_area, findHospitalFragment, "findHospitalFrag");
                transaction.addToBackStack("findHospitalFrag");
                transaction.commit();
            }
        });

        // Opens visit tracking. That fragment fetches its data again every time its view is
        // created.
        cvHospitalVisitsHome = root.findViewById(R.id.cvHospitalVisitsHome);
        cvHospitalVisitsHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackHospitalVisitsFragment trackHospitalVisitsFragment  =new TrackHospitalVisitsFragment();

                FragmentManager fragmentManager=getActivity().getSupportFragmentManager();

                FragmentTransaction transaction=fragmentManager.beginTransaction();
                transaction.replace(R.id.screen_area, trackHospitalVisitsFragment, "TRACKvisits");
                transaction.addToBackStack("TRACKvisits");
                transaction.commit();
            }
        });

        tvHospitalVisitsHome = root.findViewById(R.id.tvHospitalVisitsHome);
        tvHospitalVisitsHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackHospitalVisitsFragment trackHospitalVisitsFragment  =new TrackHospitalVisitsFragment();

                FragmentManager fragmentManager=getActivity().getSupportFragmentManager();

                FragmentTransaction transaction=fragmentManager.beginTransaction();
                transaction.replace(R.id.screen_area, trackHospitalVisitsFragment, "TRACKvisits");
                transaction.addToBackStack("TRACKvisits");
                transaction.commit();
            }
        });

        // The returned view becomes this fragment's content, with every listener already attached.
        return root;

    }

}
