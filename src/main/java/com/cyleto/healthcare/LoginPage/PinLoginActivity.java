/*
 * Checks the typed PIN against the one saved in the session. On a match it records "PinType" as
 * "PinLogin" in the "dataPinLogin" preferences, opens HealthcareProfileActivity and finishes, so
 * Back does not return here. A mismatch only marks the field.
 */
package com.cyleto.healthcare.LoginPage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.cyleto.healthcare.NavDrawerMain.HealthcareProfileActivity;
import com.cyleto.healthcare.R;

/**
 * Asks a signed-in member for the PIN stored in the session before the drawer is shown.
 */
public class PinLoginActivity extends AppCompatActivity {
    private EditText etPinLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_login);
        final SessionHandler session = new SessionHandler(getApplicationContext());

        etPinLogin = findViewById(R.id.etPinLogin);
        Button btnPinLogin = findViewById(R.id.btnPinLogin);
        btnPinLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String STRINGpin = etPinLogin.getText().toString().trim();
                // The entry is trimmed first, so spaces around the PIN are ignored in the
                // comparison.
                if (!STRINGpin.equals(session.getUserDetails().getPin())) {
                    etPinLogin.setError("Wrong PIN");
                    etPinLogin.requestFocus();
                    return;
                }
                SharedPreferences.Editor editor = getSharedPreferences("dataPinLogin", MODE_PRIVATE).edit();
                editor.putString("PinType", "PinLogin");
                // apply saves in the background, so the next screen starts without waiting for the
                // write.
                editor.apply();
                startActivity(new Intent(PinLoginActivity.this, HealthcareProfileActivity.class));
                finish();
            }
        });
    }
}
