/*
 * Binder callback contract signalling, with no arguments, that the map has loaded.
 */
package ObmeVia.mapinternal;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnMapLoadedCallback extends IInterface {

    void onMapLoaded() throws RemoteException;
}
