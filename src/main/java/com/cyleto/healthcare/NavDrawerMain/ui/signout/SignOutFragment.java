package com.cyleto.healthcare.NavDrawerMain.ui.signout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyleto.healthcare.NavDrawerMain.HealthcareProfileActivity;

/**
 * The drawer's sign-out destination: signs the member out and closes the drawer screen.
 */
public class SignOutFragment extends Fragment {

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The sign-out runs before finish so it completes while the activity is still alive. The
        // fragment is never really shown.
        HealthcareProfileActivity.SignOutClicked();
        requireActivity().finish();
        // An empty view is returned because the activity is already finishing and nothing needs to
        // be drawn.
        return new View(requireContext());
    }
}
