package com.cyleto.healthcare;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.cyleto.healthcare.LoginPage.SessionHandler;
import com.cyleto.healthcare.NavDrawerMain.HealthcareProfileActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.SchemeServer;

/**
 * Starts the server stand-in for each test class and drives the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static SchemeServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SchemeServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the steps with the server stand-in stopped, as when it can't be reached, then starts it again. */
    protected static void withServerDown(Runnable steps) throws Exception {
        server.stop();
        try {
            steps.run();
        } finally {
            server = SchemeServer.start();
        }
    }

    /** Runs the main looper (AsyncTask, Volley and Retrofit answers land there) until done. */
    protected static void idleUntil(BooleanSupplier done) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets posted delays (progress dialogs, the 5 s session refresh) run out. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Holds the AsyncTasks started from now on, as a slow network would, until runAll runs them. */
    protected static List<Runnable> holdAsyncTasks() {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    protected static void runAll(List<Runnable> held) {
        while (!held.isEmpty()) {
            held.remove(0).run();
        }
    }

    protected static void waitForToast(String text) {
        idleUntil(() -> ShadowToast.showedToast(text));
    }

    protected static SessionHandler session() {
        return new SessionHandler(RuntimeEnvironment.getApplication());
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every shown text and hint under a view, a line each. */
    protected static String screenText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                sb.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** Signs in through the sign-in screen and the stand-in; the screen it leaves for. */
    protected static MainActivity signInOnly(String email, String password) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        type(root, R.id.etUsername, email);
        type(root, R.id.etPassword, password);
        click(root, R.id.btnLogin);
        idleUntil(() -> email.equals(session().getUserDetails().getUsername()));
        return main;
    }

    /** Signs in through the sign-in screen and the stand-in; consent given and PIN entered. */
    protected static HealthcareProfileActivity signIn(String email, String password) {
        signInOnly(email, password);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("consent_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("consentAccepted_complete", true).commit();
        context.getSharedPreferences("dataPinLogin", Context.MODE_PRIVATE).edit()
                .putString("PinType", "PinLogin").commit();
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        HealthcareProfileActivity activity = Robolectric.buildActivity(HealthcareProfileActivity.class).setup().get();
        // The launch's store check answers with its update prompt: later dialogs come after it
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return activity;
    }

    /** The fragment shown under a tag of the activity's own fragment manager. */
    protected static Fragment tagged(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The fragment last put in the content area. */
    protected static Fragment shown(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.screen_area);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A field's error, or null where it has none. */
    protected static String error(View root, int id) {
        CharSequence error = ((TextView) root.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
