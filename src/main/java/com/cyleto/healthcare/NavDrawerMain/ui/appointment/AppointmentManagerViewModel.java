/*
 * ViewModel that holds one fixed string in LiveData, set once in the constructor, and hands it out
 * typed as read-only LiveData through getText.
 */
package com.cyleto.healthcare.NavDrawerMain.ui.appointment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AppointmentManagerViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public AppointmentManagerViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is Appointment Manager fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
