/*
 * Shows the hospitals of one Nairobi locality and facility type on a map and in a searchable list.
 * onCreateView reads both values from the fragment arguments and checks connectivity and location
 * permission, then starts a background task when both values are non-empty. The task fetches JSON
 * and fills three index-aligned lists: marker labels, map positions and full hospital records. Its
 * UI-thread completion step asks the map fragment for the map, builds the list adapter and writes
 * a count heading. Tapping a row opens a details screen with that record's fields.
 */
package com.cyleto.healthcare.FindHospitalPage;

import android.Manifest;
import android.annotation.SuppressLint;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cyleto.healthcare.LoginPage.HttpHandler;
import com.cyleto.healthcare.NavDrawerMain.ui.findhospital.FindHospitalFragment;
import com.cyleto.healthcare.R;
import com.cyleto.healthcare.Util.HttpsTrustManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NairobiHospitalLocationFragment extends Fragment implements OnMapReadyCallback {
    /**
     * Set only in onMapReady, after the background task has filled the lists.
     */
    GoogleMap gMap;
    /**
     * One map per hospital holding only its name and facility type, used for marker titles; index
     * i matches index i of locationArrayList and arraylist because all three are appended
     * together.
     */
    ArrayList<HashMap<String, String>> markerArrayList;
    private Fragment mMapView;
    private static final String KEY_HOSPITAL_LOCATION = "physicallocation";
    private static final String KEY_HOSPITAL_NAME = "hospitalname";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LATITUDE = "latitude";
    /**
     * Used both as the JSON field name read from the response and as the key inside each marker
     * map, so the two must stay in step.
     */
    private static final String KEY_FACILITY_TYPE = "doctorType";
    /**
     * Argument key for the requested facility type, reused as the bundle key for a tapped
     * hospital's type.
     */
    private static final String FACILITY_TYPE = "facilitytype";
    private static final String KEY_HOSPITAL_PHONE = "contacts";
    private static final String KEY_HOSPITAL_EMAIL = "emails";
    private static final String LOCALITY_NAME = "localityName";

    /**
     * Full records backing the list; row position in the click handler indexes straight into this
     * list.
     */
    ArrayList<HospitalNames> arraylist = new ArrayList<>();

    private String TAG = NairobiHospitalLocationFragment.class.getSimpleName();

    private ProgressDialog pDialog;
    private ProgressDialog pDialogLoadingMap;
    private String details;
    /**
     * Locality and facility type from the arguments; both go into the request query and the
     * heading text, and the facility type is rewritten in place for the heading.
     */
    private String StringLocalityName, StringFacilityType;
    private ArrayList<LatLng> locationArrayList;
    private SearchView countyHospitalsSearchView;
    private ListViewAdapter adapter;

    // Listview Data
    private ListView lv;
    private TextView tvHospitalsNearCouty, noData;

    /**
     * Shown at the start of the permission check; both permission branches dismiss it straight
     * away and open the map-loading dialog instead.
     */
    private void displayLoader() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Missing permissions.. Please accept location permissions to continue...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Non-cancelable, so it stays up until onPostExecute, the empty-arguments branch or
     * onDestroyView dismisses it.
     */
    private void displayLoaderMapLocations() {
        pDialogLoadingMap = new ProgressDialog(getActivity());
        pDialogLoadingMap.setMessage("Map locations are loading...");
        pDialogLoadingMap.setIndeterminate(false);
        pDialogLoadingMap.setCancelable(false);
        pDialogLoadingMap.show();
    }

    /**
     * Returns true only when Wi-Fi or mobile data reports connected; any other network type, or a
     * missing NetworkInfo, counts as offline.
     */
    private boolean isConnected(NairobiHospitalLocationFragment nairobiHospitalLocationFragment) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiConnection = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo dataConnection = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return ((wifiConnection != null && wifiConnection.isConnected()) || (dataConnection != null && dataConnection.isConnected()));
    }

    /**
     * Cannot be dismissed by tapping outside; the user must either open Wi-Fi settings or leave.
     */
    private void showCustomDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage("Please connect to the internet to proceed further")
                .setCancelable(false)
                .setPositiveButton("Connect", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel swaps the shared screen_area container back to the hospital
                        // search screen and adds the swap to the back stack, so Back returns here.
                        FindHospitalFragment findHospitalFragment = new FindHospitalFragment();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.screen_area, findHospitalFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });
        builder.show();
    }

    /**
     * Builds the view, then drives the whole flow: arguments, connectivity prompt, permission
     * check, loaders and the background fetch, in that order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hospital_location_with_list, container, false);

        // Find layout elements from the layout xml file
        lv = view.findViewById(R.id.records_hospital_list_maps);
        // Stays hidden until onPostExecute finds no markers.
        noData = view.findViewById(R.id.HospitalListNoData);
        tvHospitalsNearCouty = view.findViewById(R.id.tvHospitalsNearCouty);

        // Array list for Map locations
        locationArrayList = new ArrayList<>();

        markerArrayList = new ArrayList<>();

        // Get data passed in the fragment arguments
        StringLocalityName = getArguments().getString(LOCALITY_NAME);
        StringFacilityType = getArguments().getString(FACILITY_TYPE);
        // Normalises the locality's case for the query and heading; for example "wESTLANDS"
        // becomes "Westlands". An empty string is left unchanged and later blocks the request.
        if (!StringLocalityName.isEmpty()) {
            StringLocalityName = StringLocalityName.substring(0, 1).toUpperCase() + StringLocalityName.substring(1).toLowerCase();
        }

        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle("Nairobi County");

        // Allow SSL connections to the API server
        HttpsTrustManager.allowMINETSSL();

        // check internet connection
        if (!isConnected(NairobiHospitalLocationFragment.this))
            showCustomDialog();

        // The offline dialog does not stop the flow; loading and the request still proceed if the
        // device is offline.
        displayLoader();

        // Both fine and coarse permissions are checked, but the request below asks only for fine
        // location.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), "Permission not granted", Toast.LENGTH_SHORT).show();
            //---------request permission
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            // Both branches end the same way, so the map-loading dialog is showing whichever way
            // the permission check goes.
            pDialog.dismiss();
            displayLoaderMapLocations();
        } else {
            pDialog.dismiss();
            displayLoaderMapLocations();
        }

        //check if string values have data before the api call
        if (!StringFacilityType.isEmpty() && !StringLocalityName.isEmpty()) {
            // Call Json data
            new GetNairobiHospitalLocations().execute();
        } else {
            // No request is made, so the map-loading dialog is closed here instead of in
            // onPostExecute.
            Toast.makeText(getActivity(), "Data is empty", Toast.LENGTH_SHORT).show();
            pDialogLoadingMap.dismiss();
        }

        //Search for listview items
        countyHospitalsSearchView = view.findViewById(R.id.countyHospitalsSearchView);
        // Tapping anywhere on the search view expands it for typing instead of needing a tap on
        // the icon.
        countyHospitalsSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countyHospitalsSearchView.setIconified(false);
            }
        });

        // Each keystroke hands the query to the adapter's filter; returning false leaves the
        // default SearchView handling in place.
        countyHospitalsSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                adapter.filter(text);
                return false;
            }
        });

        return view;
    }

    // Close the map locations loading overlay with the screen, even if the hospitals never came
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pDialogLoadingMap.dismiss();
    }

    //Call onMapReady() for maps
    private void CallOnMapReady() {
        // The map is a child fragment of this layout, so it is found through the child fragment
        // manager; getMapAsync later calls onMapReady on the main thread.
        SupportMapFragment supportMapFragment = (SupportMapFragment)
                getChildFragmentManager().findFragmentById(R.id.google_map);
        supportMapFragment.getMapAsync(this);
    }

    //Display map locations for hospitals
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Markers come from the lists already filled by the background task.
        gMap = googleMap;

        // The inner loop only acts when j equals i, so each position gets the title of the marker
        // map at the same index, for example location 2 with the name at index 2.
        for (int i = 0; i < locationArrayList.size(); i++) {
            for (int j = 0; j < markerArrayList.size(); j++) {
                if (i == j) {
                    String hospitalnames = "(" + markerArrayList.get(j).get(KEY_FACILITY_TYPE) + ") " + markerArrayList.get(j).get(KEY_HOSPITAL_NAME);

                    gMap.addMarker(new MarkerOptions().
                            position(locationArrayList.get(i)).
                            title(hospitalnames));
                }
            }
            // These camera calls run on every pass, so the view ends centred on the last hospital
            // at zoom 11; with no locations the camera is not moved.
            gMap.animateCamera(CameraUpdateFactory.zoomTo(18));
            gMap.moveCamera(CameraUpdateFactory.newLatLng(locationArrayList.get(i)));
            gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationArrayList.get(i), 11));
        }
    }

    /**
     * Inner class so the task can read and fill the fragment's fields directly.
     */
    @SuppressLint("StaticFieldLeak")
    private class GetNairobiHospitalLocations extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the UI thread: builds the query from the two argument strings, fetches the
         * response and parses the "hospitals" array into the three parallel lists.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String url = "https://collaboration.example/HealthAPI/Healthcare/nairobiHospitalLocations?doctorType=" + StringFacilityType + "&locality=" + StringLocalityName;
            String jsonStr = sh.makeServiceCall(url);
            // Empties the adapter's record list before any parsing.
            arraylist.clear();

            Log.e(TAG, "Response from url: " + jsonStr);

            // Parsing runs only while no positions are held, so a repeated run adds no duplicate
            // markers or positions.
            if (locationArrayList.isEmpty()) {
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Getting Json Array
                        JSONArray hospitalGeoLocations = jsonObj.getJSONArray("hospitals");
                        // looping through all hospitals
                        for (int i = 0; i < hospitalGeoLocations.length(); i++) {
                            JSONObject hospitalsObject = hospitalGeoLocations.getJSONObject(i);
                            // Coordinates are read as text first so missing values can be skipped
                            // rather than parsed; org.json reads a JSON null as the text "null".
                            String Lat = hospitalsObject.getString(KEY_LATITUDE);
                            String Lon = hospitalsObject.getString(KEY_LONGITUDE);

                            // A record is added only if both latitude and longitude are non-empty
                            // and not "null"; otherwise it is left out of all three lists, keeping
                            // them aligned.
                            if (!(Lat.equals("") || Lat.equalsIgnoreCase("null")) && !(Lon.equals("") || Lon.equalsIgnoreCase("null"))) {
                                Double longitude = Double.parseDouble(hospitalsObject.getString(KEY_LONGITUDE));
                                Double latitude = Double.parseDouble(hospitalsObject.getString(KEY_LATITUDE));
                                String hospitalName = hospitalsObject.getString(KEY_HOSPITAL_NAME);
                                String facilityType = hospitalsObject.getString(KEY_FACILITY_TYPE);
                                String hospitalLocation = hospitalsObject.getString(KEY_HOSPITAL_LOCATION);
                                String hospitalPhone = hospitalsObject.getString(KEY_HOSPITAL_PHONE);
                                String hospitalEmail = hospitalsObject.getString(KEY_HOSPITAL_EMAIL);
                                // String forms of the parsed numbers are stored, for example
                                // "36.82" stays "36.82", and these are what the details screen
                                // receives.
                                String longi = String.valueOf(longitude);
                                String lati = String.valueOf(latitude);

                                HashMap<String, String> map = new HashMap<>();
                                LatLng loc = new LatLng(latitude, longitude);
                                HospitalNames names = new HospitalNames(hospitalName, facilityType, longi, lati, hospitalLocation, hospitalPhone, hospitalEmail);
                                map.put(KEY_HOSPITAL_NAME, hospitalName);
                                map.put(KEY_FACILITY_TYPE, facilityType);
                                // All three adds happen together for each accepted record, which
                                // is what keeps equal indexes describing the same hospital.
                                markerArrayList.add(map);
                                locationArrayList.add(loc);
                                arraylist.add(names);
                            }
                        }

                    } catch (final JSONException | NumberFormatException e) {
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
                        final Activity activity = getActivity();
                        // Toasts need the main thread, and the activity may already be gone if the
                        // user left during the request.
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
                    // Reached when the handler returns null for the request.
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

        /**
         * Runs on the UI thread once parsing is done; all list and view updates happen here.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Activity activity = getActivity();
            //check if fragment is still attached to avoid crashes due to null values
            if (activity != null) {
                //call the onMapReady method to create maps containing the locations obtained from the api call
                CallOnMapReady();
                pDialogLoadingMap.dismiss();

                // The adapter wraps the same list the click handler indexes into.
                adapter = new ListViewAdapter(getActivity(), arraylist);
                lv.setAdapter(adapter);

                //get the total number of list view items
                Integer listviewTotals = lv.getAdapter().getCount();
                // Builds the heading's plural: "pharmacy" in any case becomes "pharmacies" by
                // replacing its one "y", and any other type gets "s", for example "Hospital" with
                // 3 results gives "Hospitals near Westlands (3)".
                if (StringFacilityType.equalsIgnoreCase("pharmacy")) {
                    StringFacilityType = StringFacilityType.replace("y", "ies");
                    details = StringFacilityType + " near " + StringLocalityName + " (" + listviewTotals + ")";
                } else
                    details = StringFacilityType + "s near " + StringLocalityName + " (" + listviewTotals + ")";
                tvHospitalsNearCouty.setText(details);
            }
            //show the no data textfield if results are empty
            if (markerArrayList.isEmpty()) {
                lv.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // Position indexes arraylist directly, so the row's record and the bundle
                    // values come from the same index.
                    String hospitalName = arraylist.get(position).getHospitalName();
                    String facilityType = arraylist.get(position).getFacilityTpe();
                    String longit = arraylist.get(position).getLongit();
                    String latit = arraylist.get(position).getLatit();
                    String hospitalLocation = arraylist.get(position).getHospitalLocation();
                    String hospitalPhone = arraylist.get(position).getHospitalPhone();
                    String hospitalEmail = arraylist.get(position).getHospitalEmail();

                    Fragment hspitalFragment;
                    hspitalFragment = new DetailsHospitalsFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Replaces the shared screen_area container and records the step under
                    // "DetailsHospital", so Back returns to this list.
                    fragmentTransaction.replace(R.id.screen_area, hspitalFragment, "DetailsHospital");
                    fragmentTransaction.addToBackStack("DetailsHospital");
                    fragmentTransaction.commit();

                    //Pass the hospital details to the details fragment using bundles
                    Bundle results = new Bundle();
                    results.putString(KEY_HOSPITAL_NAME, hospitalName);
                    results.putString(FACILITY_TYPE, facilityType);
                    results.putString(KEY_LONGITUDE, longit);
                    results.putString(KEY_LATITUDE, latit);
                    results.putString(KEY_HOSPITAL_LOCATION, hospitalLocation);
                    results.putString(KEY_HOSPITAL_PHONE, hospitalPhone);
                    results.putString(KEY_HOSPITAL_EMAIL, hospitalEmail);

                    // Arguments are set after commit() but before the transaction runs, because
                    // commit() only schedules the transaction on the main thread this handler is
                    // already using.
                    hspitalFragment.setArguments(results);
                }
            });
        }
    }
}
