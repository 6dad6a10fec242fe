/*
 * Shows one text view fed by Covid19ViewModel: onCreateView gets the view model scoped to this
 * fragment, inflates the layout and copies each text the view model emits into the view.
 */
package com.cyleto.healthcare.NavDrawerMain.ui.covid19;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.cyleto.healthcare.R;

public class Covid19Fragment extends Fragment {

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Covid19ViewModel covid19ViewModel = new ViewModelProvider(this).get(Covid19ViewModel.class);
        View root = inflater.inflate(R.layout.fragment_covid19, container, false);
        final TextView textView = root.findViewById(R.id.text_covid19);
        // Tying the observer to the view lifecycle ends updates when the view is destroyed. A view
        // rebuilt after back navigation then gets a fresh observer, not a stale one.
        covid19ViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                textView.setText(s);
            }
        });
        return root;
    }
}
