/*
 * Loads the signed-in user's stored profile into editable fields, lets the user pick a date of
 * birth and an employment type, and submits the changes. On submit, the click handler copies the
 * fields into the STRING* members and checks them with validateInputs. It then starts a
 * BackGroundWorker of type "EditProfile" with those values and shows mProgressDialog. When that
 * worker finishes, UpdateSessionHandler posts the username to updateProfileURL and, on status 0,
 * rewrites the session from the reply and replaces the screen with HomeFragment. If this instance
 * is the fragment registered under the tag "MedicalNumberHomePage", the same refresh runs five
 * seconds after the view is created.
 */
package com.cyleto.healthcare.HomeViewProfilePages;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyleto.healthcare.LoginPage.BackGroundWorker;
import com.cyleto.healthcare.LoginPage.MySingleton;
import com.cyleto.healthcare.LoginPage.SessionHandler;
import com.cyleto.healthcare.LoginPage.User;
import com.cyleto.healthcare.NavDrawerMain.ui.home.HomeFragment;
import com.cyleto.healthcare.R;
import com.cyleto.healthcare.Util.HttpsTrustManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileFragment extends Fragment {
    private ProgressDialog pDialog;
    /**
     * Inputs are compared with equals, so only an exactly empty string fails validation; a field
     * holding only spaces passes.
     */
    private static final String KEY_EMPTY = "";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_STATUS = "status";
    private static final String KEY_FIRST_NAME = "first_name";
    private static final String KEY_SECOND_NAME = "second_name";
    private static final String KEY_LAST_NAME = "last_name";
    private static final String KEY_USERID = "users_id";
    private static final String KEY_ID_NUMBER = "id_number";
    private static final String KEY_KRA_PIN = "kra_pin";
    private static final String KEY_DATE_OF_BIRTH = "date_of_birth";
    /**
     * JSON keys are case-sensitive, so "Gender", "Address", "CellPhone" and "EmpType" must match
     * the server's reply exactly.
     */
    private static final String KEY_GENDER = "Gender";
    private static final String KEY_ADDRESS = "Address";
    private static final String KEY_PHONE = "CellPhone";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_EMPLOYMENT_TYPE = "EmpType";
    private static final String KEY_SCHEME_NAME = "name_scheme";
    private static final String KEY_MEDICAL_NUMBER = "medical_number_scheme";
    private static final String KEY_PIN_LOGIN = "pin";
    /**
     * Spinner text that validateInputs treats as "nothing chosen".
     */
    private static final String KEY_SPINNER_EMPLOYMENT_TYPE = "Employment Type";
    Button buttonEditMyProfileDetails;
    private ProgressDialog mProgressDialog;
    private SessionHandler session;
    String updateProfileURL = "https://portal.example/ServiceAPI/Healthcare/updateProfileSessionHandler.php";
    /**
     * Filled from the views on each submit click, then read by validateInputs and passed to the
     * worker; STRINGUserId instead comes from the session in onCreateView.
     */
    private String STRINGUserId, STRINGIdNumber, STRINGDob, STRINGEmail, STRINGMobile, STRINGEmploymentType;
    String spinnerSelection;
    private Spinner spinnerEmploymentType;
    private EditText etIdNumberEdit,etMobileEdit;
    private TextView tvDobEdit,tvEmailEdit;
    /**
     * One Calendar shared by every date-picker opening, so the picker opens on the date last
     * chosen, or on today before any choice.
     */
    final Calendar cldr = Calendar.getInstance();

    public UserProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.update_profile);
        session = new SessionHandler(getActivity().getApplicationContext());
        User user = session.getUserDetails();
        spinnerEmploymentType = view.findViewById(R.id.spinnerEmploymentType);
        etIdNumberEdit = view.findViewById(R.id.etIdNumberEdit);
        tvDobEdit = view.findViewById(R.id.tvDobEdit);
        etMobileEdit = view.findViewById(R.id.etMobileEdit);
        tvEmailEdit = view.findViewById(R.id.tvEmailEdit);
        buttonEditMyProfileDetails = view.findViewById(R.id.buttonEditMyProfileDetails);
        etIdNumberEdit.setText(user.getUserIdNumber());
        tvDobEdit.setText(user.getUserDateofBirth());
        etMobileEdit.setText(user.getUserPhone());
        tvEmailEdit.setText(user.getUsername());
        STRINGUserId = user.getUserId();
        spinnerSelection = user.getEmploymentType();
        // Maps the stored type to a spinner position: "contract" in any case gives 1, "Permanent"
        // gives 2, and any other value leaves position 0.
        if (spinnerSelection.equalsIgnoreCase("Contract")) {
            spinnerEmploymentType.setSelection(1);
        }else if (spinnerSelection.equalsIgnoreCase("Permanent")) {

            spinnerEmploymentType.setSelection(2);

        }else {

            spinnerEmploymentType.setSelection(0);
        }

        //Calendar Date of birth picker
        tvDobEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int mYear = cldr.get(Calendar.YEAR);
                final int mMonth = cldr.get(Calendar.MONTH);
                final int mDay = cldr.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog;
                datePickerDialog = new DatePickerDialog(UserProfileFragment.this.getActivity(), R.style.MySpinnerDatePickerStyle, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, so choosing 5 March 1990 stores month 2 and
                        // the formatter below prints "05-03-1990".
                        cldr.set(year, monthOfYear, dayOfMonth);

                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        String dateString = sdf.format(cldr.getTime());
                        tvDobEdit.setText(dateString);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        buttonEditMyProfileDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner's current item text is read, trimmed, and then compared with
                // KEY_SPINNER_EMPLOYMENT_TYPE in validateInputs.
                STRINGEmploymentType = spinnerEmploymentType.getSelectedItem().toString().trim();
                STRINGIdNumber = etIdNumberEdit.getText().toString();
                STRINGDob = tvDobEdit.getText().toString();
                STRINGMobile = etMobileEdit.getText().toString();
                STRINGEmail = tvEmailEdit.getText().toString();
                if (validateInputs()) {
                    OnUpdateProfile();
                    // The dialog is assigned here, after the worker is started, and the worker's
                    // onPostExecute dismisses it.
                    mProgressDialog = ProgressDialog.show(UserProfileFragment.this.getActivity(), " ", "Please wait...", false, true);
                }
            }
        });

        HttpsTrustManager.allowMINETSSL();
        // Refresh the stored session when this fragment is shown under the home page tag
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The session refresh runs only when this very instance was added under that tag; other
        // UserProfileFragment instances skip it.
        Fragment fragment = fm.findFragmentByTag("MedicalNumberHomePage");
        if (fragment instanceof UserProfileFragment && fragment == this) {
            mProgressDialog = ProgressDialog.show(UserProfileFragment.this.getActivity(), " ", "Please wait...", false, true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Not once the user has left the screen
                    if (getActivity() != null) {
                        mProgressDialog.dismiss();
                        UpdateSessionHandler();
                    }
                }
            }, 5000);
        }
        return view;
    }

    /**
     * The arguments to execute follow a fixed order: type, employment type, ID number, date of
     * birth, mobile, email, user id.
     */
    public void OnUpdateProfile(){
        String type = "EditProfile";
        BackGroundWorker backGroundWorker = new BackGroundWorker(getActivity()) {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The session is loaded again once the update is answered, while the user is still here
                if (getActivity() != null) {
                    mProgressDialog.dismiss();
                    UpdateSessionHandler();
                }
            }
        };
        backGroundWorker.execute(type, STRINGEmploymentType,STRINGIdNumber,STRINGDob,STRINGMobile,STRINGEmail, STRINGUserId);
    }

    /**
     * The loader cannot be cancelled by the user; the response and error listeners in
     * UpdateSessionHandler dismiss it.
     */
    private void displayLoader() {
        pDialog = new ProgressDialog(UserProfileFragment.this.getActivity());
        pDialog.setMessage("Updating profile.. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Sends only the username, read from the current session, and expects the full profile in
     * reply, which then overwrites the stored session.
     */
    private void UpdateSessionHandler() {

        session = new SessionHandler(getActivity().getApplicationContext());
        User user = session.getUserDetails();

        String username = user.getUsername();
        displayLoader();
        JSONObject request = new JSONObject();
        try {
            //Populate the request parameters
            request.put(KEY_USERNAME, username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, updateProfileURL, request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    // Status 0 means success; any other status shows the server's "message" text
                    // as a toast instead.
                    if (response.getInt(KEY_STATUS) == 0) {
                        // Fifteen values are passed in a fixed order. If any key is absent,
                        // getString throws JSONException, which is caught below, so neither
                        // navigation nor a toast happens.
                        session.loginUser(response.getString(KEY_FIRST_NAME),
                                response.getString(KEY_SECOND_NAME),
                                response.getString(KEY_LAST_NAME),
                                response.getString(KEY_USERID),
                                response.getString(KEY_ID_NUMBER),
                                response.getString(KEY_KRA_PIN),
                                response.getString(KEY_DATE_OF_BIRTH),
                                response.getString(KEY_GENDER),
                                response.getString(KEY_ADDRESS),
                                response.getString(KEY_PHONE),
                                response.getString(KEY_USERNAME),
                                response.getString(KEY_EMPLOYMENT_TYPE),
                                response.getString(KEY_SCHEME_NAME),
                                response.getString(KEY_MEDICAL_NUMBER),
                                response.getString(KEY_PIN_LOGIN));

                        // The new HomeFragment replaces this one in screen_area. Because of
                        // addToBackStack, Back returns to this profile screen.
                        HomeFragment fragment = new HomeFragment();
                        FragmentTransaction fragmentTransaction = UserProfileFragment.this.getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.screen_area, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                    else {
                        Toast.makeText(UserProfileFragment.this.getActivity().getApplicationContext(),
                                response.getString(KEY_MESSAGE), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The loader is dismissed on network failure too, so it never stays open.
                pDialog.dismiss();
                Toast.makeText(getActivity().getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjRequest);
    }

    /**
     * Checks run in a fixed order and the first failure returns, so with both the ID and mobile
     * fields empty, only the ID field shows an error.
     */
    private boolean validateInputs() {
        if (KEY_EMPTY.equals(STRINGIdNumber)) {
            etIdNumberEdit.setError("National ID Number cannot be empty");
            etIdNumberEdit.requestFocus();
            return false;
        }
        if (KEY_EMPTY.equals(STRINGDob)) {
            Toast.makeText(getActivity(),"Date of Birth cannot be empty",Toast.LENGTH_SHORT).show();
            return false;
        }
        // The email value comes from tvEmailEdit, which onCreateView fills from the session's
        // username.
        if (KEY_EMPTY.equals(STRINGEmail)) {
            Toast.makeText(getActivity(),"Email Address can not be empty",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (KEY_SPINNER_EMPLOYMENT_TYPE.equals(STRINGEmploymentType)) {
            Toast.makeText(getActivity(),"Kindly Select Employment Type",Toast.LENGTH_SHORT).show();
            spinnerEmploymentType.requestFocus();
            return false;
        }
        if (KEY_EMPTY.equals(STRINGMobile)) {
            etMobileEdit.setError("Mobile Number cannot be empty");
            etMobileEdit.requestFocus();
            return false;
        }
        return true;
    }

}
