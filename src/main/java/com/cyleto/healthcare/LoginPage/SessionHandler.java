/*
 * Stores the signed-in member's fifteen profile values in the private "UserSession" preferences
 * file. loginUser writes them all at once, getUserDetails reads them back into a User, and
 * logoutUser removes them. Callers tell signed out from signed in by the username alone, as
 * MainActivity does.
 */
package com.cyleto.healthcare.LoginPage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in member in SharedPreferences. Signed out, the username reads " " and every
 * other value "".
 */
public class SessionHandler {
    private static final String PREF_NAME = "UserSession";
    private static final String KEY_FIRST_NAME = "first_name";
    private static final String KEY_SECOND_NAME = "second_name";
    private static final String KEY_LAST_NAME = "last_name";
    private static final String KEY_USERID = "users_id";
    private static final String KEY_ID_NUMBER = "id_number";
    private static final String KEY_KRA_PIN = "kra_pin";
    private static final String KEY_DATE_OF_BIRTH = "date_of_birth";
    /**
     * These strings are the names on disk; renaming one strands any value already saved under the
     * old name.
     */
    private static final String KEY_GENDER = "Gender";
    private static final String KEY_ADDRESS = "Address";
    private static final String KEY_PHONE = "CellPhone";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_EMPLOYMENT_TYPE = "EmpType";
    private static final String KEY_SCHEME_NAME = "name_scheme";
    private static final String KEY_MEDICAL_NUMBER = "medical_number_scheme";
    private static final String KEY_PIN_LOGIN = "pin";
    private static final String KEY_EMPTY = "";
    /**
     * Kept different from KEY_EMPTY, so only a missing username counts as signed out, not one
     * stored as empty text.
     */
    private static final String KEY_SIGNED_OUT = " ";

    private SharedPreferences mPreferences;

    public SessionHandler(Context mContext) {
        this.mPreferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every parameter is a String, so swapping two still compiles but saves them under the wrong
     * keys. SetPinActivity calls this again with all current values just to replace the PIN.
     */
    public void loginUser(String firstName, String secondName, String lastName, String userId, String idNumber,
                          String kraPin, String dateOfBirth, String gender, String address, String phone,
                          String username, String employmentType, String schemeName, String medicalNumber,
                          String pin) {
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putString(KEY_FIRST_NAME, firstName);
        mEditor.putString(KEY_SECOND_NAME, secondName);
        mEditor.putString(KEY_LAST_NAME, lastName);
        mEditor.putString(KEY_USERID, userId);
        mEditor.putString(KEY_ID_NUMBER, idNumber);
        mEditor.putString(KEY_KRA_PIN, kraPin);
        mEditor.putString(KEY_DATE_OF_BIRTH, dateOfBirth);
        mEditor.putString(KEY_GENDER, gender);
        mEditor.putString(KEY_ADDRESS, address);
        mEditor.putString(KEY_PHONE, phone);
        mEditor.putString(KEY_USERNAME, username);
        mEditor.putString(KEY_EMPLOYMENT_TYPE, employmentType);
        mEditor.putString(KEY_SCHEME_NAME, schemeName);
        mEditor.putString(KEY_MEDICAL_NUMBER, medicalNumber);
        mEditor.putString(KEY_PIN_LOGIN, pin);
        // commit writes synchronously and returns once the file is saved, so a screen started next
        // reads the new session.
        mEditor.commit();
    }

    public User getUserDetails() {
        // Arguments follow User's constructor order; a slip here makes a getter return another
        // field's value.
        return new User(mPreferences.getString(KEY_FIRST_NAME, KEY_EMPTY),
                mPreferences.getString(KEY_SECOND_NAME, KEY_EMPTY),
                mPreferences.getString(KEY_LAST_NAME, KEY_EMPTY),
                mPreferences.getString(KEY_USERID, KEY_EMPTY),
                mPreferences.getString(KEY_ID_NUMBER, KEY_EMPTY),
                mPreferences.getString(KEY_KRA_PIN, KEY_EMPTY),
                mPreferences.getString(KEY_DATE_OF_BIRTH, KEY_EMPTY),
                mPreferences.getString(KEY_GENDER, KEY_EMPTY),
                mPreferences.getString(KEY_ADDRESS, KEY_EMPTY),
                mPreferences.getString(KEY_PHONE, KEY_EMPTY),
                mPreferences.getString(KEY_USERNAME, KEY_SIGNED_OUT),
                mPreferences.getString(KEY_EMPLOYMENT_TYPE, KEY_EMPTY),
                mPreferences.getString(KEY_SCHEME_NAME, KEY_EMPTY),
                mPreferences.getString(KEY_MEDICAL_NUMBER, KEY_EMPTY),
                mPreferences.getString(KEY_PIN_LOGIN, KEY_EMPTY));
    }

    public void logoutUser() {
        SharedPreferences.Editor mEditor = mPreferences.edit();
        // Removes every key, PIN included, so later reads get the defaults and the member counts
        // as signed out.
        mEditor.clear();
        mEditor.commit();
    }
}
