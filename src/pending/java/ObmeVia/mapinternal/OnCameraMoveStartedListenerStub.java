/*
 * Receiving-side binder stub for camera-move-started callbacks. On code 1 it reads one int from
 * the data parcel, passes it to onCameraMoveStarted and writes a no-exception reply. Any other
 * code returns false.
 */
package ObmeVia.mapinternal;

import android.os.Parcel;
import android.os.RemoteException;

import ObmeVia.mapcommon.NavigationTargets;

public abstract class OnCameraMoveStartedListenerStub extends NavigationTargets implements OnCameraMoveStartedListener {

    public OnCameraMoveStartedListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        onCameraMoveStarted(data.readInt());
        reply.writeNoException();
        return true;
    }
}
