package ObmeVia.repository14;

import rx.c;

/**
 * Storage for AccountResponse items, returned wrapped in c.
 */
public interface ItemRepository {

    c<ObmeVia.account4.AccountResponse> saveItem(ObmeVia.account4.AccountResponse item);

    c<ObmeVia.account4.AccountResponse> findFirst();
}
