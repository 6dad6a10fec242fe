/*
 * Collects a new dependant's details, a date of birth and an attached document, then submits them
 * in two steps. OnRegnewDependants passes the fields to a database worker, and
 * OnAlertRegnewDependantsWithImage uploads the chosen file with an HTML alert built from the
 * logged-in member's session details. Picking the date toggles the ID and phone rows by age, and
 * the attach button starts a PDF chooser whose result onActivityResult turns into filePath. The
 * submit handler reads every field into the STRING fields before validateInputs checks them. The
 * fragment is registered with EventBus only between onStart and onStop.
 */
package com.cyleto.healthcare.HomeDependantPages;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.cyleto.healthcare.Database.AddDependantWorker;
import com.cyleto.healthcare.LoginPage.BackGroundWorker;
import com.cyleto.healthcare.LoginPage.SessionHandler;
import com.cyleto.healthcare.LoginPage.User;
import com.cyleto.healthcare.R;
import com.cyleto.healthcare.Util.FilePath;
import com.cyleto.healthcare.retrofit_modelClass.EventModel;
import com.cyleto.healthcare.retrofit_modelClass.ImageSenderInfo;
import com.cyleto.healthcare.retrofit_networkRelatedClass.NetworkCall;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDependantFragment extends Fragment {

    private ProgressDialog mProgressDialog;
    /**
     * Shared by the date picker and validateInputs, this holds the picked birth date. Until a date
     * is picked it holds the time the fragment was created, which also seeds the dialog's first
     * date.
     */
    final Calendar cldr = Calendar.getInstance();
    private SessionHandler session;

    String STRINGFullname;
    String STRINGDob;
    String STRINGRelationship;
    String STRINGIdNumber;
    String STRINGPhoneNumber;
    String STRINGPrinciple;
    String STRINGGender;
    /**
     * A copy of filePath taken at submit, with null mapped to the empty string so validateInputs
     * can report a missing attachment.
     */
    private String stringDocument;
    private String filePath;
    private Spinner SpinnerRelationship;
    private LinearLayout LinearLayoutAddDependantIdNumber;
    private LinearLayout LinearLayoutAddDependantPhoneNumber;
    private EditText etDependantName;
    private Spinner SpinnerGender;
    private TextView tvDependantDocName;
    private TextView tvDateOfBirth;
    private EditText etIdNumber;
    private EditText etPhoneNumber;

    private static final String KEY_EMPTY = "";
    /**
     * Spinner prompt text; a gender equal to it means none was selected.
     */
    private static final String KEY_SPINNER_GENDER = "Gender";

    /**
     * Request codes that onActivityResult uses to tell the document chooser, gallery and camera
     * results apart.
     */
    private static final int PICK_PDF = 1;
    private static final int PICK_PHOTO = 1958;
    private static final int REQUEST_IMAGE_CAPTURE = 3;

    /**
     * Request code sent with the storage permission prompt.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {"android.permission" +
            ".WRITE_EXTERNAL_STORAGE"};

    /**
     * Called on the main thread for each posted EventModel while the fragment is registered; only
     * events tagged response are looked at.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel event) throws ClassNotFoundException {

        if (event.isTagMatchWith("response")){
            event.getMessage();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events reach this fragment only while it is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_dependant, container, false);
        session = new SessionHandler(getActivity().getApplicationContext());
        // Reset each time the view is built, so validateInputs sees no date until the picker sets
        // one.
        STRINGDob = KEY_EMPTY;

        etDependantName = v.findViewById(R.id.etDependantName);
        SpinnerRelationship = v.findViewById(R.id.SpinnerRelationship);
        SpinnerGender = v.findViewById(R.id.SpinnerGender);
        tvDateOfBirth = v.findViewById(R.id.tvDateOfBirth);
        LinearLayoutAddDependantIdNumber = v.findViewById(R.id.LinearLayoutAddDependantIdNumber);
        LinearLayoutAddDependantPhoneNumber = v.findViewById(R.id.LinearLayoutAddDependantPhoneNumber);
        etIdNumber = v.findViewById(R.id.etIdNumber);
        etPhoneNumber = v.findViewById(R.id.etPhoneNumber);
        tvDependantDocName = v.findViewById(R.id.tvDependantDocName);

        //Calendar Date of birth picker: a dependant over 18 also needs an ID number and a phone number
        tvDateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on the date held in cldr, so opening it again starts from the
                // date picked before.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.MySpinnerDatePickerStyle, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        cldr.set(year, monthOfYear, dayOfMonth);
                        // Stored as a two-digit day, two-digit month and four-digit year joined by
                        // dashes; this text goes into both the worker call and the alert message.
                        STRINGDob = new SimpleDateFormat("dd-MM-yyyy").format(cldr.getTime());
                        tvDateOfBirth.setText(STRINGDob);
                        // The rows are shown only when calculateAge returns 19 or more; picking a
                        // younger date hides them again.
                        int adultRows = calculateAge(cldr.getTimeInMillis()) > 18 ? View.VISIBLE : View.GONE;
                        LinearLayoutAddDependantIdNumber.setVisibility(adultRows);
                        LinearLayoutAddDependantPhoneNumber.setVisibility(adultRows);
                    }
                }, cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH), cldr.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        v.findViewById(R.id.btnAttachDocument).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This asks for write permission if it is missing but does not wait for the
                // answer; the chooser opens straight after.
                verifyStoragePermissions(getActivity());
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                // The chosen document comes back to onActivityResult under PICK_PDF.
                startActivityForResult(Intent.createChooser(intent, "Select the birth certificate"), PICK_PDF);
            }
        });

        v.findViewById(R.id.btnSubmitDependant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                STRINGFullname = etDependantName.getText().toString().trim();
                STRINGRelationship = SpinnerRelationship.getSelectedItem().toString();
                STRINGGender = SpinnerGender.getSelectedItem().toString();
                STRINGIdNumber = etIdNumber.getText().toString().trim();
                STRINGPhoneNumber = etPhoneNumber.getText().toString().trim();
                // The logged-in user's id from the session goes to the worker as the last
                // argument.
                STRINGPrinciple = session.getUserDetails().getUserId();
                stringDocument = filePath == null ? KEY_EMPTY : filePath;
                // Both calls run only after every check passes: the database worker first, then
                // the file upload.
                if (validateInputs()) {
                    OnRegnewDependants();
                    OnAlertRegnewDependantsWithImage();
                }
            }
        });
        return v;
    }

    /**
     * Returns whole years between the given time and now, lowering the year difference by one when
     * this year's birthday has not yet come. For example, a year difference of 19 with the birth
     * month later than the current month gives 18, which the greater-than-18 checks reject.
     */
    int calculateAge(long date) {
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(date);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return age;

    }

    /**
     * Resolves a media content URI to a file path by querying its DATA column and reading the
     * first row; used for camera and gallery results.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Writes the bitmap into the device media store and returns the URI of the new entry, which
     * getPath then turns into a file path.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Shows the system permission prompt only when write access to external storage is not yet
     * granted; the answer arrives later through the activity's permission callback.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, leaving any earlier filePath and displayed name
        // in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                // The camera returns a small bitmap in the extras under the key data. It is saved
                // to the media store so it gets a path like the other sources.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                Context applicationContext = getActivity().getApplicationContext();
                Uri tempUri = getImageUri(applicationContext, photo);
                filePath = getPath(tempUri);
                tvDependantDocName.setText(filePath);
            } else if (requestCode == PICK_PHOTO) {
                //data.getData return the content URI for the selected Image
                Uri selectedImage = data.getData();
                filePath = getPath(selectedImage);
                tvDependantDocName.setText(filePath);
            } else if (requestCode == PICK_PDF) {
                //data.getData return the content URI for the selected document
                Uri selectedDocument = data.getData();
                // Documents go through the FilePath helper instead of getPath, which queries only
                // the image DATA column.
                filePath = FilePath.getPath(getActivity(), selectedDocument);

                tvDependantDocName.setText(filePath);

            }
        }
    }

    /**
     * Builds the HTML alert describing the request and the member, then uploads filePath with it.
     * When both the ID and phone fields are empty, as when their rows stayed hidden and untouched,
     * the message leaves out those two lines. Otherwise both lines are included, even if only one
     * field was filled.
     */
    public void OnAlertRegnewDependantsWithImage() {
        User user = session.getUserDetails();
        String fullName = user.getFirstName() + " " + user.getSecondName() + " " + user.getLastName();
        if (KEY_EMPTY.equals(STRINGIdNumber) && KEY_EMPTY.equals(STRINGPhoneNumber)) {
            String AlertMessage = "A user from " + user.getSchemeName() + " Medical scheme with Medical Number: " + user.getMedicalNumber() + ", by the name " + fullName + " has requested to add a dependant with the details below" +
                    " <br/> <br/> Dependant Full name: " + STRINGFullname + "<br/>Relationship to Main Member: " + STRINGRelationship
                    + "<br/>Dependant Gender: " + STRINGGender + "<br/>Dependant Date of Birth: " + STRINGDob + "" +
                    "<br/> <br/> Attached is the dependants birth certificate.";

            NetworkCall.fileUploadDependant(filePath, new ImageSenderInfo(AlertMessage));

        }

        else {
            String AlertMessage = "A user from " + user.getSchemeName() + " Medical scheme with Medical Number: " + user.getMedicalNumber() + ", by the name " + fullName + " has requested to add a dependant with the details below" +
                    " <br/> <br/> Dependant Full name: " + STRINGFullname + "<br/>Relationship to Main Member: " + STRINGRelationship
                    + "<br/>Dependant Gender: " + STRINGGender + "<br/>Dependant Date of Birth: " + STRINGDob + "" +
                    "<br/>Dependant ID number(if over 18 years): " + STRINGIdNumber + "<br/>Dependant Phone number((if over 18 years): " + STRINGPhoneNumber + "" +
                    "<br/> <br/> Attached is the dependants birth certificate.";

            NetworkCall.fileUploadDependant(filePath, new ImageSenderInfo(AlertMessage));

        }

        // Clears the displayed file name after the upload call; filePath itself keeps the last
        // choice.
        tvDependantDocName.setText(" ");

    }

    /**
     * Passes the action name and seven values to the worker in a fixed order: name, relationship,
     * gender, birth date, ID number, phone number, then the session user id.
     */
    public void OnRegnewDependants() {
        AddDependantWorker addDependantWorker = new AddDependantWorker(getActivity());
        addDependantWorker.execute("addDependant", STRINGFullname, STRINGRelationship, STRINGGender, STRINGDob, STRINGIdNumber, STRINGPhoneNumber, STRINGPrinciple);

    }

    /**
     * Sends the alert text, always with the ID and phone lines, through the background worker's
     * SendAlertAddDependant action instead of a file upload.
     */
    public void OnAlertRegnewDependants() {
        User user = session.getUserDetails();
        String fullName = user.getFirstName() + " " + user.getSecondName() + " " + user.getLastName();
        String AlertMessage = "A user from " + user.getSchemeName() + " Medical scheme with Medical Number: " + user.getMedicalNumber() + ", by the name " + fullName + " has requested to add a dependant with the details below" +
                " <br/> <br/> Dependant Full name: " + STRINGFullname + "<br/>Relationship to Main Member: " + STRINGRelationship
                + "<br/>Dependant Gender: " + STRINGGender + "<br/>Dependant Date of Birth: " + STRINGDob + "" +
                "<br/>Dependant ID number(if over 18 years): " + STRINGIdNumber + "<br/>Dependant Phone number((if over 18 years): " + STRINGPhoneNumber + "" +
                "<br/> Attached is the dependants birth certificate.";

        BackGroundWorker backGroundWorker = new BackGroundWorker(getActivity());
        backGroundWorker.execute("SendAlertAddDependant", AlertMessage);

    }

    /**
     * Checks the fields in order and stops at the first failure, marking that field or showing a
     * toast and moving focus there. The order is name, gender, date of birth, then ID number and
     * phone for an age above 18, then the attached document. Returns true only when every check
     * passes.
     */
    private boolean validateInputs() {
        if (KEY_EMPTY.equals(STRINGFullname)) {
            etDependantName.setError("Dependant Name cannot be empty");
            etDependantName.requestFocus();
            return false;
        }

        if (KEY_SPINNER_GENDER.equals(STRINGGender)) {
            Toast.makeText(getActivity(), "Kindly Select gender", Toast.LENGTH_SHORT).show();
            SpinnerGender.requestFocus();
            return false;
        }

        if (KEY_EMPTY.equals(STRINGDob)) {
            tvDateOfBirth.setError("Dependant date of birth cannot be empty");
            tvDateOfBirth.requestFocus();
            return false;
        }

        // By this point cldr holds the picked birth date, because the empty-date check above has
        // already returned if no date was set.
        if (calculateAge(cldr.getTimeInMillis()) > 18) {

            if (KEY_EMPTY.equals(STRINGIdNumber)) {
                etIdNumber.setError("Dependant National ID Number cannot be empty");
                etIdNumber.requestFocus();
                return false;
            }

            if (KEY_EMPTY.equals(STRINGPhoneNumber)) {
                etPhoneNumber.setError("Dependant Phone Number cannot be empty");
                etPhoneNumber.requestFocus();
                return false;
            }

        }

        if (KEY_EMPTY.equals(stringDocument)) {
            Toast.makeText(getActivity(), "No document Attached", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }
}
