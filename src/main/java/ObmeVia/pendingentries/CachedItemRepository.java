package ObmeVia.pendingentries;

import ObmeVia.vl.PendingEntry;

import java.util.List;

import rx.Observable;

/**
 * Repositorio local de entradas pendientes
 */
public interface CachedItemRepository {
    /**
     * Each operation returns an rx.Observable stream instead of blocking the caller.
     */
    Observable<PendingEntry> insertItem(PendingEntry request);

    Observable<List<PendingEntry>> findAll();

    Observable<PendingEntry> updateItem(PendingEntry request);

    Observable<PendingEntry> findById(long id);
}
