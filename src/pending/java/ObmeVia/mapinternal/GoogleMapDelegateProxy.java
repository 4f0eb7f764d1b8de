/*
 * Client-side proxy for a remote map object under the IGoogleMapDelegate descriptor;
 * OnMapReadyCallbackStub builds one when the delivered binder is not local. Each method takes a
 * fresh parcel from obtainData, writes its arguments in a fixed order and sends it under a fixed
 * transaction code. Listener setters and camera moves pass their argument as a strong interface
 * binder and use transactVoid. setMapStyle, getCameraPosition and addMarker use transactWithReply,
 * decode the result, and recycle the reply before returning.
 */
package ObmeVia.mapinternal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import ObmeVia.visit.CreditOthersConfirmFragment;
import ObmeVia.mapcommon.MarkerDelegate;
import ObmeVia.mapcommon.ParcelHelper;
import ObmeVia.mapcommon.PinnerProvider;

public final class GoogleMapDelegateProxy extends CreditOthersConfirmFragment implements GoogleMapDelegate {

    GoogleMapDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    @Override
    public final void setOnMapLongClickListener(OnMapLongClickListener onMapLongClickListener) throws RemoteException {
        Parcel data = obtainData();
        // The listener travels as its binder, so calls back into this process arrive at the
        // matching stub. For example, OnMapLongClickListenerStub accepts code 1 and decodes a
        // LatLng.
        ParcelHelper.writeStrongInterface(data, onMapLongClickListener);
        transactVoid(29, data);
    }

    @Override
    public final void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) throws RemoteException {
        Parcel data = obtainData();
        // Sent the same way as the long-click listener; replies to these calls are decoded by
        // OnMarkerClickListenerStub, which returns the listener's boolean.
        ParcelHelper.writeStrongInterface(data, onMarkerClickListener);
        transactVoid(30, data);
    }

    @Override
    public final void setTrafficEnabled(boolean enabled) throws RemoteException {
        Parcel data = obtainData();
        // Encoded with ParcelHelper.writeBoolean, the same helper OnMarkerClickListenerStub uses
        // to write its reply value.
        ParcelHelper.writeBoolean(data, enabled);
        transactVoid(22, data);
    }

    @Override
    public final void setOnCameraIdleListener(OnCameraIdleListener onCameraIdleListener) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, onCameraIdleListener);
        transactVoid(99, data);
    }

    @Override
    public final void setOnMapLoadedCallback(OnMapLoadedCallback onMapLoadedCallback) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, onMapLoadedCallback);
        transactVoid(42, data);
    }

    @Override
    public final void moveCamera(IObjectWrapper cameraUpdate) throws RemoteException {
        Parcel data = obtainData();
        // The IObjectWrapper, such as one returned by CameraUpdateFactoryDelegate, is sent as a
        // binder reference and not as parcelled data.
        ParcelHelper.writeStrongInterface(data, cameraUpdate);
        transactVoid(4, data);
    }

    @Override
    public final void animateCamera(IObjectWrapper cameraUpdate) throws RemoteException {
        Parcel data = obtainData();
        // The encoding is identical to moveCamera, so the transaction code alone tells the remote
        // side which of the two operations is meant.
        ParcelHelper.writeStrongInterface(data, cameraUpdate);
        transactVoid(5, data);
    }

    @Override
    public final boolean setMapStyle(MapStyleOptions mapStyleOptions) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, mapStyleOptions);
        Parcel reply = transactWithReply(91, data);
        // The boolean is copied out before recycle, because the reply parcel must not be read
        // after it is recycled.
        boolean e = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return e;
    }

    @Override
    public final CameraPosition getCameraPosition() throws RemoteException {
        // There are no arguments, so the empty parcel from obtainData is sent as is.
        Parcel reply = transactWithReply(1, obtainData());
        // The position is decoded through CameraPosition.CREATOR while the reply is still live.
        CameraPosition cameraPosition = ParcelHelper.readParcelable(reply, CameraPosition.CREATOR);
        reply.recycle();
        return cameraPosition;
    }

    @Override
    public final void clear() throws RemoteException {
        // This call carries no arguments, so only code 14 distinguishes it from the other
        // argument-free calls.
        transactVoid(14, obtainData());
    }

    @Override
    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener onCameraMoveStartedListener) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, onCameraMoveStartedListener);
        transactVoid(96, data);
    }

    @Override
    public final void setOnCameraMoveListener(OnCameraMoveListener onCameraMoveListener) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, onCameraMoveListener);
        transactVoid(97, data);
    }

    @Override
    public final MarkerDelegate addMarker(MarkerOptions markerOptions) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, markerOptions);
        Parcel reply = transactWithReply(11, data);
        // The marker binder is read and converted with PinnerProvider.asInterface before the reply
        // is recycled.
        MarkerDelegate marker = PinnerProvider.asInterface(reply.readStrongBinder());
        reply.recycle();
        return marker;
    }
}
