/*
 * Wraps one SafetyNet attest call as an RxJava Observable. Builder collects the context, nonce and
 * API key, and build passes them to Observable.create. Each subscription calls attest on the
 * SafetyNet client and registers one callbacks object for both outcomes. Success emits the
 * attestation response and completes; failure emits an error, using the status-code name when the
 * failure is an ApiException. The listeners are added without an executor, so they run on the main
 * thread.
 */
package mx.com.dradatro.bancadigital.safetynet.observables;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

class SafetyNetObservable implements Observable.OnSubscribe<SafetyNetApi.AttestationResponse> {

    private final Context mContext;

    private byte[] mNonce;
    private String mApiKey;

    /**
     * Private, so instances are made only through Builder.build.
     */
    private SafetyNetObservable(
            Context context,
            byte[] nonce,
            String apiKey) {

        mContext = context;
        mNonce = nonce;
        mApiKey = apiKey;

    }

    @Override
    public void call( Subscriber<? super SafetyNetApi.AttestationResponse> subscriber ) {

        final AttestationResponseCallbacks callbacks = new AttestationResponseCallbacks(subscriber);

        SafetyNet.getClient(mContext)
                .attest(mNonce, mApiKey)
                .addOnSuccessListener(callbacks)
                .addOnFailureListener(callbacks);

    }

    /**
     * One object implements both listeners, so success and failure both report to the same
     * subscriber.
     */
    private static class AttestationResponseCallbacks implements OnFailureListener, OnSuccessListener<SafetyNetApi.AttestationResponse> {

        private final Observer<? super SafetyNetApi.AttestationResponse> mObserver;

        AttestationResponseCallbacks( Observer<? super SafetyNetApi.AttestationResponse> observer ) {

            mObserver = observer;

        }

        @Override
        public void onFailure( Exception e ) {

            // An ApiException is replaced by a plain Throwable whose message is the status-code
            // name from CommonStatusCodes, e.g. NETWORK_ERROR. The original exception and its
            // stack trace are dropped.
            if ( e instanceof ApiException ) {

                final String responseMessage = CommonStatusCodes.getStatusCodeString(
                        ( (ApiException) e ).getStatusCode()
                );

                mObserver.onError( new Throwable( responseMessage ) );

            } else {

                mObserver.onError( e );

            }

        }

        @Override
        public void onSuccess( SafetyNetApi.AttestationResponse response ) {

            // onNext followed by onCompleted, so each successful attestation emits exactly one
            // item.
            mObserver.onNext( response );
            mObserver.onCompleted();

        }
    }

    /**
     * The constructor and setters are package-private, so only classes in this package, such as
     * SafetyNetProvider, can configure a Builder. An unset nonce or key is passed on as null.
     */
    public static class Builder {

        private byte[] mNonce;
        private String mApiKey;
        private Context mContext;

        Builder(Context context) {

            mContext = context;

        }

        Builder withNonce( byte[] nonce) {

            mNonce = nonce;
            return this;

        }

        Builder withApiKey(String apiKey) {

            mApiKey = apiKey;
            return this;

        }

        public Observable<SafetyNetApi.AttestationResponse> build() {

            // Each call returns a new cold Observable, and the attest call happens only when it is
            // subscribed.
            return Observable.create( new SafetyNetObservable( mContext, mNonce, mApiKey ) );

        }
    }
}
