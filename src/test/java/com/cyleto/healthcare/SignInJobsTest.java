/*
 * Walks the sign-in routes between activities. Each screen is built directly with Robolectric, and
 * the screen it asked for next is read from its shadow's queue of started intents, since starting
 * an activity does not run it here. One test follows a member from password sign-in through
 * consent, PIN setup, home and sign-out back to sign-in and then to PIN sign-in; the others check
 * what sign-in, consent, PIN and forgot-password refuse. State carries between screens in the
 * session, the consent_preferences and dataPinLogin shared preferences, and the server's kept
 * requests.
 */
package com.cyleto.healthcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyleto.healthcare.LoginPage.ConsentActivity;
import com.cyleto.healthcare.LoginPage.ForgotPasswordActivity;
import com.cyleto.healthcare.LoginPage.PinLoginActivity;
import com.cyleto.healthcare.LoginPage.SetPinActivity;
import com.cyleto.healthcare.NavDrawerMain.HealthcareProfileActivity;
import com.cyleto.healthcare.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 1-5 and 7: launch and routing, sign in, consent, set PIN and PIN sign-in, forgot password,
 * sign out.
 */
public class SignInJobsTest extends AppTestBase {

    /**
     * getNextStartedActivity removes and returns the oldest intent the activity started and that
     * has not yet been read, or null, so each call consumes one.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertStarts(Activity activity, Class<?> expected) {
        Intent next = nextStarted(activity);
        // An activity that started nothing gives null here, which fails with a
        // NullPointerException rather than an assertion.
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    /**
     * Sign-in must start the drawer screen and finish the sign-in screen; the intent is consumed
     * here.
     */
    private static void signInAndLeave(String email, String password) {
        MainActivity main = signInOnly(email, password);
        assertStarts(main, HealthcareProfileActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void newMemberSignsInConsentsSetsPinReachesHomeSignsOutAndIsAskedForThePin() {
        signInAndLeave("jane.doe@example.com", "secret123");
        assertEquals("Jane", session().getUserDetails().getFirstName());

        // No consent yet: only the consent screen is started (the PIN checks are not reached)
        HealthcareProfileActivity profile = Robolectric.buildActivity(HealthcareProfileActivity.class).setup().get();
        assertStarts(profile, ConsentActivity.class);
        // A second read gives null, so the consent screen was the only one asked for.
        assertNull(nextStarted(profile));

        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        click(consent.getWindow().getDecorView(), R.id.btnAcceptConsent);
        // The flag is read with false as its default, so it must have been stored as true by the
        // accept tap.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("consent_preferences", Context.MODE_PRIVATE)
                .getBoolean("consentAccepted_complete", false));
        assertStarts(consent, MainActivity.class);

        // Signed in already: the launcher goes on to the drawer screen, which asks for a new PIN
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertStarts(again, HealthcareProfileActivity.class);
        profile = Robolectric.buildActivity(HealthcareProfileActivity.class).setup().get();
        assertStarts(profile, SetPinActivity.class);

        SetPinActivity setPin = Robolectric.buildActivity(SetPinActivity.class).setup().get();
        View root = setPin.getWindow().getDecorView();
        type(root, R.id.etPin, "4321");
        type(root, R.id.etConfirmPin, "4321");
        click(root, R.id.btnSetPin);
        // The test polls the session PIN, then searches the server's kept pin requests for the
        // same digits; on failure the assert message lists those requests.
        idleUntil(() -> "4321".equals(session().getUserDetails().getPin()));
        assertTrue(server.kept("pin").toString(), server.kept("pin").toString().contains("4321"));
        assertStarts(setPin, HealthcareProfileActivity.class);

        profile = Robolectric.buildActivity(HealthcareProfileActivity.class).setup().get();
        // Posted work runs before the check that home, now with consent and a PIN, asks for no
        // further screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted(profile));
        TextView header = profile.findViewById(R.id.nav_header_title);
        assertEquals("Jane Wanjiru", header.getText().toString());
        TextView homeName = profile.findViewById(R.id.tvNameHome);
        assertEquals("Jane Wanjiru", homeName.getText().toString());

        // Sign out from the drawer
        com.google.android.material.navigation.NavigationView nav = profile.findViewById(R.id.nav_view);
        // Fires the sign-out menu item as a tap would; it returns true only if the item was found
        // and handled.
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_signout, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Signing out leaves a single space as the username. The sign-in intent carries the email
        // in its username extra, which the rebuilt sign-in screen puts back in its email field.
        assertEquals(" ", session().getUserDetails().getUsername());
        Intent toSignIn = nextStarted(profile);
        assertEquals(MainActivity.class.getName(), toSignIn.getComponent().getClassName());
        assertEquals("jane.doe@example.com", toSignIn.getStringExtra("username"));
        MainActivity signInScreen = Robolectric.buildActivity(MainActivity.class, toSignIn).setup().get();
        assertEquals("jane.doe@example.com", ((EditText) signInScreen.findViewById(R.id.etUsername)).getText().toString());

        // Next launch: signing in again brings the PIN back from the server, so the PIN is asked for
        signInAndLeave("jane.doe@example.com", "secret123");
        profile = Robolectric.buildActivity(HealthcareProfileActivity.class).setup().get();
        assertStarts(profile, PinLoginActivity.class);
    }

    @Test
    public void signInRefusesWrongPasswordAndBadEmail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        type(root, R.id.etUsername, "jane.doe@example.com");
        type(root, R.id.etPassword, "wrong");
        click(root, R.id.btnLogin);
        // A known email with a wrong password is refused with a toast, and the session stays
        // signed out.
        waitForToast("Invalid username or password");
        assertEquals(" ", session().getUserDetails().getUsername());

        // An email without @domain, an empty username and an empty password are each refused on
        // the field itself.
        type(root, R.id.etUsername, "jane.doe");
        click(root, R.id.btnLogin);
        assertEquals("The email is not valid", ((EditText) main.findViewById(R.id.etUsername)).getError().toString());
        type(root, R.id.etUsername, "");
        click(root, R.id.btnLogin);
        assertEquals("Username cannot be empty", ((EditText) main.findViewById(R.id.etUsername)).getError().toString());
        type(root, R.id.etUsername, "jane.doe@example.com");
        type(root, R.id.etPassword, "");
        click(root, R.id.btnLogin);
        assertEquals("Password cannot be empty", ((EditText) main.findViewById(R.id.etPassword)).getError().toString());
    }

    @Test
    public void declinedConsentShowsTheAlert() {
        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        click(consent.getWindow().getDecorView(), R.id.btnDeclineConsent);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Required acceptance Alert", shadowOf(dialog).getTitle().toString());
        // Declining must leave the consent flag at its default of false.
        assertTrue(!RuntimeEnvironment.getApplication().getSharedPreferences("consent_preferences", Context.MODE_PRIVATE)
                .getBoolean("consentAccepted_complete", false));
    }

    @Test
    public void pinsThatDifferAndAWrongPinAreRefused() {
        signInAndLeave("mary.atieno@example.com", "mary789");
        // The test expects 1234, accepted below, to be the PIN this member's sign-in brought from
        // the server.
        SetPinActivity setPin = Robolectric.buildActivity(SetPinActivity.class).setup().get();
        View root = setPin.getWindow().getDecorView();
        type(root, R.id.etPin, "1111");
        type(root, R.id.etConfirmPin, "2222");
        click(root, R.id.btnSetPin);
        // Mismatched entries are refused on the confirm field, and no screen is started.
        assertEquals("PINs do not match", ((EditText) setPin.findViewById(R.id.etConfirmPin)).getError().toString());
        assertNull(nextStarted(setPin));

        PinLoginActivity pinLogin = Robolectric.buildActivity(PinLoginActivity.class).setup().get();
        root = pinLogin.getWindow().getDecorView();
        type(root, R.id.etPinLogin, "9999");
        click(root, R.id.btnPinLogin);
        assertEquals("Wrong PIN", ((EditText) pinLogin.findViewById(R.id.etPinLogin)).getError().toString());
        assertNull(nextStarted(pinLogin));

        type(root, R.id.etPinLogin, "1234");
        click(root, R.id.btnPinLogin);
        assertStarts(pinLogin, HealthcareProfileActivity.class);
        // The right PIN records PinType PinLogin in dataPinLogin, the same value the visits test
        // writes to launch past the PIN screen.
        assertEquals("PinLogin", RuntimeEnvironment.getApplication().getSharedPreferences("dataPinLogin", Context.MODE_PRIVATE)
                .getString("PinType", ""));
    }

    @Test
    public void forgotPasswordAsksTheServerAndShowsItsAnswer() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        View root = forgot.getWindow().getDecorView();
        // An address ending in @ with no domain is refused on the field as not valid.
        type(root, R.id.etUsername, "jane.doe@");
        click(root, R.id.btnResetPassword);
        assertEquals("The email is not valid", ((EditText) forgot.findViewById(R.id.etUsername)).getError().toString());

        type(root, R.id.etUsername, "jane.doe@example.com");
        click(root, R.id.btnResetPassword);
        waitForToast("A password reset link has been sent to jane.doe@example.com");

        // Five seconds pass and the old toasts are cleared, so waitForToast cannot match the
        // earlier success message.
        idleFor(5000);
        ShadowToast.reset();
        type(root, R.id.etUsername, "nobody@example.com");
        click(root, R.id.btnResetPassword);
        waitForToast("No account found with that email address");
    }
}
