/*
 * Drives the drawer screen of a signed-in member through the profile and medical card number
 * pages. Each test checks the fields a page shows, the requests the test server keeps under
 * "profile" and "medicalNumber", and the session and visible fragment that follow. Pages are
 * reached by tapping home tiles through open and found again by their fragment tags. Delayed
 * reloads are waited out with idleFor and idleUntil, and tasks captured by holdAsyncTasks stay
 * unanswered until runAll runs them. changeSession rewrites the stored session to stage a member
 * that sign-in alone would not give.
 */
package com.cyleto.healthcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyleto.healthcare.HomeDependantPages.DependantsFragment;
import com.cyleto.healthcare.HomeViewProfilePages.UserProfileFragment;
import com.cyleto.healthcare.LoginPage.User;
import com.cyleto.healthcare.MedicalCardNumber.MedicalCardNumberFragment;
import com.cyleto.healthcare.NavDrawerMain.HealthcareProfileActivity;
import com.cyleto.healthcare.NavDrawerMain.ui.home.HomeFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.hospitalvisits.TrackHospitalVisitsFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 8 and 9: view / update profile, medical card number.
 */
public class ProfileCardJobsTest extends AppTestBase {

    /**
     * Taps the tile on whichever fragment is shown, then requires the fragment under the given tag
     * to be of the expected class and visible. The failure message is the fragment's string form,
     * "null" when nothing carries the tag, and isInstance fails on null before requireView is
     * reached.
     */
    private static View open(HealthcareProfileActivity activity, int tile, String tag, Class<?> expected) {
        click(shown(activity).requireView(), tile);
        Fragment fragment = tagged(activity, tag);
        assertTrue(String.valueOf(fragment), expected.isInstance(fragment) && fragment.isVisible());
        return fragment.requireView();
    }

    /**
     * Stores the signed-in member in the session again with some values replaced (index in
     * loginUser's order, value, ...); KRA PIN, gender and address, which User does not give, are left empty.
     */
    private static void changeSession(Object... changes) {
        User u = session().getUserDetails();
        // Fifteen slots in loginUser's parameter order; the tests use 3 for the user id, 10 for
        // the username (the email), 12 for the scheme name and 13 for the medical number.
        String[] v = {u.getFirstName(), u.getSecondName(), u.getLastName(), u.getUserId(), u.getUserIdNumber(), "",
            u.getUserDateofBirth(), "", "", u.getUserPhone(), u.getUsername(), u.getEmploymentType(),
            u.getSchemeName(), u.getMedicalNumber(), u.getPin()};
        // Changes come as index/value pairs, an Integer then a String, so (3, "999", 10, "x") sets
        // slots 3 and 10; an odd count reads past the end of the array and throws.
        for (int i = 0; i < changes.length; i += 2) {
            v[(Integer) changes[i]] = (String) changes[i + 1];
        }
        // Signing in again with the edited values is what makes later getUserDetails calls, in the
        // app and the test, return them.
        session().loginUser(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14]);
    }

    @Test
    public void profileShowsTheSessionAndAnUpdateReachesServerSessionAndHome() {
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        View profile = open(activity, R.id.tvViewProfileHome, "PROFILE", UserProfileFragment.class);
        assertEquals("23456789", text(profile, R.id.etIdNumberEdit));
        assertEquals("15-03-1988", text(profile, R.id.tvDobEdit));
        assertEquals("0712345678", text(profile, R.id.etMobileEdit));
        assertEquals("jane.doe@example.com", text(profile, R.id.tvEmailEdit));
        Spinner employment = profile.findViewById(R.id.spinnerEmploymentType);
        assertEquals(2, employment.getSelectedItemPosition());

        click(profile, R.id.tvDobEdit);
        // The date-of-birth field opens a DatePickerDialog; year 1990, month 0, day 5 confirmed
        // with its positive button (button1) reads back as 05-01-1990, day-month-year with the
        // picker's zero-based month shown as 01.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 0, 5);
        click(picker.getWindow().getDecorView(), android.R.id.button1);
        assertEquals("05-01-1990", text(profile, R.id.tvDobEdit));
        type(profile, R.id.etMobileEdit, "0799000111");
        employment.setSelection(1);
        click(profile, R.id.buttonEditMyProfileDetails);
        waitForToast("Profile updated successfully");
        // Only the newest kept request is checked: user id, the type at spinner position 1 (sent
        // as Contract), the unchanged ID number, and the new date and phone.
        assertEquals("users_id=101; EmpType=Contract; id_number=23456789; date_of_birth=05-01-1990; CellPhone=0799000111",
                server.kept("profile").get(server.kept("profile").size() - 1));

        // After 1 s the session is loaded again from the server and home is shown
        idleFor(1000);
        // The reload is awaited by polling for the new phone rather than assumed done once the
        // second has passed; date and employment type then come from the same reload.
        idleUntil(() -> "0799000111".equals(session().getUserDetails().getUserPhone()));
        assertEquals("05-01-1990", session().getUserDetails().getUserDateofBirth());
        assertEquals("Contract", session().getUserDetails().getEmploymentType());
        assertTrue(shown(activity) instanceof HomeFragment);

        // The drawer header's subtitle opens the profile only while the drawer is open
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        click(activity.getWindow().getDecorView(), R.id.nav_header_subtitle);
        assertTrue(shown(activity) instanceof HomeFragment);
        drawer.openDrawer(GravityCompat.START, false);
        click(activity.getWindow().getDecorView(), R.id.nav_header_subtitle);
        Fragment again = shown(activity);
        assertTrue(again instanceof UserProfileFragment && again == tagged(activity, "PROFILE"));
        assertEquals("05-01-1990", text(again.requireView(), R.id.tvDobEdit));
        assertEquals("0799000111", text(again.requireView(), R.id.etMobileEdit));
        assertEquals(1, ((Spinner) again.requireView().findViewById(R.id.spinnerEmploymentType)).getSelectedItemPosition());
    }

    @Test
    public void anUpdateSlowerThanASecondIsLoadedOnceAnsweredAndLeavingBeforeIsSafe() {
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        View profile = open(activity, R.id.tvViewProfileHome, "PROFILE", UserProfileFragment.class);
        // From here the update's answer is held back until runAll, so it arrives only after the
        // one-second delay has already passed; the session must still take the new phone, and home
        // must still follow.
        List<Runnable> held = holdAsyncTasks();
        type(profile, R.id.etMobileEdit, "0799000333");
        click(profile, R.id.buttonEditMyProfileDetails);
        idleFor(1000);
        runAll(held);
        idleUntil(() -> "0799000333".equals(session().getUserDetails().getUserPhone()));
        idleUntil(() -> shown(activity) instanceof HomeFragment);

        // Back closes the wait and leaves the screen before the update is answered
        profile = open(activity, R.id.tvViewProfileHome, "PROFILE", UserProfileFragment.class);
        type(profile, R.id.etMobileEdit, "0712345678");
        click(profile, R.id.buttonEditMyProfileDetails);
        // The latest dialog is the wait shown for the update; backing out of it and then out of
        // the activity drops the profile page before the held answer runs, and its toast must
        // still appear without the page coming back.
        ShadowDialog.getLatestDialog().onBackPressed();
        activity.onBackPressed();
        idleFor(1000);
        runAll(held);
        waitForToast("Profile updated successfully");
        assertNull(tagged(activity, "PROFILE"));
    }

    @Test
    public void profileRefusesEachEmptyFieldAndThePlaceholder() {
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        View profile = open(activity, R.id.tvViewProfileHome, "PROFILE", UserProfileFragment.class);
        // Kept profile requests before the attempts; an unchanged count at the end shows that no
        // refused form reached the server.
        int sent = server.kept("profile").size();

        // Each bad value is tried while every other field is valid again, so each message can only
        // come from that one field; ID and mobile are refused through the field's error, the
        // others through a toast.
        type(profile, R.id.etIdNumberEdit, "");
        click(profile, R.id.buttonEditMyProfileDetails);
        assertEquals("National ID Number cannot be empty", error(profile, R.id.etIdNumberEdit));
        type(profile, R.id.etIdNumberEdit, "23456789");
        type(profile, R.id.tvDobEdit, "");
        click(profile, R.id.buttonEditMyProfileDetails);
        assertEquals("Date of Birth cannot be empty", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.tvDobEdit, "15-03-1988");
        type(profile, R.id.tvEmailEdit, "");
        click(profile, R.id.buttonEditMyProfileDetails);
        assertEquals("Email Address can not be empty", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.tvEmailEdit, "jane.doe@example.com");
        ((Spinner) profile.findViewById(R.id.spinnerEmploymentType)).setSelection(0);
        // Position 0 is the spinner's placeholder entry, refused like an empty field.
        click(profile, R.id.buttonEditMyProfileDetails);
        assertEquals("Kindly Select Employment Type", ShadowToast.getTextOfLatestToast());
        ((Spinner) profile.findViewById(R.id.spinnerEmploymentType)).setSelection(2);
        type(profile, R.id.etMobileEdit, "");
        click(profile, R.id.buttonEditMyProfileDetails);
        assertEquals("Mobile Number cannot be empty", error(profile, R.id.etMobileEdit));

        idleFor(1000);
        assertEquals(sent, server.kept("profile").size());
        assertTrue(tagged(activity, "PROFILE").isVisible());
    }

    @Test
    public void anUnknownMemberGetsTheServersMessages() {
        HealthcareProfileActivity activity = signIn("mary.atieno@example.com", "mary789");
        // Keeps the signed-in member but gives the session user id 999 and an email the server has
        // no account for, so both the update and the reload that follows it are refused.
        changeSession(3, "999", 10, "nobody@example.com");
        View profile = open(activity, R.id.tvViewProfileHome, "PROFILE", UserProfileFragment.class);
        assertEquals("nobody@example.com", text(profile, R.id.tvEmailEdit));
        click(profile, R.id.buttonEditMyProfileDetails);
        waitForToast("Member not found");
        idleFor(1000);
        // The reload's refusal arrives a second after the update's, and the session keeps the
        // changed email rather than being cleared.
        waitForToast("No account found with that email address");
        assertEquals("nobody@example.com", session().getUserDetails().getUsername());
        assertTrue(tagged(activity, "PROFILE").isVisible());
    }

    @Test
    public void memberWithoutCardNumberEntersOneAndThenSeesVisitsAndDependants() {
        HealthcareProfileActivity activity = signIn("john.kamau@example.com", "pass456");
        // This member has no card number, so the visits tile opens the card page under
        // EmptyMedicalTrackHospital instead of the visits.
        View card = open(activity, R.id.cvHospitalVisitsHome, "EmptyMedicalTrackHospital", MedicalCardNumberFragment.class);
        type(card, R.id.EmptyCardNumber, "ABC123-01");
        click(card, R.id.btnUpdateMedicalCard);
        waitForToast("Medical card number saved");
        // ABC123-01 reaches the server as scheme ABC and number 123; the part after the dash is
        // not sent.
        assertTrue(server.kept("medicalNumber").contains("users_id=102; scheme=ABC; number=123"));

        // The profile opens under the card page's tag and refreshes the session after 5 s
        Fragment profile = tagged(activity, "MedicalNumberHomePage");
        assertTrue(profile instanceof UserProfileFragment && profile.isVisible());
        // Right after saving, the session still has no number; only the reload five seconds later
        // fills in the scheme and number.
        assertEquals("", session().getUserDetails().getMedicalNumber());
        idleFor(5000);
        idleUntil(() -> "123".equals(session().getUserDetails().getMedicalNumber()));
        assertEquals("ABC", session().getUserDetails().getSchemeName());
        assertTrue(shown(activity) instanceof HomeFragment);

        // Now the visits load (this year's two visits of ABC/123) instead of asking again
        click(shown(activity).requireView(), R.id.cvHospitalVisitsHome);
        assertTrue(shown(activity) instanceof TrackHospitalVisitsFragment);
        RecyclerView visits = shown(activity).requireView().findViewById(R.id.recyclerViewTrackHospitalVisits);
        // The adapter appears only once the visits are answered, so the test polls for it before
        // counting rows.
        idleUntil(() -> visits.getAdapter() != null);
        assertEquals(2, visits.getAdapter().getItemCount());

        // and so do the dependants
        activity.onBackPressed();
        click(shown(activity).requireView(), R.id.tvMyDependantsHome);
        Fragment dependants = shown(activity);
        assertTrue(dependants instanceof DependantsFragment);
        ListView list = dependants.requireView().findViewById(R.id.records_dependants);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // The dependants tile now shows the list itself, so the card page's tag is absent.
        assertNull(tagged(activity, "EmptyMedicalViewDependant"));
    }

    @Test
    public void dependantsAskForTheCardNumberAndAnEmptyOneIsRefused() {
        HealthcareProfileActivity activity = signIn("john.kamau@example.com", "pass456");
        // The other test may have stored john's card on the server: a session without one
        changeSession(12, "", 13, "");
        // With scheme and number emptied, the dependants tile opens the card page under its own
        // tag.
        View card = open(activity, R.id.tvMyDependantsHome, "EmptyMedicalViewDependant", MedicalCardNumberFragment.class);
        int sent = server.kept("medicalNumber").size();
        click(card, R.id.btnUpdateMedicalCard);
        assertEquals("Medical card cannot be empty", error(card, R.id.EmptyCardNumber));
        idleFor(1000);
        assertEquals(sent, server.kept("medicalNumber").size());
        assertTrue(tagged(activity, "EmptyMedicalViewDependant").isVisible());

        // Back leaves the card screen for home instead of reopening it
        activity.onBackPressed();
        assertNull(tagged(activity, "EmptyMedicalViewDependant"));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
