/*
 * Lets the signed-in member send a chronic condition to the server. The submit button trims the
 * text and rejects an empty condition. OnSendChronicEnrolment then reads the member from the
 * session and passes the condition, full name, scheme and medical number to a BackGroundWorker
 * under the type "ChronicEnrolment". That worker posts the values and shows the server's answer.
 * The field is cleared as soon as the task is started, not when the server replies.
 */
package com.cyleto.healthcare.ChronicEnrolmentPages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyleto.healthcare.LoginPage.BackGroundWorker;
import com.cyleto.healthcare.LoginPage.SessionHandler;
import com.cyleto.healthcare.LoginPage.User;
import com.cyleto.healthcare.R;

/**
 * Asks for enrolment in the chronic medicine programme: the condition is sent with the member's
 * name, scheme and medical number.
 */
public class ChronicEnrolmentFragment extends Fragment {

    Button btnSubmitChronicEnrolment;
    EditText editTextChronicCondition;
    private SessionHandler session;
    /**
     * Set by each click just before validation and sending, so both methods below see the latest
     * click's text.
     */
    private String conditionstring;

    private static final String KEY_EMPTY = "";

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_chronic_enrolment, container, false);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.menu_chronic_enrolment);

        session = new SessionHandler(getActivity().getApplicationContext());

        editTextChronicCondition = root.findViewById(R.id.editTextChronicCondition);
        btnSubmitChronicEnrolment = root.findViewById(R.id.btnSubmitChronicEnrolment);

        btnSubmitChronicEnrolment.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trimming makes a condition of only spaces count as empty.
                        conditionstring = editTextChronicCondition.getText().toString().trim();

                        if (validateInputs()) {
                            OnSendChronicEnrolment();
                            // Runs right after execute returns, before the post finishes, so the
                            // text is gone even if the send then fails.
                            editTextChronicCondition.getText().clear();
                        }
                    }
                }
        );

        return root;
    }

    public void OnSendChronicEnrolment(){
        User user = session.getUserDetails();
        // Parts are joined with single spaces; an empty second name gives two spaces in a row,
        // e.g. "Jane  Doe".
        String userFullName = user.getFirstName() + " " + user.getSecondName() + " " + user.getLastName();

        BackGroundWorker backGroundWorker = new BackGroundWorker(getActivity());
        // This order must match BackGroundWorker's field names for "ChronicEnrolment": condition,
        // name, scheme, medical_number.
        backGroundWorker.execute("ChronicEnrolment", conditionstring, userFullName, user.getSchemeName(), user.getMedicalNumber());
    }

    private boolean validateInputs(){
        if(KEY_EMPTY.equals(conditionstring)){
            editTextChronicCondition.setError("Chronic condition cannot be empty");
            editTextChronicCondition.requestFocus();
            return false;
        }
        return true;
    }
}
