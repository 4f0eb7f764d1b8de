/*
 * Contract for saving and reading back the first stored AccountResponse.
 */
package ObmeVia.repository14;

import rx.Observable;

public interface ItemRepository {

    Observable<ObmeVia.account4.AccountResponse> saveItem(ObmeVia.account4.AccountResponse item);

    Observable<ObmeVia.account4.AccountResponse> findFirst();
}
