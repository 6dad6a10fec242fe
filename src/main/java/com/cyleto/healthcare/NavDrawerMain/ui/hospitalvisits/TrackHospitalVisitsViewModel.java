/*
 * Holds one fixed string in a LiveData, which the constructor sets once and getText exposes as
 * read-only LiveData.
 */
package com.cyleto.healthcare.NavDrawerMain.ui.hospitalvisits;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TrackHospitalVisitsViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public TrackHospitalVisitsViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is slideshow fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
