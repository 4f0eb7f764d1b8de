/*
 * Runs a SafetyNet attestation and keeps its verdict in Realm. fetchAttestation asks
 * SafetyNetProvider for an attestation and decodes the payload section of the returned JWS into a
 * SafetyNetResponse. It then copies the basicIntegrity and ctsProfileMatch flags into a
 * SafetyNetData with id 1 and saves it; loadStoredData reads that same id back. Each database call
 * gets its Realm from RealmProvider and wraps it in a new SafetyNetDbImpl. A payload that cannot
 * be split or parsed ends the stream with an error instead of a saved record.
 */
package mx.com.dradatro.bancadigital.safetynet.data.repository;

import android.util.Base64;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import io.realm.Realm;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.safetynet.data.database.SafetyNetDbImpl;
import mx.com.dradatro.bancadigital.safetynet.data.database.model.SafetyNetData;
import mx.com.dradatro.bancadigital.safetynet.data.service.SafetyNetApiService;
import mx.com.dradatro.bancadigital.safetynet.data.service.model.SafetyNetResponse;
import mx.com.dradatro.bancadigital.safetynet.observables.SafetyNetProvider;

import rx.Observable;

public class SafetyNetRepositoryImpl implements SafetyNetRepository {

    private static final String TAG = "SafetyNetRepository";

    /**
     * Fixed key used by both storeResponse and loadStoredData, so reads look up the record that
     * attestations write.
     */
    private static final long SAFETY_NET_DATA_ID = 1;

    private final SafetyNetProvider mSafetyNetProvider;
    private final SafetyNetApiService mApiService;

    public SafetyNetRepositoryImpl( SafetyNetProvider safetyNetProvider ) {

        mApiService = new SafetyNetApiService.Builder().build();
        mSafetyNetProvider = safetyNetProvider;

    }

    @Override
    public Observable<SafetyNetData> fetchAttestation( byte[] nonce ) {

        // map turns the attestation into a parsed response, which may be null. flatMap then
        // replaces it with the save Observable, or with an error when parsing gave null.
        return mSafetyNetProvider.requestAttestation( nonce )
            .map( this::parseAttestation )
            .flatMap( this::storeResponse );

    }

    @Override
    public Observable<SafetyNetData> loadStoredData() {

        final Realm realm = RealmProvider.getRealm();
        return new SafetyNetDbImpl( realm )
                .findById( SAFETY_NET_DATA_ID );

    }

    private SafetyNetResponse parseAttestation( SafetyNetApi.AttestationResponse attestation ) {

        return parseJwsPayload( attestation.getJwsResult() );

    }

    private Observable storeResponse( SafetyNetResponse response ) {

        if ( response != null ) {

            // Only the two integrity flags are copied, so isValidSignature keeps Java's default of
            // false.
            final SafetyNetData data = new SafetyNetData()
                .setId( SAFETY_NET_DATA_ID )
                .setBasicIntegrity( response.a() )
                .setCtsProfileMatch( response.b() );

            return saveData( data );

        } else {

            return Observable.error( new Throwable( "Unable to parse safety net response" ) );

        }

    }

    /**
     * Decodes only the middle, payload section of a compact JWS; the header and signature sections
     * are not used. Returns null when the input is null, does not have exactly three dot-separated
     * parts, or holds malformed JSON.
     */
    private SafetyNetResponse parseJwsPayload( String jwsResult ) {

        if ( jwsResult != null ) {

            // header.payload.signature
            final String[] jwtParts = jwsResult.split( "\\." );

            // For example, "h.p.s" splits into 3 parts and continues, while a string with no dots
            // gives 1 part and falls through to null.
            if ( jwtParts.length == 3 ) {

                final String payload = jwtParts[ 1 ];
                // JWS sections are encoded in URL-safe Base64, hence the URL_SAFE flag rather than
                // DEFAULT.
                final byte[] payloadBytes = Base64.decode( payload, android.util.Base64.URL_SAFE );
                final String decodedPayload = new String( payloadBytes );

                final Gson gson = new GsonBuilder().create();

                try {

                    final SafetyNetResponse response = gson.fromJson( decodedPayload, SafetyNetResponse.class );
                    AppLogger.logWarning( TAG, response.toString() );
                    return response;

                } catch ( JsonSyntaxException e ) {

                    // The syntax error is logged and swallowed, so control drops to the null
                    // return below.
                    AppLogger.logException( TAG, e.getMessage(), e.getCause() );

                }

            }

        }

        return null;

    }

    private Observable<SafetyNetData> saveData( SafetyNetData data ) {

        // Gets a fresh Realm from RealmProvider for each save, the same way loadStoredData does.
        final Realm realm = RealmProvider.getRealm();
        return new SafetyNetDbImpl( realm )
                .save( data );

    }
}
