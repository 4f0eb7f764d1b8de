/*
 * Adapts the fragment to a Kotlin function type so that BaseGpsUtil can report a LocationState.
 * Each invoke passes the state, together with the onResult function captured at construction, to
 * the fragment's onLocationResult and returns Unit.INSTANCE.
 */
package mx.com.dradatro.bancadigital.security.fingerprint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mx.com.dradatro.bancadigital.location.LocationState;

public final class LocationResultCallback implements Function1<LocationState, Unit> {
    public final FingerprintAuthenticationDialogFragment fragment;
    public final Function1 callback;

    public LocationResultCallback(FingerprintAuthenticationDialogFragment fragment, Function1 callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final Unit invoke(LocationState p1) {
        this.fragment.onLocationResult(this.callback, p1);
        return Unit.INSTANCE;
    }

}
