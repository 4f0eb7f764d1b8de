package com.lordatra.smi;

/**
 * Receives the sponsored-data state when it changes (an app component that wants the result implements it).
 */
public interface SdStateChangeListener {
    void onChange(SmiResult result);
}
