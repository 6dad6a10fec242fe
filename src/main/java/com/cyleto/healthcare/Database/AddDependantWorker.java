package com.cyleto.healthcare.Database;

import android.content.Context;

import com.cyleto.healthcare.LoginPage.BackGroundWorker;

/**
 * Sends a new dependant's details to the scheme's server and shows its message.
 * execute("addDependant", name, relationship, gender, date of birth, ID number, phone, principal).
 */
public class AddDependantWorker extends BackGroundWorker {

    public AddDependantWorker(Context context) {
        super(context);
    }
}
