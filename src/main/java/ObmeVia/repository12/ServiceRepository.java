package ObmeVia.repository12;

import ObmeVia.advisor2.AdvisorResponse;

import rx.c;

/**
 * Looks up advisor data by a numeric option.
 */
public interface ServiceRepository {
    c<AdvisorResponse> loadByIndex(int index);
}
