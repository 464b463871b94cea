package com.firebase.ui.auth.viewmodel;

import androidx.lifecycle.MutableLiveData;

/**
 * Plain stand-in for FirebaseUI's OperableViewModel (sign-in; not served): results are posted to its
 * operation, which nothing observes.
 */
public class OperableViewModel {
    public final MutableLiveData<Object> mOperation = new MutableLiveData<>();
}
