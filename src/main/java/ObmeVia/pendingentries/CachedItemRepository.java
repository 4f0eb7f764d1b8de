package ObmeVia.pendingentries;

import ObmeVia.pendingmodel.PendingEntry;

import java.util.List;

import rx.c;

/**
 * Repositorio local de entradas pendientes
 */
public interface CachedItemRepository {
    /**
     * Each operation returns an rx.c stream instead of blocking the caller.
     */
    c<PendingEntry> insertItem(PendingEntry request);

    c<List<PendingEntry>> findAll();

    c<PendingEntry> updateItem(PendingEntry request);

    c<PendingEntry> findById(long id);
}
