/*
 * Filters a raw AccountAllowed list by balance like AmountAccountsMapper, and also carries each
 * entry's calificador onto the rebuilt AccountProduct. Products get a display name, a decrypted
 * number and a parsed balance. Only those whose balance is at least the configured amount go into
 * the constructor's AccountListResponse, which is returned.
 */
package ObmeVia.sendmoney4;

import ObmeVia.crypto.AesBase64Cipher;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;

public final class CommissionAccountsMapper implements Func1 {
    public final double amount;
    public final AccountListResponse account;

    public CommissionAccountsMapper(double amount, AccountListResponse account){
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

            // A balance of "250.00" parses to 250.0, so it is dropped when the amount is 300.0 and
            // kept when the amount is 250.0, because the test is inclusive.
            double amountCurr = Double.parseDouble(newAccount.getBalance());
            newAccount.setBalanceText(newAccount.getBalance());
            newAccount.setBalanceValue(amountCurr);

            // Read from the source entry at the same index and set before the filter, so every
            // kept product carries it.
            newAccount.setCalificador(accountProducts.get(i).getCalificador());

            if (amountCurr >= amount) {
                filteredAccounts.add(newAccount);

            }
        }
        account.setCards(filteredAccounts);
        return account;
    }

}
