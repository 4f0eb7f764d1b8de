/*
 * Converts every emitted AccountAllowed into an AccountProduct with a decrypted account number and
 * a parsed balance, keeping all of them whatever their balance. It sorts them in reverse natural
 * order into the AccountListResponse it was built with and emits that object. Unlike the filtering
 * actions, it also links each card to its source entry.
 */
package ObmeVia.presenter5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ObmeVia.crypto.AesBase64Cipher;
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;

public final class SortAllAccountsAction implements rx.functions.Func1 {

    public final AccountListResponse accounts;

    public SortAllAccountsAction(AccountListResponse accounts) {
        this.accounts = accounts;
    }

    @Override
    public final Object call(Object o) {
        List<AccountProduct> cards = new ArrayList<>();

        for (int i = 0; i < ((List<AccountAllowed>) o).size(); i++) {
            final AccountProduct card = new AccountProduct().copyFrom(((List<AccountAllowed>) o).get(i));
            card.setIsPending('a');
            // Keeps a reference to the source AccountAllowed, which the two filtering actions do
            // not set.
            card.setAccountAllowed(((List<AccountAllowed>) o).get(i));
            card.setTypeAccount(3);
            card.setCard(card.getCleanCard());

            final String decryptedNumberClean = AesBase64Cipher.decryptTrimmed(card.getAccountNumber());
            card.setAccountNumber(decryptedNumberClean);
            // An unparsable balance throws here and ends the stream with an error.
            final double doubleBalance = Double.parseDouble(card.getFormattedBalance());
            card.setBalance(card.getFormattedBalance());
            card.setDoubleBalance(doubleBalance);
            cards.add(card);
        }

        Collections.sort(cards, Collections.reverseOrder());
        // Replaces the response's cards on each call; the same response object is emitted every
        // time.
        accounts.setCards(cards);
        return accounts;
    }

}
