/*
 * Robolectric tests for the signed-in drawer screen. They cover the home labels and greeting, tile
 * and drawer navigation with their back behaviour, the two-press exit, the contact-us launches,
 * the store update prompt and offline handling. home and relaunch produce the activity, drawerItem
 * fires a menu item, and destination reads the navigation host's current page. awaitAsyncTasks
 * drains background requests so their answers land before the next step. Most steps idle the main
 * looper afterwards, because fragment transactions, dialogs and toasts are posted rather than
 * applied at once.
 */
package com.cyleto.healthcare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.cyleto.healthcare.ChronicEnrolmentPages.ChronicEnrolmentFragment;
import com.cyleto.healthcare.FindHospitalPage.CountyHospitalLocationFragment;
import com.cyleto.healthcare.HomeDependantPages.DependantsFragment;
import com.cyleto.healthcare.HomeViewProfilePages.UserProfileFragment;
import com.cyleto.healthcare.NavDrawerMain.HealthcareProfileActivity;
import com.cyleto.healthcare.NavDrawerMain.ui.appointment.AppointmentManagerFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.contactus.ContactUsFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.covid19.Covid19Fragment;
import com.cyleto.healthcare.NavDrawerMain.ui.faqs.FaqsFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.feedback.FeedbackFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.findhospital.FindHospitalFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.home.HomeFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.hospitalvisits.TrackHospitalVisitsFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.policyinfo.PolicyInfoFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Jobs 6, 18, 20, 21 and 22: home and drawer, contact us, update prompt, offline notices, the
 * drawer pages FAQs, COVID-19 and Book telemedicine.
 */
public class HomeDrawerJobsTest extends AppTestBase {

    /**
     * The address the update prompt's positive button must open with ACTION_VIEW.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.cyleto.healthcare";

    // Signs Jane in; signIn waits for the store check of that launch to show its prompt
    private static HealthcareProfileActivity home() {
        return signIn("jane.doe@example.com", "secret123");
    }

    // Launches the drawer screen again, past the PIN screen, as after a PIN sign-in
    private static HealthcareProfileActivity relaunch() {
        // PinType set to PinLogin mirrors the state after a PIN sign-in; commit writes it
        // synchronously, so the activity sees it during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("dataPinLogin", Context.MODE_PRIVATE).edit()
                .putString("PinType", "PinLogin").commit();
        HealthcareProfileActivity activity = Robolectric.buildActivity(HealthcareProfileActivity.class).setup().get();
        // Idling runs work posted during setup, such as the offline toasts checked later.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // Waits until every AsyncTask started so far (the store check among them) has answered
    private static void awaitAsyncTasks() {
        AtomicBoolean done = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so this marker runs only
        // after every task queued before it through execute(); the final idle then delivers their
        // results on the main thread.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        idleUntil(done::get);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The drawer destination shown in the navigation host
    private static Fragment destination(HealthcareProfileActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // screen_area holds the navigation host, whose primary navigation fragment is the drawer
        // destination being shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.screen_area)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void drawerItem(HealthcareProfileActivity activity, int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().performIdentifierAction(id, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarted(HealthcareProfileActivity activity, String action, String data) {
        // Each call removes the oldest unchecked launch, so the order of these checks must follow
        // the order of the clicks.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, next.getAction());
        assertEquals(data, next.getDataString());
    }

    private static void assertHomeAtBottom(HealthcareProfileActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // An empty back stack plus a visible HomeFragment as destination means nothing is stacked
        // above home.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(destination(activity) instanceof HomeFragment && destination(activity).isVisible());
    }

    @Test
    public void homeShowsNameAndGreetingAndEveryTileOpensItsScreenAndBackReturnsHome() {
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        View root = activity.getWindow().getDecorView();
        assertEquals("Jane Wanjiru", ((TextView) activity.findViewById(R.id.nav_header_title)).getText().toString());
        assertEquals("Jane Wanjiru", ((TextView) activity.findViewById(R.id.tvNameHome)).getText().toString());
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Same boundaries the screen must use: before 12 morning, 12 to 16 afternoon, 17 on
        // evening; hour 16 gives "Good Afternoon, ".
        String greeting = hour < 12 ? "Good Morning, " : hour < 17 ? "Good Afternoon, " : "Good Evening, ";
        assertEquals(greeting, ((TextView) activity.findViewById(R.id.tvGreetingsHome)).getText().toString());
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings));

        // Each row holds a tag, the expected screen class and one or more view ids; every id is
        // clicked separately, so a card and its text are both checked.
        Object[][] tiles = { // tag, screen, then its tiles
            {"PROFILE", UserProfileFragment.class, R.id.tvViewProfileHome},
            {"FEEDBACK", FeedbackFragment.class, R.id.tvFeedbackHome},
            {"POLICY", PolicyInfoFragment.class, R.id.cvPolicyDetailsHome, R.id.tvPolicyDetailsHome},
            {"DEPENDANTS", DependantsFragment.class, R.id.cvMyDependantsHome, R.id.tvMyDependantsHome},
            {"findHospitalFrag", FindHospitalFragment.class, R.id.cvFindHospitalHome, R.id.tvFindHospitalHome},
            {"TRACKvisits", TrackHospitalVisitsFragment.class, R.id.cvHospitalVisitsHome, R.id.tvHospitalVisitsHome},
            {"Chronic", ChronicEnrolmentFragment.class, R.id.tvOrderChronicMedicineHome},
        };
        for (Object[] tile : tiles) {
            for (int i = 2; i < tile.length; i++) {
                click(root, (Integer) tile[i]);
                Fragment shown = tagged(activity, (String) tile[0]);
                assertTrue(tile[0] + " shows " + shown, ((Class<?>) tile[1]).isInstance(shown) && shown.isVisible());
                // Drains requests the screen started, so none answers after back has left it.
                awaitAsyncTasks();
                activity.onBackPressed();
                assertNull(tagged(activity, (String) tile[0]));
                assertHomeAtBottom(activity);
            }
        }

        for (int id : new int[] {R.id.tvBookTeleMedicineHome, R.id.tvBuyPolicyHome}) {
            // Reset so the assertion sees this click's toast rather than the previous one.
            ShadowToast.reset();
            click(root, id);
            assertEquals("Coming soon!", ShadowToast.getTextOfLatestToast());
            assertHomeAtBottom(activity);
        }

        // The header's "View Profile" opens the profile while the drawer is open
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation so its header can be clicked at once.
        drawer.openDrawer(GravityCompat.START, false);
        click(root, R.id.nav_header_subtitle);
        assertTrue(tagged(activity, "PROFILE") instanceof UserProfileFragment);
    }

    @Test
    public void backFromATileReturnsHomeWhereOnlyASecondBackWithinTwoSecondsExits() {
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        click(activity.getWindow().getDecorView(), R.id.tvFeedbackHome);
        activity.onBackPressed();
        assertHomeAtBottom(activity);
        // On home the first back only shows a toast; 2100 ms exceeds the two-second window by 100
        // ms, so the next back counts as a first press again and only the back right after it
        // finishes.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        idleFor(2100);
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyDrawerItemOpensItsPage() {
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        // Each row holds the menu id, the expected destination class and, for two pages, their
        // full text; nav_home comes last so the test ends on home.
        Object[][] items = {
            {R.id.nav_book_telemedicine, AppointmentManagerFragment.class},
            {R.id.nav_find_hospital, FindHospitalFragment.class},
            {R.id.nav_hospital_visits, TrackHospitalVisitsFragment.class},
            {R.id.nav_policy_info, PolicyInfoFragment.class},
            {R.id.nav_faqs, FaqsFragment.class, "This is Faqs fragment"},
            {R.id.nav_covid, Covid19Fragment.class, "This is Covid 19 fragment"},
            {R.id.nav_contactus, ContactUsFragment.class},
            {R.id.nav_home, HomeFragment.class},
        };
        NavigationView nav = activity.findViewById(R.id.nav_view);
        for (Object[] item : items) {
            drawerItem(activity, (Integer) item[0]);
            Fragment shown = destination(activity);
            assertTrue(item[1] + " shows " + shown, ((Class<?>) item[1]).isInstance(shown) && shown.isVisible());
            // The action bar title must follow the chosen menu item's title.
            assertEquals(nav.getMenu().findItem((Integer) item[0]).getTitle().toString(),
                    activity.getSupportActionBar().getTitle().toString());
            if (item.length > 2) {
                assertEquals(item[2], screenText(shown.getView()).trim());
            }
            awaitAsyncTasks();
        }
    }

    @Test
    public void aDrawerItemOverATileScreenShowsOnlyItsPageAndBackReturnsHome() {
        HealthcareProfileActivity activity = home();
        click(activity.getWindow().getDecorView(), R.id.tvFeedbackHome);
        assertTrue(tagged(activity, "FEEDBACK") instanceof FeedbackFragment);
        drawerItem(activity, R.id.nav_faqs);
        // A drawer item drops the tile's back-stack entry, so back from FAQs lands on home rather
        // than on the feedback screen.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(tagged(activity, "FEEDBACK"));
        assertTrue(destination(activity) instanceof FaqsFragment);
        activity.onBackPressed();
        assertHomeAtBottom(activity);
    }

    @Test
    public void contactUsCallsOnlyWithThePermissionAndOpensMailAndWeb() {
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        drawerItem(activity, R.id.nav_contactus);
        View view = destination(activity).getView();
        // Empties the started-activity queue so later reads see only launches from the clicks
        // below.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop the launches made while signing in
        }

        click(view, R.id.tvCallContact);
        // Without the permission the click only requests CALL_PHONE, which Robolectric records as
        // a start with the REQUEST_PERMISSIONS action; the null after it proves no call was
        // placed.
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(view, R.id.tvCallContact);
        assertStarted(activity, Intent.ACTION_CALL, "tel:0700000000");

        click(view, R.id.tvEmailContact);
        // E-mail goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND carrying the
        // recipient.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"contact@clinic.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        click(view, R.id.tvWebContact);
        assertStarted(activity, Intent.ACTION_VIEW, "https://www.company.example/");
    }

    @Test
    public void newerStoreVersionPromptsAndUpdateOpensTheStore() {
        HealthcareProfileActivity activity = home();
        // home() already waited for the store check, so the prompt is the latest dialog.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A New Update is Available", shadowOf(prompt).getTitle().toString());
        assertTrue(prompt.isShowing());
        // performClick returns true when a listener handled the press; the idle lets the dialog
        // close and the store launch happen.
        assertTrue(prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(activity, Intent.ACTION_VIEW, STORE);
        assertFalse(prompt.isShowing());
    }

    @Test
    public void noStorePageMeansNoPromptAndNoCrash() throws Exception {
        home();
        AlertDialog earlier = ShadowAlertDialog.getLatestAlertDialog();
        withServerDown(() -> {
            HealthcareProfileActivity activity = relaunch();
            awaitAsyncTasks();
            // The same dialog as before proves the relaunch with the server down showed no new
            // prompt.
            assertSame(earlier, ShadowAlertDialog.getLatestAlertDialog());
            assertFalse(activity.isFinishing());
            assertEquals("Jane Wanjiru", ((TextView) activity.findViewById(R.id.tvNameHome)).getText().toString());
        });
    }

    @Test
    public void offlineShowsTheToastsAndTheHospitalListAsksToConnect() {
        home();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, and both WIFI and MOBILE disconnected, so every connectivity query of
        // the shadow reports offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        // Reset so showedToast sees only toasts from the relaunch.
        ShadowToast.reset();
        HealthcareProfileActivity activity = relaunch();
        assertTrue(ShadowToast.showedToast("Please check your internet connection and try your request again."));
        assertTrue(ShadowToast.showedToast("Connection Status: Offline"));

        click(activity.getWindow().getDecorView(), R.id.tvFindHospitalHome);
        View find = tagged(activity, "findHospitalFrag").getView();
        Spinner counties = find.findViewById(R.id.spinnerCountyFindHospital);
        // Unlike choose(), this scan does not fail when the entry is missing; it keeps scanning
        // and selects each match it finds.
        for (int i = 0; i < counties.getCount(); i++) {
            if ("MOMBASA COUNTY".equals(counties.getItemAtPosition(i))) {
                counties.setSelection(i);
            }
        }
        click(find, R.id.btnCountyFindLocation);
        // Offline, the county list still opens, and an AlertDialog with the connect message must
        // be among the dialogs showing.
        assertTrue(tagged(activity, "nairobiLocation") instanceof CountyHospitalLocationFragment);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()
                && "Please connect to the internet to proceed further".equals(
                        String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
        // Drains pending tasks so nothing answers after the test ends.
        awaitAsyncTasks();
    }
}
