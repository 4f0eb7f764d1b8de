/*
 * Declares the remote map operations the app drives over binder. These cover listeners for long
 * clicks, marker clicks, camera idle, camera move start, camera move and map load. They also cover
 * camera moves and animations from an IObjectWrapper, traffic, styling, reading the camera
 * position, clearing and adding markers. Every method may throw RemoteException.
 * GoogleMapDelegateProxy implements each method as one transaction, and OnMapReadyCallbackStub
 * hands an instance to onMapReady.
 */
package ObmeVia.mapinternal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import ObmeVia.mapcommon.MarkerDelegate;

public interface GoogleMapDelegate extends IInterface {

    void setOnMapLongClickListener(OnMapLongClickListener listener) throws RemoteException;

    void setOnMarkerClickListener(OnMarkerClickListener listener) throws RemoteException;

    void setTrafficEnabled(boolean enabled) throws RemoteException;

    void setOnCameraIdleListener(OnCameraIdleListener listener) throws RemoteException;

    void setOnMapLoadedCallback(OnMapLoadedCallback callback) throws RemoteException;

    void moveCamera(IObjectWrapper position) throws RemoteException;

    void animateCamera(IObjectWrapper position) throws RemoteException;

    boolean setMapStyle(MapStyleOptions options) throws RemoteException;

    CameraPosition getCameraPosition() throws RemoteException;

    void clear() throws RemoteException;

    void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) throws RemoteException;

    void setOnCameraMoveListener(OnCameraMoveListener listener) throws RemoteException;

    MarkerDelegate addMarker(MarkerOptions options) throws RemoteException;
}
