/*
 * Holds one fixed string in LiveData, set once in the constructor and exposed read-only through
 * getText for observers.
 */
package com.cyleto.healthcare.NavDrawerMain.ui.policyinfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PolicyInfoViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public PolicyInfoViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is Faqs fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
