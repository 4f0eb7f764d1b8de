/*
 * Declares the binder contract for building camera updates from a LatLng, or from a LatLng plus a
 * zoom, each returned as an opaque IObjectWrapper.
 */
package ObmeVia.mapinternal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public interface CameraUpdateFactoryDelegate extends IInterface {

    IObjectWrapper newLatLng(LatLng latLng) throws RemoteException;

    IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException;
}
