/*
 * Shows the current time and a consent declaration, then either records acceptance and opens
 * MainActivity or, on decline, shows a blocking dialog whose buttons reload this same screen.
 */
package com.cyleto.healthcare.LoginPage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyleto.healthcare.MainActivity;
import com.cyleto.healthcare.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ConsentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent);

        Calendar c = Calendar.getInstance();
        // Twelve-hour clock ("hh") with an AM/PM marker, followed by day/month/year.
        SimpleDateFormat df = new SimpleDateFormat("hh:mm a dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        TextView tvDate = findViewById(R.id.TVcurrentTimeDate);
        tvDate.setText("Time & Date: " + formattedDate);

        Button disAcceptButton = findViewById(R.id.btnDeclineConsent);
        disAcceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomDialog();
            }
        });
        Button acceptButton = findViewById(R.id.btnAcceptConsent);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is stored under "consentAccepted_complete" in the private
                // "consent_preferences" file. apply() writes it in the background without blocking
                // the click.
                SharedPreferences consentPrefs = getSharedPreferences("consent_preferences", MODE_PRIVATE);
                SharedPreferences.Editor editor = consentPrefs.edit();
                editor.putBoolean("consentAccepted_complete", true);
                editor.apply();

                Toast.makeText(getApplicationContext(), "Consent Accepted successfully. Thank you and enjoy the app.", Toast.LENGTH_SHORT).show();
                Intent loginScreen = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(loginScreen);
                // finish() removes the consent screen, so Back from MainActivity does not return
                // to it.
                finish();

            }
        });
    }
    /**
     * Because the dialog is not cancelable, only its buttons close it.
     */
    private void showCustomDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Required acceptance Alert")
                .setMessage("Please accept the consent declaration to proceed further.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Restarting the activity and finishing this copy redraws the consent
                        // screen with a fresh timestamp.
                        startActivity(new Intent(getApplicationContext(), ConsentActivity.class));
                        finish();
                    }
                })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(getApplicationContext(), ConsentActivity.class));
                        finish();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
