/*
 * Performs the same conversion as AccountsFilterMapper. Each AccountAllowed entry is rebuilt as an
 * AccountProduct with a display name, a decrypted number and a numeric balance, and only entries
 * whose balance is at least the configured amount are kept. The surviving list replaces the cards
 * of the constructor's AccountListResponse, which is then returned, so reusing one mapper across
 * emissions overwrites the same object.
 */
package ObmeVia.sendmoney4;

import ObmeVia.crypto.AesBase64Cipher;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;

public final class AmountAccountsMapper implements Func1 {
    public final double amount;
    public final AccountListResponse account;

    public AmountAccountsMapper(double amount, AccountListResponse account){
        this.amount = amount;
        this.account = account;
    }

    @Override
    public final Object call(Object list) {
        final double amount = this.amount;
        final AccountListResponse account = this.account;
        @SuppressWarnings("unchecked")
        final List<AccountAllowed> accountProducts = (List<AccountAllowed>) list;
        // Operation to be made on another thread
        List<AccountProduct> filteredAccounts = new ArrayList<>();
        for (int i = 0; i < accountProducts.size(); i++) {
            AccountProduct newAccount = new AccountProduct().copyFrom(accountProducts.get(i));
            newAccount.setIsPending('a');
            newAccount.setTypeAccount(3);
            newAccount.setDisplayName(newAccount.getName());
            newAccount.setNumber(AesBase64Cipher.decryptTrimmed(newAccount.getEncryptedNumber()));

            // The raw balance string is kept as text for display, while its parsed value drives
            // the comparison; an unparseable balance makes parseDouble throw and fails the stream.
            double amountCurr = Double.parseDouble(newAccount.getBalance());
            newAccount.setBalanceText(newAccount.getBalance());
            newAccount.setBalanceValue(amountCurr);

            if (amountCurr >= amount) {
                filteredAccounts.add(newAccount);

            }
        }
        // An empty input list, or one where no balance qualifies, still sets an empty card list.
        account.setCards(filteredAccounts);
        return account;
    }

}
