/*
 * An Rx mapping function that writes its enabled value into a PendingEntry's selected flag and
 * returns the same entry. EntryRepository.updateFlag uses it before saving.
 */
package ObmeVia.vl;

import rx.functions.Func1;

public final class SetFlagFunc implements Func1 {
    public final boolean enabled;

    public SetFlagFunc(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Object call(Object o) {
        PendingEntry entry = (PendingEntry) o;
        entry.setSelected(this.enabled);
        return entry;
    }
}
