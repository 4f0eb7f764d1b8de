/*
 * Receiving-side binder stub for marker clicks. On code 1 it turns the incoming binder into a
 * MarkerDelegate with PinnerProvider.asInterface and calls onMarkerClick. It then sends the
 * boolean back after the no-exception header; any other code returns false.
 */
package ObmeVia.mapinternal;

import android.os.Parcel;
import android.os.RemoteException;

import ObmeVia.mapcommon.NavigationTargets;
import ObmeVia.mapcommon.ParcelHelper;
import ObmeVia.mapcommon.PinnerProvider;

public abstract class OnMarkerClickListenerStub extends NavigationTargets implements OnMarkerClickListener {

    public OnMarkerClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        boolean onMarkerClick = onMarkerClick(PinnerProvider.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        // The result must follow writeNoException, because the caller reads the status before the
        // value.
        ParcelHelper.writeBoolean(reply, onMarkerClick);
        return true;
    }
}
