/*
 * Starts SafetyNet attestation for a given nonce by building a SafetyNetObservable with the stored
 * context and the API key returned by BadApplication.getNativeKey.
 */
package mx.com.dradatro.bancadigital.safetynet.observables;

import android.content.Context;

import com.google.android.gms.safetynet.SafetyNetApi;

import mx.com.dradatro.bancadigital.application.BadApplication;

import rx.Observable;

public class SafetyNetProvider {

    private final Context mContext;

    public SafetyNetProvider( Context context ) {

        mContext = context;

    }

    /**
     * Returns a cold Observable, so nothing is requested until the repository's chain is
     * subscribed.
     */
    public Observable<SafetyNetApi.AttestationResponse> requestAttestation( byte[] nonce ) {

        return new SafetyNetObservable.Builder( mContext )
            .withNonce( nonce )
            .withApiKey( BadApplication.getNativeKey(43) )
            .build();

    }
}
