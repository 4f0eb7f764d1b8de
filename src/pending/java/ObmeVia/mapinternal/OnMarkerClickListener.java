package ObmeVia.mapinternal;

import android.os.IInterface;
import android.os.RemoteException;

import ObmeVia.mapcommon.MarkerDelegate;

/**
 * Binder callback contract that receives a clicked MarkerDelegate and returns a boolean to the
 * remote caller.
 */
public interface OnMarkerClickListener extends IInterface {

    boolean onMarkerClick(MarkerDelegate marker) throws RemoteException;
}
