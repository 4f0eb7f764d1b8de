// Stand-in for the Places SDK for Android (the registry serves only a version whose API no longer
// has these calls); written from the app's callers.
package com.google.android.libraries.places.api.model;

import java.util.Collections;
import java.util.List;

/** The parts of a place's address (street, number, postal code...), each its text. */
public final class AddressComponents {

    private final List<String> components;

    public AddressComponents(List<String> components) {
        this.components = components != null ? components : Collections.<String>emptyList();
    }

    public List<String> asList() {
        return components;
    }
}
