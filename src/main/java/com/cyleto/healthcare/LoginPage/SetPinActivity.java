/*
 * Lets the member choose a PIN. Once both entries match and are not empty, savePin posts the user
 * id and PIN as JSON to setPin.php through the shared Volley queue. On status 0 the whole session
 * is rewritten with the new PIN, "FirstLogin" is set to "yes" in the "dataPinLogin" preferences,
 * and HealthcareProfileActivity opens. Any other status shows the server's message. A progress
 * dialog covers the screen until one of the two callbacks dismisses it.
 */
package com.cyleto.healthcare.LoginPage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyleto.healthcare.NavDrawerMain.HealthcareProfileActivity;
import com.cyleto.healthcare.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First sign-in: the member chooses a PIN, saved on the server and in the session.
 */
public class SetPinActivity extends AppCompatActivity {
    private static final String KEY_EMPTY = "";
    private static final String KEY_STATUS = "status";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_USERID = "users_id";
    private static final String KEY_PIN_LOGIN = "pin";
    private EditText etPin, etConfirmPin;
    /**
     * Filled on each click before validateInputs and savePin read them; the success listener later
     * reads STRINGpin as the value that was sent.
     */
    private String STRINGpin, STRINGconfirmPin;
    private ProgressDialog pDialog;
    private String setPinURL = "https://portal.example/ServiceAPI/Healthcare/setPin.php";
    private SessionHandler session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pin);
        session = new SessionHandler(getApplicationContext());

        etPin = findViewById(R.id.etPin);
        etConfirmPin = findViewById(R.id.etConfirmPin);
        Button btnSetPin = findViewById(R.id.btnSetPin);
        btnSetPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STRINGpin = etPin.getText().toString().trim();
                STRINGconfirmPin = etConfirmPin.getText().toString().trim();
                if (validateInputs()) {
                    savePin();
                }
            }
        });
    }

    private void savePin() {
        // The dialog cannot be cancelled, which blocks a second tap while the request runs; both
        // listeners dismiss it.
        pDialog = ProgressDialog.show(SetPinActivity.this, " ", "Please wait...", false, false);
        // The user is read once, before sending. The success handler copies these values back, so
        // only the PIN changes in the session.
        final User user = session.getUserDetails();
        JSONObject request = new JSONObject();
        try {
            request.put(KEY_USERID, user.getUserId());
            request.put(KEY_PIN_LOGIN, STRINGpin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, setPinURL, request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    // Status 0 means the server saved the PIN.
                    if (response.getInt(KEY_STATUS) == 0) {
                        // loginUser has no PIN-only setter, so every field goes back unchanged
                        // with STRINGpin in the last slot, in loginUser's parameter order.
                        session.loginUser(user.getFirstName(), user.getSecondName(), user.getLastName(),
                                user.getUserId(), user.getUserIdNumber(), user.getKraPin(),
                                user.getUserDateofBirth(), user.getGender(), user.getAddress(),
                                user.getUserPhone(), user.getUsername(), user.getEmploymentType(),
                                user.getSchemeName(), user.getMedicalNumber(), STRINGpin);
                        SharedPreferences.Editor editor = getSharedPreferences("dataPinLogin", MODE_PRIVATE).edit();
                        editor.putString("FirstLogin", "yes");
                        // apply saves in the background, so the profile screen starts without
                        // waiting for it.
                        editor.apply();
                        startActivity(new Intent(SetPinActivity.this, HealthcareProfileActivity.class));
                        finish();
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

    private boolean validateInputs() {
        // The PIN was trimmed, so an entry of only spaces counts as empty. Next comes the match
        // check: "1234" against "1243" fails there and focuses the confirm field.
        if (KEY_EMPTY.equals(STRINGpin)) {
            etPin.setError("PIN cannot be empty");
            etPin.requestFocus();
            return false;
        }
        if (!STRINGpin.equals(STRINGconfirmPin)) {
            etConfirmPin.setError("PINs do not match");
            etConfirmPin.requestFocus();
            return false;
        }
        return true;
    }
}
