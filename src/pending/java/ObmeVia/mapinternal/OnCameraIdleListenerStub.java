/*
 * Receiving-side binder stub for camera-idle callbacks. dispatchTransaction accepts only code 1,
 * calls the subclass's onCameraIdle and writes a no-exception reply. Any other code returns false
 * without touching either parcel.
 */
package ObmeVia.mapinternal;

import android.os.Parcel;
import android.os.RemoteException;

import ObmeVia.mapcommon.NavigationTargets;

public abstract class OnCameraIdleListenerStub extends NavigationTargets implements OnCameraIdleListener {

    public OnCameraIdleListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        onCameraIdle();
        reply.writeNoException();
        return true;
    }
}
