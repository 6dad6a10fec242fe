/*
 * Builds the launcher activity on a fresh session under Robolectric, prints the text gathered from
 * its window between two SCREEN: markers, and requires the sign-in fields and button to be on it.
 */
package com.cyleto.healthcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 1 for a new user; also the README's start command, which prints the screen's text.
 */
public class LaunchTest extends AppTestBase {

    @Test
    public void newUserIsShownTheSignInScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        String text = screenText(root);
        System.out.println("SCREEN:\n" + text + "SCREEN:");
        // A session with nobody signed in reports a single space as its username.
        assertEquals(" ", session().getUserDetails().getUsername());
        assertTrue(text, text.contains("Email address") && text.contains("Password") && text.contains("Sign in"));
    }
}
