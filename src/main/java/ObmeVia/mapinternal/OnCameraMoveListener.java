/*
 * Binder callback contract carrying one argument-free camera-move notification.
 */
package ObmeVia.mapinternal;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnCameraMoveListener extends IInterface {

    void onCameraMove() throws RemoteException;
}
