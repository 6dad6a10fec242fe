/*
 * Hosts the two-tab pager on the county specialist screen. It sets the action bar title and builds
 * the pager adapter on this fragment's child fragment manager. It then binds the tab strip to the
 * pager, so the adapter's page titles become the tab labels.
 */
package com.cyleto.healthcare.FindNairobiSpecialists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyleto.healthcare.LoginPage.SessionHandler;
import com.cyleto.healthcare.R;

public class NairobiChoiceSpecialistFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SessionHandler session;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_nairobi_choice_specialist, container, false);
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        activity.getSupportActionBar().setTitle(R.string.nairobiCountySpecialist);
        session = new SessionHandler(getActivity().getApplicationContext());
        session.getUserDetails();

        tabLayout = v.findViewById(R.id.tabsChoiceNairobi);
        viewPager = v.findViewById(R.id.view_pager_ChoiceNairobi);

        // The child manager keeps the page fragments owned by this fragment, so they are removed
        // along with it rather than staying in the activity's manager.
        TabNairobiSpecialistsActivityAdapter adapter = new TabNairobiSpecialistsActivityAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // This runs after setAdapter, so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        return v;
    }

}
