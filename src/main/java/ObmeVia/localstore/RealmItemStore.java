/*
 * Stores tokenized cards through a Realm-backed token repository, building a new repository on the
 * Realm from the shared provider in every call. Saving first looks the card up by number and
 * inserts only when no match is found, so repeated saves of the same number add nothing.
 */
package ObmeVia.localstore;

import ObmeVia.token.TokenizedCard;
import ObmeVia.tokens.RealmTokenRepository;
import ObmeVia.tokens.TokenRepository;

import io.realm.Realm;

import java.util.List;

public class RealmItemStore implements ItemStore {

    @Override
    public void saveItem(String item, String cardSecurityCode) {
        Realm realm = mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider.getRealm();

        TokenRepository tokensRepo = new RealmTokenRepository(realm);
        // The item string must parse as a long; otherwise Long.valueOf throws
        // NumberFormatException before anything is stored.
        Long tokenizedCard = Long.valueOf(item);

        if (findItem(item) == null) {
            TokenizedCard tc = new TokenizedCard().withCardNumber(tokenizedCard);
            tc.setCvvValue(cardSecurityCode);
            tokensRepo.save(tc);
        }
    }

    @Override
    public TokenizedCard findItem(String id) {

        Realm realm = mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider.getRealm();

        final TokenRepository tokensRepo = new RealmTokenRepository(realm);

        Long tokenizedCard = Long.valueOf(id);

        // Blocks the calling thread until the repository's first emission, then scans the whole
        // list.
        List<TokenizedCard> list = (List) tokensRepo.getAll().toBlocking().first();

        TokenizedCard itemToFind = null;

        if (list != null) {
            // The loop has no break, so if several cards match, the last one is returned.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCardNumberValue() == tokenizedCard) {
                    itemToFind = list.get(i);
                }
            }
        }
        return itemToFind;
    }

    @Override
    public void updateItem(TokenizedCard item) {
        Realm realm = mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider.getRealm();

        final RealmTokenRepository tokensRepo = new RealmTokenRepository(realm);

        tokensRepo.update(item);
    }
}
