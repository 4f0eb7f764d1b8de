/*
 * Emits the device's last known fused location at most once and then completes, using a
 * GoogleApiObservable connected to the location services API.
 */
package mx.com.dradatro.bancadigital.location.observables;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import rx.Observable;
import rx.Observer;

public class LastLocationObservable extends GoogleApiObservable<Location>
{
	private LastLocationObservable(Context context)
	{
		super(context);
	}

	public static Observable<Location> create(Context context)
	{
		return Observable.create(new LastLocationObservable(context));
	}

	@Override
	protected void onClientConnected(GoogleApiClient client, Observer<? super Location> subscriber)
	{
		try
		{
			Location location = LocationServices.FusedLocationApi.getLastLocation(client);
			// No cached location means completion with no item, not an error.
			if (null != location)
			{
				subscriber.onNext(location);
			}
			subscriber.onCompleted();
		}
		catch (SecurityException e)
		{
			// A missing location permission surfaces as an error on the stream.
			subscriber.onError(e);
		}
	}
}
