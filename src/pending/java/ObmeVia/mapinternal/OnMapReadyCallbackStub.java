/*
 * Receiving-side binder stub for map-ready callbacks, and the point where a GoogleMapDelegate
 * enters this process. On code 1 it reads a strong binder and resolves it to a delegate. It then
 * calls onMapReady and writes a no-exception reply. Any other code returns false.
 */
package ObmeVia.mapinternal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ObmeVia.mapcommon.NavigationTargets;

public abstract class OnMapReadyCallbackStub extends NavigationTargets implements OnMapReadyCallback {

    public OnMapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        IBinder binder = data.readStrongBinder();
        GoogleMapDelegate googleMapDelegate;
        // A null binder is passed on as a null delegate instead of being wrapped in a proxy.
        if (binder == null) {
            googleMapDelegate = null;
        } else {
            // Use the local implementation when the binder lives in this process, otherwise wrap it in a proxy
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            googleMapDelegate = localInterface instanceof GoogleMapDelegate
                    ? (GoogleMapDelegate) localInterface
                    : new GoogleMapDelegateProxy(binder);
        }
        onMapReady(googleMapDelegate);
        reply.writeNoException();
        return true;
    }
}
