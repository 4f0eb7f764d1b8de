/*
 * Turns a Google Play services connection into an RxJava source. Each subscription builds its own
 * GoogleApiClient with the configured APIs and connects it. Once connected, the client goes to the
 * subclass's onClientConnected, which emits through the subscriber. Suspension and connection
 * failure end the stream with this package's exceptions. A subscription added to the subscriber
 * disconnects the client on unsubscribe, running onDisconnecting first.
 */
package mx.com.dradatro.bancadigital.location.observables;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.Arrays;
import java.util.List;

import rx.subscriptions.Subscriptions;
import rx.Observable;
import rx.Observer;
import rx.Subscriber;

public abstract class GoogleApiObservable<T> implements Observable.OnSubscribe<T>
{
	private final Context context;
	private final List<Api<? extends Api.ApiOptions.NotRequiredOptions>> apis;

	@SafeVarargs
	protected GoogleApiObservable(Context context, Api<? extends Api.ApiOptions.NotRequiredOptions>... apis)
	{
		this.context = context;
		// Arrays.asList wraps the varargs array without copying; buildClient adds every entry to
		// each client.
		this.apis = Arrays.asList(apis);
	}

	protected GoogleApiObservable(Context context)
	{
		this(context, LocationServices.API);
	}

	private void disconnectIfConnected(GoogleApiClient client)
	{
		// A client that is neither connected nor connecting is left alone, so onDisconnecting runs
		// only when there is a connection to end.
		if (client.isConnected() || client.isConnecting())
		{
			onDisconnecting(client);
			client.disconnect();
		}
	}

	protected void onDisconnecting(GoogleApiClient client) { }

	@Override
	public void call(final Subscriber<? super T> subscriber)
	{
		// A new client per subscription, so subscribers share no connection.
		final GoogleApiClient client = buildClient(subscriber);
		try
		{
			client.connect();
		}
		catch (Throwable error)
		{
			// A throw from connect ends the stream with an error, yet the unsubscribe hook below
			// is still added.
			subscriber.onError(error);
		}
		// Disconnect the client once the subscriber unsubscribes
		subscriber.add(Subscriptions.create(() -> disconnectIfConnected(client)));
	}

	protected GoogleApiClient buildClient(Subscriber<? super T> subscriber)
	{
		final ClientCallbacks callbacks = new ClientCallbacks(subscriber);

		GoogleApiClient.Builder apiBuilder = new GoogleApiClient.Builder(context);
		for (Api<? extends Api.ApiOptions.NotRequiredOptions> api : apis)
		{
			apiBuilder.addApi(api);
		}

		GoogleApiClient client = apiBuilder
			.addConnectionCallbacks(callbacks)
			.addOnConnectionFailedListener(callbacks)
			.build();
		// The callbacks were created before the client existed; without this step onConnected
		// would pass a null client on.
		callbacks.setClient(client);

		return client;
	}

	/**
	 * Runs on connection with the live client; a throw from it becomes onError.
	 */
	protected abstract void onClientConnected(GoogleApiClient client, Observer<? super T> subscriber);

	private class ClientCallbacks implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
	{
		private final Observer<? super T> subscriber;
		private GoogleApiClient client;

		private ClientCallbacks(Observer<? super T> subscriber)
		{
			this.subscriber = subscriber;
		}

		public void setClient(GoogleApiClient client)
		{
			this.client = client;
		}

		@Override
		public void onConnected(Bundle bundle)
		{
			try
			{
				onClientConnected(client, subscriber);
			}
			catch (Throwable error)
			{
				subscriber.onError(error);
			}
		}

		@Override
		public void onConnectionSuspended(int cause)
		{
			// Suspension is terminal here: the stream errors instead of waiting for a reconnect.
			subscriber.onError(new GoogleAPIConnectionSuspendedException(cause));
		}

		@Override
		public void onConnectionFailed(ConnectionResult connectionResult)
		{
			subscriber.onError(new GoogleAPIConnectionException("Error connecting to GoogleApiClient.", connectionResult));
		}
	}
}
