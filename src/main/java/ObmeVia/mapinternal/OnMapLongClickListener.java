/*
 * Binder callback contract that delivers the LatLng of a long press on the map.
 */
package ObmeVia.mapinternal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface OnMapLongClickListener extends IInterface {

    void onMapLongClick(LatLng latLng) throws RemoteException;
}
