/*
 * Binder callback contract that receives a GoogleMapDelegate for the map.
 */
package ObmeVia.mapinternal;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnMapReadyCallback extends IInterface {

    void onMapReady(GoogleMapDelegate googleMapDelegate) throws RemoteException;
}
