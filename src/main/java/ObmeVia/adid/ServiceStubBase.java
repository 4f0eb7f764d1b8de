/*
 * Abstract base joining a local Binder with IInterface for service stubs.
 */
package ObmeVia.adid;

import android.os.Binder;
import android.os.IInterface;

public abstract class ServiceStubBase extends Binder implements IInterface {
}
