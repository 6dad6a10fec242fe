/*
 * ViewModel that keeps a fixed placeholder string in LiveData, assigned once in the constructor
 * and exposed as read-only LiveData by getText.
 */
package com.cyleto.healthcare.NavDrawerMain.ui.contactus;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ContactUsViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public ContactUsViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is Faqs fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
