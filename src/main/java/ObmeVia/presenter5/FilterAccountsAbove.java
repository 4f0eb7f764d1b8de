/*
 * Converts the emitted list of AccountAllowed into AccountProduct cards, decrypting each account
 * number and parsing its formatted balance, and keeps only the cards whose balance reaches a
 * threshold. It runs as an RxJava map step, and it writes its result into the AccountListResponse
 * given at construction, which is also the object it emits.
 */
package ObmeVia.presenter5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ObmeVia.crypto.AesBase64Cipher;
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;

public final class FilterAccountsAbove implements rx.functions.Func1 {

    /**
     * Inclusive minimum balance: with amount 100.0, a card whose balance is 100.0 is kept and one
     * with 99.99 is dropped.
     */
    public final double amount;
    public final AccountListResponse accounts;

    public FilterAccountsAbove(double amount, AccountListResponse accounts) {
        this.amount = amount;
        this.accounts = accounts;
    }

    @Override
    public final Object call(Object accountsList) {
        List<AccountProduct> cards = new ArrayList<>();
        for (int i = 0; i < ((List<AccountAllowed>) accountsList).size(); i++) {
            final AccountProduct card = new AccountProduct().copyFrom(((List<AccountAllowed>) accountsList).get(i));
            card.setIsPending('a');
            card.setTypeAccount(3);
            card.setCard(card.getCleanCard());

            final String decryptedNumberClean = AesBase64Cipher.decryptTrimmed(card.getAccountNumber());
            card.setAccountNumber(decryptedNumberClean);
            // Throws NumberFormatException if the formatted balance is not a plain decimal, which
            // ends the whole stream with an error.
            final double doubleBalance = Double.parseDouble(card.getFormattedBalance());
            card.setBalance(card.getFormattedBalance());
            card.setDoubleBalance(doubleBalance);
            if (doubleBalance >= amount) {
                cards.add(card);
            }
        }
        // Sorts in reverse of AccountProduct's natural ordering; if the cards were not Comparable,
        // the sort would throw ClassCastException.
        Collections.sort(cards, Collections.reverseOrder());
        accounts.setCards(cards);
        return accounts;
    }
}
