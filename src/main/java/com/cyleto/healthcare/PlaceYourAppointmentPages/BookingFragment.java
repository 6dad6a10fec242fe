/*
 * Lets the user book an appointment with a specialist whose name and number arrive in the fragment
 * arguments. The user picks who the booking is for from a spinner, a weekday from radio buttons,
 * and start and end times from two date-time dialogs that write their results into text views. On
 * save, the spinner choice and both text views are copied into string fields, validateInputs
 * checks them in order, and OnBook sends them with the session user's id to BackGroundWorker.
 * GetAllSpinnerNames loads the user's dependants from a web service into allDependantsList, and
 * populateSpinner turns that list into spinner labels.
 */
package com.cyleto.healthcare.PlaceYourAppointmentPages;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment;
import com.cyleto.healthcare.LoginPage.BackGroundWorker;
import com.cyleto.healthcare.LoginPage.SessionHandler;
import com.cyleto.healthcare.LoginPage.User;
import com.cyleto.healthcare.R;
import com.cyleto.healthcare.LoginPage.HttpHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class BookingFragment extends Fragment {

    /**
     * Each dialog is looked up in the activity's fragment manager by its own tag, so a dialog that
     * is already showing is found again after the screen is recreated.
     */
    private static final String TAG_DATETIME_FRAGMENT = "TAG_DATETIME_FRAGMENT";
    private static final String TAG_DATETIME_FRAGMENT_TO = "TAG_DATETIME_FRAGMENT_TO";
    /**
     * Bundle keys that carry the two time texts across recreation in onSaveInstanceState.
     */
    private static final String STATE_TEXTVIEW = "STATE_TEXTVIEW";
    private static final String STATE_TEXTVIEW_TO = "STATE_TEXTVIEW_TO";
    private static final String TAG = BookingFragment.class.getSimpleName();
    private static final String KEY_EMPTY = "";
    /**
     * validateInputs compares this with the last word of the selected spinner item and rejects the
     * booking when they match.
     */
    private static final String KEY_SPINNER_BOOKING_FOR = "Status";
    /**
     * This and the dependant keys below name both the JSON fields in the dependants response and
     * the keys of each row map in allDependantsList.
     */
    private static final String KEY_CDM_REGISTERED = "cdms";
    private static final String KEY_DEPENDANT_FNAME = "F_Name";
    private static final String KEY_DEPENDANT_LNAME = "L_Name";
    private static final String KEY_DEPENDANT_RELATIONSHIP = "Relationship";
    private static final String KEY_DEPENDANT_NO = "users_id";
    /**
     * These are also the argument keys for the doctor's details; the first and last name share
     * their values with the dependant keys above.
     */
    private static final String KEY_DOCTOR_FNAME = "F_Name";
    private static final String KEY_DOCTOR_LNAME = "L_Name";
    private static final String KEY_DOCTOR_NUMBER = "users_id";
    /**
     * Filled from the form on each save click and passed to BackGroundWorker by OnBook.
     */
    private String StringBookFor;
    private String StringPrincipal;
    private String StringDateFrom;
    private String StringDateTo;
    /**
     * Stays null until a weekday radio button is checked, which validateInputs treats as no day
     * chosen.
     */
    private String StringDay;
    private String StringSpecialistNumber;
    /**
     * The calendar is created once, when the fragment is constructed, so every time the picker
     * opens it suggests that day at 08:00, not the current day.
     */
    final Calendar cldr = Calendar.getInstance();
    /**
     * Rows of dependant fields keyed by the KEY_DEPENDANT_* names; it is filled by
     * GetAllSpinnerNames and read by populateSpinner.
     */
    ArrayList<HashMap<String, String>> allDependantsList;

    //Display
    private TextView tvDateFrom, tvDateTo;


    private Button btnSaveBooking;
    private RadioGroup radioGroup;
    private RadioButton radioMonday, radioTuesday, radioWednesday, radioThursday, radioFriday, radioSaturday;
    private ProgressBar pDialog;
    private Spinner spinnerBookFor;
    private SwitchDateTimeDialogFragment dateTimeFragmentFrom, dateTimeFragmentTo;
    private SessionHandler session;

    public BookingFragment() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_booking, container, false);

        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.book_appointment);

        // The session gives the principal's user id, which goes out with every booking.
        session = new SessionHandler(getActivity().getApplicationContext());
        User user = session.getUserDetails();
        allDependantsList = new ArrayList<HashMap<String, String>>();

        StringPrincipal = user.getUserId();
        // getArguments must be non-null and must carry these keys, otherwise the calls below
        // throw.
        String StringDoctorsFname = getArguments().getString(KEY_DOCTOR_FNAME);
        String StringDoctorsLname = getArguments().getString(KEY_DOCTOR_LNAME);

        String dr_number = getArguments().getString(KEY_DOCTOR_NUMBER);
        // substring(3) throws if the number has fewer than three characters; for example, "ABC123"
        // becomes "123".
        StringSpecialistNumber = dr_number.substring(3);//drops the three-character prefix

        spinnerBookFor = root.findViewById(R.id.spinnerBookFor);

        radioGroup = root.findViewById(R.id.BookingRadioGroup);
        radioMonday = root.findViewById(R.id.radioMonday);
        radioTuesday = root.findViewById(R.id.radioTuesday);
        radioWednesday = root.findViewById(R.id.radioWednesday);
        radioThursday = root.findViewById(R.id.radioThursday);
        radioFriday = root.findViewById(R.id.radioFriday);
        radioSaturday = root.findViewById(R.id.radioSaturday);


        tvDateFrom = root.findViewById(R.id.tvDateFrom);
        tvDateTo = root.findViewById(R.id.tvDateTo);

        btnSaveBooking = root.findViewById(R.id.btnSaveBooking);

        pDialog = root.findViewById(R.id.progressBarDBookings);
        pDialog.setVisibility(View.GONE);

        // Maps each radio id to a weekday name. An id with no match leaves the previous StringDay
        // unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioMonday) {
                    StringDay = "Monday";
                } else if (checkedId == R.id.radioTuesday) {
                    StringDay = "Tuesday";
                } else if (checkedId == R.id.radioWednesday) {
                    StringDay = "Wednesday";
                } else if (checkedId == R.id.radioThursday) {
                    StringDay = "Thursday";
                } else if (checkedId == R.id.radioFriday) {
                    StringDay = "Friday";
                } else if (checkedId == R.id.radioSaturday) {
                    StringDay = "Saturday";
                }
            }
        });

        // Restore State Here
        if (savedInstanceState != null) {
            // Restore Instance State Here
            tvDateFrom.setText(savedInstanceState.getCharSequence(STATE_TEXTVIEW));
            // Puts back the time texts saved in onSaveInstanceState, so a recreated screen keeps
            // the chosen start and end.
            tvDateTo.setText(savedInstanceState.getCharSequence(STATE_TEXTVIEW_TO));
        }

        // Initialize DateTimePicker From
        dateTimeFragmentFrom = (SwitchDateTimeDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(
                TAG_DATETIME_FRAGMENT);
        // A new dialog is made only when no dialog with this tag exists, so the settings and
        // listener below are applied to the reused dialog as well.
        if (dateTimeFragmentFrom == null) {
            dateTimeFragmentFrom = SwitchDateTimeDialogFragment.newInstance(
                    getString(R.string.label_datetime_dialog),
                    getString(android.R.string.ok),
                    getString(android.R.string.cancel),
                    getString(R.string.clean) // Optional
            );
        }
        dateTimeFragmentFrom.setTimeZone(TimeZone.getDefault());

        // Both text views use this pattern, so a chosen time is written as day, short month, year
        // and 24-hour time, even though the picker itself is in 12-hour mode.
        final SimpleDateFormat myDateFormatFrom = new SimpleDateFormat("d MMM yyyy HH:mm", java.util.Locale.getDefault());

        dateTimeFragmentFrom.set24HoursMode(false);
        dateTimeFragmentFrom.setHighlightAMPMSelection(true);
        // Limits what the user can pick to the range from 2019 through the end of 2030.
        dateTimeFragmentFrom.setMinimumDateTime(new GregorianCalendar(2019, Calendar.JANUARY, 1).getTime());
        dateTimeFragmentFrom.setMaximumDateTime(new GregorianCalendar(2030, Calendar.DECEMBER, 31).getTime());

        // Define new day and month format
        try {
            // Sets the month-and-day heading inside the dialog; if the library rejects the
            // pattern, the error is logged and the dialog keeps its default format.
            dateTimeFragmentFrom.setSimpleDateMonthAndDayFormat(new SimpleDateFormat("MMMM dd", java.util.Locale.getDefault()));
        } catch (SwitchDateTimeDialogFragment.SimpleDateMonthAndDayFormatException e) {
            Log.e(TAG, e.getMessage());
        }

        // Set listener for date
        dateTimeFragmentFrom.setOnButtonClickListener(new SwitchDateTimeDialogFragment.OnButtonWithNeutralClickListener() {
            @Override
            public void onPositiveButtonClick(Date date) {
                // OK writes the formatted time, the neutral button empties the text so
                // validateInputs will reject it, and cancel changes nothing.
                tvDateFrom.setText(myDateFormatFrom.format(date));
            }

            @Override
            public void onNeutralButtonClick(Date date) {
                // Clear the date
                tvDateFrom.setText("");
            }

            @Override
            public void onNegativeButtonClick(Date date) {
            }
        });

        // Initialize DateTimePicker To
        // A tag of its own, so that after recreation the end-time dialog is not the start-time one
        dateTimeFragmentTo = (SwitchDateTimeDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(
                TAG_DATETIME_FRAGMENT_TO);
        if (dateTimeFragmentTo == null) {
            dateTimeFragmentTo = SwitchDateTimeDialogFragment.newInstance(
                    getString(R.string.label_datetime_dialog),
                    getString(android.R.string.ok),
                    getString(android.R.string.cancel),
                    getString(R.string.clean) // Optional
            );
        }
        // Set up the same way as the start-time dialog, but its listener writes to tvDateTo.
        dateTimeFragmentTo.setTimeZone(TimeZone.getDefault());

        final SimpleDateFormat myDateFormatTo = new SimpleDateFormat("d MMM yyyy HH:mm", java.util.Locale.getDefault());

        dateTimeFragmentTo.set24HoursMode(false);
        dateTimeFragmentTo.setHighlightAMPMSelection(true);
        dateTimeFragmentTo.setMinimumDateTime(new GregorianCalendar(2019, Calendar.JANUARY, 1).getTime());
        dateTimeFragmentTo.setMaximumDateTime(new GregorianCalendar(2030, Calendar.DECEMBER, 31).getTime());

        // Define new day and month format
        try {
            dateTimeFragmentTo.setSimpleDateMonthAndDayFormat(new SimpleDateFormat("MMMM dd", java.util.Locale.getDefault()));
        } catch (SwitchDateTimeDialogFragment.SimpleDateMonthAndDayFormatException e) {
            Log.e(TAG, e.getMessage());
        }

        // Set listener for date
        dateTimeFragmentTo.setOnButtonClickListener(new SwitchDateTimeDialogFragment.OnButtonWithNeutralClickListener() {
            @Override
            public void onPositiveButtonClick(Date date) {
                tvDateTo.setText(myDateFormatTo.format(date));
            }

            @Override
            public void onNeutralButtonClick(Date date) {
                // Clear the date
                tvDateTo.setText("");
            }

            @Override
            public void onNegativeButtonClick(Date date) {
            }
        });

        final Button buttonDateFrom = root.findViewById(R.id.buttonDateFrom);
        buttonDateFrom.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Reads the fixed cldr fields, so the default offered is that day at 08:00 each
                // time the dialog opens.
                int mDay = cldr.get(Calendar.DAY_OF_MONTH);
                int mMonth = cldr.get(Calendar.MONTH);
                int mYear = cldr.get(Calendar.YEAR);

                // Show
                dateTimeFragmentFrom.startAtCalendarView();
                dateTimeFragmentFrom.setDefaultDateTime(new GregorianCalendar(mYear, mMonth, mDay, 8, 0).getTime());
                // Showing with the same tag used in the lookup above is what lets the dialog be
                // found again after recreation.
                dateTimeFragmentFrom.show(getActivity().getSupportFragmentManager(), TAG_DATETIME_FRAGMENT);
            }
        });

        final Button buttonDateTo = root.findViewById(R.id.buttonDateTo);
        buttonDateTo.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                int mDay = cldr.get(Calendar.DAY_OF_MONTH);
                int mMonth = cldr.get(Calendar.MONTH);
                int mYear = cldr.get(Calendar.YEAR);
                // Show
                dateTimeFragmentTo.startAtCalendarView();
                dateTimeFragmentTo.setDefaultDateTime(new GregorianCalendar(mYear, mMonth, mDay, 8, 0).getTime());
                // Uses the end-time tag, so the two dialogs never share an instance.
                dateTimeFragmentTo.show(getActivity().getSupportFragmentManager(), TAG_DATETIME_FRAGMENT_TO);
            }
        });

        btnSaveBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedItem returns null when the spinner has no items, and toString would
                // then throw.
                String msg = spinnerBookFor.getSelectedItem().toString().trim();
                // Keeps only the text after the last space; a label such as "Jane  Doe - Principal
                // 12" gives "12", and an item with no space stays whole.
                StringBookFor = msg.substring(msg.lastIndexOf(" ") + 1);
                // An empty text here means the time was never picked or was cleared with the
                // neutral button.
                StringDateFrom = tvDateFrom.getText().toString();
                StringDateTo = tvDateTo.getText().toString();

                if (validateInputs()) {
                    // The times are cleared only after a booking passes validation, so a failed
                    // attempt keeps what the user entered.
                    OnBook();
                    tvDateFrom.setText("");
                    tvDateTo.setText("");
                }
            }
        });

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save TextView
        outState.putCharSequence(STATE_TEXTVIEW, tvDateFrom.getText());
        outState.putCharSequence(STATE_TEXTVIEW_TO, tvDateTo.getText());
        // The time texts are put into outState before the call to the superclass, and onCreateView
        // reads them back.
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void OnBook() {

        String type = "booking";
        BackGroundWorker backgroundWorker = new BackGroundWorker(getActivity());
        // The values are passed by position after the "booking" type tag, so changing their order
        // changes what the worker receives.
        backgroundWorker.execute(type, StringPrincipal, StringBookFor, StringDay, StringDateFrom, StringDateTo, StringSpecialistNumber);
    }

    /**
     * Builds one label per dependant in the form first name, last name with its leading space, " -
     * ", relationship, space, id. Because the id is the last word, the save handler can pull it
     * back out.
     */
    private void populateSpinner() {
        List<String> lables = new ArrayList<String>();

        for (int i = 0; i < allDependantsList.size(); i++) {
            // replace swaps every "null" substring, so a row whose relationship is the text "null"
            // is labelled Principal.
            lables.add(allDependantsList.get(i).get(KEY_DEPENDANT_FNAME) + " " +
                    allDependantsList.get(i).get(KEY_DEPENDANT_LNAME) + " - " +
                    allDependantsList.get(i).get(KEY_DEPENDANT_RELATIONSHIP).replace("null", "Principal") + " " +
                    allDependantsList.get(i).get(KEY_DEPENDANT_NO)
            );
        }

        // Creating adapter for spinnerBookFor
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinnerBookFor
        spinnerBookFor.setAdapter(dataAdapter);
    }

    /**
     * Downloads the session user's dependants on a background thread and fills the spinner on the
     * main thread when done.
     */
    private class GetAllSpinnerNames extends AsyncTask<Void, Void, Void> {

        /**
         * This is read when the task object is created, which needs session to be set already, so
         * the task can only be created after onCreateView has run.
         */
        User user = session.getUserDetails();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String CallSpinnerURL = "https://api.healthcare.example/api/wellness/viewSpinnerNames.php?Client=" + user.getUserId();
            // Returns null on failure, which the else branch below reports.
            String jsonDependants = sh.makeServiceCall(CallSpinnerURL);

            Log.e(TAG, "Response from url: " + jsonDependants);

            /*prevent duplication of data.*/
            if (allDependantsList.isEmpty()) {
                // Parsing runs only when the list is empty, so running the task again does not add
                // the same dependants twice.
                if (jsonDependants != null) {
                    try {

                        // The response must be an object with a "Dependants" array whose entries
                        // each have all five fields; if any is missing, getString throws
                        // JSONException and the loop stops.
                        JSONObject jsonObj = new JSONObject(jsonDependants);

                        /*get the "Dependants" array*/
                        JSONArray dependants = jsonObj.getJSONArray("Dependants");

                        // looping through All Dependants
                        for (int i = 0; i < dependants.length(); i++) {
                            JSONObject c = dependants.getJSONObject(i);

                            String Dependant_Number = c.getString(KEY_DEPENDANT_NO);
                            String Dependant_FName = c.getString(KEY_DEPENDANT_FNAME);
                            String Dependant_LName = c.getString(KEY_DEPENDANT_LNAME);
                            String Dependant_Relationship = c.getString(KEY_DEPENDANT_RELATIONSHIP);
                            String CdmInKenya = c.getString(KEY_CDM_REGISTERED);

                            // tmp hash map for single Dependant
                            HashMap<String, String> Dependant = new HashMap<>();

                            // adding each child node to HashMap key => value pair
                            Dependant.put(KEY_DEPENDANT_NO, Dependant_Number);
                            //space in "L_Name" is for concatenating Fname and SpaceLname from the spinner.
                            Dependant.put(KEY_DEPENDANT_FNAME, Dependant_FName);
                            // The last name is stored with a leading space, so spinner labels have
                            // two spaces between first and last name.
                            Dependant.put(KEY_DEPENDANT_LNAME, " " + Dependant_LName);
                            Dependant.put(KEY_DEPENDANT_RELATIONSHIP, Dependant_Relationship);
                            Dependant.put(KEY_CDM_REGISTERED, CdmInKenya);

                            // adding final Dependant to Dependant list <hash>
                            allDependantsList.add(Dependant);
                        }

                    } catch (final JSONException e) {
                        // Rows parsed before the error stay in allDependantsList and still reach
                        // the spinner in onPostExecute.
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
                        // doInBackground is not on the main thread, so the toast is posted with
                        // runOnUiThread, and only while an activity is still attached.
                        final Activity activity = getActivity();
                        if (activity != null) activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity.getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                } else {
                    Log.e(TAG, "Couldn't get json from server.");
                    // Toasts need the main thread. Once the fragment has been detached there is
                    // no activity to show them.
                    final Activity activity = getActivity();
                    // Without an attached activity the failure is only logged.
                    if (activity != null) activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity.getApplicationContext(), "Couldn't get json from server. Check LogCat for possible errors!", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so the progress bar can be hidden and the
            // dependants put into the spinner here directly.
            pDialog.setVisibility(View.GONE);
            // The adapter needs getActivity as its context, so the spinner is left alone once the
            // fragment has been detached.
            if (getActivity() != null) {
                populateSpinner();
            }
        }

    }

    /**
     * Checks run in order: who the booking is for, the start time, the end time, then the weekday.
     * The first failure shows its message and returns false, so only one error appears at a time.
     */
    private boolean validateInputs() {
        if (KEY_SPINNER_BOOKING_FOR.equalsIgnoreCase(StringBookFor)) {
            Toast.makeText(getActivity(), "Kindly select who you are booking for", Toast.LENGTH_SHORT).show();
            return false;
        }

        // setError on a text view only shows an error icon and message; it does not stop later
        // input.
        if (KEY_EMPTY.equals(StringDateFrom)) {
            tvDateFrom.setError("Booking Time from cannot be empty");
            tvDateFrom.requestFocus();
            return false;
        }

        if (KEY_EMPTY.equals(StringDateTo)) {
            tvDateTo.setError("Booking Time to cannot be empty");
            tvDateTo.requestFocus();
            return false;
        }

        // StringDay is null until a radio button is checked, so this also covers a form where no
        // day was ever picked.
        if (StringDay == null || KEY_EMPTY.equals(StringDay)) {
            Toast.makeText(getActivity(), "Please choose a day of the week", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }
}
