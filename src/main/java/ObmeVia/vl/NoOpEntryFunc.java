/*
 * An Rx mapping function that casts its input to PendingEntry and returns it unchanged, shared
 * through the single INSTANCE.
 */
package ObmeVia.vl;

import rx.functions.Func1;

public final class NoOpEntryFunc implements Func1 {
    public static final NoOpEntryFunc INSTANCE = new NoOpEntryFunc();

    private NoOpEntryFunc() {
    }

    @Override
    public final Object call(Object o) {
        PendingEntry entry = (PendingEntry) o;
        return entry;
    }
}
