package ObmeVia.location6;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.e;
import com.google.android.gms.location.f;

import java.lang.ref.WeakReference;

import pl.charmas.android.reactivelocation.observables.a_2;
import pl.charmas.android.reactivelocation.observables.d;

import rx.Observable;

public class LocationUpdatesObservable extends a_2<Location>
{
  private final LocationRequest locationRequest;

  private LocationUpdatesObservable(d locationObservable, LocationRequest locationRequest)
  {
    super(locationObservable);
    this.locationRequest = locationRequest;
  }

  public static Observable<Location> observeLocation(d locationObservable, LocationRequest locationRequest)
  {
    Observable<Location> observable = Observable.create(new LocationUpdatesObservable(locationObservable, locationRequest));

    int numUpdates = locationRequest.getNumUpdates();
    // Only a count above zero and below Integer.MAX_VALUE goes to k0. Zero, negative values and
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
  private static class WeakLocationListener implements e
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
   * Kept so d removes the same instance that c registered. Each call to c replaces it, so only the
   * latest one is removed.
   */
  private e locationListener;

  @Override
  protected void c(com.google.android.gms.common.api.d gac, rx.Observer<? super Location> subscriber)
  {
    locationListener = new WeakLocationListener(subscriber);
    f.b.c(gac, locationRequest, locationListener);
  }
  @Override
  protected void d(com.google.android.gms.common.api.d gac)
  {
    // Removal is only attempted when gac.m() holds.
    if (gac.m()) {
      f.b.a(gac, locationListener);
    }
  }
}
