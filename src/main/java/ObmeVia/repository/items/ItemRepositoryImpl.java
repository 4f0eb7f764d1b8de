/*
 * Realm-backed ItemRepository whose methods delegate directly to the RealmRepository base class,
 * which is typed to TokenizedCard.
 */
package ObmeVia.repository.items;

import ObmeVia.token.TokenizedCard;
import ObmeVia.realmrepo.RealmRepository;

import io.realm.Realm;

import java.util.List;

import rx.Observable;

public class ItemRepositoryImpl extends RealmRepository<TokenizedCard> implements ItemRepository {

    public ItemRepositoryImpl(Realm realm) {
        super(realm);
    }

    /**
     * Supplies the TokenizedCard class to the generic base.
     */
    @Override
    public Class<TokenizedCard> getModelClass() {
        return TokenizedCard.class;
    }

    @Override
    public Observable<TokenizedCard> upsertCard(final TokenizedCard riskItemModel) {
        return upsert(riskItemModel);
    }

    @Override
    public Observable<TokenizedCard> insertCard(final TokenizedCard riskItemModel) {
        return insert(riskItemModel);
    }

    /**
     * Returns the base class's findAll2 result unchanged.
     */
    @Override
    public Observable<List<TokenizedCard>> findAll() {
        return findAll2();
    }
}
