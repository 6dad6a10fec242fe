/*
 * Shows a screen of seven Nairobi area cards. Tapping a card opens a list dialog with four
 * facility searches and a Cancel option. Choosing a search replaces the screen with a
 * NairobiHospitalLocationFragment that carries the chosen locality and facility type as arguments.
 * Every card handler follows the same path: build the five-item option array, title the dialog
 * with the area's neighbourhoods, match the tapped item by its text, write the two shared string
 * fields, replace R.id.screen_area on the back stack, then attach a Bundle. The two fields are
 * shared by all seven handlers and are overwritten on each selection, so they only ever hold the
 * latest choice.
 */
package com.cyleto.healthcare.FindNairobiSpecialists;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyleto.healthcare.FindHospitalPage.NairobiHospitalLocationFragment;
import com.cyleto.healthcare.R;

/**
 * A Fragment whose work all happens in onCreateView, where the listeners are wired. It keeps no
 * references to the cards or dialogs after the inflated view is returned.
 */
public class LocationNairobiFragment extends Fragment  {

    /**
     * Latest locality and facility type chosen in any of the seven dialogs. Each branch writes
     * them just before copying them into a Bundle, and they are read nowhere else in this class.
     * Between taps their values carry no meaning.
     */
    private String StringLocalityName,StringFacilityType;
    /**
     * Bundle key for the locality. Bundle lookups match keys exactly, so the receiving side must
     * ask for this same string.
     */
    private static final String LOCALITY_NAME = "localityName";
    /**
     * Bundle key for the facility type, spelled with a lowercase t. For example, after a Dentist
     * choice getString("facilitytype") gives "Dentist", while getString("facilityType") gives
     * null.
     */
    private static final String FACILITY_TYPE = "facilitytype";

    /**
     * The framework recreates fragments through a public no-argument constructor, for example
     * after a rotation. For that reason this constructor must stay public and empty, and anything
     * the fragment needs must travel in arguments.
     */
    public LocationNairobiFragment(){
        //empty constructor required
    }

    /**
     * Inflates the layout, looks up seven CardViews by id, gives each its own anonymous click
     * listener, then returns the view. Nothing is shown to the user beyond the cards until one of
     * them is tapped. Each lookup needs its id to exist in fragment_location_nairobi; otherwise
     * findViewById returns null and the following setOnClickListener throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. The container is still passed so the root element's layout parameters are
        // resolved against it.
        View v = inflater.inflate(R.layout.fragment_location_nairobi,container,false);

        // Muthaiga card. Its title lists four northern areas, but every facility choice sends the
        // single locality "Muthaiga".
        CardView cvLocalityMuthaiga = v.findViewById(R.id.cvLocalityMuthaiga);
        // A new builder, option array and dialog are created on every tap, so no dialog state
        // carries over from one tap to the next.
        cvLocalityMuthaiga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The array order fixes the index i that the dialog reports: 0 is Find Hospital, 1
                // Find Pharmacy, 2 Find Optician, 3 Find Dentist, 4 Cancel. The branches below
                // match on the text, not the index, so reordering needs no other change. Renaming
                // an entry needs the same edit in its equals test, or taps on it will fall through
                // every branch and do nothing.
                final CharSequence[] options = {"Find Hospital", "Find Pharmacy", "Find Optician", "Find Dentist", "Cancel"};
                // The hosting activity serves as the dialog's context. This is the framework
                // android.app.AlertDialog builder, not the AndroidX one.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The semicolon-separated list is only the dialog title shown to the user; none of
                // it is passed to the next screen.
                builder.setTitle("MUTHAIGA;PARKLANDS;RUNDA;WESTLANDS");

                //set items
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    // Receives the position of the tapped row. For a plain list set through
                    // setItems, the dialog closes itself after this callback returns, so the
                    // facility branches need no dismiss call of their own.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // options[i] holds a String literal, so equals compares text. The dialog
                        // only reports rows it displayed, so i stays within 0 to 4.
                        if (options[i].equals("Find Hospital")) {

                            // Example: Muthaiga then Find Hospital sets the fields to "Muthaiga"
                            // and "Hospital", and the Bundle later holds localityName=Muthaiga and
                            // facilitytype=Hospital.
                            StringLocalityName = "Muthaiga";
                            StringFacilityType = "Hospital";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            // getActivity() is dereferenced directly, so the fragment must still
                            // be attached when the row is tapped. The activity's manager is used
                            // rather than this fragment's child manager, so the new screen
                            // replaces this one instead of nesting inside it.
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            // replace removes the fragments currently in R.id.screen_area, this
                            // one included, and adds the new one. It gets the tag
                            // findHospitalFrag, which is the same for all four facility types, so
                            // the tag alone does not show which type was chosen.
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            // Recording the transaction lets Back undo the replace and bring this
                            // area screen back. Each selection pushes another entry under the same
                            // name rather than reusing an earlier one.
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            // commit schedules the transaction to run later on the main thread.
                            // This click handler also runs on that thread, so the arguments
                            // attached just below are in place before the transaction executes.
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            // Keys come from the constants and values from the two fields just
                            // written, so the bundle holds exactly this dialog's choice.
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            // Values go in through setArguments on the new instance rather than a
                            // constructor. That way the framework can restore the same arguments
                            // if it recreates the fragment later.
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if (options[i].equals("Find Pharmacy")) {

                            // Same locality as the Hospital branch; only the type changes, giving
                            // the pair ("Muthaiga", "Pharmacy").
                            StringLocalityName = "Muthaiga";
                            StringFacilityType = "Pharmacy";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            // A fresh NairobiHospitalLocationFragment is built for each choice,
                            // even though all four facility types use the same class. The facility
                            // type in its arguments is the only thing that tells a pharmacy search
                            // from a hospital search.
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if (options[i].equals("Find Optician")) {

                            // Optician choice for Muthaiga yields localityName=Muthaiga and
                            // facilitytype=Optician.
                            StringLocalityName = "Muthaiga";
                            StringFacilityType = "Optician";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            // This is plain commit, so if the activity has already saved its state
                            // when the row is tapped, commit throws IllegalStateException instead
                            // of dropping the change.
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);
                        } else if (options[i].equals("Find Dentist")) {

                            // Dentist branch, with the same steps again. Any change to how the
                            // next screen is opened must be repeated in all four facility branches
                            // of all seven cards: 4 × 7 = 28 places.
                            StringLocalityName = "Muthaiga";
                            StringFacilityType = "Dentist";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if (options[i].equals("Cancel")) {
                            // Cancel only closes the dialog. No field is written and no
                            // transaction begins, so this screen stays visible.
                            dialogInterface.dismiss();
                        }
                    }
                });

                //show dialog
                builder.show();

            }
        });

        // hurlingham
        CardView cvLocalityHurlingham = v.findViewById(R.id.cvLocalityHurlingham);
        // Hurlingham card. The title groups six neighbourhoods, from Hurlingham to Upper Hill, yet
        // every facility choice sends "Hurlingham" as the locality.
        cvLocalityHurlingham.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same five entries in the same order as the Muthaiga card, so index 3 is again
                // Find Dentist and index 4 is Cancel.
                final CharSequence[] options = {"Find Hospital", "Find Pharmacy", "Find Optician", "Find Dentist", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The dialog shows this whole string, semicolons included, as one title line; it
                // is not split into separate items.
                builder.setTitle("HURLINGHAM;KILIMANI;KILELESHWA;LAVINGTON; NGONG ROAD;UPPER HILL");

                //set items
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // For this card, Find Hospital produces localityName=Hurlingham and
                        // facilitytype=Hospital.
                        if (options[i].equals("Find Hospital")) {

                            StringLocalityName = "Hurlingham";
                            StringFacilityType = "Hospital";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            // R.id.screen_area is looked up in the activity's view hierarchy, not
                            // in this fragment's inflated view. The container therefore has to
                            // exist in the activity's layout.
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            // The arguments bundle is a new object on every choice, so two quick
                            // selections never share or overwrite each other's bundle.
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if (options[i].equals("Find Pharmacy")) {

                            // Hurlingham with Find Pharmacy gives the pair ("Hurlingham",
                            // "Pharmacy").
                            StringLocalityName = "Hurlingham";
                            StringFacilityType = "Pharmacy";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if (options[i].equals("Find Optician")) {

                            // Hurlingham with Find Optician gives the pair ("Hurlingham",
                            // "Optician").
                            StringLocalityName = "Hurlingham";
                            StringFacilityType = "Optician";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);
                        } else if (options[i].equals("Find Dentist")) {

                            // Hurlingham with Find Dentist gives the pair ("Hurlingham",
                            // "Dentist").
                            StringLocalityName = "Hurlingham";
                            StringFacilityType = "Dentist";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if
                        (options[i].equals("Cancel")) {
                            // After Cancel the fields still hold the previous choice, for example
                            // "Muthaiga" and "Dentist" from an earlier tap. Nothing reads them
                            // until the next facility choice overwrites both.
                            dialogInterface.dismiss();
                        }
                    }
                });

                //show dialog
                builder.show();

            }
        });

        // karen
        CardView cvLocalityKaren = v.findViewById(R.id.cvLocalityKaren);
        // Karen card. The title starts SOUTHLANDS-KAREN and also names Langata and Madaraka, while
        // the locality sent is just "Karen".
        cvLocalityKaren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The option text must match the equals tests below character for character,
                // including the capital letters, since equals is case-sensitive.
                final CharSequence[] options = {"Find Hospital", "Find Pharmacy", "Find Optician", "Find Dentist", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("SOUTHLANDS-KAREN;LANGATA;MADARAKA");

                //set items
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (options[i].equals("Find Hospital")) {

                            // Karen with Find Hospital leaves the bundle holding
                            // localityName=Karen and facilitytype=Hospital.
                            StringLocalityName = "Karen";
                            StringFacilityType = "Hospital";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            // beginTransaction returns a new transaction on each call. Each branch
                            // therefore builds and commits its own, since one transaction cannot
                            // be committed twice.
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if (options[i].equals("Find Pharmacy")) {

                            // Karen with Find Pharmacy gives the pair ("Karen", "Pharmacy").
                            StringLocalityName = "Karen";
                            StringFacilityType = "Pharmacy";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if (options[i].equals("Find Optician")) {

                            // Karen with Find Optician gives the pair ("Karen", "Optician").
                            StringLocalityName = "Karen";
                            StringFacilityType = "Optician";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);
                        } else if (options[i].equals("Find Dentist")) {

                            // Karen with Find Dentist gives the pair ("Karen", "Dentist").
                            StringLocalityName = "Karen";
                            StringFacilityType = "Dentist";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if (options[i].equals("Cancel")) {
                            // Cancel on the Karen dialog closes it without touching the fields or
                            // the back stack.
                            dialogInterface.dismiss();
                        }
                    }
                });

                //show dialog
                builder.show();

            }
        });

        // mombasa road
        CardView cvLocalityMombasaRoad = v.findViewById(R.id.cvLocalityMombasaRoad);
        // Mombasa Road card. The locality sent is "Embakasi", the first area named after the dash
        // in the title, not the card's own name, so the whole group reaches the next screen as
        // Embakasi.
        cvLocalityMombasaRoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final CharSequence[] options = {"Find Hospital", "Find Pharmacy", "Find Optician", "Find Dentist", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The title holds seven semicolon-separated segments, from MOMBASA ROAD-EMBAKASI
                // to UTAWALA; it is shown as a single line of text.
                builder.setTitle("MOMBASA ROAD-EMBAKASI;IMARA DAIMA;NAIROBI WEST;PIPELINE;SOUTH B; SOUTH C;UTAWALA");

                //set items
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (options[i].equals("Find Hospital")) {

                            // Mombasa Road with Find Hospital gives localityName=Embakasi and
                            // facilitytype=Hospital.
                            StringLocalityName = "Embakasi";
                            StringFacilityType = "Hospital";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            // Because this fragment is removed by the replace, its dialog and
                            // listeners are gone until Back pops the entry and the framework
                            // creates this fragment's view again.
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if (options[i].equals("Find Pharmacy")) {

                            // Mombasa Road with Find Pharmacy gives the pair ("Embakasi",
                            // "Pharmacy").
                            StringLocalityName = "Embakasi";
                            StringFacilityType = "Pharmacy";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if (options[i].equals("Find Optician")) {

                            // Mombasa Road with Find Optician gives the pair ("Embakasi",
                            // "Optician").
                            StringLocalityName = "Embakasi";
                            StringFacilityType = "Optician";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);
                        } else if (options[i].equals("Find Dentist")) {

                            // Mombasa Road with Find Dentist gives the pair ("Embakasi",
                            // "Dentist").
                            StringLocalityName = "Embakasi";
                            StringFacilityType = "Dentist";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);
                        } else if
                        (options[i].equals("Cancel")) {
                            // Cancel on the Mombasa Road dialog only dismisses it; no screen
                            // change takes place.
                            dialogInterface.dismiss();
                        }
                    }
                });

                //show dialog
                builder.show();

            }
        });


        // eastlands
        CardView cvLocalityEastlands = v.findViewById(R.id.cvLocalityEastlands);
        // Eastlands card. The locality sent is "Buruburu", the first area named after the dash in
        // the title.
        cvLocalityEastlands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final CharSequence[] options = {"Find Hospital", "Find Pharmacy", "Find Optician", "Find Dentist", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The character after EASTLANDS is an en dash, not a hyphen; it only appears in
                // the displayed title.
                builder.setTitle("EASTLANDS – BURUBURU;DONHOLM;KOMAROCK; FEDHA; NYAYO ESTATE;RUAI;UMOJA");

                //set items
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (options[i].equals("Find Hospital")) {

                            // Eastlands with Find Hospital gives localityName=Buruburu and
                            // facilitytype=Hospital.
                            StringLocalityName = "Buruburu";
                            StringFacilityType = "Hospital";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if (options[i].equals("Find Pharmacy")) {

                            // Eastlands with Find Pharmacy gives the pair ("Buruburu",
                            // "Pharmacy").
                            StringLocalityName = "Buruburu";
                            StringFacilityType = "Pharmacy";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if (options[i].equals("Find Optician")) {

                            // Eastlands with Find Optician gives the pair ("Buruburu",
                            // "Optician").
                            StringLocalityName = "Buruburu";
                            StringFacilityType = "Optician";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);
                        } else if (options[i].equals("Find Dentist")) {

                            // Eastlands with Find Dentist gives the pair ("Buruburu", "Dentist").
                            StringLocalityName = "Buruburu";
                            StringFacilityType = "Dentist";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if
                        (options[i].equals("Cancel")) {
                            // Cancel on the Eastlands dialog only dismisses it.
                            dialogInterface.dismiss();
                        }
                    }
                });

                //show dialog
                builder.show();

            }
        });

        //cbd
        CardView cvLocalityCbd = v.findViewById(R.id.cvLocalityCbd);
        // CBD card. This is the one card whose title names a single area, and its locality value
        // is the short form "CBD" rather than the title text NAIROBI TOWN-CBD.
        cvLocalityCbd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final CharSequence[] options = {"Find Hospital", "Find Pharmacy", "Find Optician", "Find Dentist", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("NAIROBI TOWN-CBD");

                //set items
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (options[i].equals("Find Hospital")) {

                            // CBD with Find Hospital gives localityName=CBD and
                            // facilitytype=Hospital. The value is upper case, unlike the other six
                            // localities.
                            StringLocalityName = "CBD";
                            StringFacilityType = "Hospital";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if (options[i].equals("Find Pharmacy")) {

                            // CBD with Find Pharmacy gives the pair ("CBD", "Pharmacy").
                            StringLocalityName = "CBD";
                            StringFacilityType = "Pharmacy";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if (options[i].equals("Find Optician")) {

                            // CBD with Find Optician gives the pair ("CBD", "Optician").
                            StringLocalityName = "CBD";
                            StringFacilityType = "Optician";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if (options[i].equals("Find Dentist")) {

                            // CBD with Find Dentist gives the pair ("CBD", "Dentist").
                            StringLocalityName = "CBD";
                            StringFacilityType = "Dentist";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if
                        (options[i].equals("Cancel")) {
                            // Cancel on the CBD dialog only dismisses it.
                            dialogInterface.dismiss();
                        }
                    }
                });

                //show dialog
                builder.show();

            }
        });

        // pangani
        CardView cvLocalityPangani = v.findViewById(R.id.cvLocalityPangani);
        // Pangani card. The locality sent is "Pangani", the first area in its title.
        cvLocalityPangani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final CharSequence[] options = {"Find Hospital", "Find Pharmacy", "Find Optician", "Find Dentist", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The title mixes semicolons with a comma between THIKA ROAD and KASARANI; since
                // it is only displayed, the separators make no difference.
                builder.setTitle("PANGANI;KIAMBU ROAD;THIKA ROAD,KASARANI;ESTLEIGH");

                //set items
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (options[i].equals("Find Hospital")) {

                            // Pangani with Find Hospital gives localityName=Pangani and
                            // facilitytype=Hospital.
                            StringLocalityName = "Pangani";
                            StringFacilityType = "Hospital";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if (options[i].equals("Find Pharmacy")) {

                            // Pangani with Find Pharmacy gives the pair ("Pangani", "Pharmacy").
                            StringLocalityName = "Pangani";
                            StringFacilityType = "Pharmacy";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if (options[i].equals("Find Optician")) {

                            // Pangani with Find Optician gives the pair ("Pangani", "Optician").
                            StringLocalityName = "Pangani";
                            StringFacilityType = "Optician";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);
                        } else if (options[i].equals("Find Dentist")) {

                            // Pangani with Find Dentist gives the pair ("Pangani", "Dentist").
                            StringLocalityName = "Pangani";
                            StringFacilityType = "Dentist";

                            // call fragment NairobiHospitalLocationFragment
                            NairobiHospitalLocationFragment nairobiHospitalLocationFragment = new NairobiHospitalLocationFragment();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.screen_area,nairobiHospitalLocationFragment,"findHospitalFrag");
                            fragmentTransaction.addToBackStack("findHospitalFrag");
                            fragmentTransaction.commit();

                            //parse locality to nairobihospitallocationframent
                            Bundle args = new Bundle();
                            args.putString(LOCALITY_NAME,StringLocalityName);
                            args.putString(FACILITY_TYPE,StringFacilityType);
                            nairobiHospitalLocationFragment.setArguments(args);

                        } else if
                        (options[i].equals("Cancel")) {
                            // Cancel on the Pangani dialog only dismisses it.
                            dialogInterface.dismiss();
                        }
                    }
                });

                //show dialog
                builder.show();

            }
        });

        // Returns the inflated root with all seven card listeners attached. The framework then
        // places it into the container passed to onCreateView.
        return v;
    }


}
