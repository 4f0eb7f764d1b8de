package ObmeVia.location6;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import java.lang.ref.WeakReference;

import android.content.Context;

import mx.com.dradatro.bancadigital.location.observables.GoogleApiObservable;

import rx.Observable;

public class LocationUpdatesObservable extends GoogleApiObservable<Location>
{
  private final LocationRequest locationRequest;

  private LocationUpdatesObservable(Context locationObservable, LocationRequest locationRequest)
  {
    super(locationObservable);
    this.locationRequest = locationRequest;
  }

  public static Observable<Location> observeLocation(Context locationObservable, LocationRequest locationRequest)
  {
    Observable<Location> observable = Observable.create(new LocationUpdatesObservable(locationObservable, locationRequest));

    int numUpdates = locationRequest.getNumUpdates();
    // Only a count above zero and below Integer.MAX_VALUE goes to take. Zero, negative values and
    // Integer.MAX_VALUE return the observable unchanged.
    if (numUpdates > 0 && numUpdates < Integer.MAX_VALUE) {
      return observable.take(numUpdates);
    }
    return observable;
  }

  /**
   * Holds the subscriber weakly, so registering the listener does not keep it reachable. An update
   * that arrives after the subscriber is collected is dropped.
   */
  private static class WeakLocationListener implements LocationListener
  {
    private final WeakReference<rx.Observer<? super Location>> subscriberRef;

    WeakLocationListener(rx.Observer<? super Location> subscriber)
    {
      this.subscriberRef = new WeakReference<>(subscriber);
    }

    @Override
    public void onLocationChanged(Location location)
    {
      rx.Observer<? super Location> subscriber = subscriberRef.get();
      if (subscriber != null) {
        subscriber.onNext(location);
      }
    }
  }
  /**
   * Kept so onDisconnecting removes the same instance that onClientConnected registered. Each
   * call to onClientConnected replaces it, so only the
   * latest one is removed.
   */
  private LocationListener locationListener;

  @Override
  protected void onClientConnected(com.google.android.gms.common.api.GoogleApiClient gac, rx.Observer<? super Location> subscriber)
  {
    locationListener = new WeakLocationListener(subscriber);
    LocationServices.FusedLocationApi.requestLocationUpdates(gac, locationRequest, locationListener);
  }
  @Override
  protected void onDisconnecting(com.google.android.gms.common.api.GoogleApiClient gac)
  {
    // Removal is only attempted while the client is connected.
    if (gac.isConnected()) {
      LocationServices.FusedLocationApi.removeLocationUpdates(gac, locationListener);
    }
  }
}
