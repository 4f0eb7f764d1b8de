package ObmeVia.tokens;

import java.util.List;

import ObmeVia.token.TokenizedCard;

import rx.Observable;

/**
 * Stored tokenized cards.
 */
public interface TokenRepository {

    Observable<TokenizedCard> save(TokenizedCard card);

    Observable<List<TokenizedCard>> getAll();
}
