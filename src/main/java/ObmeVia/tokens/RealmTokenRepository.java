package ObmeVia.tokens;

import java.util.List;

import ObmeVia.realmrepo.RealmRepository;
import ObmeVia.token.TokenizedCard;

import io.realm.Realm;

import rx.Observable;

/**
 * Tokenized cards kept in the given Realm, through the RealmRepository base class.
 */
public class RealmTokenRepository extends RealmRepository<TokenizedCard> implements TokenRepository {

    public RealmTokenRepository(Realm realm) {
        super(realm);
    }

    @Override
    public Class<TokenizedCard> getModelClass() {
        return TokenizedCard.class;
    }

    @Override
    public Observable<TokenizedCard> save(TokenizedCard card) {
        return insert(card);
    }

    /**
     * Detached copies of every stored card.
     */
    @Override
    public Observable<List<TokenizedCard>> getAll() {
        return findAll2();
    }
}
