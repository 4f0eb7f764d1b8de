/*
 * Binder wrapper that tags a remote binder with the phenotype service descriptor string.
 */
package ObmeVia.phenotype;

import android.os.IBinder;

public final class PhenotypeServiceProxy extends RemoteServiceProxy implements IPhenotypeService {
    PhenotypeServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.phenotype.internal.IPhenotypeService");
    }
}
