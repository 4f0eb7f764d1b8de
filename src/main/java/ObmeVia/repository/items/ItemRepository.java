/*
 * Contract for storing TokenizedCard items by upsert or insert and reading them all back, each as
 * an Observable.
 */
package ObmeVia.repository.items;

import ObmeVia.token.TokenizedCard;

import java.util.List;

import rx.Observable;

public interface ItemRepository {
    Observable<TokenizedCard> upsertCard(final TokenizedCard riskItemModel);

    Observable<TokenizedCard> insertCard(final TokenizedCard riskItemModel);

    Observable<List<TokenizedCard>> findAll();
}
