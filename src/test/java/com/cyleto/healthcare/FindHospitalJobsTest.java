/*
 * Robolectric tests for the find-hospital flows. A county chosen on the find-hospital screen opens
 * either a county list or, for NAIROBI COUNTY, a two-tab screen whose pages lead to a locality
 * list or a specialist list. Each list screen can be narrowed with its search box, and its single
 * remaining row opens a details screen. The helpers chain in that order: findCounty selects an
 * entry and presses Find, loadedList waits for the list's adapter, names and title read the rows
 * and header, and searchOpensDetails filters the list and checks the details screen. Screens are
 * looked up by fragment tag, and tags are shared: "nairobiLocation" holds the county list, the
 * Nairobi tab screen or the specialist list, and "findHospitalFrag" holds both the find-hospital
 * screen and the Nairobi locality list.
 */
package com.cyleto.healthcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyleto.healthcare.FindHospitalPage.CountyHospitalLocationFragment;
import com.cyleto.healthcare.FindHospitalPage.DetailsHospitalsFragment;
import com.cyleto.healthcare.FindHospitalPage.NairobiHospitalLocationFragment;
import com.cyleto.healthcare.FindHospitalPage.NairobiSpecialistLocationFragment;
import com.cyleto.healthcare.FindNairobiSpecialists.LocationNairobiFragment;
import com.cyleto.healthcare.FindNairobiSpecialists.NairobiChoiceSpecialistFragment;
import com.cyleto.healthcare.FindNairobiSpecialists.SpecialistsNairobiFragment;
import com.cyleto.healthcare.NavDrawerMain.HealthcareProfileActivity;
import com.cyleto.healthcare.NavDrawerMain.ui.findhospital.FindHospitalFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Jobs 15-17: find a hospital by county, Nairobi facilities by locality, Nairobi specialists. */
public class FindHospitalJobsTest extends AppTestBase {

    /** Selects the spinner entry with that text (the placeholder is entry 0). */
    private static void choose(Spinner spinner, String entry) {
        // Scans the adapter in order and compares each item's toString with the entry, so with
        // duplicates the first match is selected; with items County and MOMBASA COUNTY, choosing
        // "MOMBASA COUNTY" selects position 1.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (entry.equals(spinner.getAdapter().getItem(i).toString())) {
                spinner.setSelection(i);
                return;
            }
        }
        // Reached only when no item matches, so a renamed entry fails the test here instead of
        // leaving the placeholder selected.
        throw new AssertionError("no spinner entry " + entry);
    }

    /**
     * Copies every item as a string in adapter order, placeholder included, so callers index entry
     * 0 as the placeholder.
     */
    private static List<String> entries(Adapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(adapter.getItem(i).toString());
        }
        return out;
    }

    private static FindHospitalFragment fromHomeTile(HealthcareProfileActivity activity) {
        // The home card opens the find-hospital screen under the tag "findHospitalFrag"; the cast
        // fails the test if another type holds that tag.
        click(activity.getWindow().getDecorView(), R.id.cvFindHospitalHome);
        return (FindHospitalFragment) tagged(activity, "findHospitalFrag");
    }

    /** Picks a county on the find-hospital screen and presses Find. */
    private static void findCounty(HealthcareProfileActivity activity, FindHospitalFragment find, String county) {
        // The selection must precede the click because Find acts on whichever entry is selected at
        // that moment; position 0 is refused with a toast, as the first test shows.
        choose(find.getView().findViewById(R.id.spinnerCountyFindHospital), county);
        click(find.getView(), R.id.btnCountyFindLocation);
    }

    /** Waits for a hospital list screen's answer; its list view. */
    private static ListView loadedList(Fragment list) {
        ListView lv = list.getView().findViewById(R.id.records_hospital_list_maps);
        // A non-null adapter is taken as the sign the answer has arrived; an empty answer still
        // sets an adapter, which the Lamu case shows with a count of 0.
        idleUntil(() -> lv.getAdapter() != null);
        return lv;
    }

    private static List<String> names(ListView lv) {
        List<String> out = new ArrayList<>();
        // Each row is inflated fresh through getView with a null convertView and its name view is
        // read; an empty adapter gives an empty list.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add(text(lv.getAdapter().getView(i, null, lv), R.id.tvHospitalNameListMaps));
        }
        return out;
    }

    private static String title(Fragment list) {
        // Collapses every whitespace run, line breaks included, to one space, so a header that
        // wraps still compares as one line such as "Health specialists near Mombasa (2)".
        return text(list.getView(), R.id.tvHospitalsNearCouty).replaceAll("\\s+", " ");
    }

    /**
     * Types in the list's search box (one row left), taps that row and checks the details screen:
     * name, type, location, phone and e-mail.
     */
    private static void searchOpensDetails(HealthcareProfileActivity activity, Fragment list, String query,
                                           String... expected) {
        ListView lv = loadedList(list);
        ((SearchView) list.getView().findViewById(R.id.countyHospitalsSearchView)).setQuery(query, false);
        assertEquals(1, lv.getAdapter().getCount());
        // Clicks position 0 with id 0, the only row left after filtering.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        View details = ((DetailsHospitalsFragment) tagged(activity, "DetailsHospital")).getView();
        // The expected values are read in this id order (name, type, location, phone, e-mail), so
        // callers must pass all five in that order.
        int[] ids = {R.id.tvDetailsHospitalName, R.id.tvDetailsHospitalType, R.id.tvDetailsHospitalLocation,
            R.id.tvDetailsHospitalPhoneNumber, R.id.tvDetailsHospitalEmail};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(details, ids[i]));
        }
    }

    /** The drawer's find-hospital item: its page in the navigation host. */
    private static FindHospitalFragment fromDrawer(HealthcareProfileActivity activity) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction returns true only if the item was handled; the idle then lets
        // navigation commit before the host is read.
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_find_hospital, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The navigation host sits in screen_area, and its primary navigation fragment is the
        // drawer destination being shown.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.screen_area);
        return (FindHospitalFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens NAIROBI COUNTY from the drawer's find-hospital item: the tab screen. */
    private static NairobiChoiceSpecialistFragment nairobi(HealthcareProfileActivity activity) {
        findCounty(activity, fromDrawer(activity), "NAIROBI COUNTY");
        // The same tag as a county list, but for NAIROBI COUNTY it holds the tab screen.
        NairobiChoiceSpecialistFragment choice = (NairobiChoiceSpecialistFragment) tagged(activity, "nairobiLocation");
        TabLayout tabs = choice.getView().findViewById(R.id.tabsChoiceNairobi);
        // Pins the tab order; the specialist test selects index 1 on the strength of this.
        assertEquals("HOSPITALS", tabs.getTabAt(0).getText().toString());
        assertEquals("SPECIALISTS", tabs.getTabAt(1).getText().toString());
        return choice;
    }

    /** The pager's page of that class, once shown. */
    private static <T extends Fragment> T page(NairobiChoiceSpecialistFragment choice, Class<T> type) {
        // Idling first lets the pager attach its pages; a page whose view has not been created yet
        // is skipped, and if none qualifies the test fails below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : choice.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Opens a list with its request held back, leaves it by a drawer item, then lets the request fail on a stopped stand-in. */
    private static void leaveThenFail(HealthcareProfileActivity activity, Supplier<Fragment> open) throws Exception {
        // The held runnables are the list's request, kept from running until after the list has
        // been left.
        List<Runnable> held = holdAsyncTasks();
        Fragment list = open.get();
        // Clearing the override lets tasks started by the drawer navigation run normally, so only
        // the ones started by open stay held.
        ShadowPausedAsyncTask.overrideExecutor(null);
        fromDrawer(activity);
        // A null activity proves the list is detached before its request answers.
        assertNull(list.getActivity());
        // The held request runs while the server is down and the looper idles to deliver its
        // result on the main thread; the test passes only if no exception reaches it.
        withServerDown(() -> {
            runAll(held);
            shadowOf(Looper.getMainLooper()).idle();
        });
    }

    @Test
    public void countyListLeavesOutRowsWithoutCoordinatesSearchesAndOpensDetails() {
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        FindHospitalFragment find = fromHomeTile(activity);
        List<String> counties = entries(((Spinner) find.getView().findViewById(R.id.spinnerCountyFindHospital)).getAdapter());
        // Entry 0 is the placeholder; every other entry must be upper case and end in " COUNTY",
        // since the tests choose counties by that exact text.
        assertEquals("County", counties.get(0));
        for (String county : counties.subList(1, counties.size())) {
            assertTrue(county, county.endsWith(" COUNTY") && county.equals(county.toUpperCase()));
        }

        // The placeholder is refused and nothing opens
        click(find.getView(), R.id.btnCountyFindLocation);
        // Pressing Find on the placeholder only shows this toast, and no screen is put under the
        // list's tag.
        assertEquals("Kindly Select a county", ShadowToast.getTextOfLatestToast());
        assertNull(tagged(activity, "nairobiLocation"));

        findCounty(activity, find, "MOMBASA COUNTY");
        CountyHospitalLocationFragment list = (CountyHospitalLocationFragment) tagged(activity, "nairobiLocation");
        ListView lv = loadedList(list);
        // The header shows the county in title case and the number of rows listed, here 2 for the
        // two names below.
        assertEquals("Health specialists near Mombasa (2)", title(list));
        assertEquals(List.of("Pwani Coast Hospital", "Bandari Medical Centre"), names(lv));

        // The lower-case query "bandari" matches "Bandari Medical Centre", so the filter ignores
        // case; the details screen shows the name in sentence case.
        searchOpensDetails(activity, list, "bandari", "Bandari medical centre", "Hospital", "Moi Avenue, Mvita",
                "0722 000 102", "care@bandari.example");
    }

    @Test
    public void backFromACountyListOpenedFromTheDrawerPageReturnsToThatPageAlone() {
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        FindHospitalFragment page = fromDrawer(activity);
        findCounty(activity, page, "MOMBASA COUNTY");
        // The first back pops the county list and leaves a FindHospitalFragment under
        // "findHospitalFrag"; the second back removes that too, emptying the back stack so only
        // the drawer's page remains visible.
        activity.onBackPressed();
        assertTrue(tagged(activity, "findHospitalFrag") instanceof FindHospitalFragment);
        activity.onBackPressed();
        assertNull(tagged(activity, "findHospitalFrag"));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(page.isVisible());
    }

    @Test
    public void twoWordCountyReachesTheServerAndACountyWithoutHospitalsShowsTheNoDataText() {
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        // A county name with a space still returns its rows, and the header capitalises only the
        // first letter: "TANA RIVER COUNTY" becomes "Tana river".
        findCounty(activity, fromHomeTile(activity), "TANA RIVER COUNTY");
        Fragment list = tagged(activity, "nairobiLocation");
        assertEquals(List.of("Hola Riverside Hospital", "Garsen Delta Health Centre"), names(loadedList(list)));
        assertEquals("Health specialists near Tana river (2)", title(list));
        assertEquals(View.GONE, list.getView().findViewById(R.id.HospitalListNoData).getVisibility());

        // The PIN just entered again: a new drawer screen
        RuntimeEnvironment.getApplication().getSharedPreferences("dataPinLogin", Context.MODE_PRIVATE).edit()
                .putString("PinType", "PinLogin").commit();
        activity = Robolectric.buildActivity(HealthcareProfileActivity.class).setup().get();
        findCounty(activity, fromHomeTile(activity), "LAMU COUNTY");
        list = tagged(activity, "nairobiLocation");
        // An empty answer keeps an adapter with 0 rows, shows the no-data text and puts 0 in the
        // header.
        assertEquals(0, loadedList(list).getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.HospitalListNoData).getVisibility());
        assertEquals("Health specialists near Lamu (0)", title(list));
    }

    @Test
    public void nairobiLocalityCardAndFacilityTypeListThatLocalitysFacilities() {
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        LocationNairobiFragment localities = page(nairobi(activity), LocationNairobiFragment.class);

        // Cancel only closes the dialog
        click(localities.getView(), R.id.cvLocalityMuthaiga);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title joins four localities with ";", while the clicked card's own locality
        // is what the list header names later.
        assertEquals("MUTHAIGA;PARKLANDS;RUNDA;WESTLANDS", shadowOf(dialog).getTitle().toString());
        assertEquals("Cancel", dialog.getListView().getAdapter().getItem(4).toString());
        // Item 4 is Cancel, item 1 Find Pharmacy, and leaveThenFail below uses item 0; the check
        // after idling is that nothing was put under "findHospitalFrag".
        dialog.getListView().performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(tagged(activity, "findHospitalFrag") instanceof NairobiHospitalLocationFragment);

        click(localities.getView(), R.id.cvLocalityMuthaiga);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Find Pharmacy", dialog.getListView().getAdapter().getItem(1).toString());
        dialog.getListView().performItemClick(null, 1, 1);
        Fragment list = tagged(activity, "findHospitalFrag");
        assertTrue(list instanceof NairobiHospitalLocationFragment);
        assertEquals(List.of("Muthaiga Square Chemist", "Kiambu Road Pharmacy"), names(loadedList(list)));
        // The header names the chosen facility type and the clicked locality, with the count of
        // rows listed.
        assertEquals("Pharmacies near Muthaiga (2)", title(list));

        searchOpensDetails(activity, list, "kiambu", "Kiambu road pharmacy", "Pharmacy", "Kiambu Road",
                "0711 000 502", "kiambu@pharmacy.example");
    }

    @Test
    public void nairobiSpecialistTypeListsItsSpecialistsAndThePlaceholderIsRefused() throws Exception {
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        NairobiChoiceSpecialistFragment choice = nairobi(activity);
        ((TabLayout) choice.getView().findViewById(R.id.tabsChoiceNairobi)).getTabAt(1).select();
        assertEquals(1, ((ViewPager) choice.getView().findViewById(R.id.view_pager_ChoiceNairobi)).getCurrentItem());
        SpecialistsNairobiFragment specialists = page(choice, SpecialistsNairobiFragment.class);
        Spinner spinner = specialists.getView().findViewById(R.id.spinnerSpecialistLocation);

        // Every type offered is one the stand-in's data holds for Nairobi specialists
        List<String> types = entries(spinner.getAdapter());
        assertEquals("Specialist", types.get(0));
        List<String> known = new ArrayList<>();
        // Rows whose first cell is NAIROBI and fourth cell is Specialist contribute their third
        // cell; the limit of -1 keeps trailing empty cells, so indices stay aligned on short rows.
        for (String row : Files.readAllLines(Path.of("stubs/server/data/hospitals.tsv"))) {
            String[] cells = row.split("\t", -1);
            if (cells[0].equals("NAIROBI") && cells[3].equals("Specialist")) {
                known.add(cells[2]);
            }
        }
        // Requires at least one real type and every offered type past the placeholder to appear in
        // the data file; both lists are printed on failure.
        assertTrue(types + " / " + known, types.size() > 1 && known.containsAll(types.subList(1, types.size())));

        click(specialists.getView(), R.id.btnSpecialistFindLocation);
        assertEquals("Kindly Select a Specialist type", ShadowToast.getTextOfLatestToast());
        // The tag still holds the tab screen at this point, so the check is that no specialist
        // list replaced it.
        assertFalse(tagged(activity, "nairobiLocation") instanceof NairobiSpecialistLocationFragment);

        choose(spinner, "Cardiologist");
        click(specialists.getView(), R.id.btnSpecialistFindLocation);
        Fragment list = tagged(activity, "nairobiLocation");
        assertTrue(list instanceof NairobiSpecialistLocationFragment);
        assertEquals(List.of("Dr. Amina Heart Clinic", "Parklands Cardiac Care"), names(loadedList(list)));
        // A specialist header carries only the type and the count, without "near".
        assertEquals("Cardiologist (2)", title(list));

        searchOpensDetails(activity, list, "parklands", "Parklands cardiac care", "Cardiologist", "Parklands Road",
                "0711 000 602", "cardiac@parklands.example");
    }

    @Test
    public void leavingACountyOrNairobiListWhoseRequestThenFailsDoesNotCrash() throws Exception {
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        FindHospitalFragment find = fromHomeTile(activity);
        leaveThenFail(activity, () -> {
            findCounty(activity, find, "MOMBASA COUNTY");
            return tagged(activity, "nairobiLocation");
        });

        // The second round starts from the drawer page where the first round ended and reaches the
        // locality list through dialog item 0, which is tagged "findHospitalFrag".
        LocationNairobiFragment localities = page(nairobi(activity), LocationNairobiFragment.class);
        leaveThenFail(activity, () -> {
            click(localities.getView(), R.id.cvLocalityMuthaiga);
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
            return tagged(activity, "findHospitalFrag");
        });
    }
}
