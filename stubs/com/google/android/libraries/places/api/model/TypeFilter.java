// Stand-in for the Places SDK for Android (the registry serves only a version whose API no longer
// has these calls); written from the app's callers.
package com.google.android.libraries.places.api.model;

/** The kind of results an autocomplete search returns. */
public enum TypeFilter {
    ADDRESS
}
