/*
 * Converts a fetched list of allowed accounts into an AccountListResponse whose card list keeps
 * only the accounts that can cover a given amount. The amount and the response are fixed at
 * construction. Each call rebuilds the card list and sets it on that same response object.
 */
package ObmeVia.accountproducts;

import ObmeVia.crypto.AesBase64Cipher;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;

public final class ProductFilterFunction implements Func1 {
    public final double amount;
    public final AccountListResponse accounts;

    public ProductFilterFunction(double amount, AccountListResponse accounts) {
        this.amount = amount;
        this.accounts = accounts;
    }

    @Override
    public final Object call(Object value) {
        double minimumBalance = amount;
        AccountListResponse response = accounts;

        // The input must be a List of AccountAllowed; any other element type throws
        // ClassCastException and errors the Rx stream.
        List items = (List) value;
        List<AccountProduct> result = new ArrayList<>();
        Iterator iterator = items.iterator();

        // Converts every allowed account and keeps only those whose balance covers the amount
        while (iterator.hasNext()) {
            AccountAllowed item = (AccountAllowed) iterator.next();

            AccountProduct product = ((new AccountProduct()).copyFrom(item));
            // Every product gets the same pending flag and account type, whatever the source item
            // held.
            product.setIsPending('a');
            product.setTypeAccount(3);

            String cardField = product.getCleanCard();
            product.setCard(cardField);

            String accountNumber = product.getAccountNumber();
            // The stored account number is replaced by its decrypted, trimmed form.
            product.setAccountNumber(AesBase64Cipher.decryptTrimmed(accountNumber));
            // A balance string that is not numeric throws NumberFormatException, which ends the
            // stream with an error instead of skipping the item.
            double balance = Double.parseDouble(product.getFormattedBalance());

            String balanceString = product.getFormattedBalance();
            product.setBalance(balanceString);
            product.setDoubleBalance(balance);

            // The check is inclusive: with amount 100.0, an account whose balance is 100.0 is
            // kept.
            if (balance >= minimumBalance) {
                result.add(product);
            }
        }

        // An empty input list leaves the response with an empty card list.
        response.setCards(result);

        return response;
    }
}
