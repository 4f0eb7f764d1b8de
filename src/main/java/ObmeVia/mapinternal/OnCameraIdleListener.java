/*
 * Binder callback contract carrying one argument-free camera-idle notification.
 */
package ObmeVia.mapinternal;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnCameraIdleListener extends IInterface {

    void onCameraIdle() throws RemoteException;
}
