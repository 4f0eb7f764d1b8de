/*
 * Client-side proxy that turns camera-update factory calls into binder transactions on a remote
 * object named by the ICameraUpdateFactoryDelegate descriptor. Each method takes a parcel from
 * obtainData and writes its arguments. It sends the parcel with transactWithReply under a fixed
 * code, reads a strong binder back as an IObjectWrapper, and then recycles the reply.
 */
package ObmeVia.mapinternal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

import ObmeVia.visit.CreditOthersConfirmFragment;
import ObmeVia.mapcommon.ParcelHelper;

public final class CameraUpdateFactoryDelegateProxy extends CreditOthersConfirmFragment implements CameraUpdateFactoryDelegate {

    CameraUpdateFactoryDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public final IObjectWrapper newLatLng(LatLng latLng) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, latLng);
        // Code 8 selects this operation on the remote side, and the LatLng written above is the
        // only argument it reads.
        Parcel reply = transactWithReply(8, data);
        IObjectWrapper cameraUpdate = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return cameraUpdate;
    }

    @Override
    public final IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, latLng);
        // Parcels are read in the order they were written, so the zoom must stay after the LatLng.
        // Code 9 is what separates this call from newLatLng.
        data.writeFloat(zoom);
        Parcel reply = transactWithReply(9, data);
        IObjectWrapper cameraUpdate = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return cameraUpdate;
    }
}
