/*
 * Declares the remote map fragment lifecycle as binder calls. These are inflation with options,
 * create, view creation returning a wrapped view, resume, pause, stop, destroy, low memory,
 * ambient enter and exit, and state saving. It also declares an asynchronous map request whose
 * OnMapReadyCallback receives a GoogleMapDelegate.
 */
package ObmeVia.mapinternal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

public interface MapFragmentDelegate extends IInterface {

    void onInflate(IObjectWrapper activity, GoogleMapOptions options, Bundle savedInstanceState) throws RemoteException;

    void onEnterAmbient() throws RemoteException;

    IObjectWrapper onCreateView(IObjectWrapper layoutInflater, IObjectWrapper container, Bundle savedInstanceState) throws RemoteException;

    void onCreate(Bundle bundle) throws RemoteException;

    void onResume() throws RemoteException;

    void onExitAmbient() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onStop() throws RemoteException;

    void getMapAsync(OnMapReadyCallback callback) throws RemoteException;

    void onPause() throws RemoteException;

    void onSaveInstanceState(Bundle outState) throws RemoteException;
}
