/*
 * Declares the lookup that turns a LatLng into an Observable of AddressResult.
 */
package ObmeVia.address3;

import ObmeVia.address.AddressResult;

import com.google.android.gms.maps.model.LatLng;

import rx.Observable;

public interface AddressLookup {

    Observable<AddressResult> getAddress(LatLng latLng);
}
