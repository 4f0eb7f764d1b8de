/*
 * Declares saving, looking up by numeric id string, and updating tokenized cards.
 */
package ObmeVia.localstore;

import ObmeVia.token.TokenizedCard;

public interface ItemStore {
    void saveItem(String item, String cardSecurityCode);
    TokenizedCard findItem(String id);
    void updateItem(TokenizedCard item);
}
