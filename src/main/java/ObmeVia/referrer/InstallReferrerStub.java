package ObmeVia.referrer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Local binder for the install-referrer interface; its descriptor must match the one used by the
 * proxy.
 */
public class InstallReferrerStub extends Binder implements IInterface {
    protected InstallReferrerStub() {
        attachInterface(this, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }


    public final IBinder asBinder() {
        return this;
    }
}
