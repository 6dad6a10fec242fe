package com.cyleto.healthcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyleto.healthcare.HomeDependantPages.AddDependantFragment;
import com.cyleto.healthcare.HomeDependantPages.ViewDependantsFragment;
import com.cyleto.healthcare.MedicalCardNumber.MedicalCardNumberFragment;
import com.cyleto.healthcare.NavDrawerMain.HealthcareProfileActivity;
import com.cyleto.healthcare.retrofit_modelClass.EventModel;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Jobs 11 and 12: view dependants and add a dependant, from the home tile "My Dependants".
 */
public class DependantsJobsTest extends AppTestBase {

    private static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

    /** Collects the upload answers that NetworkCall posts on EventBus. */
    public static class Answers {
        final List<String> messages = new ArrayList<>();

        /**
         * MAIN mode hands events to the main thread, the one the test runs and idles on, so the
         * list needs no locking.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(EventModel event) {
            if (event.isTagMatchWith("response")) {
                messages.add(event.getMessage());
            }
        }
    }

    /** Signs in, taps the home tile and shows the given tab; the page of that tab. */
    private static <T extends Fragment> T openTab(HealthcareProfileActivity activity, int tab, Class<T> page) {
        // click idles the main looper, so the fragment transaction the tile starts is committed
        // before the tag lookup.
        click(activity.getWindow().getDecorView(), R.id.cvMyDependantsHome);
        Fragment dependants = tagged(activity, "DEPENDANTS");
        TabLayout tabs = dependants.getView().findViewById(R.id.tabsProfile);
        // The tab order is checked first because callers pick pages by index: 0 is the list, 1 the
        // form.
        assertEquals("View Dependants", tabs.getTabAt(0).getText().toString());
        assertEquals("Add Dependant", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(tab).select();
        // Idling lets the pager create and attach the selected page before the child fragments are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Pages carry no tag, so the first child of the wanted class is returned. A page the pager
        // hasn't created yet ends in the AssertionError below.
        for (Fragment f : dependants.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        throw new AssertionError("no " + page.getSimpleName() + " page");
    }

    private static ListView loadedList(ViewDependantsFragment page) {
        ListView list = page.getView().findViewById(R.id.records_dependants);
        // Waits, up to idleUntil's 20 seconds, until the page has set an adapter, which the tests
        // take as the sign that the list has loaded.
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static void pickDate(View form, Calendar date) {
        // Tapping the date field opens a DatePickerDialog, fetched as the latest dialog shown.
        click(form, R.id.tvDateOfBirth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // The positive button runs the form's date-set handling; idling then lets any work it
        // posts finish.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fields are added year, month, day in that order, so yearsAgo(19, 1, 0) lands 18 years and 11
     * months back. A day past the new month's end is clamped, so the 31st moved into a 30-day
     * month becomes the 30th.
     */
    private static Calendar yearsAgo(int years, int plusMonths, int plusDays) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -years);
        date.add(Calendar.MONTH, plusMonths);
        date.add(Calendar.DAY_OF_MONTH, plusDays);
        return date;
    }

    @Test
    public void viewDependantsListsThisYearsDependantsButNotTheMember() {
        // Two rows are expected for jane, her spouse and child, and not her own record.
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        ViewDependantsFragment page = openTab(activity, 0, ViewDependantsFragment.class);
        ListView list = loadedList(page);
        assertEquals(2, list.getAdapter().getCount());
        // screenText gives each row's name, relationship, scheme with cover period, and category,
        // one line each, in row order.
        String shown = screenText(list);
        assertEquals("Peter Otieno Doe\nSpouse\nABC 01/01/" + YEAR + " - 31/12/" + YEAR
                + "\nCategory A - Inpatient and Outpatient\n"
                + "Grace Njeri Doe\nChild\nABC 01/01/" + YEAR + " - 31/12/" + YEAR
                + "\nCategory A - Inpatient and Outpatient\n", shown);
        // With rows present, the no-data text and the progress bar must both be gone.
        assertEquals(View.GONE, page.getView().findViewById(R.id.dependantNoData).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.progressBarDependants).getVisibility());
    }

    @Test
    public void leavingTheDependantsBeforeTheServerFailsToAnswerDoesNotCrash() throws Exception {
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        // Held before openTab, so the list's AsyncTask waits instead of running.
        List<Runnable> held = holdAsyncTasks();
        openTab(activity, 0, ViewDependantsFragment.class);
        // Back leaves the dependants screen while its load is still pending.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        withServerDown(() -> {
            // The held tasks run only now, with the server stopped, so their failure handling
            // meets a fragment already removed. The test passes if nothing throws.
            runAll(held);
            assertNull(tagged(activity, "DEPENDANTS"));
        });
    }

    @Test
    public void noDependantsShowTheNoDataTextAndNoCardNumberAsksForIt() {
        // Mary's list loads with no rows, so the no-data text must show.
        HealthcareProfileActivity activity = signIn("mary.atieno@example.com", "mary789");
        ViewDependantsFragment page = openTab(activity, 0, ViewDependantsFragment.class);
        assertEquals(0, loadedList(page).getAdapter().getCount());
        TextView noData = page.getView().findViewById(R.id.dependantNoData);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("No dependants found", noData.getText().toString());

        session().logoutUser();
        activity = signIn("john.kamau@example.com", "pass456");
        // For john the tile opens the card-number page under its own tag instead of the tabs.
        click(activity.getWindow().getDecorView(), R.id.cvMyDependantsHome);
        assertTrue(tagged(activity, "EmptyMedicalViewDependant") instanceof MedicalCardNumberFragment);
    }

    @Test
    public void addDependantSendsTheRequestAndUploadsTheDocument() throws Exception {
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        AddDependantFragment page = openTab(activity, 1, AddDependantFragment.class);
        View form = page.getView();
        type(form, R.id.etDependantName, "Amani Wekesa Doe");
        ((Spinner) form.findViewById(R.id.SpinnerRelationship)).setSelection(0);
        ((Spinner) form.findViewById(R.id.SpinnerGender)).setSelection(1);
        // The birth date is 9 March, thirty years back. That is well over 18, so the ID and phone
        // rows must show, and the date appears as day-month-year with leading zeros.
        Calendar dob = yearsAgo(30, 0, 0);
        dob.set(Calendar.MONTH, Calendar.MARCH);
        dob.set(Calendar.DAY_OF_MONTH, 9);
        pickDate(form, dob);
        String dobText = "09-03-" + dob.get(Calendar.YEAR);
        assertEquals(dobText, ((TextView) form.findViewById(R.id.tvDateOfBirth)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.LinearLayoutAddDependantIdNumber).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.LinearLayoutAddDependantPhoneNumber).getVisibility());
        type(form, R.id.etIdNumber, "31234567");
        type(form, R.id.etPhoneNumber, "0799000111");

        // The document picker's answer comes back the way the framework delivers it
        click(form, R.id.btnAttachDocument);
        // The attach button must start a chooser wrapping a request for PDF content, which the
        // test answers in place of a real picker.
        ShadowActivity.IntentForResult picking = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picking.intent.getAction());
        Intent getContent = picking.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", getContent.getType());
        // A real file is written so the file Uri resolves to its path and the upload can read its
        // bytes.
        File pdf = File.createTempFile("birth-certificate", ".pdf");
        pdf.deleteOnExit();
        byte[] content = "%PDF-1.4 certificate of Amani".getBytes("UTF-8");
        Files.write(pdf.toPath(), content);
        shadowOf(activity).receiveResult(picking.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pdf.getPath(), ((TextView) form.findViewById(R.id.tvDependantDocName)).getText().toString());

        // The page must already be registered on EventBus once its form is shown.
        assertTrue(EventBus.getDefault().isRegistered(page));
        Answers answers = new Answers();
        // Answers is registered before submitting so the upload's answer can't arrive unseen. It
        // is unregistered in the finally so later tests don't collect into it.
        EventBus.getDefault().register(answers);
        try {
            click(form, R.id.btnSubmitDependant);
            waitForToast("Dependant request for Amani Wekesa Doe received");
            assertTrue(server.kept("dependantRequest").contains("full_name=Amani Wekesa Doe; relationship=Spouse; gender=Male; date_of_birth="
                    + dobText + "; id_number=31234567; phone=0799000111; principal=101"));
            // The upload is awaited on its own, since its answer comes through EventBus rather
            // than a toast.
            idleUntil(() -> answers.messages.contains("Document " + pdf.getName() + " uploaded"));
        } finally {
            EventBus.getDefault().unregister(answers);
        }
        // The most recent kept upload is taken, as earlier tests in the class may have added
        // others.
        String upload = server.kept("upload").get(server.kept("upload").size() - 1);
        // The size, checked against the bytes written above, shows the whole file was sent.
        assertTrue(upload, upload.contains("file=" + pdf.getName() + "; size=" + content.length));
        assertTrue(upload, upload.contains("A user from ABC Medical scheme with Medical Number: 123, by the name Jane Wanjiru Doe"));
        assertTrue(upload, upload.contains("Dependant Full name: Amani Wekesa Doe<br/>Relationship to Main Member: Spouse"
                + "<br/>Dependant Gender: Male<br/>Dependant Date of Birth: " + dobText
                + "<br/>Dependant ID number(if over 18 years): 31234567"));
    }

    @Test
    public void validateInputsRefusesAnIncompleteDependant() {
        HealthcareProfileActivity activity = signIn("jane.doe@example.com", "secret123");
        View form = openTab(activity, 1, AddDependantFragment.class).getView();
        // Counted before any tap, so the end can show nothing was sent.
        int requests = server.kept("dependantRequest").size();

        // Each tap reveals only the first problem found, so the fields are filled one at a time:
        // name, gender, birth date, then ID, phone and document.
        click(form, R.id.btnSubmitDependant);
        assertEquals("Dependant Name cannot be empty", error(form, R.id.etDependantName));

        type(form, R.id.etDependantName, "Baraka Doe");
        click(form, R.id.btnSubmitDependant);
        assertTrue(ShadowToast.showedToast("Kindly Select gender"));

        ((Spinner) form.findViewById(R.id.SpinnerGender)).setSelection(2);
        click(form, R.id.btnSubmitDependant);
        assertEquals("Dependant date of birth cannot be empty", error(form, R.id.tvDateOfBirth));

        // 18 years and 11 months old is not over 18: no ID or phone rows, only the document is missing
        pickDate(form, yearsAgo(19, 1, 0));
        assertEquals(View.GONE, form.findViewById(R.id.LinearLayoutAddDependantIdNumber).getVisibility());
        // Earlier toasts are cleared so showedToast can't match a stale one.
        ShadowToast.reset();
        click(form, R.id.btnSubmitDependant);
        assertTrue(ShadowToast.showedToast("No document Attached"));

        // 19 years and a month less a day old is over 18: the rows show and the ID number is asked for
        pickDate(form, yearsAgo(19, -1, 1));
        assertEquals(View.VISIBLE, form.findViewById(R.id.LinearLayoutAddDependantIdNumber).getVisibility());
        click(form, R.id.btnSubmitDependant);
        assertEquals("Dependant National ID Number cannot be empty", error(form, R.id.etIdNumber));
        type(form, R.id.etIdNumber, "30111222");
        click(form, R.id.btnSubmitDependant);
        assertEquals("Dependant Phone Number cannot be empty", error(form, R.id.etPhoneNumber));

        type(form, R.id.etPhoneNumber, "0799000222");
        ShadowToast.reset();
        click(form, R.id.btnSubmitDependant);
        assertTrue(ShadowToast.showedToast("No document Attached"));
        // Delayed work is let run before checking that no request was kept and no upload named
        // Baraka.
        idleFor(1000);
        assertEquals(requests, server.kept("dependantRequest").size());
        assertFalse(server.kept("upload").toString().contains("Baraka Doe"));
    }
}
