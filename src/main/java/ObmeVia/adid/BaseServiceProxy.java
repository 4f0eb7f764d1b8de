package ObmeVia.adid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder client base class: writes the interface token, sends a transaction and checks the reply
 * for a remote exception.
 */
public class BaseServiceProxy implements IInterface {

    private final IBinder remote;
    private final String interfaceDescriptor;

    /**
     * Always recycles the request parcel. On a RuntimeException or RemoteException the reply is
     * also recycled; on success the caller owns the reply and must recycle it.
     */
    protected final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Rethrows any exception written by the remote side before the caller reads the
            // payload.
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    protected final Parcel obtainRequestParcel() {
        // Every request starts with the interface token so the remote side can verify it.
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(interfaceDescriptor);
        return parcel;
    }

    protected BaseServiceProxy(IBinder remote, String interfaceDescriptor) {
        this.remote = remote;
        this.interfaceDescriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
