/*
 * Interface for a binder service that returns an advertising identifier string and answers a
 * boolean flag check.
 */
package ObmeVia.adid;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {

    boolean checkWithFlag(boolean limitAdTracking) throws RemoteException;

    String getAdvertisingId() throws RemoteException;
}
