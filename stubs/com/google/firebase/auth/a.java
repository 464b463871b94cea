package com.google.firebase.auth;

/** Plain stand-in for Firebase Auth's EmailAuthCredential (sign-in; not served): email p, password q. */
public final class a {
    public String p;
    public String q;
}
