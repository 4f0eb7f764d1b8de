/*
 * Declares the remote entry point for the map system. It hands out the camera update factory, a
 * map fragment delegate per activity wrapper and a renderer delegate. It also reports a version
 * and takes initialization calls that pair a wrapped object with an int.
 */
package ObmeVia.mapinternal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import ObmeVia.mapcommon.RendererDelegate;

public interface MapsInitializer extends IInterface {

    CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate() throws RemoteException;

    MapFragmentDelegate getMapFragmentDelegate(IObjectWrapper activity) throws RemoteException;

    RendererDelegate getRenderer() throws RemoteException;

    int getVersion() throws RemoteException;

    void initialize(IObjectWrapper applicationContext, int genericVersion) throws RemoteException;

    void initializeRenderer(IObjectWrapper mapRenderer, int type) throws RemoteException;

}
