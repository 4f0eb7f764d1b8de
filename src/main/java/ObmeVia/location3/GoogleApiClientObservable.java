package ObmeVia.location3;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import mx.com.dradatro.bancadigital.location.observables.GoogleApiObservable;

import rx.Observable;
import rx.Observer;

/**
 * Emits the GoogleApiClient once it has connected to the given APIs; the client is disconnected
 * when the subscription ends.
 */
public class GoogleApiClientObservable extends GoogleApiObservable<GoogleApiClient> {

    @SafeVarargs
    private GoogleApiClientObservable(Context context, Api<? extends Api.ApiOptions.NotRequiredOptions>... apis) {
        super(context, apis);
    }

    @SafeVarargs
    public static Observable<GoogleApiClient> create(Context context, Api<? extends Api.ApiOptions.NotRequiredOptions>... apis) {
        return Observable.create(new GoogleApiClientObservable(context, apis));
    }

    @Override
    protected void onClientConnected(GoogleApiClient client, Observer<? super GoogleApiClient> subscriber) {
        subscriber.onNext(client);
    }
}
