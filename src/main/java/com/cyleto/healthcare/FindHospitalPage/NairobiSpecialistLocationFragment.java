/*
 * Shows hospitals of one specialist type on a map and in a searchable list. When the view is
 * created, the fragment reads the type, checks connectivity and location permission, and starts a
 * background request. The request parses the returned hospitals into three index-aligned lists:
 * map positions, marker titles and list rows. When the request finishes, the fragment asks for the
 * map, fills the list adapter and shows the count, and a tapped row opens a details fragment.
 * Markers are placed in onMapReady from the already filled lists, so the request has to finish
 * before the map is requested.
 */
package com.cyleto.healthcare.FindHospitalPage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cyleto.healthcare.HomeDependantPages.DependantsFragment;
import com.cyleto.healthcare.LoginPage.HttpHandler;
import com.cyleto.healthcare.NavDrawerMain.ui.findhospital.FindHospitalFragment;
import com.cyleto.healthcare.R;
import com.cyleto.healthcare.Util.HttpsTrustManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so that CallOnMapReady can pass this fragment to getMapAsync.
 */
public class NairobiSpecialistLocationFragment extends Fragment implements OnMapReadyCallback {

    private String TAG = DependantsFragment.class.getSimpleName();
    /**
     * Argument key that holds the specialist type; the value is also sent to the server as the
     * facilitytype query parameter.
     */
    private static final String SPECIALIST_TYPE = "specialistType";
    /**
     * Keys for the hospital JSON fields; the same strings are reused as marker map keys and as
     * Bundle keys for the details screen.
     */
    private static final String KEY_HOSPITAL_NAME = "hospitalname";
    private static final String KEY_FACILITY_TYPE = "facilitytype";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_HOSPITAL_EMAIL = "emails";
    private static final String KEY_HOSPITAL_LOCATION = "physicallocation";
    private static final String KEY_HOSPITAL_PHONE = "contacts";

    /**
     * Header text in the form "Type (count)", built in onPostExecute.
     */
    private String details;

    /**
     * One name and facility-type map per hospital with usable coordinates, in the same order as
     * locationArrayList, so index i in both lists describes one hospital.
     */
    ArrayList<HashMap<String, String>> markerArrayList;
    GoogleMap gMap;

    /**
     * Specialist type with only its first letter in upper case, used for the title, the request
     * and the header.
     */
    private String StringSpecialistType;

    /**
     * Permission loader; it is shown and then dismissed within onCreateView in both permission
     * branches.
     */
    private ProgressDialog pDialog;
    /**
     * Shown in onCreateView and dismissed in onPostExecute or onDestroyView, whichever runs first.
     */
    private ProgressDialog pDialogLoadingMap;
    private ListView lv;
    private ListViewAdapter adapter;
    private SearchView countyHospitalsSearchView;
    private TextView noData, tvHospitalsNearCouty;

    /**
     * Positions of the parsed hospitals; it also serves as a guard so that parsing runs only while
     * it is empty.
     */
    private ArrayList<LatLng> locationArrayList;

    // Hospitals shown in the list and filtered by countyHospitalsSearchView
    ArrayList<HospitalNames> arraylist = new ArrayList<>();

    private Fragment mMapView;

    /**
     * Creates a new non-cancelable dialog on every call and keeps only the latest one in pDialog.
     */
    private void displayLoader() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Missing permissions.. Please accept location permissions to continue...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Non-cancelable, so it blocks the screen until the request ends or the view is destroyed.
     */
    private void displayLoaderMapLocations() {
        pDialogLoadingMap = new ProgressDialog(getActivity());
        pDialogLoadingMap.setMessage("Map locations are loading...");
        pDialogLoadingMap.setIndeterminate(false);
        pDialogLoadingMap.setCancelable(false);
        pDialogLoadingMap.show();
    }

    /**
     * The parameter is not read; the result depends only on the activity's ConnectivityManager.
     */
    private boolean isConnected(NairobiSpecialistLocationFragment nairobiSpecialistLocationFragment) {
        ConnectivityManager connectivityManager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiConn = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileConn = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Connected if either Wi-Fi or mobile data reports a live connection; a missing
        // NetworkInfo for a type counts as not connected.
        return (wifiConn != null && wifiConn.isConnected()) || (mobileConn != null && mobileConn.isConnected());
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must either open settings
     * or leave this screen.
     */
    private void showCustomDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Please connect to the internet to proceed further")
                .setCancelable(false)
                .setPositiveButton("Connect", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system Wi-Fi settings; the fragment stays underneath and does
                        // not retry by itself.
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                })

                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Replaces this screen with the hospital search screen and adds the change
                        // to the back stack, so Back returns here.
                        Fragment fragment = new FindHospitalFragment();
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.screen_area, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });
        builder.show();

    }

    /**
     * Sets up the views, title and dialogs, then starts the hospital request before wiring the
     * search box.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_hospital_location_with_list, container, false);
        lv = view.findViewById(R.id.records_hospital_list_maps);
        noData = view.findViewById(R.id.HospitalListNoData);
        tvHospitalsNearCouty = view.findViewById(R.id.tvHospitalsNearCouty);
        locationArrayList = new ArrayList<>();
        markerArrayList = new ArrayList<>();

        // Specialist type passed in the fragment arguments, capitalised for display
        StringSpecialistType = getArguments().getString(SPECIALIST_TYPE);
        // Example: "cARDIOLOGY" becomes "Cardiology". Expects arguments holding a non-empty
        // specialistType.
        StringSpecialistType = StringSpecialistType.substring(0, 1).toUpperCase() + StringSpecialistType.substring(1).toLowerCase();
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(StringSpecialistType);

        HttpsTrustManager.allowMINETSSL();

        // The request below still starts when offline; the dialog only offers a way to connect.
        if (!isConnected(NairobiSpecialistLocationFragment.this)) {
            showCustomDialog();
        }

        // Both branches dismiss this loader at once and switch to the map loader, so it is never
        // left showing.
        displayLoader();

        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            pDialog.dismiss();
            displayLoaderMapLocations();
        }
        else {
            Toast.makeText(getActivity(), "Permission not granted", Toast.LENGTH_SHORT).show();
            // Only fine location is requested here, although the check above requires both fine
            // and coarse.
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 0);

            pDialog.dismiss();
            displayLoaderMapLocations();
        }

        // Fetch Url Request
        new GetNairobiSpecialistLocations().execute();

        countyHospitalsSearchView = view.findViewById(R.id.countyHospitalsSearchView);
        // A tap anywhere on the collapsed search view expands it for typing.
        countyHospitalsSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countyHospitalsSearchView.setIconified(false);
            }
        });
        countyHospitalsSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke refilters the rows through the adapter, which onPostExecute
                // creates.
                adapter.filter(newText);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String arg0) {
                return false;
            }
        });
        return view;
    }

    // Close the map locations loading overlay with the screen, even if the hospitals never came
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing an already dismissed dialog has no effect, so this is fine after
        // onPostExecute has closed it too.
        pDialogLoadingMap.dismiss();
    }

    /**
     * Looks up the map child fragment by its layout id; the map calls onMapReady once it is
     * available.
     */
    private void CallOnMapReady()
    {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.google_map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap gMap) {

        // Keeps the map and adds one marker per parsed hospital.
        this.gMap = gMap;
        for (int i = 0; i<locationArrayList.size();i++) {

            for (int j = 0; j<markerArrayList.size(); j++) {

                // The inner loop only acts when j equals i, so each position gets the marker title
                // at the same index.
                if (i == j) {

                    // Example title: "City Hospital (Cardiology)".
                    String title = markerArrayList.get(j).get(KEY_HOSPITAL_NAME) + " (" + markerArrayList.get(j).get(KEY_FACILITY_TYPE) + ")";
                    this.gMap.addMarker(new MarkerOptions()
                            .position(locationArrayList.get(i))
                            .title(title));
                }
            }

            // Each pass moves the camera, so after the loop it rests on the last hospital at zoom
            // level 11; with no hospitals the camera is left untouched.
            this.gMap.animateCamera(CameraUpdateFactory.zoomTo(18f)); // Map Animation effect

            // Move the camera instantly to the hospital location.
            this.gMap.moveCamera(CameraUpdateFactory.newLatLng(locationArrayList.get(i)));

            // Move the camera to the hospital location with a zoom of 11.
            this.gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationArrayList.get(i), 11));
        }

    }

    /**
     * Async task class to get json by making HTTP call
     * */
    private class GetNairobiSpecialistLocations extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread: fetches the hospitals for the specialist type and fills the
         * three lists.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response from the server
            String url = "https://portal.example/HealthcareApi/NairobiSpecialistLocation?facilitytype=" + StringSpecialistType;
            // A null response selects the "Couldn't get json" branch below.
            String jsonStr = sh.makeServiceCall(url);

            // Clears the list rows before parsing; if locations are already held, the rows stay
            // empty.
            arraylist.clear();
            Log.e(TAG, "Response from url: " + jsonStr);

            if (locationArrayList.isEmpty()) {
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // Getting JSON Array node
                        JSONArray hospitals = jsonObj.getJSONArray("hospitals");


                        // looping through all hospitals
                        for (int i = 0; i < hospitals.length(); i++) {
                            JSONObject hospital = hospitals.getJSONObject(i);
                            String latitude = hospital.getString(KEY_LATITUDE);
                            String longitude = hospital.getString(KEY_LONGITUDE);

                            // Skips a hospital whose latitude or longitude is empty or the text
                            // "null" in any case. Example: with three hospitals where the second
                            // has latitude "", two entries are added, at indices 0 and 1.
                            if (!(latitude.equals("") || latitude.equalsIgnoreCase("null")) && !(longitude.equals("") || longitude.equalsIgnoreCase("null"))) {

                                // A value such as "abc" throws NumberFormatException, which ends
                                // the loop; hospitals parsed before it are kept.
                                Double hosp_longitude = Double.parseDouble(hospital.getString(KEY_LONGITUDE));
                                Double hosp_latitude = Double.parseDouble(hospital.getString(KEY_LATITUDE));
                                String hospitalName = hospital.getString(KEY_HOSPITAL_NAME);
                                String facilityTpe = hospital.getString(KEY_FACILITY_TYPE);
                                String hospital_location = hospital.getString(KEY_HOSPITAL_LOCATION);
                                String hospital_phone = hospital.getString(KEY_HOSPITAL_PHONE);
                                String hospital_email = hospital.getString(KEY_HOSPITAL_EMAIL);

                                String longit = String.valueOf(hosp_longitude);
                                String latit = String.valueOf(hosp_latitude);

                                HashMap<String, String> markerlocation = new HashMap<>();
                                // LatLng takes latitude first, then longitude, the reverse of the
                                // parse order above.
                                LatLng hospitalLatLng = new LatLng(hosp_latitude, hosp_longitude);

                                HospitalNames hospitalNames = new HospitalNames(hospitalName, facilityTpe, longit, latit, hospital_location, hospital_phone, hospital_email);


                                markerlocation.put(KEY_HOSPITAL_NAME, hospitalName);
                                markerlocation.put(KEY_FACILITY_TYPE, facilityTpe);

                                // All three lists are appended together, which keeps their indices
                                // aligned for onMapReady and the item click handler.
                                markerArrayList.add(markerlocation);
                                locationArrayList.add(hospitalLatLng);
                                arraylist.add(hospitalNames);
                            }
                        }

                    } catch (final JSONException | NumberFormatException e) {
                        // Toasts must be shown on the UI thread; the check skips this when the
                        // fragment is no longer attached.
                        Log.e(TAG, "Json parsing error: " + e.getMessage());

                        final Activity activity = getActivity();
                        if (activity != null) activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity.getApplicationContext(),
                                        "Json parsing error: " + e.getMessage(),
                                        Toast.LENGTH_LONG)
                                        .show();
                            }
                        });

                    }
                }
                else {
                    // No response at all, for example when there is no network; the user is told
                    // through a toast on the UI thread.
                    Log.e(TAG, "Couldn't get json from server.");
                    final Activity activity = getActivity();
                    if (activity != null) activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity.getApplicationContext(),
                                    "Couldn't get json from server. Check LogCat for possible errors!",
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }
            }

            // Results are passed to onPostExecute through the shared fields, not through the
            // return value.
            return null;
        }

        /**
         * Runs on the UI thread after the request, whether it succeeded or failed.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismiss the progress dialog
            if (getActivity() != null) {

                // Request the map; markers are added in onMapReady
                CallOnMapReady();
                // Closes the map loader as soon as the map has been requested, without waiting for
                // the markers.
                pDialogLoadingMap.dismiss();

                // Attach the hospitals to the list view
                adapter = new ListViewAdapter(getActivity(), arraylist);
                // The adapter is built on arraylist, the same list the click handler indexes by
                // position.
                lv.setAdapter(adapter);

                // Example: four parsed hospitals with type "Cardiology" give the header
                // "Cardiology (4)".
                Integer count = lv.getAdapter().getCount();
                details = StringSpecialistType + " ("+ count + ")";
                tvHospitalsNearCouty.setText(details);
            }
            // No hospital with usable coordinates swaps the list for the no-data message.
            if (markerArrayList.isEmpty()) {

                lv.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }

            // Passes the tapped hospital's fields to a new details screen, which goes on the back
            // stack under "DetailsHospital".
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                    // Read the clicked hospital's details
                    String clickedhospitalName = arraylist.get(position).getHospitalName();
                    String clickedfacilityTpe = arraylist.get(position).getFacilityTpe();
                    String clickedlongit = arraylist.get(position).getLongit();
                    String clickedlatit = arraylist.get(position).getLatit();
                    String clickedhospital_location = arraylist.get(position).getHospitalLocation();
                    String clickedhospital_phone = arraylist.get(position).getHospitalPhone();
                    String clickedhospital_email = arraylist.get(position).getHospitalEmail();


                    Fragment fragment = new DetailsHospitalsFragment();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.screen_area, fragment, "DetailsHospital");
                    fragmentTransaction.addToBackStack("DetailsHospital");
                    fragmentTransaction.commit();

                    // Create a bundle
                    Bundle bundle = new Bundle();
                    // The Bundle keys match the JSON field names, so the details screen reads the
                    // same keys the parser used.
                    bundle.putString(KEY_HOSPITAL_NAME, clickedhospitalName);
                    bundle.putString(KEY_FACILITY_TYPE, clickedfacilityTpe);
                    bundle.putString(KEY_LONGITUDE, clickedlongit);
                    bundle.putString(KEY_LATITUDE, clickedlatit);
                    bundle.putString(KEY_HOSPITAL_LOCATION, clickedhospital_location);
                    bundle.putString(KEY_HOSPITAL_PHONE, clickedhospital_phone);
                    bundle.putString(KEY_HOSPITAL_EMAIL, clickedhospital_email);

                    // Set fragment arguments
                    fragment.setArguments(bundle);
                }
            });

        }
    }
}
