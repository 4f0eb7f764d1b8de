/*
 * Base proxy holding a remote binder and its interface descriptor; asBinder returns that binder
 * unchanged to framework callers.
 */
package ObmeVia.phenotype;

import android.os.IBinder;
import android.os.IInterface;

public class RemoteServiceProxy implements IInterface{
    private final IBinder binder;
    private final String descriptor;
    protected RemoteServiceProxy(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = str;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
