package com.cyleto.healthcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyleto.healthcare.ChronicEnrolmentPages.ChronicEnrolmentFragment;
import com.cyleto.healthcare.NavDrawerMain.HealthcareProfileActivity;
import com.cyleto.healthcare.NavDrawerMain.ui.feedback.FeedbackFragment;
import com.cyleto.healthcare.NavDrawerMain.ui.home.HomeFragment;

import org.junit.Test;

import java.util.List;

/**
 * Jobs 10 and 19: feedback, chronic enrolment.
 */
public class FeedbackChronicJobsTest extends AppTestBase {

    /**
     * Set by openFromHome so tests can inspect what the activity shows afterwards.
     */
    private HealthcareProfileActivity activity;

    /** Signs jane in and opens a home tile's screen, which must be shown under its tag. */
    private View openFromHome(int tile, String tag, Class<?> expected) {
        activity = signIn("jane.doe@example.com", "secret123");
        click(shown(activity).requireView(), tile);
        Fragment fragment = tagged(activity, tag);
        // Both conditions matter: the right class under the tag, and that fragment filling the
        // content area rather than merely existing. The fragment is the failure message.
        assertTrue(String.valueOf(fragment), expected.isInstance(fragment) && fragment == shown(activity));
        return fragment.requireView();
    }

    private static String last(List<String> kept) {
        return kept.isEmpty() ? null : kept.get(kept.size() - 1);
    }

    @Test
    public void feedbackIsSentKeptAndHomeComesBack() {
        View feedback = openFromHome(R.id.tvFeedbackHome, "FEEDBACK", FeedbackFragment.class);
        type(feedback, R.id.editTextSubjectFeedback, "Claims");
        type(feedback, R.id.editTextFeedback, "Quick and friendly service");
        click(feedback, R.id.btnSubmitFeedback);
        // The fields are emptied on tap, before the server answers.
        assertEquals("", text(feedback, R.id.editTextSubjectFeedback));
        assertEquals("", text(feedback, R.id.editTextFeedback));
        waitForToast("Thank you, your feedback has been received");
        assertEquals("user=Jane Wanjiru Doe of phone number: 0712345678 and email address: jane.doe@example.com;"
                + " subject=Claims; feedback=Quick and friendly service", last(server.kept("feedback")));
        // After the answer the home page is back in the content area.
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void feedbackRefusesAnEmptySubjectOrText() {
        View feedback = openFromHome(R.id.tvFeedbackHome, "FEEDBACK", FeedbackFragment.class);
        int sent = server.kept("feedback").size();
        type(feedback, R.id.editTextFeedback, "Quick and friendly service");
        click(feedback, R.id.btnSubmitFeedback);
        assertEquals("Subject cannot be empty", error(feedback, R.id.editTextSubjectFeedback));
        type(feedback, R.id.editTextSubjectFeedback, "Claims");
        type(feedback, R.id.editTextFeedback, "");
        click(feedback, R.id.btnSubmitFeedback);
        assertEquals("Feedback cannot be empty", error(feedback, R.id.editTextFeedback));
        // A refused submit leaves the valid subject in place.
        assertEquals("Claims", text(feedback, R.id.editTextSubjectFeedback));
        // A second is let pass for any delayed send before the count is compared.
        idleFor(1000);
        assertEquals(sent, server.kept("feedback").size());
    }

    @Test
    public void chronicEnrolmentIsSentWithTheMembersCardAndAnswered() {
        View chronic = openFromHome(R.id.tvOrderChronicMedicineHome, "Chronic", ChronicEnrolmentFragment.class);
        type(chronic, R.id.editTextChronicCondition, "Diabetes");
        click(chronic, R.id.btnSubmitChronicEnrolment);
        assertEquals("", text(chronic, R.id.editTextChronicCondition));
        waitForToast("Your chronic enrolment request for Diabetes has been received");
        // The scheme and medical number come from the signed-in member, not from the form.
        assertEquals("condition=Diabetes; name=Jane Wanjiru Doe; scheme=ABC; medical_number=123",
                last(server.kept("chronic")));
    }

    @Test
    public void chronicEnrolmentRefusesAnEmptyCondition() {
        View chronic = openFromHome(R.id.tvOrderChronicMedicineHome, "Chronic", ChronicEnrolmentFragment.class);
        int sent = server.kept("chronic").size();
        click(chronic, R.id.btnSubmitChronicEnrolment);
        assertEquals("Chronic condition cannot be empty", error(chronic, R.id.editTextChronicCondition));
        idleFor(1000);
        assertEquals(sent, server.kept("chronic").size());
    }
}
