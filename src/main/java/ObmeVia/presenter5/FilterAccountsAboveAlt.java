/*
 * Performs the same filtering as FilterAccountsAbove, turning each AccountAllowed into an
 * AccountProduct with a decrypted number and a parsed balance, and keeping cards whose balance is
 * at least the given amount. FrequentPaymentsRepository uses it in fetchAccountsFiltered, where
 * the product ids come from the caller. The kept cards go into the AccountListResponse passed in,
 * and that object is emitted.
 */
package ObmeVia.presenter5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ObmeVia.crypto.AesBase64Cipher;
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;

public final class FilterAccountsAboveAlt implements rx.functions.Func1 {

    /**
     * Cards with a balance equal to this value pass, so 50.0 keeps a card holding exactly 50.0.
     */
    public final double amount;
    public final AccountListResponse accounts;

    public FilterAccountsAboveAlt(double amount, AccountListResponse accounts) {
        this.amount = amount;
        this.accounts = accounts;
    }

    @Override
    public final Object call(Object o) {
        final List<AccountProduct> cards = new ArrayList<>();
        for (int i = 0; i < ((List<AccountAllowed>) o).size(); i++) {
            final AccountProduct card = new AccountProduct().copyFrom(((List<AccountAllowed>) o).get(i));
            card.setIsPending('a');
            card.setTypeAccount(3);
            card.setCard(card.getCleanCard());

            final String decryptedNumberClean = AesBase64Cipher.decryptTrimmed(card.getAccountNumber());
            card.setAccountNumber(decryptedNumberClean);
            // An unparsable or null balance string throws here and fails the stream rather than
            // skipping the card.
            final double doubleBalance = Double.parseDouble(card.getFormattedBalance());
            card.setBalance(card.getFormattedBalance());
            card.setDoubleBalance(doubleBalance);
            if (doubleBalance >= amount) {
                cards.add(card);
            }
        }
        Collections.sort(cards, Collections.reverseOrder());
        // The cards list is replaced on each call, and the same response instance is returned each
        // time.
        accounts.setCards(cards);
        return accounts;
    }
}
