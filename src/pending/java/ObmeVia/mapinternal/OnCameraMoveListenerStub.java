/*
 * Receiving-side binder stub for camera-move callbacks. dispatchTransaction accepts only code 1,
 * calls the subclass's onCameraMove and writes a no-exception reply. Any other code returns false
 * without touching either parcel.
 */
package ObmeVia.mapinternal;

import android.os.Parcel;
import android.os.RemoteException;

import ObmeVia.mapcommon.NavigationTargets;

public abstract class OnCameraMoveListenerStub extends NavigationTargets implements OnCameraMoveListener {

    public OnCameraMoveListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        onCameraMove();
        reply.writeNoException();
        return true;
    }
}
