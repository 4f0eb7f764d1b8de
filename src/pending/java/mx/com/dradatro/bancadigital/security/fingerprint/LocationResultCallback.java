package mx.com.dradatro.bancadigital.security.fingerprint;

import ObmeVia.functions.Function1;

import mx.com.dradatro.bancadigital.location.LocationState;

/**
 * Carries the original onResult alongside the fragment and forwards each LocationState to
 * onLocationResult.
 */
public final class LocationResultCallback implements Function1 {
    public final FingerprintAuthenticationDialogFragment fragment;
    public final Function1 callback;

    public LocationResultCallback(FingerprintAuthenticationDialogFragment fragment, Function1 callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument must be a LocationState, otherwise the cast throws ClassCastException.
        this.fragment.onLocationResult(this.callback, (LocationState) p1);
        return null;
    }

}
