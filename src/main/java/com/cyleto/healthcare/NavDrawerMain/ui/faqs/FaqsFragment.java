/*
 * Shows one text view fed by FaqsViewModel, built the same way as the COVID-19 page: the view
 * model comes from this fragment's ViewModelProvider, and its text is written into the view on
 * each change.
 */
package com.cyleto.healthcare.NavDrawerMain.ui.faqs;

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

public class FaqsFragment extends Fragment {

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        FaqsViewModel faqsViewModel = new ViewModelProvider(this).get(FaqsViewModel.class);
        View root = inflater.inflate(R.layout.fragment_faqs, container, false);
        final TextView textView = root.findViewById(R.id.text_faqs);
        // A value the view model already holds arrives once the view lifecycle starts. Later
        // values follow until the view is destroyed.
        faqsViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                textView.setText(s);
            }
        });
        return root;
    }
}
