/*
 * Client side of the advertising-id binder service. Each call obtains a request parcel stamped
 * with the interface token and sends it through the base class with a transaction code: 1 reads
 * the id string and 2 reads a boolean. It then reads one value from the reply and recycles the
 * reply.
 */
package ObmeVia.adid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends BaseServiceProxy implements AdvertisingIdService {

    AdvertisingIdServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel request = obtainRequestParcel();
        Parcel reply = transactAndRead(1, request);
        String id = reply.readString();
        // transactAndRead hands a successful reply to this caller, so it must be recycled here
        // once the value is read.
        reply.recycle();
        return id;
    }

    @Override
    public final boolean checkWithFlag(boolean limitAdTracking) throws RemoteException {
        Parcel request = obtainRequestParcel();
        // The argument is not forwarded; the request always carries true.
        ParcelUtils.writeBoolean(request, true);
        Parcel reply = transactAndRead(2, request);
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
