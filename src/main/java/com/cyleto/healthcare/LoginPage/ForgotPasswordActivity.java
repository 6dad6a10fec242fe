/*
 * Asks for the account's email address and, once it is valid, starts a BackGroundWorker of type
 * "reset" with that address. It then shows a non-cancelable loader and disables the reset button
 * for a fixed five seconds, whatever the worker's result. The sign-in button and the Back key both
 * open MainActivity and finish this screen.
 */
package com.cyleto.healthcare.LoginPage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.cyleto.healthcare.MainActivity;
import com.cyleto.healthcare.R;
import com.cyleto.healthcare.Util.HttpsTrustManager;

public class ForgotPasswordActivity extends AppCompatActivity {

    private static final String KEY_EMPTY = "";
    private EditText etUsername;
    private String STRINGusername;
    private Button btnResetPassword;
    private Button btnSignIn;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        HttpsTrustManager.allowMINETSSL();

        btnSignIn = findViewById(R.id.btnSignIn);
        btnResetPassword = findViewById(R.id.btnResetPassword);
        etUsername = findViewById(R.id.etUsername);

        btnResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                STRINGusername = etUsername.getText().toString();
                if(validateInputs()){
                    OnResetPassword();
                    // Disabling the button blocks repeat requests while the loader is up.
                    btnResetPassword.setEnabled(false);
                    displayLoader();
                    // The five-second delay is a fixed timer, not tied to when the worker
                    // finishes. The button is enabled again when the timer fires.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // To dismiss the dialog
                            pDialog.dismiss();
                            btnResetPassword.setEnabled(true);
                        }
                    }, 5000);
                }

            }
        });
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ForgotPasswordActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });

    }
    /**
     * setCancelable(false) keeps the dialog open until the timer in the reset click handler
     * dismisses it.
     */
    private void displayLoader() {
        pDialog = new ProgressDialog(ForgotPasswordActivity.this);
        pDialog.setTitle("Resetting Password");
        pDialog.setMessage("Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    // Starts the password reset through BackGroundWorker
    public void OnResetPassword(){
        String type = "reset";
        BackGroundWorker backGroundWorker = new BackGroundWorker(this);
        backGroundWorker.execute(type, STRINGusername);
    }
    /**
     * Back opens MainActivity and finishes this screen, rather than returning to whatever screen
     * lies below it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(ForgotPasswordActivity.this, MainActivity.class));
        finish();
    }

    //Validate user inputs
    private boolean validateInputs() {
        // The empty check runs first, so an empty field shows the empty-field error, not the
        // format error.
        if (KEY_EMPTY.equals(STRINGusername)) {
            etUsername.setError("Username Name cannot be empty");
            etUsername.requestFocus();
            return false;
        }
        // Pattern to match email
        else if (!Patterns.EMAIL_ADDRESS.matcher(STRINGusername).matches()) {
            etUsername.setError("The email is not valid");
            etUsername.requestFocus();
            return false;
        }

        return true;
    }



}
