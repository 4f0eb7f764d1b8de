/*
 * Turns a raw list of AccountAllowed entries into an AccountListResponse that holds only the
 * accounts whose balance reaches a required amount, for use as an RxJava map function. Each entry
 * becomes a new AccountProduct with its display name, decrypted number and parsed balance set
 * before the threshold test. The response given to the constructor is filled and returned on every
 * call.
 */
package ObmeVia.sendmoney4;

import ObmeVia.crypto.AesBase64Cipher;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;

public final class AccountsFilterMapper implements Func1 {
    public final double amount;
    public final AccountListResponse account;

    public AccountsFilterMapper(double amount, AccountListResponse account){
        this.amount = amount;
        this.account = account; }
    @Override
    public final Object call(Object array) {
        final double amount = this.amount;
        final AccountListResponse account = this.account;
        @SuppressWarnings("unchecked")
        final List<AccountAllowed> accountProducts = (List<AccountAllowed>) array;
        // This parse is made on another thread
        List<AccountProduct> filteredAccounts = new ArrayList<>();
        for (int i = 0; i < accountProducts.size(); i++) {
            AccountProduct newAccount = new AccountProduct().copyFrom(accountProducts.get(i));
            newAccount.setIsPending('a');
            newAccount.setTypeAccount(3);
            newAccount.setDisplayName(newAccount.getName());
            newAccount.setNumber(AesBase64Cipher.decryptTrimmed(newAccount.getEncryptedNumber()));

            // Double.parseDouble throws on a null or non-numeric balance; inside an Rx map that
            // drops the whole list and reaches the subscriber as onError.
            double amountCurr = Double.parseDouble(newAccount.getBalance());
            newAccount.setBalanceText(newAccount.getBalance());
            newAccount.setBalanceValue(amountCurr);

            // The test is inclusive: with amount 100.0, a balance of "100.00" is kept and "99.99"
            // is dropped.
            if (amountCurr >= amount) {
                filteredAccounts.add(newAccount);

            }
        }
        account.setCards(filteredAccounts);
        return account;
    }
}
