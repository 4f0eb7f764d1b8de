/*
 * Receiving-side binder stub for long-click callbacks. On code 1 it decodes a LatLng with
 * ParcelHelper.readParcelable and LatLng.CREATOR, then passes it to onMapLongClick. It then writes
 * a no-exception reply; any other code returns false.
 */
package ObmeVia.mapinternal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import ObmeVia.mapcommon.NavigationTargets;
import ObmeVia.mapcommon.ParcelHelper;

public abstract class OnMapLongClickListenerStub extends NavigationTargets implements OnMapLongClickListener {

    public OnMapLongClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        onMapLongClick(ParcelHelper.readParcelable(data, LatLng.CREATOR));
        reply.writeNoException();
        return true;
    }
}
