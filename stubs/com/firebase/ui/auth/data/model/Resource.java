package com.firebase.ui.auth.data.model;

/** Plain stand-in for FirebaseUI's Resource (sign-in; not served). */
public final class Resource<T> {
    public final State mState;

    private Resource(State state) {
        mState = state;
    }

    /**
     * Drops the exception and value, unlike FirebaseUI.
     */
    public static <T> Resource<T> forFailure(Exception e) {
        return new Resource<>(State.FAILURE);
    }

    public static <T> Resource<T> forSuccess(T value) {
        return new Resource<>(State.SUCCESS);
    }
}
