/*
 * Client-side proxy that forwards map fragment lifecycle events and map requests to a remote
 * object under the IMapFragmentDelegate descriptor. Events without data send an empty parcel from
 * obtainData through transactVoid, each under its own code. onInflate, onCreate and getMapAsync
 * write their arguments first. onCreateView and onSaveInstanceState use transactWithReply and read
 * their results before recycling the reply. The proxy does not check the order of lifecycle calls;
 * that order is left to the caller.
 */
package ObmeVia.mapinternal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

import ObmeVia.visit.CreditOthersConfirmFragment;
import ObmeVia.mapcommon.ParcelHelper;

public final class MapFragmentDelegateProxy extends CreditOthersConfirmFragment implements MapFragmentDelegate {

    MapFragmentDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IMapFragmentDelegate");
    }

    @Override
    public final void onInflate(IObjectWrapper activity, GoogleMapOptions googleMapOptions, Bundle bundle) throws RemoteException {
        Parcel data = obtainData();
        // The argument order is activity wrapper, options, then bundle, and the remote reader
        // expects exactly that order. The wrapper goes as a binder and the other two go as
        // parcelables.
        ParcelHelper.writeStrongInterface(data, activity);
        ParcelHelper.writeParcelable(data, googleMapOptions);
        ParcelHelper.writeParcelable(data, bundle);
        transactVoid(2, data);
    }

    @Override
    public final void onEnterAmbient() throws RemoteException {
        transactVoid(15, obtainData());
    }

    @Override
    public final IObjectWrapper onCreateView(IObjectWrapper layoutInflater, IObjectWrapper container, Bundle bundle) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, layoutInflater);
        ParcelHelper.writeStrongInterface(data, container);
        ParcelHelper.writeParcelable(data, bundle);
        Parcel reply = transactWithReply(4, data);
        // The view wrapper is read as a strong binder while the reply is still live.
        IObjectWrapper view = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, bundle);
        transactVoid(3, data);
    }

    @Override
    public final void onResume() throws RemoteException {
        transactVoid(5, obtainData());
    }

    @Override
    public final void onExitAmbient() throws RemoteException {
        transactVoid(16, obtainData());
    }

    @Override
    public final void onDestroy() throws RemoteException {
        transactVoid(8, obtainData());
    }

    @Override
    public final void onLowMemory() throws RemoteException {
        transactVoid(9, obtainData());
    }

    @Override
    public final void onStop() throws RemoteException {
        transactVoid(7, obtainData());
    }

    @Override
    public final void getMapAsync(OnMapReadyCallback onMapReadyCallback) throws RemoteException {
        Parcel data = obtainData();
        // Calls that come back on this callback are handled by OnMapReadyCallbackStub, which
        // accepts only code 1 and passes on a GoogleMapDelegate.
        ParcelHelper.writeStrongInterface(data, onMapReadyCallback);
        transactVoid(12, data);
    }

    @Override
    public final void onPause() throws RemoteException {
        transactVoid(6, obtainData());
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel data = obtainData();
        // The caller's bundle is sent out, and the same instance is refilled from the reply rather
        // than a new one being returned.
        ParcelHelper.writeParcelable(data, bundle);
        Parcel reply = transactWithReply(10, data);
        // A leading int of 0 means no bundle data follows, so the caller's bundle keeps what was
        // sent. Any non-zero value means bundle contents follow.
        if (reply.readInt() != 0) {
            // The bundle is filled in place, so it must be non-null whenever the reply carries
            // data.
            bundle.readFromParcel(reply);
        }
        reply.recycle();
    }
}
