package ObmeVia.phenotype;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.f;

/**
 * Client binding to the phenotype service through the base class f.
 */
public final class PhenotypeClient extends f {
    public PhenotypeClient(Context context, Looper looper, com.google.android.gms.common.internal.d clientSettings,
            com.google.android.gms.common.api.d.b connectionCallbacks,
            com.google.android.gms.common.api.d.c connectionFailedListener) {
        super(context, looper, 51, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    protected final String K() {
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    protected final String L() {
        return "com.google.android.gms.phenotype.service.START";
    }

    public final int r() {
        return 11925000;
    }

    /**
     * A null binder yields null. A same-process binder whose local interface is an
     * IPhenotypeService is used directly; any other binder is wrapped in a proxy.
     */
    protected final IInterface y(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        return queryLocalInterface instanceof IPhenotypeService ? (IPhenotypeService) queryLocalInterface : new PhenotypeServiceProxy(iBinder);
    }
}
