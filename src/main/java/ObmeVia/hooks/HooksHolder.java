/*
 * Process-wide holder whose getHook lazily fills its reference with DefaultHook.getDefault() on
 * first use.
 */
package ObmeVia.hooks;

import java.util.concurrent.atomic.AtomicReference;

public final class HooksHolder {

    private static final HooksHolder INSTANCE = new HooksHolder();

    private final AtomicReference<DefaultHook> hookRef = new AtomicReference<DefaultHook>();

    HooksHolder() {

    }

    public static HooksHolder getInstance() {
        return INSTANCE;
    }

    public DefaultHook getHook() {
        if (hookRef.get() == null) {
            // compareAndSet keeps any hook stored by another thread between the check and here;
            // the final get returns whichever value won.
            hookRef.compareAndSet(null, DefaultHook.getDefault());
        }
        return hookRef.get();
    }

}
