/*
 * Holds one fixed text in LiveData, set once in the constructor, and exposes it only as read-only
 * LiveData through getText.
 */
package com.ellenia.seedtracejharkhand.ui.upload;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class UploadFormViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public UploadFormViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is screen where Upload form will be displayed.");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
