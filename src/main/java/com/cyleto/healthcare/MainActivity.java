/*
 * On start it reads the session. Any stored username other than the single-space default skips the
 * form and moves on at once. Otherwise the login button trims the username, keeps the password as
 * typed and validates both. login then posts them as JSON to login.php through the shared Volley
 * queue. A reply with status 0 has its fifteen profile fields saved through
 * SessionHandler.loginUser before moving on; any other status shows the server's message.
 */
package com.cyleto.healthcare;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyleto.healthcare.LoginPage.ForgotPasswordActivity;
import com.cyleto.healthcare.LoginPage.MySingleton;
import com.cyleto.healthcare.LoginPage.SessionHandler;
import com.cyleto.healthcare.NavDrawerMain.HealthcareProfileActivity;
import com.cyleto.healthcare.Util.HttpsTrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher and sign-in screen. A signed-in member goes straight on to HealthcareProfileActivity,
 * which routes to consent and PIN screens as needed.
 */
public class MainActivity extends AppCompatActivity {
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
    private static final String KEY_GENDER = "Gender";
    private static final String KEY_ADDRESS = "Address";
    private static final String KEY_PHONE = "CellPhone";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_EMPLOYMENT_TYPE = "EmpType";
    private static final String KEY_SCHEME_NAME = "name_scheme";
    private static final String KEY_MEDICAL_NUMBER = "medical_number_scheme";
    private static final String KEY_PIN_LOGIN = "pin";
    private EditText etUsername;
    private EditText etPassword;
    private String STRINGusername;
    private String STRINGpassword;
    private ProgressDialog pDialog;
    private String loginURL = "https://portal.example/ServiceAPI/Healthcare/login.php";
    private SessionHandler session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HttpsTrustManager.allowMINETSSL();
        session = new SessionHandler(getApplicationContext());

        // " " is what SessionHandler returns when no username is stored. The return comes before
        // setContentView, so a signed-in member never sees the form.
        if (!session.getUserDetails().getUsername().equals(" ")) {
            loadDashboard();
            return;
        }
        setContentView(R.layout.activity_main);

        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);
        // When started with a "username" extra, the field is filled in for the member.
        String username = getIntent().getStringExtra("username");
        if (username != null) {
            etUsername.setText(username);
        }

        Button btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STRINGusername = etUsername.getText().toString().trim();
                // Not trimmed, unlike the username, so spaces at either end are sent as part of
                // the password.
                STRINGpassword = etPassword.getText().toString();
                if (validateInputs()) {
                    login();
                }
            }
        });

        TextView tvForgotPassword = findViewById(R.id.tvForgotPassword);
        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ForgotPasswordActivity.class));
                // This screen is finished, so coming back from password reset needs a new start of
                // it.
                finish();
            }
        });
    }

    private void loadDashboard() {
        startActivity(new Intent(getApplicationContext(), HealthcareProfileActivity.class));
        // Finishing removes the sign-in screen from the back stack, so Back from the profile does
        // not return here.
        finish();
    }

    private void displayLoader() {
        pDialog = new ProgressDialog(MainActivity.this);
        pDialog.setMessage("Signing in.. Please wait...");
        pDialog.setIndeterminate(false);
        // The dialog cannot be cancelled, which blocks repeat taps; both response callbacks
        // dismiss it.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void login() {
        displayLoader();
        JSONObject request = new JSONObject();
        try {
            request.put(KEY_USERNAME, STRINGusername);
            request.put(KEY_PASSWORD, STRINGpassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, loginURL, request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    if (response.getInt(KEY_STATUS) == 0) {
                        // getString throws if any of these keys is missing, so a partial reply
                        // saves nothing and leaves the member on this screen. Values go in
                        // loginUser's parameter order.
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
                        loadDashboard();
                    } else {
                        Toast.makeText(getApplicationContext(), response.getString(KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        MySingleton.getInstance(this).addToRequestQueue(jsonObjRequest);
    }

    /**
     * Checks stop at the first failure: empty username, then not an email address per
     * Patterns.EMAIL_ADDRESS, then empty password. For example, "jane" fails the email check and
     * the password is never looked at.
     */
    private boolean validateInputs() {
        if (KEY_EMPTY.equals(STRINGusername)) {
            etUsername.setError("Username cannot be empty");
            etUsername.requestFocus();
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(STRINGusername).matches()) {
            etUsername.setError("The email is not valid");
            etUsername.requestFocus();
            return false;
        }
        if (KEY_EMPTY.equals(STRINGpassword)) {
            etPassword.setError("Password cannot be empty");
            etPassword.requestFocus();
            return false;
        }
        return true;
    }
}
