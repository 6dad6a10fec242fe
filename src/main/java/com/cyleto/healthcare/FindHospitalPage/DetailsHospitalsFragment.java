/*
 * Shows one hospital's details and its location on a map. onCreateView reads the name, type,
 * address, phone, email and string coordinates from the arguments, fills the text views, parses
 * the coordinates and asks the child map fragment for the map. onMapReady then places a single
 * marker titled with the capitalized name and centres the camera on it. The arguments must be
 * present with a non-empty name and numeric coordinates, or onCreateView throws.
 */
package com.cyleto.healthcare.FindHospitalPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cyleto.healthcare.R;
import com.cyleto.healthcare.Util.HttpsTrustManager;

import java.util.ArrayList;

public class DetailsHospitalsFragment extends Fragment implements OnMapReadyCallback {
    private static final String KEY_HOSPITAL_NAME = "hospitalname";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_FACILITY_TYPE = "facilitytype";
    private static final String KEY_HOSPITAL_LOCATION = "physicallocation";
    private static final String KEY_HOSPITAL_PHONE = "contacts";
    private static final String KEY_HOSPITAL_EMAIL = "emails";



    // Hospital location shown on the map
    private ArrayList<LatLng> locationArrayList;
    /**
     * Capitalized hospital name reused as the marker title in onMapReady.
     */
    private String Marker_name;
    LatLng hospitalLatLng;
    GoogleMap gMap;

    public DetailsHospitalsFragment() {
        // Required empty public constructor
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_details_hospitals, container, false);

        // Retrieve the hospital details from the arguments
        Bundle bundle = this.getArguments();
        String hospitalname = bundle.getString(KEY_HOSPITAL_NAME);
        String facilitytype = bundle.getString(KEY_FACILITY_TYPE);
        String physicallocation = bundle.getString(KEY_HOSPITAL_LOCATION);
        String contacts = bundle.getString(KEY_HOSPITAL_PHONE);
        String emails = bundle.getString(KEY_HOSPITAL_EMAIL);
        String latitude = bundle.getString(KEY_LATITUDE);
        String longitude = bundle.getString(KEY_LONGITUDE);

        // Same capitalization as the county name, e.g. "KENYATTA HOSPITAL" becomes "Kenyatta
        // hospital"; this text is used for the title, the name field and the marker.
        String TrimedHospitalname = hospitalname.substring(0, 1).toUpperCase() + hospitalname.substring(1).toLowerCase();

        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        activity.getSupportActionBar().setTitle(TrimedHospitalname);

        TextView hospitaln = view.findViewById(R.id.tvDetailsHospitalName);
        hospitaln.setText(TrimedHospitalname);

        TextView ftype = view.findViewById(R.id.tvDetailsHospitalType);
        ftype.setText(facilitytype);

        TextView phylocation = view.findViewById(R.id.tvDetailsHospitalLocation);
        phylocation.setText(physicallocation);

        TextView hPhone = view.findViewById(R.id.tvDetailsHospitalPhoneNumber);
        hPhone.setText(contacts);

        TextView hEmail = view.findViewById(R.id.tvDetailsHospitalEmail);
        hEmail.setText(emails);

        // Co-ordinates of the hospital
        // Parse JSON into Doubles
        Double hospitalLongitude = Double.parseDouble(longitude);
        // The strings come from String.valueOf of parsed doubles in the list screen, so they parse
        // back to the same values.
        Double hospitalLatitude = Double.parseDouble(latitude);
        hospitalLatLng = new LatLng(hospitalLatitude, hospitalLongitude);

        // Enable https connection
        HttpsTrustManager.allowMINETSSL();

        //marker name
        Marker_name = TrimedHospitalname;

        // Call the map fragment -- using a child fragmentManager
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.google_map_details_hospitals);

        // Async map
        supportMapFragment.getMapAsync(this);
        // A one-entry list, so the loop in onMapReady places exactly one marker.
        locationArrayList = new ArrayList<>();
        // Add the hospital location to ArrayList
        locationArrayList.add(hospitalLatLng);

        return view;
    }

    // Get a handle to the GoogleMap object and display the hospital location as a marker
    @Override
    public void onMapReady(GoogleMap googleMap) {
        gMap = googleMap;

        for(int i=0; i<locationArrayList.size(); i++) {

            // add marker to map
            gMap.addMarker(new MarkerOptions().position(locationArrayList.get(i)).title(Marker_name));
            gMap.animateCamera(CameraUpdateFactory.zoomTo(18));
            gMap.moveCamera(CameraUpdateFactory.newLatLng(locationArrayList.get(i)));
            // The last camera call wins: the view ends centred on the hospital at zoom 15.
            gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationArrayList.get(i), 15));
        }
    }


}
