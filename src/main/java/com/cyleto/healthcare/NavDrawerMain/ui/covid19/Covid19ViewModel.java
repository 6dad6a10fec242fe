/*
 * ViewModel that keeps a fixed placeholder string in LiveData, assigned once in the constructor
 * and exposed as read-only LiveData by getText.
 */
package com.cyleto.healthcare.NavDrawerMain.ui.covid19;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class Covid19ViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public Covid19ViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is Covid 19 fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
