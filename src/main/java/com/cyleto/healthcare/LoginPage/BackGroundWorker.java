/*
 * Posts a form to one PHP page on the server away from the main thread, then shows the server's
 * reply as a toast. doInBackground maps the first argument, the type, to a page and a list of
 * field names. postForm pairs each name with the argument in the same place after the type.
 * onPostExecute reads the JSON reply's message and status. The type, kept in a field from
 * doInBackground, decides whether a successful reply also moves on to the profile screen.
 */
package com.cyleto.healthcare.LoginPage;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cyleto.healthcare.MedicalCardNumber.MedicalCardNumberFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.feedback.FeedbackFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a form to the scheme's server and shows its message. execute(type, values...) takes the
 * values in the order the callers pass them.
 */
public class BackGroundWorker extends AsyncTask<String, Void, String> {

    private static final String BASE_URL = "https://portal.example/ServiceAPI/Healthcare/";
    private static final String KEY_STATUS = "status";
    private static final String KEY_MESSAGE = "message";

    private Context context;
    /**
     * Written on the background thread in doInBackground and read afterwards in onPostExecute.
     */
    private String type;

    public BackGroundWorker(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        // params[0] is the type; the remaining params are values in the order of the names chosen
        // below.
        type = params[0];
        String page;
        String[] names;
        if (type.equals("reset")) {
            page = "resetPassword.php";
            names = new String[]{"username"};
        } else if (type.equals("feedback")) {
            page = "feedback.php";
            names = new String[]{"subject", "feedback", "user"};
        } else if (type.equals("EditProfile")) {
            page = "editProfile.php";
            names = new String[]{"employment_type", "id_number", "date_of_birth", "phone", "username", "users_id"};
        } else if (type.equals("AddMedicalNumber")) {
            page = "addMedicalNumber.php";
            names = new String[]{"users_id", "medical_number", "scheme_name"};
        } else if (type.equals("SendAlertAddDependant")) {
            page = "sendAlertAddDependant.php";
            names = new String[]{"message"};
        } else if (type.equals("ChronicEnrolment")) {
            page = "chronicEnrolment.php";
            names = new String[]{"condition", "name", "scheme", "medical_number"};
        } else if (type.equals("addDependant")) {
            page = "addDependant.php";
            names = new String[]{"full_name", "relationship", "gender", "date_of_birth", "id_number", "phone", "principal"};
        } else {
            // With null, onPostExecute shows the could-not-reach message even though nothing was
            // sent.
            return null;
        }
        return postForm(BASE_URL + page, names, params);
    }

    /**
     * POSTs values[1..] under the given names; the answer's body, or null when the server could
     * not be reached.
     */
    private static String postForm(String address, String[] names, String[] values) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < names.length; i++) {
                // Missing or null values go out as empty and extra values are ignored, e.g. names
                // {subject, feedback, user} with params {"feedback", "Hi"} gives
                // subject=Hi&feedback=&user=.
                String value = i + 1 < values.length && values[i + 1] != null ? values[i + 1] : "";
                if (i > 0) {
                    body.append('&');
                }
                // Each name and value is URL-encoded as UTF-8, so a space becomes "+" and "&"
                // becomes "%26", keeping the pairs apart.
                body.append(URLEncoder.encode(names[i], "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(body.toString().getBytes("UTF-8"));
            outputStream.close();
            // For codes of 400 and above the error stream is read, so the server's JSON message
            // can still be shown. Any exception, including a 15-second timeout, makes the result
            // null.
            return HttpHandler.convertStreamToString(conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            Toast.makeText(context, "Could not reach the server. Please try again.", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject response = new JSONObject(result);
            Toast.makeText(context, response.getString(KEY_MESSAGE), Toast.LENGTH_LONG).show();
            // Status 0 means success, and only the AddMedicalNumber and feedback types move on to
            // another screen.
            if (response.getInt(KEY_STATUS) == 0) {
                if (type.equals("AddMedicalNumber")) {
                    MedicalCardNumberFragment.GoToProfile(context);
                } else if (type.equals("feedback")) {
                    FeedbackFragment.GoToProfile(context);
                }
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or lacks message or status, is shown as raw text.
            Toast.makeText(context, result, Toast.LENGTH_LONG).show();
        }
    }
}
