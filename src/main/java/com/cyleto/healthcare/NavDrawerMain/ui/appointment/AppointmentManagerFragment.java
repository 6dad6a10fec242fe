/*
 * Fragment that inflates its layout and sets the action bar title to the telemedicine booking
 * string, with no listeners or data. The host must be an AppCompatActivity with a support action
 * bar, or the cast or the title call fails.
 */
package com.cyleto.healthcare.NavDrawerMain.ui.appointment;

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

public class AppointmentManagerFragment extends Fragment {

    private SessionHandler session;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_faqs, container, false);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.menu_book_telemedicine);

        return root;

    }
}
