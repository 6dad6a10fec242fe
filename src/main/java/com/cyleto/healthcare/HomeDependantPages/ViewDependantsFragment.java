/*
 * Lists the logged-in member's dependants. onCreateView reads the medical number and scheme from
 * the session. If either is empty, it replaces the screen with the medical card entry page;
 * otherwise it shows a progress bar and starts GetDependants. That task fetches a JSON array over
 * HTTP on a background thread and keeps only current-year entries that are not the member,
 * collecting them into dependantList as string maps. onPostExecute then binds the list to the
 * ListView with a SimpleAdapter, shows the empty notice if nothing was kept, and hides the
 * progress bar.
 */
package com.cyleto.healthcare.HomeDependantPages;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyleto.healthcare.LoginPage.HttpHandler;
import com.cyleto.healthcare.LoginPage.SessionHandler;
import com.cyleto.healthcare.LoginPage.User;
import com.cyleto.healthcare.MedicalCardNumber.MedicalCardNumberFragment;
import com.cyleto.healthcare.R;
import com.cyleto.healthcare.Util.HttpsTrustManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewDependantsFragment extends Fragment {

    private SessionHandler session;
    private ListView lv;
    private ProgressBar spinner;
    private TextView noData;
    /**
     * The log tag is the pager fragment's class name, so this screen's logs appear under that
     * name.
     */
    private String TAG = DependantsFragment.class.getSimpleName();
    String nameSchemeSTRING;
    String medicalNumberSTRING;

    //keys for the dependant fields shown in the list below
    private static final String KEY_SCHEME_NAME_VALIDITY = "schemeName";
    private static final String KEY_DEPENDANT_RELATIONSHIP = "dependantType";
    private static final String KEY_DEPENDANT_NAME = "fullName";
    private static final String KEY_ISURANCE_CATEGORY = "categoryDescription";
    private static final String KEY_EMPTY = "";
    /**
     * Filled by the background task and read by onPostExecute on the main thread; it is created
     * empty in each onCreateView.
     */
    ArrayList<HashMap<String, String>> dependantList;


    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_view_dependants, container, false);
        session = new SessionHandler(getActivity().getApplicationContext());

        dependantList = new ArrayList<>();
        HttpsTrustManager.allowMINETSSL();

        lv = v.findViewById(R.id.records_dependants);
        noData = v.findViewById(R.id.dependantNoData);
        User user = session.getUserDetails();
        medicalNumberSTRING = user.getMedicalNumber();
        nameSchemeSTRING = user.getSchemeName();


        // call the medical card validation
        if (KEY_EMPTY.equals(medicalNumberSTRING) || KEY_EMPTY.equals(nameSchemeSTRING)) {
            // Missing card details send the user to the entry page, and no request is made; the
            // back stack entry lets Back return here.
            MedicalCardNumberFragment medicalCardNumberFragment = new MedicalCardNumberFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.screen_area, medicalCardNumberFragment, "EmptyMedicalViewDependant");
            transaction.addToBackStack("EmptyMedicalViewDependant");
            transaction.commit();
        } else {
             // The progress bar is looked up only on this path, which is also the only one that
             // starts the task that later hides it.
             spinner = v.findViewById(R.id.progressBarDependants);
             spinner.setVisibility(View.VISIBLE);

            // Calling async task to get json
            new GetDependants().execute();

        }

        return v;
    }

    /**
     * Async task class to get json by making HTTP call
     */
    private class GetDependants extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            HttpHandler sh = new HttpHandler();

            // The member number and scheme name are URI-encoded into the query, so spaces or
            // symbols in them do not break the query string.
            User user = session.getUserDetails();

            // Making a request to url and getting response
            String url = "https://ussd.insurer.example/tq/Dependants.php?"+"MemberNumber="+Uri.encode(user.getMedicalNumber())+"&scheme="+Uri.encode(user.getSchemeName());
            String jsonStr = sh.makeServiceCall(url);

            Log.e(TAG, "Response from url: " + jsonStr);

            // Parsing happens only into an empty list, so a list that already holds entries is
            // left as it is.
            if (dependantList.isEmpty()) {
                if (jsonStr != null) {
                    try {
                        // The response must be a top-level JSON array; anything else raises
                        // JSONException and leads to the toast below.
                        JSONArray jsonArray = new JSONArray(jsonStr);

                        // looping through All data
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            Calendar rightNow = Calendar.getInstance();
                            int year = rightNow.get(Calendar.YEAR);
                            // Keeps an entry only when its scheme text contains the current year
                            // number and its relationship is not self in any letter case. For
                            // example, a Spouse entry whose scheme text mentions only last year is
                            // skipped.
                            if (c.getString(KEY_SCHEME_NAME_VALIDITY).contains(String.valueOf(year)) && !c.getString(KEY_DEPENDANT_RELATIONSHIP).equalsIgnoreCase("self")) {
                                // Each getString throws JSONException when its field is missing,
                                // which ends the loop.
                                String depedantName = c.getString(KEY_DEPENDANT_NAME);
                                String dependantRelation = c.getString(KEY_DEPENDANT_RELATIONSHIP);
                                String schemeNameValidity = c.getString(KEY_SCHEME_NAME_VALIDITY);
                                String insuranceCategory = c.getString(KEY_ISURANCE_CATEGORY);

                                // tmp hash map for single dependant
                                HashMap<String, String> depedants = new HashMap<>();
                                // adding each child node to HashMap key => value

                                depedants.put(KEY_DEPENDANT_NAME, depedantName);
                                depedants.put(KEY_DEPENDANT_RELATIONSHIP, dependantRelation);
                                depedants.put(KEY_SCHEME_NAME_VALIDITY, schemeNameValidity);
                                depedants.put(KEY_ISURANCE_CATEGORY, insuranceCategory);
                                // adding dependant to dependant list
                                dependantList.add(depedants);
                            }
                        }
                    } catch (final JSONException e) {
                        // Entries parsed before the error stay in dependantList and are still
                        // shown.
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
                        // The user may have left the screen meanwhile: then no activity shows it
                        final Activity activity = getActivity();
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
                    // A null response from makeServiceCall leaves the list empty, so onPostExecute
                    // shows the no-data notice.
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
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            /**
             * Updating parsed JSON data into ListView
             * */

            if (getActivity() != null) {
                // The adapter is set only while the fragment is still attached, since
                // SimpleAdapter needs a context. Each map key binds to the view id at the same
                // index in list_dependants.
                ListAdapter adapter = new SimpleAdapter(getActivity(), dependantList,
                        R.layout.list_dependants, new String[]{KEY_DEPENDANT_NAME, KEY_DEPENDANT_RELATIONSHIP, KEY_SCHEME_NAME_VALIDITY, KEY_ISURANCE_CATEGORY},
                        new int[]{R.id.tvDependantName, R.id.tvDependantRelationship, R.id.tvDependantSchemeAndValidity, R.id.tvInsuranceGategoryDependants});

                lv.setAdapter(adapter);
            }

            // Shown when no entry passed the filter, or when the request or parsing failed before
            // anything was kept.
            if (dependantList.isEmpty()) {
                noData.setVisibility(View.VISIBLE);
            }

            // Hidden in every case once the task finishes.
            spinner.setVisibility(View.GONE);

        }

    }

}
