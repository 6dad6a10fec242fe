/*
 * Shows the policy details screen by inflating its layout, setting the action bar title, and
 * linking a tab strip to a paged view filled by TabPolicyInfoActivityAdapter; the title call needs
 * the host to be an AppCompatActivity with a support action bar.
 */
package com.cyleto.healthcare.NavDrawerMain.ui.policyinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyleto.healthcare.PolicyInfoPages.TabPolicyInfoActivityAdapter;
import com.cyleto.healthcare.R;

public class PolicyInfoFragment extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.fragment_policy_info, container, false);

        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.menu_policy_details);

        tabLayout = root.findViewById(R.id.tabsPolicyInfo);
        viewPager = root.findViewById(R.id.view_pager_policy_info);
        // Passing the child fragment manager makes the page fragments children of this fragment,
        // so they follow its lifecycle instead of the host activity's.
        TabPolicyInfoActivityAdapter tabPolicyInfoActivityAdapter = new TabPolicyInfoActivityAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabPolicyInfoActivityAdapter);
        // This has to come after setAdapter, because setupWithViewPager builds one tab for each
        // adapter page and takes each tab title from the adapter.
        tabLayout.setupWithViewPager(viewPager);

        return root;
    }

}
