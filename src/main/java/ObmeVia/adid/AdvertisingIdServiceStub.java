/*
 * Turns a raw binder into the advertising-id service. A null binder gives null. A same-process
 * object registered under the interface descriptor is returned as is. Any other binder is wrapped
 * in a transacting proxy.
 */
package ObmeVia.adid;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends ServiceStubBase implements AdvertisingIdService {

    public static AdvertisingIdService asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface existing = binder.queryLocalInterface(
                "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (existing instanceof AdvertisingIdService) {
            return (AdvertisingIdService) existing;
        }
        return new AdvertisingIdServiceProxy(binder);
    }
}
