/*
 * Client-side base for a binder interface. A call starts with obtainRequestParcel, which writes
 * the descriptor token, and the filled parcel is then passed to transact, which sends it and
 * throws the reply away.
 */
package ObmeVia.credentials;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    /**
     * Flags 0 make the call block until the remote side answers, and readException rethrows any
     * exception the remote side wrote. Both parcels are recycled here, so the caller must not use
     * data afterwards and gets no return values.
     */
    protected final void transact(int i, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(i, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * The interface token goes first so the receiving stub's enforceInterface check accepts the
     * request.
     */
    protected final Parcel obtainRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    protected RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
