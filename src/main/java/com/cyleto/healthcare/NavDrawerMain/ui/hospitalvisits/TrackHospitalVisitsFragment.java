/*
 * Fetches the signed-in member's hospital visits for the current calendar year from a remote
 * endpoint and lists them in a RecyclerView. onCreateView reads the member number and scheme from
 * the session. If both are non-empty, it shows a blocking progress dialog and starts
 * GetHospitalVisits; otherwise it replaces itself with MedicalCardNumberFragment. The task parses
 * the JSON array response on a background thread into five parallel string lists, which feed the
 * adapter, and a list of per-visit maps. onPostExecute then binds the adapter, shows the no-data
 * label when the map list is empty, and dismisses the dialog.
 */
package com.cyleto.healthcare.NavDrawerMain.ui.hospitalvisits;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyleto.healthcare.Adapters.RecyclerViewAdapter;
import com.cyleto.healthcare.LoginPage.HttpHandler;
import com.cyleto.healthcare.LoginPage.SessionHandler;
import com.cyleto.healthcare.LoginPage.User;
import com.cyleto.healthcare.MedicalCardNumber.MedicalCardNumberFragment;
import com.cyleto.healthcare.R;
import com.cyleto.healthcare.Util.HttpsTrustManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackHospitalVisitsFragment extends Fragment {

    /**
     * Log tag used for the response and for the error lines.
     */
    private static final String TAG = "ContentValues";
    private TextView noData;
    /**
     * Compared against session values to tell an unset member number or scheme, and used as a
     * fallback for missing fields.
     */
    private static final String KEY_EMPTY = "";
    /**
     * JSON field names in each response object; the same strings serve as keys of the per-visit
     * maps.
     */
    private static final String KEY_HOSPITAL_NAME = "name";
    private static final String KEY_DATE_VISITED = "ailmentDate";
    private static final String KEY_SCHEME = "schemeName";
    private static final String KEY_DEPENDANT_TYPE = "dependantType";
    private static final String KEY_VISIT_AMOUNT = "amount";
    /**
     * Set by displayLoader and dismissed only in onPostExecute, since the dialog cannot be
     * cancelled by the user.
     */
    private ProgressDialog pDialog;
    private SessionHandler session;
    private RecyclerView recyclerView;
    /**
     * Replaced with a fresh list in every onCreateView. Its emptiness decides whether the task
     * parses at all and whether the no-data label is shown.
     */
    ArrayList<HashMap<String, String>> hospitalVisitsList;
    /**
     * Display columns handed to the adapter. Each parsed visit appends one entry to every list, in
     * row order, so the same index across the lists describes one visit.
     */
    ArrayList<String> hospital_name = new ArrayList<>();
    ArrayList<String> date_visited = new ArrayList<>();
    ArrayList<String> scheme = new ArrayList<>();
    ArrayList<String> dependant_type = new ArrayList<>();
    ArrayList<String> visit_amount = new ArrayList<>();
    /**
     * Copied from the session in onCreateView and used to decide between fetching and asking for
     * the card number.
     */
    String medicalNumberSTRING, nameSchemeSTRING;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.fragment_track_hospital_visits, container, false);
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle(R.string.menu_track_hospital_visits);

        // Session Manager
        session = new SessionHandler(getActivity().getApplicationContext());

        // A new map list each time, so the isEmpty check in the task passes for the fetch that
        // this view starts.
        hospitalVisitsList = new ArrayList<>();
        // A view made again (back to this screen) fetches again, into empty columns
        hospital_name.clear();
        date_visited.clear();
        scheme.clear();
        dependant_type.clear();
        visit_amount.clear();

        HttpsTrustManager.allowMINETSSL();

        recyclerView = root.findViewById(R.id.recyclerViewTrackHospitalVisits);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        noData = root.findViewById(R.id.hospitalVisitsNoData);


        User user = session.getUserDetails();
        medicalNumberSTRING = user.getMedicalNumber();
        nameSchemeSTRING = user.getSchemeName();

        // Comparing from the constant's side keeps a null value from throwing here. Because null
        // does not equal the empty string, only an exact empty string leads to card entry.
        if (!KEY_EMPTY.equals(medicalNumberSTRING) && !KEY_EMPTY.equals(nameSchemeSTRING)) {

            // The dialog is shown before the task starts, so it covers the whole request and
            // parse.
            displayLoader();
            new GetHospitalVisits().execute();

        } else {
            // Without a member number and scheme there is nothing to query, so this screen is
            // swapped for card-number entry and added to the back stack under its own name.
            MedicalCardNumberFragment medicalCardNumberFragment = new MedicalCardNumberFragment();

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.screen_area, medicalCardNumberFragment, "EmptyMedicalTrackHospital");
            transaction.addToBackStack("EmptyMedicalTrackHospital");
            transaction.commit();

        }

        return root;

    }

    //Show Progress Dialog
    private void displayLoader() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Retrieving.. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Async task class to get json by making HTTP call
     */
    private class GetHospitalVisits extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs off the main thread, which lets this blocking network call proceed without
            // freezing the UI.
            HttpHandler sh = new HttpHandler();

            // The year comes from the device clock, so visits are requested for the current
            // calendar year only.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // Member number and scheme are read from the session again and escaped with
            // Uri.encode, so spaces or '&' in a scheme name cannot break the query string. The
            // year is a plain int and is appended as is.
            String compositeString = ("https://ussd.healthcare.example/tq/HVisits.php?MemberNumber="
                    + Uri.encode(session.getUserDetails().getMedicalNumber())
                    + "&Client=" + Uri.encode(session.getUserDetails().getSchemeName())
                    + "&Year=" + year);

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(compositeString);

            // Logs the full response at error level, whatever its content.
            Log.e(TAG, "Response from url: " + jsonStr);

            if (hospitalVisitsList.isEmpty()) {
                if (jsonStr != null) {
                    try {

                        // The JSONArray constructor throws JSONException when the body is not a
                        // JSON array, e.g. an object or an HTML error page. That exception lands
                        // in the catch below.
                        JSONArray tempJsonArray = new JSONArray(jsonStr);
                        { // looping through tempJsonArray

                            for (int i = 0; i < tempJsonArray.length(); i++) {
                                JSONObject hospitalVisit = tempJsonArray.getJSONObject(i);

                                // getString throws JSONException when a key is absent, which ends
                                // the loop and skips the remaining visits through the catch below.
                                hospital_name.add((hospitalVisit.getString(KEY_HOSPITAL_NAME) != null) ? hospitalVisit.getString(KEY_HOSPITAL_NAME) : "");
                                date_visited.add((hospitalVisit.getString(KEY_DATE_VISITED) != null) ? hospitalVisit.getString(KEY_DATE_VISITED) : "");
                                scheme.add((hospitalVisit.getString(KEY_SCHEME) != null) ? hospitalVisit.getString(KEY_SCHEME) : "");
                                dependant_type.add((hospitalVisit.getString(KEY_DEPENDANT_TYPE) != null) ? hospitalVisit.getString(KEY_DEPENDANT_TYPE) : "");
                                try {
                                    // Parses the amount and formats it with English thousands
                                    // separators and no decimals, e.g. "1234567" gives "1,234,567"
                                    // and "99.6" rounds to "100". An empty string also fails
                                    // parsing and goes to the catch.
                                    visit_amount.add(String.format(Locale.ENGLISH, "%,.0f", Double.parseDouble((hospitalVisit.getString(KEY_VISIT_AMOUNT) != null) ? hospitalVisit.getString(KEY_VISIT_AMOUNT) : "")));
                                } catch (NumberFormatException e) {
                                    // An amount that is no number is shown as it came, a missing one as empty
                                    visit_amount.add(hospitalVisit.isNull(KEY_VISIT_AMOUNT) ? KEY_EMPTY : hospitalVisit.getString(KEY_VISIT_AMOUNT));
                                }

                                // The map keeps the raw strings, so its amount is unformatted,
                                // unlike the visit_amount column.
                                String hospitalName =
                                        (hospitalVisit.getString(KEY_HOSPITAL_NAME) != null) ?
                                                hospitalVisit.getString(KEY_HOSPITAL_NAME) : KEY_EMPTY;
                                String dateVisited = (hospitalVisit.getString(KEY_DATE_VISITED) != null) ? hospitalVisit.getString(KEY_DATE_VISITED) : KEY_EMPTY;
                                // This local variable shadows the scheme list field for the rest
                                // of the loop body, so the map below receives the string value.
                                // The list was appended before this declaration.
                                String scheme = (hospitalVisit.getString(KEY_SCHEME) != null) ? hospitalVisit.getString(KEY_SCHEME) : KEY_EMPTY;
                                String dependantType = (hospitalVisit.getString(KEY_DEPENDANT_TYPE) != null) ? hospitalVisit.getString(KEY_DEPENDANT_TYPE) : KEY_EMPTY;
                                String visitAmount = (hospitalVisit.getString(KEY_VISIT_AMOUNT) != null) ? hospitalVisit.getString(KEY_VISIT_AMOUNT) : KEY_EMPTY;
                                // ArrayList Hash map
                                HashMap<String, String> hospitalVisitHashMap = new HashMap<>();

                                // Add each param
                                hospitalVisitHashMap.put(KEY_HOSPITAL_NAME, hospitalName);
                                hospitalVisitHashMap.put(KEY_DATE_VISITED, dateVisited);
                                hospitalVisitHashMap.put(KEY_SCHEME, scheme);
                                hospitalVisitHashMap.put(KEY_DEPENDANT_TYPE, dependantType);
                                hospitalVisitHashMap.put(KEY_VISIT_AMOUNT, visitAmount);

                                // adding visit to hospital visits list
                                hospitalVisitsList.add(hospitalVisitHashMap);

                            }
                        }

                    } catch (final JSONException e) {
                        // A parse failure leaves whatever rows were added before it in the lists
                        // and in the map list.
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
                        // The user may have left the screen meanwhile: then no activity shows it
                        final Activity activity = getActivity();
                        // A toast must be shown from the main thread, so it is posted through the
                        // activity.
                        if (activity != null) activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity.getApplicationContext(),
                                        "Json parsing error: " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                        });

                    }

                } else {
                    // A null response means no list is built, so onPostExecute will show the
                    // no-data label.
                    Log.e(TAG, "Couldn't get json from server.");
                    final Activity activity = getActivity();
                    if (activity != null) activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity.getApplicationContext(),
                                    "Couldn't get json from server. Check LogCat for possible errors!",
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }

            // Results are passed through the fields, not through the return value.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (getActivity() != null) {

                // A new adapter is built over the five column lists on every run, so even an empty
                // result replaces any earlier list.
                RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(getActivity(),hospital_name,date_visited,scheme,dependant_type,visit_amount);
                recyclerView.setAdapter(recyclerViewAdapter);
            } else {
                // The activity, and the dialog's window with it, is gone
                return;
            }
            // The label appears when no visit was parsed, whether the server sent an empty array,
            // sent bad JSON or gave no response.
            if(hospitalVisitsList.isEmpty()){
                noData.setVisibility(View.VISIBLE);
                pDialog.dismiss();
            }
            // Dismiss the progress dialog
            pDialog.dismiss();
        }

    }
}
