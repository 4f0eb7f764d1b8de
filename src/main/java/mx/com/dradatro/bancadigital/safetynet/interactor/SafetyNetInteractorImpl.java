/*
 * Returns the SafetyNet result, preferring the stored one. fetchSafetyData loads the record from
 * the repository. When that emits null, it builds a nonce and requests a fresh attestation, which
 * the repository saves; a non-null record is passed on as is. When DeviceInfo supplies a token,
 * the nonce is 24 SecureRandom bytes followed by the token bytes. Otherwise it is the encoded
 * bytes of a new 128-bit AES key.
 */
package mx.com.dradatro.bancadigital.safetynet.interactor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.DeviceInfo;
import mx.com.dradatro.bancadigital.safetynet.data.database.model.SafetyNetData;
import mx.com.dradatro.bancadigital.safetynet.data.repository.SafetyNetRepository;

import rx.Observable;

public class SafetyNetInteractorImpl implements SafetyNetInteractor {

    private final SafetyNetRepository mSafetyNetRepository;

    public SafetyNetInteractorImpl( SafetyNetRepository safetyNetRepository) {

        mSafetyNetRepository = safetyNetRepository;

    }
    @Override
    public Observable<SafetyNetData> fetchSafetyData() {

        return mSafetyNetRepository.loadStoredData()
            .flatMap( this::resolveSafetyData );

    }

    /**
     * Runs for each item loadStoredData emits. A null item starts a network attestation, while any
     * stored record, whatever its flags, is emitted directly.
     */
    private Observable resolveSafetyData( SafetyNetData data ) {

        if ( data == null ) {

            final byte[] nonce = createNonce();

            return mSafetyNetRepository.fetchAttestation( nonce );

        } else {

            return Observable.just( data );

        }

    }

    /**
     * Picks the nonce source: token-based when DeviceInfo returns a token, a random key otherwise.
     * Either helper can return null on its error path, and that null is passed on to
     * fetchAttestation.
     */
    private byte[] createNonce() {

            byte[] nonceData;

            String firebaseToken = DeviceInfo.getFirebaseToken();

            if ( firebaseToken != null ) {

                nonceData = buildNonce( firebaseToken );

            } else {

                nonceData = generateKeyBytes();

            }

            return nonceData;

    }

    // 24 random bytes followed by the token bytes
    private byte[] buildNonce( String firebaseToken ) {

        byte[] nonceData;
        Random rand = new SecureRandom();

        ByteArrayOutputStream nonceBuffer = new ByteArrayOutputStream();

        // A 100-character ASCII token gives 24 + 100 = 124 bytes; getBytes uses the platform
        // default charset.
        byte[] sequence = new byte[24];

        rand.nextBytes( sequence );

        try {

            nonceBuffer.write( sequence );
            nonceBuffer.write( firebaseToken.getBytes() );
            nonceData = nonceBuffer.toByteArray();

        } catch ( IOException e ) {

            // write(byte[]) is declared to throw IOException, so a catch is required; this path
            // returns null instead of a nonce.
            nonceData = null;

        }

        return nonceData;

    }

    /**
     * Fallback nonce: the encoded bytes of a fresh 128-bit AES key, which is 128 / 8 = 16 bytes.
     * Returns null if no AES KeyGenerator is available.
     */
    private static byte[] generateKeyBytes() {

        SecretKey secretKey = null;

        try {

            SecureRandom rand = new SecureRandom();
            KeyGenerator keyGen = KeyGenerator.getInstance( "AES" );

            keyGen.init( 128, rand );

            secretKey = keyGen.generateKey();

        } catch ( NoSuchAlgorithmException e ) {

            AppLogger.logException( "SafetyNetInteractor", e.getMessage(), e.getCause() );

        }

        return secretKey != null ? secretKey.getEncoded() : null;
    }
}
