/*
 * Lets the user type a medical card number and sends it for the logged-in user. A click on the
 * update button reads the text, checks it with validateInputs, cuts it at the first hyphen if
 * there is one, and splits what is left into a digits-and-dots part and a part with the digits
 * removed. OnReg then starts a BackGroundWorker with the session's user id and both parts. The
 * parts live in fields, so OnReg must run only after the click handler has set them. GoToProfile
 * is a static helper that swaps the profile page into the shared screen area.
 */
package com.cyleto.healthcare.MedicalCardNumber;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.cyleto.healthcare.HomeViewProfilePages.UserProfileFragment;
import com.cyleto.healthcare.LoginPage.BackGroundWorker;
import com.cyleto.healthcare.LoginPage.SessionHandler;
import com.cyleto.healthcare.LoginPage.User;
import com.cyleto.healthcare.R;

public class MedicalCardNumberFragment extends Fragment
{
    private String BeforeHyphenStringMedical;
    /**
     * Raw text of the last submitted entry and its two split parts; the click handler writes them
     * and OnReg reads them.
     */
    private  String StringMedical, NumberMedical, NameMedical;
    private SessionHandler session;

    private EditText EmptyCardNumber;
    private Button btnUpdateMedicalCard;
    private static final String KEY_EMPTY = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_medical_card_number, container, false);

        this.session = new SessionHandler(getActivity().getApplicationContext());

        EmptyCardNumber = v.findViewById(R.id.EmptyCardNumber);

        btnUpdateMedicalCard = v.findViewById(R.id.btnUpdateMedicalCard);

        btnUpdateMedicalCard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Read on every click, before validateInputs, which works on this field rather
                // than taking an argument.
                StringMedical = EmptyCardNumber.getText().toString();
                if (validateInputs())
                {
                    // Without a hyphen the whole entry is split, e.g. "AB123.4" gives number
                    // "123.4" and name "AB." (the dot stays in both parts).
                    if (StringMedical.indexOf('-') == -1)
                    {
                        //hyphen Not Found
                        NumberMedical = StringMedical.replaceAll("[^0-9.]", "");
                        NameMedical = StringMedical.replaceAll("[0-9]", "");
                        OnReg();
                    }
                    else
                    {
                        //hyphen Found: only the part before it is used
                        int hyphenStringMedical = StringMedical.indexOf('-');
                        // validateInputs refuses a hyphen first, which would leave an empty prefix.
                        BeforeHyphenStringMedical = StringMedical.substring(0,hyphenStringMedical);
                        // Example: "NH 4521-02" keeps "NH 4521", giving number "4521" and name "NH
                        // " with its trailing space.
                        NumberMedical = BeforeHyphenStringMedical.replaceAll("[^0-9.]", "");
                        NameMedical = BeforeHyphenStringMedical.replaceAll("[0-9]", "");
                        OnReg();
                    }
                }
            }
        });

        return v;
    }

    public void OnReg()
    {
        //Retrieve the logged in user from the session
        User user = session.getUserDetails();

        //Call the background worker constructor and pass the four strings to it
        BackGroundWorker backGroundWorker = new BackGroundWorker(getActivity());
        // Arguments go in this order: the literal "AddMedicalNumber", then user id, number part
        // and name part.
        backGroundWorker.execute("AddMedicalNumber", user.getUserId(), NumberMedical, NameMedical);
    }


    /**
     * The context must be a FragmentActivity, since it is cast to reach its fragment manager; the
     * profile page is added under the tag and back-stack name "MedicalNumberHomePage".
     */
    public static void GoToProfile(Context c)
    {
        Fragment mFragment;
        mFragment = new UserProfileFragment();
        FragmentTransaction mFragmentTransaction = ((FragmentActivity) c).
                getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.replace(R.id.screen_area, mFragment,"MedicalNumberHomePage");
        mFragmentTransaction.addToBackStack("MedicalNumberHomePage");
        mFragmentTransaction.commit();
    }

    private boolean validateInputs()
    {
        // Empty text, spaces alone or a hyphen first (nothing before it to send) are rejected.
        if (KEY_EMPTY.equals(StringMedical.trim()) || StringMedical.trim().startsWith("-"))
        {
            // On failure the error is shown on the field and focus moves there, so nothing is
            // sent.
            EmptyCardNumber.setError("Medical card cannot be empty");
            EmptyCardNumber.requestFocus();
            return false;
        }
        return true;
    }
}
