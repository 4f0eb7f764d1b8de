/*
 * Server-side base for a binder interface. onTransact checks each incoming transaction and then
 * passes it to dispatchCall, which subclasses override to do the work.
 */
package ObmeVia.credentials;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {


    protected RemoteStub(String descriptor) {
        // Registering this object under the descriptor lets queryLocalInterface hand it straight
        // to callers in the same process, with no parceling.
        attachInterface(this, descriptor);
    }


    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // System codes above LAST_CALL_TRANSACTION go to Binder first and reach dispatchCall only
        // if Binder returns false. Application codes must carry the matching interface token, or
        // enforceInterface throws before dispatch.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchCall(code, data, reply, flags);
    }

    protected boolean dispatchCall(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
