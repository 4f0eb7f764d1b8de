/*
 * Stores PendingEntry records in Realm through RealmCachedItemRepository, with each public method
 * opening a Realm from RealmProvider. findEntry loads the full list, and resolveEntry matches an
 * entry by label. When persist is set, resolveEntry either updates the match's selected flag or
 * inserts a new entry, then reloads the entry by id. New ids equal the entry count at insert time,
 * and every lookup blocks the calling thread through toBlocking().first().
 */
package ObmeVia.vl;

import ObmeVia.pendingentries.CachedItemRepository;
import ObmeVia.pendingentries.RealmCachedItemRepository;

import io.realm.Realm;

import java.util.List;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;

public class EntryRepository {
    // Looks up the entry with the given label; when persisting, updates its flag or inserts a new entry.
    private PendingEntry resolveEntry(String label, boolean persist, boolean selected, CachedItemRepository repository, List list) {
        boolean found = false;
        // The -1 placeholder is kept when no label matches and nothing is inserted.
        long entryId = -1L;

        for (int i = 0; i < list.size(); ++i) {
            if (((PendingEntry) list.get(i)).realmGet$label().equals(label)) {
                found = true;
                entryId = ((PendingEntry) list.get(i)).getEntryId();
                break;
            }
        }

        if (persist) {
            if (found) updateFlag(selected, entryId);
            else {
                // The count is read before inserting, which is the same value insertEntry assigns
                // as the new id. The lookup below therefore finds the entry just added. For
                // example, with three stored entries both calls yield id 3.
                entryId = this.countEntries();
                insertEntry(label, selected);
            }
        }

        // NoOpEntryFunc only casts, so this returns the stored entry as found.
        return (PendingEntry) repository.findById(entryId).map(NoOpEntryFunc.INSTANCE).toBlocking().first();
    }

    public void insertEntry(String label, boolean selected) {
        Realm realm = RealmProvider.getRealm();
        CachedItemRepository repository = new RealmCachedItemRepository(realm);
        // The id is the current count; an empty store gives the first entry id 0.
        PendingEntry entry = new PendingEntry().withEntryId((long) this.countEntries()).withLabel(label).withSelected(selected);
        repository.insertItem(entry);
        realm.close();
    }

    public int countEntries() {
        Realm realm = RealmProvider.getRealm();
        CachedItemRepository repository = new RealmCachedItemRepository(realm);
        // The realm opened here is closed once the count is taken.
        int count = (int) (repository.findAll().map((list) -> list.size()).toBlocking().first());
        realm.close();
        return count;
    }

    public PendingEntry findEntry(String label, boolean selected, boolean persist) {
        Realm realm = RealmProvider.getRealm();
        CachedItemRepository repository = new RealmCachedItemRepository(realm);
        // The repository opened here also serves resolveEntry's final lookup, while updateFlag,
        // insertEntry and countEntries each open their own Realm.
        return repository.findAll().map((list) -> resolveEntry(label, persist, selected, repository, list)).toBlocking().first();
    }

    public void updateFlag(boolean selected, long entryId) {
        Realm realm = RealmProvider.getRealm();
        CachedItemRepository repository = new RealmCachedItemRepository(realm);
        // SetFlagFunc writes the new flag onto the loaded entry, and the subscriber persists it
        // with updateItem. The Realm is closed right after subscribing.
        repository.findById(entryId).map(new SetFlagFunc(selected)).subscribe(entry -> repository.updateItem((PendingEntry) entry));
        realm.close();
    }
}
