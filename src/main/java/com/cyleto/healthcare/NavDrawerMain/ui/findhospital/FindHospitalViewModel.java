/*
 * ViewModel that keeps a fixed placeholder string in LiveData, assigned once in the constructor
 * and exposed as read-only LiveData through getText.
 */
package com.cyleto.healthcare.NavDrawerMain.ui.findhospital;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FindHospitalViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public FindHospitalViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is gallery fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
