package com.cyleto.healthcare.Database;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cyleto.healthcare.LoginPage.BackGroundWorker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a new dependant's details to the scheme's server and shows its message.
 * execute("addDependant", name, relationship, gender, date of birth, ID number, phone, principal).
 */
public class AddDependantWorker extends AsyncTask<String, Void, String> {

    private static final String ADD_DEPENDANT_URL = "https://portal.example/ServiceAPI/Healthcare/addDependant.php";

    private Context context;

    public AddDependantWorker(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        if (!params[0].equals("addDependant")) {
            return null;
        }
        return BackGroundWorker.postForm(ADD_DEPENDANT_URL, new String[]{"full_name", "relationship", "gender",
                "date_of_birth", "id_number", "phone", "principal"}, params);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            Toast.makeText(context, "Could not reach the server. Please try again.", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            Toast.makeText(context, new JSONObject(result).getString("message"), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            Toast.makeText(context, result, Toast.LENGTH_LONG).show();
        }
    }
}
