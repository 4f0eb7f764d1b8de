/*
 * Receiving-side binder stub for map-loaded callbacks. dispatchTransaction accepts only code 1,
 * calls the subclass's onMapLoaded and writes a no-exception reply. Any other code returns false
 * without touching either parcel.
 */
package ObmeVia.mapinternal;

import android.os.Parcel;
import android.os.RemoteException;

import ObmeVia.mapcommon.NavigationTargets;

public abstract class OnMapLoadedCallbackStub extends NavigationTargets implements OnMapLoadedCallback {

    public OnMapLoadedCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapLoadedCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        onMapLoaded();
        reply.writeNoException();
        return true;
    }
}
