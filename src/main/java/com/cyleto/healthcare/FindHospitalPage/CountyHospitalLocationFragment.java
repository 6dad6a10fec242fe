/*
 * Shows a county's hospitals as map markers and as a searchable list, then opens a detail screen
 * for a tapped hospital. onCreateView reads the county name from the arguments, checks network and
 * location permission, shows a loading overlay and starts GetCountyLocations. That task fills
 * three parallel lists in the background: coordinates, marker titles and HospitalNames records.
 * Its onPostExecute asks for the map (which triggers onMapReady to draw the markers), binds the
 * list adapter, and wires item taps. The adapter's filter edits the same HospitalNames list this
 * fragment holds, so tap positions index the filtered entries.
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

public class CountyHospitalLocationFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Keys shared by the JSON response fields and the Bundle sent to DetailsHospitalsFragment,
     * which reads the same strings.
     */
    private static final String KEY_HOSPITAL_NAME = "hospitalname";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_FACILITY_TYPE = "facilitytype";
    private static final String KEY_HOSPITAL_LOCATION = "physicallocation";
    private static final String KEY_HOSPITAL_PHONE = "contacts";
    private static final String KEY_HOSPITAL_EMAIL = "emails";
    /**
     * Argument key the caller must set; onCreateView fails if it is absent or empty.
     */
    private static final String COUNTY_NAME = "countyName";


    // Hospital locations shown on the map
    private ArrayList<LatLng> locationArrayList;
    /**
     * Stays null until GetCountyLocations finishes, because it is built in onPostExecute.
     */
    private ListViewAdapter adapter;
    private Fragment mMapView;
    /**
     * County name after capitalization in onCreateView; used in the request URL and in the list
     * header.
     */
    private String StringCountyName;
    private SearchView countyHospitalsSearchView;


    private TextView noData;
    private ProgressDialog pDialog;
    private ProgressDialog pDialogLoadingMap;
    private ListView lv;
    private TextView tvHospitalsNearCouty;


    // Log tag
    private String TAG = DependantsFragment.class.getSimpleName();

    GoogleMap gMap;
    /**
     * Kept index-aligned with locationArrayList: entry i holds the name and facility type for
     * location i.
     */
    ArrayList<HashMap<String, String>> markerArrayList;

    // filter list
    ArrayList<HospitalNames> arraylist = new ArrayList<HospitalNames>();

    //Function to display a permissions loading overlay
    private void displayLoader() {
        // Created and then dismissed straight away in both permission branches of onCreateView.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Missing permissions.. Please accept location permissions to continue...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    ///Function to display map locations loading overlay
    private void displayLoaderMapLocations() {
        // Stays open until onPostExecute or onDestroyView dismisses it; it cannot be cancelled by
        // the user.
        pDialogLoadingMap = new ProgressDialog(getActivity());
        pDialogLoadingMap.setMessage("Map locations are loading...");
        pDialogLoadingMap.setIndeterminate(false);
        pDialogLoadingMap.setCancelable(false);
        pDialogLoadingMap.show();
    }


    // Function to check available internet connection
    private boolean isConnected(CountyHospitalLocationFragment countyHospitalLocationFragment) {
        // Reports connected when either the Wi-Fi or the mobile network info exists and says it is
        // connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if ((wifiInfo != null && wifiInfo.isConnected()) || (mobileInfo != null && mobileInfo.isConnected())) {

            return true;
        } else
            return false;
    }

    // Function that shows dialog box when there is no internet connection
    private void showCustomDialog(){

        // The dialog does not block setup; onCreateView goes on to start the request whatever the
        // user chooses.
        new AlertDialog.Builder(getActivity())
                .setMessage("Please connect to the internet to proceed further")
                .setCancelable(false)
                .setPositiveButton("Connect", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id){
                        //Function to enable user to enable internet connection
                        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id){

                        //if the user chooses to cancel then the user is taken to the finding specialist fragment page
                        Fragment myFragment = new FindHospitalFragment();
                        // Cancel swaps this screen for FindHospitalFragment in the shared
                        // container and keeps this one on the back stack.
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.screen_area, myFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                    }
                })
                .show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hospital_location_with_list, container, false);
        lv = view.findViewById(R.id.records_hospital_list_maps);
        noData = view.findViewById(R.id.HospitalListNoData);
        tvHospitalsNearCouty =  view.findViewById(R.id.tvHospitalsNearCouty);

        locationArrayList = new ArrayList<LatLng>();
        markerArrayList = new ArrayList<HashMap<String, String>>();

        //retrieve county name
        Bundle bundle = this.getArguments();
        StringCountyName = bundle.getString(COUNTY_NAME);
        // Capitalizes the first letter and lower-cases the rest, e.g. "nAIROBI" becomes "Nairobi";
        // an empty name throws here.
        StringCountyName = StringCountyName.substring(0, 1).toUpperCase() + StringCountyName.substring(1).toLowerCase();
        String County = StringCountyName+" County";

        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        // Action bar title gets the suffix, e.g. "Nairobi County".
        activity.getSupportActionBar().setTitle(County);

        // Enable https connection
        HttpsTrustManager.allowMINETSSL();

        // If the network is not connected, then call showCustomDialog() method to show the dialog
        if(!isConnected(CountyHospitalLocationFragment.this))
            showCustomDialog();

        //Show permissions not accepted overlay
        displayLoader();

        //This is intended for location permissions
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //If access fine location permissions are granted.
            pDialog.dismiss();
            // Either permission branch ends with the map loading overlay showing, so onDestroyView
            // can always dismiss it.
            displayLoaderMapLocations(); //Show map locations loading overlay

        } else {
            //If permissions are not granted request that the user enables the permissions
            Toast.makeText(getActivity(),"Permission not granted",Toast.LENGTH_SHORT).show();
            // Only fine location is requested, with request code 0; the loading and fetch continue
            // without waiting for the answer.
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            //Dismiss permissions not accepted
            pDialog.dismiss();
            displayLoaderMapLocations();// Show map locations loading overlay
        }

        //get the hospitals in the county
        new GetCountyLocations().execute();

        // Tapping anywhere on the search view expands it for typing instead of only the icon.
        countyHospitalsSearchView = view.findViewById(R.id.countyHospitalsSearchView);
        countyHospitalsSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countyHospitalsSearchView.setIconified(false);
            }
        });

        countyHospitalsSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke re-filters the list by hospital name; returning false leaves
                // default handling in place.
                adapter.filter(newText);
                return false;
            }
        });

        return view;
    }

    // Close the map locations loading overlay with the screen, even if the hospitals never came
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // pDialogLoadingMap is always set in onCreateView, so the dismiss here has a dialog to act
        // on.
        pDialogLoadingMap.dismiss();
    }

    //Function to call the map pins on the map fragment
    private void CallOnMapReady() {
        // Call the map fragment -- using a child fragmentManager
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.google_map);

        // Async map
        supportMapFragment.getMapAsync(this);
    }

    // Get a handle to the GoogleMap object and display hospital locations as markers
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Runs after onPostExecute requests the map, so the lists are already filled.
        gMap = googleMap;

        // Add markers for all hospitals
        for(int i=0; i<locationArrayList.size(); i++) {
            for(int j=0; j<markerArrayList.size();j++){
                // The nested loops only act when i equals j, pairing location i with marker
                // details i.
                if (i==j){
                    HashMap<String, String> markerTXT = markerArrayList.get(j);
                    // Marker title example: name "Kenyatta" with type "Hospital" gives "Kenyatta
                    // (Hospital)".
                    String markerName = markerTXT.get(KEY_HOSPITAL_NAME) + " (" + markerTXT.get(KEY_FACILITY_TYPE) + ")";

                    // add marker to map
                    gMap.addMarker(new MarkerOptions().position(locationArrayList.get(i)).title(markerName));
                }
            }
            // These calls repeat for every location, so the camera ends centred on the last
            // location at zoom 11.
            gMap.animateCamera(CameraUpdateFactory.zoomTo(18));
            gMap.moveCamera(CameraUpdateFactory.newLatLng(locationArrayList.get(i)));
            gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationArrayList.get(i), 11));
        }
    }

    // Async task
    private class GetCountyLocations extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String url = "https://api.healthcare.example/HealthcareAPI/allHospitalLocations?county="+ StringCountyName;
            String jsonStr = sh.makeServiceCall(url);

            // Empties the list shared with the adapter before the response is parsed into it.
            arraylist.clear();
            Log.e(TAG, "Response from url: " + jsonStr);
            // Parsing runs only while no locations are stored; the lists are created fresh in each
            // onCreateView.
            if(locationArrayList.isEmpty()) {
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // Getting JSON Array node
                        JSONArray hospitals = jsonObj.getJSONArray("hospitals");

                        // looping through all hospitals
                        for (int i = 0; i < hospitals.length(); i++) {
                            JSONObject c = hospitals.getJSONObject(i);
                            String ACT_LAT = c.getString(KEY_LATITUDE);
                            String ACT_LONG = c.getString(KEY_LONGITUDE);

                            // exclude hospitals with invalid co-ordinates
                            if (!ACT_LAT.equals("") && !ACT_LAT.equalsIgnoreCase("null") && !ACT_LONG.equals("") && !ACT_LONG.equalsIgnoreCase("null")) {
                                // Parse JSON into Doubles
                                Double longit = Double.parseDouble(c.getString(KEY_LONGITUDE));
                                // A non-numeric coordinate throws NumberFormatException, which
                                // ends the loop; hospitals parsed before it are kept.
                                Double latit = Double.parseDouble(c.getString(KEY_LATITUDE));

                                String hospitalName = c.getString(KEY_HOSPITAL_NAME);
                                String hospitFacilTpe = c.getString(KEY_FACILITY_TYPE);
                                String hospitalLct = c.getString(KEY_HOSPITAL_LOCATION);
                                String hospitalPhone = c.getString(KEY_HOSPITAL_PHONE);
                                String hospitalEmail = c.getString(KEY_HOSPITAL_EMAIL);

                                // Coordinates are stored back as strings from the parsed doubles,
                                // e.g. "36.8" stays "36.8", and the details screen parses them
                                // again.
                                String longit_vl = String.valueOf(longit);
                                String latit_vl = String.valueOf(latit);


                                //HashMap to store the marker details
                                HashMap<String, String> hospital = new HashMap<>();

                                //Final coordinates gotten from the returned co-ordinates
                                LatLng finalLatitudes = new LatLng(latit, longit);

                                HospitalNames hospitalNamesDt = new HospitalNames(hospitalName, hospitFacilTpe, longit_vl, latit_vl, hospitalLct, hospitalPhone, hospitalEmail);

                                // Using the keys from above to add hospital details to the hashmap.
                                hospital.put(KEY_HOSPITAL_NAME, hospitalName);
                                // Only name and facility type go into the marker map; onMapReady
                                // builds the title from these two keys.
                                hospital.put(KEY_FACILITY_TYPE, hospitFacilTpe);
                                // adding HashList to ArrayList
                                markerArrayList.add(hospital);
                                // adding location to ArrayList
                                locationArrayList.add(finalLatitudes);
                                // adding HospitalNames to ArrayList
                                arraylist.add(hospitalNamesDt);
                            }
                        }
                    } catch (final JSONException | NumberFormatException e) {
                        // Errors are reported on the UI thread, because a Toast cannot be shown
                        // from this background thread.
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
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
                    // A null response means the service call returned nothing; no lists are
                    // filled.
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
            // Dismiss the progress dialog
            if (getActivity() != null) {
                // The map is requested only after parsing, because onMapReady reads
                // locationArrayList and markerArrayList.
                CallOnMapReady();
                pDialogLoadingMap.dismiss();

                // Binding Adapter to ListView
                adapter = new ListViewAdapter(getActivity(), arraylist);
                lv.setAdapter(adapter);

                // Count taken after binding, e.g. 12 hospitals gives "Health specialists near
                // Nairobi (12)".
                Integer hospitalcount = lv.getAdapter().getCount();
                String TitleHead = "Health specialists near "+StringCountyName+" ("+hospitalcount+")";

                tvHospitalsNearCouty.setText(TitleHead);
            }

            // If no data exists
            if (markerArrayList.isEmpty()) {
                // Shown when no hospital survived parsing, including after a failed request.
                noData.setVisibility(View.VISIBLE);
            }

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemClick, int position, long id) {
                    // Send single item click data to DetailsHospitalsFragment Class

                    // get the selected hospital's details
                    String hospitalname = arraylist.get(position).getHospitalName();
                    String FacilityType = arraylist.get(position).getFacilityTpe();
                    String Longitude = arraylist.get(position).getLongit();
                    String Latitude = arraylist.get(position).getLatit();
                    String HospLocation = arraylist.get(position).getHospitalLocation();
                    String HospPhone = arraylist.get(position).getHospitalPhone();
                    String HospEmail = arraylist.get(position).getHospitalEmail();

                    //Initialize the detailsHospitalsFragment class
                    DetailsHospitalsFragment detailsHospitalsFragment = new DetailsHospitalsFragment();
                    // Move to the details Screen and pass in the bundle
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.screen_area, detailsHospitalsFragment, "DetailsHospital");
                    fragmentTransaction.addToBackStack("DetailsHospital");
                    fragmentTransaction.commit();
                    // The bundle keys match those DetailsHospitalsFragment reads back in its
                    // onCreateView.
                    Bundle bundle = new Bundle();

                    bundle.putString(KEY_HOSPITAL_NAME, hospitalname);
                    bundle.putString(KEY_FACILITY_TYPE, FacilityType);
                    bundle.putString(KEY_LONGITUDE, Longitude);
                    bundle.putString(KEY_LATITUDE, Latitude);
                    bundle.putString(KEY_HOSPITAL_LOCATION, HospLocation);
                    bundle.putString(KEY_HOSPITAL_PHONE, HospPhone);
                    bundle.putString(KEY_HOSPITAL_EMAIL, HospEmail);

                    detailsHospitalsFragment.setArguments(bundle);

                }
            });
        }
    }
}
