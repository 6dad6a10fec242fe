/*
 * Lets the user pick a county from a spinner and opens a location screen for it. On a button click
 * the trimmed selection is stored in STRINGCounty, and validateInputs rejects the "County"
 * placeholder with a toast. GoToCountyPage then replaces the screen_area container with
 * NairobiChoiceSpecialistFragment for Nairobi County, or with CountyHospitalLocationFragment for
 * any other county. The county reaches the new fragment as a "countyName" argument, so the click
 * handler must set STRINGCounty before either helper runs.
 */
package com.cyleto.healthcare.NavDrawerMain.ui.findhospital;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyleto.healthcare.FindHospitalPage.CountyHospitalLocationFragment;
import com.cyleto.healthcare.FindNairobiSpecialists.NairobiChoiceSpecialistFragment;
import com.cyleto.healthcare.R;

public class FindHospitalFragment extends Fragment {

    /**
     * Argument key under which the county name is handed to the target fragment.
     */
    private static final String COUNTY_NAME = "countyName";
    /**
     * Spinner entry treated as "nothing selected"; the comparison is exact and case-sensitive.
     */
    private static final String KEY_SPINNER_COUNTY = "County";

    private String STRINGCounty;
    private Spinner spinnerCountyFindHospital;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_find_hospital, container, false);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.menu_find_hospital);
        spinnerCountyFindHospital = root.findViewById(R.id.spinnerCountyFindHospital);

        Button btnFindLocation = root.findViewById(R.id.btnCountyFindLocation);

        btnFindLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Get the selected value from the county field provided as a dialogue menu on the Find preferred hospital page
                STRINGCounty = spinnerCountyFindHospital.getSelectedItem().toString().trim();
                // Navigation happens only when a real county is chosen; on the placeholder the
                // user stays here and sees a toast.
                if (validateInputs()) {
                    GoToCountyPage();

                }
            }
        });
        return root;
    }

    private void GoToCountyPage() {
        // Only uppercase "COUNTY" is removed and the space before it stays, e.g. "KISUMU COUNTY"
        // becomes "KISUMU " while "Kisumu County" is left unchanged.
        String countyNameStripped = this.STRINGCounty.replace("COUNTY", "");

        // The match ignores case, so "Nairobi County" also takes this branch, which passes the
        // full, unstripped name.
        if (this.STRINGCounty.equalsIgnoreCase("NAIROBI COUNTY")) {
            // instantiate county passing the class
            Fragment nairobiLocation = new NairobiChoiceSpecialistFragment();
            // Get fragment to open the target class
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

            fragmentTransaction.replace(R.id.screen_area, nairobiLocation, "nairobiLocation");
            fragmentTransaction.addToBackStack("nairobiLocation");
            fragmentTransaction.commit();

            // Arguments are set after commit, which works because commit only schedules the
            // transaction, so the fragment has not been created yet when setArguments runs.
            Bundle args = new Bundle();
            args.putString(COUNTY_NAME, this.STRINGCounty);
            nairobiLocation.setArguments(args);
        } else {
            // instantiate county passing the class
            Fragment countyLocation = new CountyHospitalLocationFragment();
            // Get fragment to open the target class
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

            // Uses the same tag and back-stack name as the Nairobi branch, so a lookup or pop by
            // "nairobiLocation" reaches whichever of the two fragments was opened.
            fragmentTransaction.replace(R.id.screen_area, countyLocation, "nairobiLocation");
            fragmentTransaction.addToBackStack("nairobiLocation");
            fragmentTransaction.commit();

            Bundle args = new Bundle();
            args.putString(COUNTY_NAME, countyNameStripped);
            countyLocation.setArguments(args);

        }
    }

    /**
     * Returns false and moves focus to the spinner when the placeholder is selected; any other
     * entry passes.
     */
    private boolean validateInputs() {
        if (KEY_SPINNER_COUNTY.equals(this.STRINGCounty)) { // compare select county and county dialogue
            Toast.makeText(getActivity(), "Kindly Select a county", Toast.LENGTH_SHORT).show();
            spinnerCountyFindHospital.requestFocus();
            return false;
        }
        return true;
    }
}
