/*
 * Opens the hospital visits and policy info screens for signed-in members. The tests check
 * rendered text, item counts and empty-state views against what the test server serves for the
 * current year. openVisits taps the home tile and waits for the progress dialog to close;
 * assertShowsCovers checks the policy screen's single tab, its one child page and the listed
 * covers. withServerDown runs a block with the server unreachable, and one test destroys the
 * screen while its request is held to check that a late failure finds the fragment detached.
 */
package com.cyleto.healthcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyleto.healthcare.HomeDependantPages.ViewDependantsFragment;
import com.cyleto.healthcare.MedicalCardNumber.MedicalCardNumberFragment;
import com.cyleto.healthcare.NavDrawerMain.HealthcareProfileActivity;
import com.cyleto.healthcare.NavDrawerMain.ui.hospitalvisits.TrackHospitalVisitsFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.policyinfo.PolicyInfoFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/**
 * Jobs 13 and 14: hospital visits and policy info, from their home tiles and the drawer.
 */
public class VisitsPolicyJobsTest extends AppTestBase {

    /**
     * Expected dates and cover periods are built from the current year, matching served visits
     * dated this year.
     */
    private static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    /**
     * Scheme ABC followed by the whole current year, as day/month/year start and end.
     */
    private static final String COVER = "ABC 01/01/" + YEAR + " - 31/12/" + YEAR;

    /** Taps the hospital visits tile; the screen once its request is answered (the progress dialog gone). */
    private static TrackHospitalVisitsFragment openVisits(HealthcareProfileActivity activity) {
        click(activity.getWindow().getDecorView(), R.id.cvHospitalVisitsHome);
        TrackHospitalVisitsFragment visits = (TrackHospitalVisitsFragment) tagged(activity, "TRACKvisits");
        // The latest dialog right after the tap is taken as the request's progress dialog; once it
        // closes, the answer or failure has been handled.
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());
        return visits;
    }

    private static RecyclerView rows(Fragment visits) {
        return visits.getView().findViewById(R.id.recyclerViewTrackHospitalVisits);
    }

    /** The policy info screen's one tab, "DEPENDANTS", lists the member's covers. */
    private static void assertShowsCovers(Fragment policy) {
        TabLayout tabs = policy.getView().findViewById(R.id.tabsPolicyInfo);
        assertEquals(1, tabs.getTabCount());
        assertEquals("DEPENDANTS", tabs.getTabAt(0).getText().toString());
        // The child fragment manager must hold just the one page, and it must be a
        // ViewDependantsFragment.
        assertEquals(1, policy.getChildFragmentManager().getFragments().size());
        Fragment page = policy.getChildFragmentManager().getFragments().get(0);
        assertTrue(page instanceof ViewDependantsFragment);
        ListView list = page.getView().findViewById(R.id.records_dependants);
        idleUntil(() -> list.getAdapter() != null);
        // screenText is expected to end each shown text with a newline, so each dependant gives
        // four lines: name, relation, cover and category.
        assertEquals("Peter Otieno Doe\nSpouse\n" + COVER + "\nCategory A - Inpatient and Outpatient\n"
                + "Grace Njeri Doe\nChild\n" + COVER + "\nCategory A - Inpatient and Outpatient\n", screenText(list));
    }

    @Test
    public void hospitalVisitsListThisYearsVisitsWithTheirAmounts() {
        TrackHospitalVisitsFragment visits = openVisits(signIn("jane.doe@example.com", "secret123"));
        RecyclerView list = rows(visits);
        assertEquals(2, list.getAdapter().getItemCount());
        // Idling lets the RecyclerView lay out its rows as children; the adapter's count alone
        // does not show that they were bound.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        // A row reads facility, visit date, cover, who was treated, and the amount grouped by
        // thousands.
        assertEquals("Uhuru Medical Centre\n" + YEAR + "-02-14\n" + COVER + "\nself\n12,500\n", screenText(list.getChildAt(0)));
        assertEquals("Baraka Family Clinic\n" + YEAR + "-05-03\n" + COVER + "\nChild\n1,234\n", screenText(list.getChildAt(1)));
        assertEquals(View.GONE, visits.getView().findViewById(R.id.hospitalVisitsNoData).getVisibility());
    }

    @Test
    public void noVisitsShowTheNoDataTextAndNoCardNumberAsksForIt() {
        TrackHospitalVisitsFragment visits = openVisits(signIn("mary.atieno@example.com", "mary789"));
        // No visits still gives an adapter, with zero items, and makes the no-data text visible.
        assertEquals(0, rows(visits).getAdapter().getItemCount());
        TextView noData = visits.getView().findViewById(R.id.hospitalVisitsNoData);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("No hospital visits found", noData.getText().toString());

        // The next member has no card number, so the same tile opens the card page instead.
        session().logoutUser();
        HealthcareProfileActivity activity = signIn("john.kamau@example.com", "pass456");
        click(activity.getWindow().getDecorView(), R.id.cvHospitalVisitsHome);
        assertTrue(tagged(activity, "EmptyMedicalTrackHospital") instanceof MedicalCardNumberFragment);
    }

    @Test
    public void hospitalVisitsWithTheServerUnreachableToastsAndShowsNoData() throws Exception {
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        withServerDown(() -> {
            TrackHospitalVisitsFragment visits = openVisits(activity);
            waitForToast("Couldn't get json from server. Check LogCat for possible errors!");
            assertEquals(0, rows(visits).getAdapter().getItemCount());
            assertEquals(View.VISIBLE, visits.getView().findViewById(R.id.hospitalVisitsNoData).getVisibility());
            assertEquals(visits, tagged(activity, "TRACKvisits"));
        });
    }

    @Test
    public void aVisitWithoutAnAmountIsListedWithTheOthers() {
        TrackHospitalVisitsFragment visits = openVisits(signIn("ruth.chebet@example.com", "ruth654"));
        RecyclerView list = rows(visits);
        assertEquals(2, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // The first visit has no amount, so its text stops after the relation line; the second
        // still shows 2,500, and this member's scheme is DEF.
        assertEquals("Moi Teaching Hospital\n" + YEAR + "-04-07\nDEF 01/01/" + YEAR + " - 31/12/" + YEAR + "\nself\n",
                screenText(list.getChildAt(0)));
        assertTrue(screenText(list.getChildAt(1)).endsWith("\nself\n2,500\n"));
    }

    @Test
    public void visitsWhoseScreenIsClosedBeforeTheServerFailsToAnswerDoNotCrash() throws Exception {
        signIn("jane.doe@example.com", "secret123");
        // Launched again past the PIN screen, so that the system can close it in the background
        RuntimeEnvironment.getApplication().getSharedPreferences("dataPinLogin", Context.MODE_PRIVATE).edit()
                .putString("PinType", "PinLogin").commit();
        // setup takes the activity to resumed and visible, so the controller can later take the
        // screen through pause, stop and destroy.
        ActivityController<HealthcareProfileActivity> screen = Robolectric.buildActivity(HealthcareProfileActivity.class).setup();
        // Work queued from here is held so that it can run only after the screen is destroyed.
        List<Runnable> held = holdAsyncTasks();
        click(screen.get().getWindow().getDecorView(), R.id.cvHospitalVisitsHome);
        Fragment visits = tagged(screen.get(), "TRACKvisits");
        withServerDown(() -> {
            // The screen is torn down first, then the held request fails against the down server
            // and the looper drains; the fragment must end detached with no exception.
            screen.pause().stop().destroy();
            runAll(held);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(visits.getActivity());
        });
    }

    @Test
    public void policyInfoFromTheHomeTileAndTheDrawerShowsTheCovers() {
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        click(activity.getWindow().getDecorView(), R.id.cvPolicyDetailsHome);
        assertShowsCovers(tagged(activity, "POLICY"));
        // The tile also sets the action bar title.
        assertEquals("Policy info", activity.getSupportActionBar().getTitle().toString());

        // A new sign-in gives a new drawer screen, so the drawer route starts without the tile's
        // page in place.
        session().logoutUser();
        activity = signIn("jane.doe@example.com", "secret123");
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_policy_info, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Through the drawer, the policy screen is the primary navigation fragment of the host in
        // screen_area, not a tagged fragment.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.screen_area);
        assertShowsCovers(host.getChildFragmentManager().getPrimaryNavigationFragment());
    }
}
