/*
 * Lets the user pick a specialist type from a spinner and opens the location screen with that type
 * when the button is pressed. The click handler reads the selection into STRINGSpecialist, and
 * validateInputs rejects the spinner's prompt entry. GoToCountyPage then swaps the location
 * fragment into the activity's main area and passes the type as an argument. The swap goes on the
 * back stack, so Back returns to this screen.
 */
package com.cyleto.healthcare.FindNairobiSpecialists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyleto.healthcare.FindHospitalPage.NairobiSpecialistLocationFragment;
import com.cyleto.healthcare.R;

public class SpecialistsNairobiFragment extends Fragment {

    private Spinner spinnerSpecialistLocation;
    private String STRINGSpecialist;

    /**
     * Text of the spinner's prompt entry; a selection equal to it means no real type was chosen.
     */
    private static final String KEY_SPINNER_SPECIALIST = "Specialist";
    /**
     * Argument key under which the chosen type is handed to the location fragment.
     */
    private static final String SPECIALIST_TYPE = "specialistType";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_specialists_nairobi, container, false);

        spinnerSpecialistLocation = v.findViewById(R.id.spinnerSpecialistLocation);

        Button btnFindLocation = v.findViewById(R.id.btnSpecialistFindLocation);
        btnFindLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                STRINGSpecialist = spinnerSpecialistLocation.getSelectedItem().toString().trim();
                if (validateInputs()){
                    GoToCountyPage();
                }

            }
        });

        return v;
    }

    private void GoToCountyPage() {
        Fragment nairobiSpecialistLocationFragment = new NairobiSpecialistLocationFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.screen_area, nairobiSpecialistLocationFragment, "nairobiLocation");
        // The back stack entry lets Back pop the location screen and show this one again.
        transaction.addToBackStack("nairobiLocation");
        transaction.commit();
        Bundle args = new Bundle();
        args.putString(SPECIALIST_TYPE,STRINGSpecialist);
        nairobiSpecialistLocationFragment.setArguments(args);
    }

    private boolean validateInputs() {
        // The selection is trimmed before this comparison, so a prompt entry with stray spaces
        // still matches.
        if (KEY_SPINNER_SPECIALIST.equals(STRINGSpecialist)) {
            Toast.makeText(getActivity(), "Kindly Select a Specialist type", Toast.LENGTH_SHORT).show();
            spinnerSpecialistLocation.requestFocus();
            return false;
        }
        return true;
    }

}
