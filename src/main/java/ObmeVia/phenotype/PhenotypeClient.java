/*
 * Connects to the phenotype service through GmsClient. The base class binds using the start action
 * and descriptor returned here, then hands the returned binder to createServiceInterface. That
 * method reuses an IPhenotypeService from the same process when queryLocalInterface yields one,
 * and otherwise wraps the binder in a PhenotypeServiceProxy.
 */
package ObmeVia.phenotype;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Client binding to the phenotype service through Play services' GmsClient.
 */
public final class PhenotypeClient extends GmsClient<IInterface> {
    public PhenotypeClient(Context context, Looper looper, ClientSettings clientSettings,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The fixed value 51 fills GmsClient's integer service argument; the callbacks receive
        // connection and failure events.
        super(context, looper, 51, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    protected final String getServiceDescriptor() {
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    protected final String getStartServiceAction() {
        return "com.google.android.gms.phenotype.service.START";
    }

    public final int getMinApkVersion() {
        return 11925000;
    }

    protected final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields a null interface rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // Must use the same descriptor string as getServiceDescriptor so that a local
        // implementation is found.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        return queryLocalInterface instanceof IPhenotypeService ? (IPhenotypeService) queryLocalInterface : new PhenotypeServiceProxy(iBinder);
    }
}
