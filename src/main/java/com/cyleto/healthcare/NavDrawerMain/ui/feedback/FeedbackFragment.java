/*
 * Collects a feedback subject and message and passes them to BackGroundWorker under the "feedback"
 * action, along with a description built from the session user. onCreateView reads the user once
 * from SessionHandler and wires the submit button. Each click trims both inputs into the shared
 * fields, checks them with validateInputs, sends them, then clears both boxes. The static
 * GoToProfile replaces the screen_area container with a HomeFragment and adds that change to the
 * back stack.
 */
package com.cyleto.healthcare.NavDrawerMain.ui.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.cyleto.healthcare.LoginPage.BackGroundWorker;
import com.cyleto.healthcare.LoginPage.SessionHandler;
import com.cyleto.healthcare.LoginPage.User;
import com.cyleto.healthcare.NavDrawerMain.ui.home.HomeFragment;
import com.cyleto.healthcare.R;

public class FeedbackFragment extends Fragment {

    Button mFeedbackSendEmail;
    EditText editTextSubjectFeedback, editTextFeedback;
    private SessionHandler session;
    private String userFullName;
    private String subjectstring, feedbackstring;

    /**
     * Empty string that validateInputs compares the trimmed inputs against, so whitespace-only
     * input is rejected as well.
     */
    private static final String KEY_EMPTY = "";

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_feedback, container, false);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.feedback);

        session = new SessionHandler(getActivity().getApplicationContext());

        User user = session.getUserDetails();
        editTextSubjectFeedback = root.findViewById(R.id.editTextSubjectFeedback);
        editTextFeedback = root.findViewById(R.id.editTextFeedback);
        mFeedbackSendEmail = root.findViewById(R.id.btnSubmitFeedback);


        // Built once when the view is created, so later session changes are only seen after
        // recreation; e.g. names A, B, C, phone 0712 and username a@b give "A B C of phone number:
        // 0712 and email address: a@b".
        userFullName =
                user.getFirstName() + " " + user.getSecondName() + " " + user.getLastName() + " of phone number: " +
                        user.getUserPhone() + " and email address: " + user.getUsername();

        mFeedbackSendEmail.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lowercased, trimmed subject is used only for the emptiness check;
                        // OnSendFeedback rereads both boxes raw, so the sent text keeps its case
                        // and surrounding spaces.
                        subjectstring = editTextSubjectFeedback.getText().toString().toLowerCase().trim();
                        feedbackstring = editTextFeedback.getText().toString().trim();

                        if (validateInputs()) {
                            OnSendFeedback();
                            // Clearing must come after OnSendFeedback, because that method reads
                            // the text boxes itself; clearing first would send empty strings.
                            editTextSubjectFeedback.getText().clear();
                            editTextFeedback.getText().clear();

                        }
                    }
                }
        );

        return root;
    }

    /**
     * The context must be a FragmentActivity or the cast throws ClassCastException; because the
     * change is on the back stack, Back returns to the previous screen.
     */
    public static void GoToProfile(Context context) {

        HomeFragment homeFragment = new HomeFragment();
        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.screen_area, homeFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Arguments are passed by position (action name, subject, message, user description), so their
     * order must stay in step with what BackGroundWorker reads for "feedback".
     */
    public void OnSendFeedback(){
        subjectstring = editTextSubjectFeedback.getText().toString();
        feedbackstring = editTextFeedback.getText().toString();

        BackGroundWorker backGroundWorker = new BackGroundWorker(getActivity());
        backGroundWorker.execute("feedback", subjectstring, feedbackstring, userFullName);
    }
    /**
     * Reads the fields set by the click handler and checks the subject first, so only the first
     * empty field gets the error and focus; it returns true only when both are non-empty.
     */
    private boolean validateInputs(){
        if(KEY_EMPTY.equals(subjectstring)){
            editTextSubjectFeedback.setError("Subject cannot be empty");
            editTextSubjectFeedback.requestFocus();
            return false;
        } else if(KEY_EMPTY.equals(feedbackstring)){
            editTextFeedback.setError("Feedback cannot be empty");
            editTextFeedback.requestFocus();
            return false;
        }
        return true;

    }
}
