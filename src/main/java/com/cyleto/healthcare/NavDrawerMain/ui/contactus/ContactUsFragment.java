package com.cyleto.healthcare.NavDrawerMain.ui.contactus;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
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

public class ContactUsFragment extends Fragment implements OnMapReadyCallback {

    //Declaration of variable locationArrayList of type ArrayList<LatLng>
    private ArrayList<LatLng> locationArrayList;
    //Declaration of variable from LatLng type
    LatLng Minet_Headquarters = new LatLng(-1.2859973565394875, 36.813223868331676);
    // GoogleMap
    GoogleMap gMap;
    //Marker title
    private String Marker_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_contact_us, container, false);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.menu_contact_us);

        TextView tvCall = root.findViewById(R.id.tvCallContact);
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    requestPermissions( new String[] {Manifest.permission.CALL_PHONE}, 1);

                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", "0700000000", null));
                    startActivity(intent);
                }
            }

        });

        //Setting up of on click listener on email icon that triggers email intent to compose email
        TextView tvEmail = root.findViewById(R.id.tvEmailContact);
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@clinic.example"});
                email.setType("message/rfc822");
                startActivity(Intent.createChooser(email, "Choose Mail App"));
            }

        });

        //Setting up of onclick listener on website icon that triggers intent to navigate to browser and load the page
        TextView tvWeb = root.findViewById(R.id.tvWebContact);
        tvWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://www.company.example/"));
                startActivity(browserIntent);
            }
        });

        HttpsTrustManager.allowMINETSSL();

        //Defining title name
        Marker_name = "Head Office";

        //Initialising of support map fragment
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.google_map_minet_HQ);
        //Call of getMapAsynch method
        supportMapFragment.getMapAsync(this);
        //Instantiating an object of the ArrayList class
        locationArrayList = new ArrayList<>();
        //Adding location to the array list
        locationArrayList.add(Minet_Headquarters);

        return root;
    }

    //Method used to add the marker for the location defined, define camera zoom level and move the camera to focus on that location
    @Override
    public void onMapReady(GoogleMap googleMap) {
        //initialise google google map using the passed parameters
        gMap = googleMap;
// Loop through the location array list
        for(int i = 0 ; i < locationArrayList.size();i++){
            //Adding marker to google map
            gMap.addMarker(new MarkerOptions().position(locationArrayList.get(i)).title(Marker_name));
            //Animating the camera to zoom
            gMap.animateCamera(CameraUpdateFactory.zoomTo(18f));
            //Moving camera to focus to defined latlng
            gMap.moveCamera(CameraUpdateFactory.newLatLng(locationArrayList.get(i)));
            //Adding Zoom to the camera
            gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationArrayList.get(i),15));

        }

    }


}
